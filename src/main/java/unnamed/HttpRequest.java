/*
 * Base for server requests. It stores the login name, password and sequence as form fields, and
 * opens the connection chosen from configuration. openStream picks HTTP or HTTPS, then a client
 * variant by the first proxy setting present (SOCKS5, then SOCKS4, then the HTTP or HTTPS proxy,
 * else a direct connection). It splits host and port from the configured server URL, asks the
 * subclass for the URL through buildUrl, and connects. The static activeServer is shared by all
 * instances: the first server address a client reports is stored and passed to every later connect
 * call.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

public abstract class HttpRequest extends FormRequest
{
	/**
	 * Static counter that numbers debug dump files across all requests.
	 */
	private static int debugCounter = 0;
	private static String activeServer = null;

	/**
	 * When null, openStream uses the protocol and host fields instead of the configuration.
	 */
	private HomeConfig app = null;
	private String protocol = null;
	private String host = null;

	/*==============================================================
		ABSTRACT Instance Methods
	==============================================================*/
	public abstract String buildUrl();

	/*==============================================================
		Instance Methods
	==============================================================*/
	// Constructor
	public HttpRequest(String u, String p, HomeConfig c)
	{
		this(u, p, 0, c);
	}

	// Constructor
	public HttpRequest(String u, String p, int seq, HomeConfig c)
	{
		app = c;
		addField("LOGIN_NAME", u);
		addField("PASSWORD", p);
		// The sequence is 0 when the shorter constructor is used.
		addField("SEQ", Integer.toString(seq));
	}

	/**
	* Open the connection to the server and return an InputStream to the
	* server's response.  Caller is responsible for closing the InputStream.
	*/
	public final InputStream openStream()
		throws IOException
	{
		String port;
		HttpClient client;
		String hostPort;

		if (app != null)
		{
			ConfigStore2 configSettings = app.getConfigSettings();

			if ("https".equals(configSettings.getProtocol()))
			{
				// Default port for HTTPS; replaced below if the server URL carries a ':port'
				// suffix.
				port = "443";

				// SOCKS5
				if (configSettings.getSocks5ProxyHost() != null)
				{
					String socks5Host = configSettings.getSocks5ProxyHost();
					String socks5Port = configSettings.getSocks5ProxyPort();
					String proxyUser = configSettings.getProxyUser();
					String proxyPassword = configSettings.getProxyPassword();
					client = new SecureS5sConnector(socks5Host, socks5Port,
						proxyUser, proxyPassword);
				}
				// SOCKS4
				else if (configSettings.getSocks4ProxyHost() != null)
				{
					String socks4Host = configSettings.getSocks4ProxyHost();
					String socks4Port = configSettings.getSocks4ProxyPort();
					client = new Socks4SslConnector(socks4Host, socks4Port);
				}
				// Proxy Server
				else if (configSettings.getHttpsProxyHost() != null)
				{
					String proxyHost = configSettings.getHttpsProxyHost();
					String proxyPort = configSettings.getHttpsProxyPort();
					String proxyUser = configSettings.getProxyUser();
					String proxyPassword = configSettings.getProxyPassword();
					client = new PsHttpsConnection(proxyHost, proxyPort,
						proxyUser, proxyPassword);
				}
				else
				{
					client = new HttpsClient();
				}
			}
			else
			{
				// The plain-HTTP branch mirrors the HTTPS one but reads the HTTP proxy host
				// setting.
				port = "80";

				// SOCKS5
				if (configSettings.getSocks5ProxyHost() != null)
				{
					String socks5Host = configSettings.getSocks5ProxyHost();
					String socks5Port = configSettings.getSocks5ProxyPort();
					String proxyUser = configSettings.getProxyUser();
					String proxyPassword = configSettings.getProxyPassword();
					client = new S5Connector(socks5Host, socks5Port,
						proxyUser, proxyPassword);
				}
				// SOCKS4
				else if (configSettings.getSocks4ProxyHost() != null)
				{
					String socks4Host = configSettings.getSocks4ProxyHost();
					String socks4Port = configSettings.getSocks4ProxyPort();
					client = new HttpProxyClient(socks4Host,socks4Port);
				}
				// Proxy Server
				else if (configSettings.getHttpProxyHost() != null)
				{
					String proxyHost = configSettings.getHttpProxyHost();
					String proxyPort = configSettings.getHttpProxyPort();
					String proxyUser = configSettings.getProxyUser();
					String proxyPassword = configSettings.getProxyPassword();
					client = new HttpTunnelClient(proxyHost, proxyPort,
						proxyUser, proxyPassword);
				}
				else
				{
					client = new HttpClient();
				}
			}

			hostPort = configSettings.getBackupServerUrl();
		}
		else
		{
			if ("https".equals(protocol))
			{
				client = new HttpsClient();
				String httpsPort = "443";
			}
			else
			{
				client = new HttpClient();
			}

			hostPort = host;
			// On this path the port starts at 80 for both protocols; only a ':port' suffix changes
			// it.
			port = "80";
		}

		String url = buildUrl();
		String remoteHost;
		// Splits at the first colon, so 'h:8080' gives host 'h' and port '8080'; with no colon the
		// protocol's default port stays.
		int colon = hostPort.indexOf(":");
		if (colon != -1)
		{
			port = hostPort.substring(colon+1);
			remoteHost = hostPort.substring(0, colon);
		}
		else
		{
			remoteHost = hostPort;
		}

		// In debug mode the request header is also written to debug/blockN before the real
		// connection, with N counting up per request.
		if (AppConstants.DEBUG)
		{
			File dbgFile = new File(
				"debug" +
				File.separator +
				"block" +
				(debugCounter++));

			File dbgFileDir = dbgFile.getParentFile();
			// Creates the debug directory on first use.
			if (dbgFileDir != null && !dbgFileDir.exists())
			{
				dbgFileDir.mkdirs();
			}

			System.out.println(dbgFile.getPath() +
				" header-size=" + Integer.toString(headerLength()));

			OutputStream out = new FileOutputStream(dbgFile);

			try
			{
				writeHeader(out);
			}
			finally
			{
				// Closed even if writing the header throws; that exception still propagates out of
				// openStream.
				out.close();
			}
		}

		// Passes this request and the remembered server address, which is null before any has been
		// recorded.
		InputStream in = client.connect(
			remoteHost, port, url, this, activeServer);

		//------------------------------------------------------------
		// Remember the first server address reported by the client.
		//------------------------------------------------------------
		if (activeServer == null)
		{
			Iterator serverList = client.getServers().listIterator();
			while (serverList.hasNext())
			{
				ServerEntry server = (ServerEntry)serverList.next();
				String serverAddress = server.getAddress();
				// Entries with no address are skipped; if none has one, activeServer stays null
				// and the next call tries again.
				if (serverAddress != null)
				{
					activeServer = serverAddress;
					String ts = Thread.currentThread().toString();
					System.out.println(ts + " " + activeServer);
					break;
				}
			}
		}
		return in;
	}

	/**
	* Derived classes may query this method for a client ip address.
	*/
	protected final String getClientIp()
	{
		// The value comes from a shared constant, the same for every request.
		return AppConstants.CLIENT_IP;
	}
}
