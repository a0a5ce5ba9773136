/*
 * Stand-in for the legacy JSSE API com.sun.net.ssl, removed from Java 17:
 * only the members this project calls, handed on to javax.net.ssl.
 */
package com.sun.net.ssl;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

public class KeyManagerFactory
{
	private final javax.net.ssl.KeyManagerFactory factory;

	private KeyManagerFactory(javax.net.ssl.KeyManagerFactory factory)
	{
		this.factory = factory;
	}

	public static KeyManagerFactory getInstance(String algorithm)
		throws NoSuchAlgorithmException
	{
		return new KeyManagerFactory(javax.net.ssl.KeyManagerFactory.getInstance(algorithm));
	}

	public void init(KeyStore ks, char[] password)
		throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
	{
		factory.init(ks, password);
	}

	public KeyManager[] getKeyManagers()
	{
		javax.net.ssl.KeyManager[] managers = factory.getKeyManagers();
		KeyManager[] result = new KeyManager[managers.length];
		for (int i = 0; i < managers.length; i++)
		{
			result[i] = new KeyManager(managers[i]);
		}
		return result;
	}
}
