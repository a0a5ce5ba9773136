package com.ixdaria.afc.net;

import java.io.IOException;

/**
* A proxy or SOCKS server refused the handshake.
*/
public class IXProtocolExpt extends IOException
{
	/**
	 * Being an IOException, a refusal is caught by any IOException handler.
	 */
	public IXProtocolExpt(String message)
	{
		super(message);
	}
}
