/*
 * Checked exception whose no-argument constructor fills in a fixed default message.
 */
package unnamed;

public class AppException2 extends Exception
{
	// Constructor
	public AppException2()
	{
		super("unspecified error");
	}

	// Constructor
	public AppException2(String message)
	{
		super(message);
	}
}
