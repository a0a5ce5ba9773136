/*
 * Stand-in for the legacy JSSE API com.sun.net.ssl, removed from Java 17:
 * only the members this project calls, handed on to javax.net.ssl.
 */
package com.sun.net.ssl;

/**
 * A trust manager; SSLContext.init takes X509TrustManagers.
 */
public interface TrustManager
{
}
