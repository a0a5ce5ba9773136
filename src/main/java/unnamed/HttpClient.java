package unnamed;

import com.ixdaria.afc.net.IXProtocol;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;

/**
* Posts a request's form to the backup server over HTTP and hands back the
* body of the server's response. Subclasses open the socket another way
* (SSL, proxy, SOCKS).
*/
public class HttpClient
{
	/**
	 * Public and static, so one factory is shared by every client.
	 */
	public static ProxySocketFactory socketFactory = new ProxySocketFactory();

	/** The socket settings in force (the factory the sockets come from), handed to SocketManager with each socket. */
	public static Object settings = socketFactory;

	/**
	 * 5 minutes, 300000 ms, for each blocking read.
	 */
	private static final int READ_TIMEOUT = 5 * 60 * 1000;

	protected String proxyHost = null;
	protected String proxyPort = null;
	protected String proxyUser = null;
	protected String proxyPassword = null;

	// the SOCKS4 server
	protected String serverHost = null;
	protected String serverPort = null;

	private ArrayList servers = new ArrayList();

	// Constructor
	public HttpClient()
	{
	}

	// Constructor
	public HttpClient(String host, String port)
	{
		serverHost = host;
		serverPort = port;
	}

	// Constructor
	public HttpClient(String host, String port, String user, String password)
	{
		// This class itself never reads the proxy or SOCKS fields; only a subclass's openSocket
		// can use them.
		proxyHost = host;
		proxyPort = port;
		proxyUser = user;
		proxyPassword = password;
	}

	/**
	* Posts the request to url on host:port and returns the response body.
	* Caller is responsible for closing the InputStream.
	*/
	public final InputStream connect(String host, String port, String url,
		FormRequest request, String activeServer)
		throws IOException
	{
		Socket socket = openSocket(host, port);
		// Recorded once the socket is open and before the request is written, so a server that
		// then fails is still listed.
		servers.add(new ServerEntry(getUrlPrefix() + host + ":" + port));

		OutputStream out = new BufferedOutputStream(socket.getOutputStream());
		// With Connection: close, an unchunked body ends at end of stream.
		String head = "POST " + url + " HTTP/1.1\r\n" +
			"Host: " + host + ":" + port + "\r\n" +
			"Content-Type: application/x-www-form-urlencoded\r\n" +
			"Content-Length: " + request.headerLength() + "\r\n" +
			"Connection: close\r\n\r\n";
		out.write(head.getBytes("ISO-8859-1"));
		request.writeHeader(out);
		out.flush();

		InputStream in = new BufferedInputStream(socket.getInputStream());
		// The body must read from the same buffered in. A new stream on the socket would lose
		// bytes already buffered past the headers.
		ChunkedSocketInputStream body = new ChunkedSocketInputStream(socket, in, out);
		String status = IXProtocol.readLine(in);
		for (String line = IXProtocol.readLine(in); line.length() > 0; line = IXProtocol.readLine(in))
		{
			// Lowered so the header name and value match in any case.
			line = line.toLowerCase();
			if (line.startsWith("transfer-encoding:") && line.indexOf("chunked") != -1)
			{
				body.setChunked(true);
			}
		}

		String[] statusParts = status.split(" ");
		if (statusParts.length < 2 || !"200".equals(statusParts[1]))
		{
			// Closed before throwing, so the caller never holds a stream for a refused request.
			body.close();
			throw new IOException("Backup server replied: " + status);
		}
		return body;
	}

	/**
	* The servers this client reached.
	*/
	public final ArrayList getServers()
	{
		return servers;
	}

	protected Socket openSocket(String host, String port)
		throws IOException
	{
		// A non-numeric port throws NumberFormatException, which is not an IOException.
		Socket socket = new Socket(host, Integer.parseInt(port));
		configureSocket(socket);
		return socket;
	}

	protected final void configureSocket(Socket socket)
		throws SocketException
	{
		socket.setSoTimeout(READ_TIMEOUT);
	}

	protected String getUrlPrefix()
	{
		return "http://";
	}
}
