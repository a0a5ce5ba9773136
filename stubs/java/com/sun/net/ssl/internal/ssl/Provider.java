/*
 * Stand-in for the legacy JSSE API com.sun.net.ssl, removed from Java 17:
 * only the members this project calls, handed on to javax.net.ssl.
 */
package com.sun.net.ssl.internal.ssl;

/**
 * The legacy JSSE provider. It carries the name of the JDK's own SunJSSE,
 * which is installed already, so Security.addProvider keeps that one.
 */
public final class Provider extends java.security.Provider
{
	public Provider()
	{
		// Registers no services, unlike the real provider.
		super("SunJSSE", System.getProperty("java.specification.version"),
			"Stand-in for com.sun.net.ssl.internal.ssl.Provider: the JDK's SunJSSE");
	}
}
