/*
 * Login failure for a suspended user; the no-argument form reads its message from the
 * USER_SUSPENDED log resource.
 */
package unnamed;

public class UserSuspendedException extends LoginFailedException
{
	public UserSuspendedException()
	{
		this(LoginFailedException.getLog().getString("USER_SUSPENDED"));
	}

	public UserSuspendedException(String sMsg)
	{
		super(sMsg);
	}
}
