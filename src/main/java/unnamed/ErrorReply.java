/*
 * Server reply holding an error message, which toString returns unchanged.
 */
package unnamed;

public class ErrorReply extends ServerReply
{
	// Error message.
	private String message;

	// Constructor
	public ErrorReply(String msg)
	{
		message = msg;
	}

	public final String toString()
	{
		return message;
	}
}
