package unnamed;

import java.io.IOException;
import java.net.Socket;

/**
* An HttpClient that reaches the server through a SOCKS4 server (host, port).
*/
public class HttpProxyClient extends HttpClient
{
	// Constructor
	public HttpProxyClient(String host, String port)
	{
		super(host, port);
	}

	protected final Socket openSocket(String host, String port)
		throws IOException
	{
		// Type "S4": connects to serverHost:serverPort and asks it, by SOCKS4 with an empty user,
		// for host:port.
		Socket socket = HttpClient.socketFactory.createSocket(host, port, serverHost, serverPort, "", "", "S4");
		configureSocket(socket);
		return socket;
	}
}
