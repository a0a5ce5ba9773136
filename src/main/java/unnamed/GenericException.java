/*
 * Subtype of AppException2 with its own default message for the no-argument case.
 */
package unnamed;

public class GenericException extends AppException2
{
	// Default Constructor
	public GenericException()
	{
		super("Unspecified Expt.");
	}

	public GenericException(String message)
	{
		super(message);
	}
}
