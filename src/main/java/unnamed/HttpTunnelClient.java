package unnamed;

import java.io.IOException;
import java.net.Socket;

/**
* An HttpClient that reaches the server through an HTTP proxy's CONNECT tunnel.
*/
public class HttpTunnelClient extends HttpClient
{
	// Constructor
	public HttpTunnelClient(String host, String port, String proxyUser, String proxyPassword)
	{
		super(host, port, proxyUser, proxyPassword);
	}

	protected final Socket openSocket(String host, String port)
		throws IOException
	{
		// Type "P": connects to proxyHost:proxyPort and asks it by CONNECT for host:port, sending
		// the proxy credentials.
		Socket socket = HttpClient.socketFactory.createSocket(host, port, proxyHost, proxyPort, proxyUser, proxyPassword, "P");
		configureSocket(socket);
		return socket;
	}
}
