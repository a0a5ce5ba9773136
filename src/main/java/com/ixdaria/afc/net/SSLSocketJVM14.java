/*
 * Supplies client and server TLS sockets built on JSSE. A static initializer registers a provider
 * and builds one shared client socket factory whose server-certificate decisions come from the
 * nested trust manager, which loads CA certificates from the configured or JVM trust store. Every
 * client method opens or wraps a socket with that factory and forces the handshake before
 * returning. The proxy and SOCKS variants first open a plain socket to the intermediary and let
 * IXProtocol negotiate the tunnel, then layer TLS over it, while the server method builds its own
 * context from a caller-supplied JKS keystore instead of the shared factory.
 */
package com.ixdaria.afc.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class SSLSocketJVM14 extends SSLSocket
{
	/**
	 * Shared by every instance and assigned only by the static initializer; it stays null if any
	 * step there throws, and each client method dereferences it without a check.
	 */
	private static SSLSocketFactory sslSocketFac;

	/**
	 * Compared in isServerTrusted against each certificate's issuer DN string ignoring case only,
	 * so component order, separators and spacing must match the provider's getName() output
	 * exactly.
	 */
	private static final String LEBSHAMA_CA = "EmailAddress=root@vendor.example, " +
		"CN=Example Root, " +
		"OU=Certificate Authority, " +
		"O=Example Vendor, " +
		"L=Hong Kong, " +
		"ST=Hong Kong SAR, " +
		"C=CN";

	static
	{
		try
		{
			// Points URL handling at the listed protocol handler packages for the whole JVM, so
			// https URLs opened elsewhere are affected too.
			System.setProperty("java.protocol.handler.pkgs","com.sun.net.ssl.internal.www.protocol");

			// Add the Sun JSSE provider to JVM
			Class cSSLProvider = Class.forName("com.sun.net.ssl.internal.ssl.Provider");
			// Security.addProvider appends the provider at the lowest priority and has no effect
			// if a provider of the same name is already installed.
			Security.addProvider((Provider)cSSLProvider.newInstance());

			KeyManager[] km = null;
			// A null key manager array means this client presents no certificate of its own; the
			// single trust manager makes the server-certificate decisions for every socket from
			// this factory.
			TrustManager[] tm = { new RelaxedX509TrustManager() };

			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(km, tm, new java.security.SecureRandom());
			sslSocketFac = sc.getSocketFactory();
		}
		catch (Exception e)
		{
			// This will result in a NPE when sslSocketFac is null!
		}
	}

	/**
	 * Built in the static initializer, so its CA list reflects whatever trust store exists when
	 * the class loads.
	 */
	private static class RelaxedX509TrustManager implements X509TrustManager
    {
        private X509Certificate[] aX509Cacerts = null;

        public RelaxedX509TrustManager()
        {
            loadCACerts();
        }

        /**
         * Walks the chain from the first certificate and returns true at the first one whose
         * issuer DN matches the built-in name or that itself equals a loaded CA certificate; a
         * null or empty chain, or no match, gives false. For example, in a chain [leaf,
         * intermediate] where only the intermediate is in the store, the loop returns true on its
         * second pass.
         */
        public boolean isServerTrusted( X509Certificate[] chain )
        {
        	for (int i = 0; chain != null && i < chain.length; i++)
        	{
        		X509Certificate cert = chain[i];
				Principal principal = cert.getIssuerDN();

				String sCAName = principal.getName();

				if (LEBSHAMA_CA.equalsIgnoreCase(sCAName))
				{
					// Issued by the built-in trusted CA,
					// so no need for checking against the CA list.
					return true;
				}

				// Look for a matching CA from the CA certificate list
				for (int j = 0; aX509Cacerts != null && j < aX509Cacerts.length; j++)
					if (cert.equals(aX509Cacerts[j]))
						return true;
        	}
        	return false;
        }

		/* (non-Javadoc)
		 * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
		 */
		public X509Certificate[] getAcceptedIssuers()
		{
			// Still null when no store file was found, or when loading threw before the array was
			// allocated.
			return aX509Cacerts;
		}

        private void loadCACerts()
        {
			File fCacerts = null;

            String sJavaHome = System.getProperty("java.home");

            String sJSSECacerts = new StringBuffer().
            	append(sJavaHome).
            	append(File.separator).
            	append("lib").
            	append(File.separator).
            	append("security").
            	append(File.separator).
            	append("jssecacerts").
            	toString();

			String sJVMCacerts = new StringBuffer().
            	append(sJavaHome).
            	append(File.separator).
            	append("lib").
        	    append(File.separator).
        	    append("security").
        	    append(File.separator).
        	    append("cacerts").
        	    toString();

            // The javax.net.ssl.trustStore property wins even if its file is missing, then
            // jssecacerts, then cacerts under java.home/lib/security; when none applies fCacerts
            // stays null and nothing is loaded.
            String sTrustStore = System.getProperty("javax.net.ssl.trustStore");

            if (sTrustStore != null)
            {
            	// Use the user defined trust store file for trusting CA
            	fCacerts = new File(sTrustStore);
            }
            else if (new File(sJSSECacerts).exists())
            {
            	// Use the jssecacerts file
            	fCacerts = new File(sJSSECacerts);
            }
			else if (new File(sJVMCacerts).exists())
            {
            	// Use the cacerts file inside Java security directory
            	fCacerts = new File(sJVMCacerts);
            }
            loadCACerts(fCacerts);
        }

        private void loadCACerts( File fCacerts )
        {
			if(fCacerts == null || !fCacerts.exists())
				return;

			try
			{
				KeyStore ks = KeyStore.getInstance("JKS", "SUN");
				// A null password loads the JKS entries without verifying the store's integrity,
				// so no passphrase is needed to read the CA certificates.
				ks.load( new FileInputStream(fCacerts), null);

				// Sized from the entry count so the alias loop fills indexes 0 to size-1; an empty
				// store leaves a zero-length array rather than null.
				aX509Cacerts = new X509Certificate[ks.size()];

				if (ks.size() == 0)
					return;

				Enumeration en = ks.aliases();

				for (int i = 0; en.hasMoreElements(); i++)
				{
					String sAlias = (String)en.nextElement();

					aX509Cacerts[i] = (X509Certificate)ks.getCertificate(sAlias);
				}
			}
			catch (Exception e)
			{
				System.err.println("Could not load java cacerts file [" + fCacerts.toString() + "]");
			}
        }

		/* (non-Javadoc)
		 * @see javax.net.ssl.X509TrustManager#checkClientTrusted(java.security.cert.X509Certificate[], java.lang.String)
		 */
		public void checkClientTrusted(X509Certificate[] chain, String authType)
		{
			// Do nothing
		}

		/* (non-Javadoc)
		 * @see javax.net.ssl.X509TrustManager#checkServerTrusted(java.security.cert.X509Certificate[], java.lang.String)
		 */
		public void checkServerTrusted(X509Certificate[] chain, String authType)
		{
			// Do nothing
		}
    }

	/* (non-Javadoc)
	 * @see com.ixdaria.afc.net.SSLSocket#getSSLSocket(java.lang.String, int)
	 */
	public Socket getSSLSocket( String sHost, int iPort ) throws IOException
	{
		// createSocket connects straight to the host; startHandshake then runs TLS immediately, so
		// certificate or protocol failures surface as an IOException here rather than on the first
		// read or write.
		javax.net.ssl.SSLSocket socket = (javax.net.ssl.SSLSocket)sslSocketFac.createSocket(sHost, iPort);

		socket.startHandshake();

		return socket;
	}

	/**
	 * Starts SSL on a socket that is already tunnelled to the host (SOCKS4).
	 */
	public Socket getSSLSocket( Socket sockTunnel, String sHost, int iPort ) throws IOException
	{
		// autoClose true ties lifetimes: closing the returned SSL socket also closes sockTunnel.
		javax.net.ssl.SSLSocket socket = (javax.net.ssl.SSLSocket)sslSocketFac.createSocket(sockTunnel, sHost, iPort, true);

		socket.startHandshake();

		return socket;
	}

	/* (non-Javadoc)
     * @see com.ixdaria.afc.net.SSLSocket#getSSLSocketThruProxy(java.lang.String, int, java.lang.String, int, java.lang.String, java.lang.String)
     */
    public Socket getSSLSocketThruProxy( String sHost, int iPort, String sProxyHost, int iProxyPort, String sProxyUser, String sProxyPwd ) throws IOException, IXProtocolExpt
    {
		// Passed as autoClose below, so closing the returned socket also closes the connection to
		// the proxy.
		boolean AUTO_CLOSE = true;

		// Create a HTTP tunnel socket
		Socket sockTunnel = new Socket(sProxyHost, iProxyPort);

		// Connect socket thru Http Proxy tunneling
		IXProtocol.doProxyHandshake(sockTunnel, sHost, iPort, sProxyUser, sProxyPwd);

		// Create SSL socket factory based on existing HTTP tunnel socket
		javax.net.ssl.SSLSocket socket = (javax.net.ssl.SSLSocket)sslSocketFac.createSocket(sockTunnel, sHost, iPort, AUTO_CLOSE);

		// The host and port given to createSocket are the target's, not the proxy's, so the TLS
		// session is set up for the real peer.
		socket.startHandshake();

		return socket;
	}

	/* (non-Javadoc)
     * @see com.ixdaria.afc.net.SSLSocket#getSSLSocketThruSocks(java.lang.String, int, java.lang.String, int, java.lang.String, java.lang.String)
     */
    public Socket getSSLSocketThruSocks( String sHost, int iPort, String sSockHost, int iSockPort, String sSockUser, String sSockPwd ) throws IOException, IXProtocolExpt
    {
		boolean AUTO_CLOSE = true;

		// Create a Socks tunnel socket
		Socket sockTunnel = new Socket(sSockHost, iSockPort);

		// Connect socket thru SOCKS tunneling
		IXProtocol.doSocksHandshake(sockTunnel, sHost, iPort, sSockUser, sSockPwd);

		// Create SSL socket factory based on existing SOCKS tunnel socket
		javax.net.ssl.SSLSocket socket = (javax.net.ssl.SSLSocket)sslSocketFac.createSocket(sockTunnel, sHost, iPort, AUTO_CLOSE);

		socket.startHandshake();

		return socket;
	}

	/* (non-Javadoc)
	 * @see com.ixdaria.afc.net.SSLSocket#getSSLServerSocket(java.lang.String, int, int, java.io.InputStream, java.lang.String)
	 */
    public ServerSocket getSSLServerSocket(
			String sListenHost, int iListenPort, int iMaxBackupLog,
			InputStream isKeyStore, String sKeyStorePassphrase )
    	throws IOException, NoSuchAlgorithmException, KeyStoreException,
    	KeyManagementException, CertificateException, UnrecoverableKeyException
    {
		// A null passphrase throws NullPointerException here; the same characters unlock the
		// keystore and recover its private keys, so both must share one passphrase.
		char[] passphrase = sKeyStorePassphrase.toCharArray();

		SSLContext ctx;

		KeyManagerFactory kmf;

		KeyStore ks;

		ctx = SSLContext.getInstance("TLS");

		kmf = KeyManagerFactory.getInstance("SunX509");

		ks = KeyStore.getInstance("JKS");

		ks.load(isKeyStore, passphrase);

		kmf.init(ks, passphrase);

		// Null trust managers make the context fall back to the JVM defaults; the keystore
		// supplies the server's own certificate and key.
		ctx.init(kmf.getKeyManagers(), null, new SecureRandom());

		SSLServerSocketFactory ssf = ctx.getServerSocketFactory();

		SSLServerSocket ss;

		// A null or empty listen host binds on every local address; otherwise the name is resolved
		// and the socket binds only there, with iMaxBackupLog passed through as the accept
		// backlog.
		if (sListenHost != null && !"".equals(sListenHost))
		{
			InetAddress inetHost = InetAddress.getByName(sListenHost);

			ss = (SSLServerSocket)ssf.createServerSocket(iListenPort, iMaxBackupLog, inetHost);
		}
		else
		{
			ss = (SSLServerSocket)ssf.createServerSocket(iListenPort, iMaxBackupLog);
		}

		// Enables every suite the provider supports, including ones it leaves off by default.
		String[] cipherSuites = ss.getSupportedCipherSuites();

		ss.setEnabledCipherSuites(cipherSuites);

		// Don't need client authentication
		ss.setNeedClientAuth(false);

		return ss;
	}
}
