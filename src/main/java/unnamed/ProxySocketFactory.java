package unnamed;

import com.ixdaria.afc.net.IXProtocol;
import com.ixdaria.afc.net.SSLSocketJVM14;

import java.io.IOException;
import java.net.Socket;

/**
* Opens a socket to host:port through a proxy or SOCKS server. Types:
* "P" HTTP proxy (CONNECT), "PS" HTTP proxy with SSL, "S4" SOCKS4,
* "S4S" SOCKS4 with SSL, "S5" SOCKS5, "S5S" SOCKS5 with SSL.
*/
public class ProxySocketFactory
{
	private static final SSLSocketJVM14 ssl = new SSLSocketJVM14();

	public final Socket createSocket(String host, String port,
		String proxyHost, String proxyPort, String proxyUser,
		String proxyPassword, String type)
		throws ProxyException
	{
		// Both ports are parsed before the try, so a NumberFormatException escapes without being
		// wrapped.
		int iPort = Integer.parseInt(port);
		int iProxyPort = Integer.parseInt(proxyPort);

		try
		{
			// PS and S5S are left wholly to SSLSocketJVM14, which opens its own connection.
			if ("PS".equals(type))
			{
				return ssl.getSSLSocketThruProxy(host, iPort, proxyHost, iProxyPort, proxyUser, proxyPassword);
			}
			if ("S5S".equals(type))
			{
				return ssl.getSSLSocketThruSocks(host, iPort, proxyHost, iProxyPort, proxyUser, proxyPassword);
			}

			Socket socket = new Socket(proxyHost, iProxyPort);
			if ("P".equals(type))
			{
				IXProtocol.doProxyHandshake(socket, host, iPort, proxyUser, proxyPassword);
			}
			else if ("S5".equals(type))
			{
				IXProtocol.doSocksHandshake(socket, host, iPort, proxyUser, proxyPassword);
			}
			else
			{
				IXProtocol.doSocks4Handshake(socket, host, iPort, proxyUser);
				if ("S4S".equals(type))
				{
					// S4S puts SSL over the socket that has already been tunnelled.
					return ssl.getSSLSocket(socket, host, iPort);
				}
			}
			return socket;
		}
		catch (IOException e)
		{
			// Any IOException is wrapped with target, proxy and cause.
			throw new ProxyException("Cannot connect to " + host + ":" + port +
				" through " + proxyHost + ":" + proxyPort + ": " + e.getMessage(), e);
		}
	}
}
