/*
 * Opens each connection as an SSL socket straight to the given host and port, and gives https as
 * the URL prefix. HttpClient's other request handling works through these two overrides.
 */
package unnamed;

import com.ixdaria.afc.net.SSLSocketJVM14;

import java.io.IOException;
import java.net.Socket;

/**
* An HttpClient that talks to the server over SSL.
*/
public class HttpsClient extends HttpClient
{
	// Constructor
	public HttpsClient()
	{
	}

	// Constructor
	public HttpsClient(String host, String port)
	{
		super(host, port);
	}

	// Constructor
	public HttpsClient(String host, String port, String user, String password)
	{
		super(host, port, user, password);
	}

	protected Socket openSocket(String host, String port)
		throws IOException
	{
		// A port that isn't a decimal integer throws NumberFormatException here, before any
		// connection is tried.
		Socket socket = new SSLSocketJVM14().getSSLSocket(host, Integer.parseInt(port));
		configureSocket(socket);
		return socket;
	}

	protected String getUrlPrefix()
	{
		return "https://";
	}
}
