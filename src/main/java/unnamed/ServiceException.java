/*
 * Checked exception with an optional message, outside the AppException2 hierarchy.
 */
package unnamed;

public class ServiceException extends Exception
{
	public ServiceException()
	{
		super();
	}

	public ServiceException(String message)
	{
		super(message);
	}
}
