/*
 * Stand-in for the legacy JSSE API com.sun.net.ssl, removed from Java 17:
 * only the members this project calls, handed on to javax.net.ssl.
 */
package com.sun.net.ssl;

import java.security.cert.X509Certificate;

/**
 * The legacy trust manager: says whether a peer's chain is trusted.
 */
public interface X509TrustManager extends TrustManager
{
	boolean isClientTrusted(X509Certificate[] chain);

	boolean isServerTrusted(X509Certificate[] chain);

	X509Certificate[] getAcceptedIssuers();
}
