/*
 * Writes the opening request of an HTTP CONNECT, SOCKS5 or SOCKS4 tunnel on a socket already
 * connected to the proxy and reads the proxy's reply. On success, whatever the socket carries next
 * is the tunnelled stream. A refusal raises IXProtocolExpt. Each handshake must run before any
 * other traffic on the socket. readLine takes one byte at a time so it never consumes bytes past
 * the header; HttpClient also uses it to read response headers.
 */
package com.ixdaria.afc.net;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Base64;

/**
* The handshakes that open a tunnel to host:port on a socket connected to a
* proxy: HTTP CONNECT, SOCKS5 and SOCKS4.
*/
public class IXProtocol
{
	/**
	* HTTP CONNECT, with Basic Proxy-Authorization when a user is given.
	*/
	public static void doProxyHandshake(Socket s, String host, int port,
		String user, String pwd)
		throws IOException, IXProtocolExpt
	{
		// The blank line that ends the header is added only when the request is written, so
		// optional headers can still be appended here.
		String request = "CONNECT " + host + ":" + port + " HTTP/1.0\r\n" +
			"Host: " + host + ":" + port + "\r\n";
		// An empty user sends no credentials; a null password becomes empty, so user "u" with a
		// null password encodes "u:".
		if (user != null && user.length() > 0)
		{
			String credentials = user + ":" + (pwd == null ? "" : pwd);
			request += "Proxy-Authorization: Basic " +
				Base64.getEncoder().encodeToString(credentials.getBytes("UTF8")) + "\r\n";
		}
		s.getOutputStream().write((request + "\r\n").getBytes("UTF8"));
		s.getOutputStream().flush();

		InputStream in = s.getInputStream();
		String status = readLine(in);
		// readLine returns empty at end of stream, so this loop also stops if the proxy closes the
		// connection.
		while (readLine(in).length() > 0)
		{
			// skip the proxy's headers
		}

		// "HTTP/1.0 200 Connection established" gives parts[1] = "200". Any other code fails, and
		// so does an empty status line, which has fewer than two parts.
		String[] parts = status.split(" ");
		if (parts.length < 2 || !"200".equals(parts[1]))
		{
			throw new IXProtocolExpt("Proxy refused CONNECT " + host + ":" + port + ": " + status);
		}
	}

	/**
	* SOCKS5, with username/password authentication when a user is given.
	*/
	public static void doSocksHandshake(Socket s, String host, int port,
		String user, String pwd)
		throws IOException, IXProtocolExpt
	{
		DataInputStream in = new DataInputStream(s.getInputStream());
		boolean auth = user != null && user.length() > 0;

		// The greeting is version 5, the number of methods, then the method codes: 0 for none,
		// plus 2 (username/password) only when a user is given.
		s.getOutputStream().write(auth ? new byte[] { 5, 2, 0, 2 } : new byte[] { 5, 1, 0 });
		int version = in.readUnsignedByte();
		int method = in.readUnsignedByte();
		// Rejects any version other than 5, and rejects method 2 unless it was offered; every
		// other method code also fails.
		if (version != 5 || (method != 0 && (method != 2 || !auth)))
		{
			throw new IXProtocolExpt("SOCKS5 server accepts none of the offered methods");
		}

		if (method == 2)
		{
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] u = user.getBytes("UTF8");
			byte[] p = (pwd == null ? "" : pwd).getBytes("UTF8");
			buf.write(1);
			buf.write(u.length);
			buf.write(u);
			buf.write(p.length);
			buf.write(p);
			s.getOutputStream().write(buf.toByteArray());
			// The subnegotiation reply's version byte is read and ignored; only a status of 0
			// means accepted.
			in.readUnsignedByte();
			if (in.readUnsignedByte() != 0)
			{
				throw new IXProtocolExpt("SOCKS5 server refused user " + user);
			}
		}

		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] h = host.getBytes("UTF8");
		// The CONNECT command: version 5, command 1, reserved 0, address type 3 (domain name) with
		// its length. Sending the name leaves name resolution to the proxy.
		buf.write(new byte[] { 5, 1, 0, 3, (byte) h.length });
		buf.write(h);
		// Big-endian port, for which write keeps the low byte: 443 is sent as 0x01 then 0xBB.
		buf.write(port >> 8);
		buf.write(port);
		s.getOutputStream().write(buf.toByteArray());

		in.readUnsignedByte();
		int reply = in.readUnsignedByte();
		in.readUnsignedByte();
		int addressType = in.readUnsignedByte();
		if (reply != 0)
		{
			throw new IXProtocolExpt("SOCKS5 server failed to connect " + host + ":" + port + ", reply " + reply);
		}
		// Type 1 has 4 address bytes, type 4 has 16, and any other type is read as a length byte;
		// 2 more bytes hold the port. Reading all of them leaves the stream at the tunnelled data.
		int addressLength = addressType == 1 ? 4 : addressType == 4 ? 16 : in.readUnsignedByte();
		in.readFully(new byte[addressLength + 2]);
	}

	/**
	* SOCKS4 connect; the host is resolved here to its IPv4 address.
	*/
	public static void doSocks4Handshake(Socket s, String host, int port,
		String user)
		throws IOException, IXProtocolExpt
	{
		// Resolves the host locally because SOCKS4 carries only an IPv4 address. The loop takes
		// the first IPv4 result.
		InetAddress[] addresses = InetAddress.getAllByName(host);
		byte[] ip = null;
		for (int i = 0; ip == null && i < addresses.length; i++)
		{
			if (addresses[i] instanceof Inet4Address)
			{
				ip = addresses[i].getAddress();
			}
		}
		if (ip == null)
		{
			throw new IXProtocolExpt("SOCKS4 needs an IPv4 address for " + host);
		}

		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// The request is version 4, command 1 and the big-endian port, then four address bytes and
		// the user id, ended by a zero byte.
		buf.write(new byte[] { 4, 1, (byte) (port >> 8), (byte) port });
		buf.write(ip);
		buf.write((user == null ? "" : user).getBytes("UTF8"));
		buf.write(0);
		s.getOutputStream().write(buf.toByteArray());

		// The reply is always 8 bytes, and code 90 means granted. The message masks the code so
		// values over 127 print unsigned.
		byte[] reply = new byte[8];
		new DataInputStream(s.getInputStream()).readFully(reply);
		if (reply[1] != 90)
		{
			throw new IXProtocolExpt("SOCKS4 server rejected " + host + ":" + port + ", code " + (reply[1] & 0xff));
		}
	}

	/**
	* Reads one header line (up to LF, without CR LF), byte by byte so that
	* nothing after it is taken from the stream. Empty at end of stream.
	*/
	public static String readLine(InputStream in)
		throws IOException
	{
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		// A CR is dropped wherever it appears, not only before the LF. ISO-8859-1 maps each byte
		// to one char.
		for (int c = in.read(); c != -1 && c != '\n'; c = in.read())
		{
			if (c != '\r')
			{
				line.write(c);
			}
		}
		return line.toString("ISO-8859-1");
	}
}
