package unnamed;

import java.io.IOException;

/**
* A connection through a proxy or SOCKS server failed.
*/
public class ProxyException extends IOException
{
	// Constructor
	public ProxyException(String message, Throwable cause)
	{
		// The cause is kept, and as an IOException this is caught by any IOException handler.
		super(message, cause);
	}
}
