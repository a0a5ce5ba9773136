/*
 * Stand-in for the legacy JSSE API com.sun.net.ssl, removed from Java 17:
 * only the members this project calls, handed on to javax.net.ssl.
 */
package com.sun.net.ssl;

/**
 * A key manager of KeyManagerFactory: holds the javax.net.ssl one.
 */
public class KeyManager
{
	final javax.net.ssl.KeyManager manager;

	KeyManager(javax.net.ssl.KeyManager manager)
	{
		this.manager = manager;
	}
}
