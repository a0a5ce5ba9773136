package com.ixdaria.afc.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;

/**
* Opens SSL sockets: directly, through an HTTP proxy or a SOCKS server, and
* SSL server sockets from a key store.
*/
public abstract class SSLSocket
{
	public abstract Socket getSSLSocket(String sHost, int iPort)
		throws IOException;

	/**
	 * Only IOException is declared, so every failure, a proxy refusal included, must arrive as
	 * one.
	 */
	public abstract Socket getSSLSocketThruProxy(String sHost, int iPort,
		String sProxyHost, int iProxyPort, String sProxyUser, String sProxyPwd)
		throws IOException;

	public abstract Socket getSSLSocketThruSocks(String sHost, int iPort,
		String sSockHost, int iSockPort, String sSockUser, String sSockPwd)
		throws IOException;

	/**
	 * Unlike the client methods, this may also throw GeneralSecurityException.
	 */
	public abstract ServerSocket getSSLServerSocket(String sListenHost,
		int iListenPort, int iMaxBackupLog, InputStream isKeyStore,
		String sKeyStorePassphrase)
		throws IOException, GeneralSecurityException;
}
