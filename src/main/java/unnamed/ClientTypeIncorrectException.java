package unnamed;

public class ClientTypeIncorrectException extends LoginFailedException
{
	/**
	 * Constructor with the default message
	 */
	public ClientTypeIncorrectException()
	{
		// The default message is looked up in the shared log resource under the key
		// CLIENT_TYPE_INCORRECT.
		this(LoginFailedException.getLog().getString("CLIENT_TYPE_INCORRECT"));
	}

	/**
	 * Constructor with message
	 * 
	 * @param strMsg
	 *            Message to include in exception
	 */
	public ClientTypeIncorrectException(String strMsg)
	{
		super(strMsg);
	}

}
