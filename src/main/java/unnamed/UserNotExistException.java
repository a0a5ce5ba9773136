/*
 * A login failure whose default message is looked up under USER_NOT_EXIST in
 * LoginFailedException's log.
 */
package unnamed;

public class UserNotExistException extends LoginFailedException
{
	public UserNotExistException()
	{
		this(LoginFailedException.getLog().getString("USER_NOT_EXIST"));
	}

	public UserNotExistException(String sMsg)
	{
		super(sMsg);
	}
}
