/*
 * Creates client and server TLS sockets. A static block builds one shared client socket factory
 * from an SSLContext whose only trust manager is CacertsTrustManager. The three client methods
 * open a direct, proxied or SOCKS-proxied connection and run the handshake before returning.
 * getSSLServerSocket builds its own context from a keystore stream.
 */
package unnamed;

import com.ixdaria.afc.net.IXProtocol;
import com.ixdaria.afc.net.SSLSocket;
import com.sun.net.ssl.KeyManagerFactory;
import com.sun.net.ssl.SSLContext;
import com.sun.net.ssl.TrustManager;
import com.sun.net.ssl.internal.ssl.Provider;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Security;

import javax.net.ServerSocketFactory;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Help to implement a SSL socket.
 */

public class SslSocketHelper extends SSLSocket {

	/**
	 * Set once by the static block and shared by every instance and every client method.
	 */
	private static SSLSocketFactory sslSocketFactory;

	static {
		try {
			System.setProperty("java.protocol.handler.pkgs", "com.sun.net.ssl.internal.www.protocol");
			Security.addProvider(new Provider());

			TrustManager x509 = new CacertsTrustManager();
			TrustManager[] trustManagers = { x509 };

			// Create a SSLContext
			SSLContext sslContext = SSLContext.getInstance("SSLv3");
			// No key managers are given, so client sockets offer no certificate of their own.
			sslContext.init(null, trustManagers, new SecureRandom());
			sslSocketFactory = sslContext.getSocketFactory();

		}
		catch (Exception e) {
		}
	}


	/**
	 * Opens an SSL socket to the given host and port.
	 *
	 * @param strHost
	 * @param nPort
	 *
	 * @return
	 *
	 * @throws IOException
	 */
	public final Socket getSSLSocket(String strHost, int nPort) throws IOException {
		javax.net.ssl.SSLSocket s = (javax.net.ssl.SSLSocket) sslSocketFactory.createSocket(strHost, nPort);

		// Handshaking here makes connection or certificate failures surface as an IOException from
		// this call rather than on the first read or write.
		s.startHandshake();

		return s;
	}

	public final Socket getSSLSocketThruProxy(
		String strHost, int nPort, String strProxyHost, int nProxyPort,
		String strUsername, String strPassword)
		throws IOException
	{
		final boolean bUseProxy = true;

		Socket s = new Socket(strProxyHost, nProxyPort);
		// The tunnel through the proxy is set up on the plain socket before TLS is layered over
		// it.
		IXProtocol.doProxyHandshake(s, strHost, nPort, strUsername, strPassword);
		// The fourth argument is createSocket's autoClose flag, so closing the returned TLS socket
		// also closes the proxy connection.
		javax.net.ssl.SSLSocket ss = (javax.net.ssl.SSLSocket) sslSocketFactory.createSocket(s, strHost, nPort, bUseProxy);
		ss.startHandshake();

		return ss;
	}

	public final Socket getSSLSocketThruSocks(
		String strHost, int nPort, String strProxyHost, int nProxyPort,
		String strUsername, String strPassword)
		throws IOException
	{
		final boolean bUseProxy = true;

		// Uses the same layering as the proxy variant, with a SOCKS handshake on the plain socket
		// first.
		Socket s = new Socket(strProxyHost, nProxyPort);

		IXProtocol.doSocksHandshake(s, strHost, nPort, strUsername, strPassword);

		javax.net.ssl.SSLSocket ss = (javax.net.ssl.SSLSocket) sslSocketFactory.createSocket(s, strHost, nPort, bUseProxy);
		ss.startHandshake();

		return ss;
	}


	public final ServerSocket getSSLServerSocket(String strHost, int nPort, int nBacklog, InputStream in, String strPassphrase) {
		try {
			char[] passphrase = strPassphrase.toCharArray();

			// Create an SSLContext that uses our KeyManager
			SSLContext ctx = SSLContext.getInstance("TLS");
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
			KeyStore ks = KeyStore.getInstance("JKS");

			// The same passphrase opens the keystore and its private keys.
			ks.load(in, passphrase);
			kmf.init(ks, passphrase);
			ctx.init(kmf.getKeyManagers(), null, new SecureRandom());

			ServerSocketFactory f = ctx.getServerSocketFactory();

			SSLServerSocket s;

			// A null or empty host binds to every local address; otherwise only to the address it
			// resolves to.
			if (strHost != null && !"".equals(strHost)) {
				s = (SSLServerSocket) f.createServerSocket(nPort, nBacklog, InetAddress.getByName(strHost));
			}
			else {
				s = (SSLServerSocket) f.createServerSocket(nPort, nBacklog);
			}

			// Turn on all cipher suites
			s.setEnabledCipherSuites(s.getSupportedCipherSuites());

			s.setNeedClientAuth(false);

			return s;
		}
		catch (Throwable t) {
			// pass any exception on to the caller without declaring it
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * T is inferred as RuntimeException at the call site and the cast is erased, so this throws
	 * the original Throwable, checked or not, without wrapping. The return type only exists so
	 * that callers can write throw.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
