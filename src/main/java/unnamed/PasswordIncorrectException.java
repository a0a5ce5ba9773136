/*
 * A login failure whose default message is looked up under PASSWORD_INCORRECT in
 * LoginFailedException's log.
 */
package unnamed;

public class PasswordIncorrectException extends LoginFailedException
{
	public PasswordIncorrectException()
	{
		this(LoginFailedException.getLog().getString("PASSWORD_INCORRECT"));
	}

	public PasswordIncorrectException(String sMsg)
	{
		super(sMsg);
	}
}
