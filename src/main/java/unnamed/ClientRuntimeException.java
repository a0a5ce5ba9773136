/*
 * Unchecked exception with an optional message.
 */
package unnamed;

public class ClientRuntimeException extends RuntimeException
{

    public ClientRuntimeException()
    {
    }

    public ClientRuntimeException(String s)
    {
        super(s);
    }
}
