package unnamed;

import java.net.Socket;

public class Socks4SslConnector extends HttpsClient {

	public Socks4SslConnector(String servletUrl, String userAgent) {
		super(servletUrl, userAgent);
	}

	/**
	 * Passes the proxy address, the inherited serverHost and serverPort, an empty user and
	 * password, and the string "S4S".
	 */
	protected final Socket openSocket(String proxyIP, String proxyPort)
		throws ProxyException {
		return
			HttpClient.socketFactory.createSocket(
				proxyIP, proxyPort, serverHost,
				serverPort,
				"", "", "S4S"
			);
	}

	protected final String getUrlPrefix(){
		return "https://";
	}
}
