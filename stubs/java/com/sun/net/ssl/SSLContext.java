/*
 * Stand-in for the legacy JSSE API com.sun.net.ssl, removed from Java 17:
 * only the members this project calls, handed on to javax.net.ssl.
 */
package com.sun.net.ssl;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;

public class SSLContext
{
	private final javax.net.ssl.SSLContext context;

	private SSLContext(javax.net.ssl.SSLContext context)
	{
		this.context = context;
	}

	public static SSLContext getInstance(String protocol)
		throws NoSuchAlgorithmException
	{
		return new SSLContext(javax.net.ssl.SSLContext.getInstance(protocol));
	}

	/**
	 * The legacy trust managers are asked through javax.net.ssl: a chain
	 * they don't trust fails the handshake.
	 */
	public void init(KeyManager[] km, TrustManager[] tm, SecureRandom random)
		throws KeyManagementException
	{
		javax.net.ssl.KeyManager[] keys = null;
		if (km != null)
		{
			keys = new javax.net.ssl.KeyManager[km.length];
			for (int i = 0; i < km.length; i++)
			{
				keys[i] = km[i].manager;
			}
		}

		javax.net.ssl.TrustManager[] trust = null;
		if (tm != null)
		{
			trust = new javax.net.ssl.TrustManager[tm.length];
			for (int i = 0; i < tm.length; i++)
			{
				trust[i] = new TrustManagerWrapper((X509TrustManager) tm[i]);
			}
		}

		context.init(keys, trust, random);
	}

	public SSLSocketFactory getSocketFactory()
	{
		return context.getSocketFactory();
	}

	public SSLServerSocketFactory getServerSocketFactory()
	{
		return context.getServerSocketFactory();
	}

	private static class TrustManagerWrapper implements javax.net.ssl.X509TrustManager
	{
		private final X509TrustManager manager;

		TrustManagerWrapper(X509TrustManager manager)
		{
			this.manager = manager;
		}

		public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException
		{
			if (!manager.isClientTrusted(chain))
			{
				throw new CertificateException("Client certificate is not trusted");
			}
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException
		{
			if (!manager.isServerTrusted(chain))
			{
				throw new CertificateException("Server certificate is not trusted");
			}
		}

		public X509Certificate[] getAcceptedIssuers()
		{
			X509Certificate[] issuers = manager.getAcceptedIssuers();
			return issuers != null ? issuers : new X509Certificate[0];
		}
	}
}
