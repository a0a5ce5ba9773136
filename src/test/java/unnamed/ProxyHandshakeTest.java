/*
 * Tests IXProtocol's HTTP CONNECT, SOCKS5 and SOCKS4 handshakes against a proxy that accepts one
 * connection on a background thread. Each test's script asserts the exact bytes the client sends
 * and writes a fixed reply. A reply followed by "tunnel" checks that the handshake read exactly
 * the proxy's answer and left the next six bytes on the stream. Any failure inside the script is
 * kept and rethrown after the test.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixdaria.afc.net.IXProtocol;
import com.ixdaria.afc.net.IXProtocolExpt;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;

// The proxy handshakes against a proxy scripted here on 127.0.0.1
public class ProxyHandshakeTest
{
	/**
	 * The proxy's side of one conversation; any throw, a failed assert included, is stored as the
	 * peer's failure.
	 */
	interface Script
	{
		void run(DataInputStream in, OutputStream out) throws Exception;
	}

	private ServerSocket proxy;
	private Thread peer;
	private Throwable peerFailure;

	// starts the scripted proxy and returns a client socket connected to it
	private Socket proxy(final Script script) throws IOException
	{
		// Loopback only with a backlog of 1; port 0 picks a free port.
		proxy = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		peer = new Thread(() -> {
			try (Socket s = proxy.accept())
			{
				script.run(new DataInputStream(s.getInputStream()), s.getOutputStream());
			}
			catch (Throwable t)
			{
				peerFailure = t;
			}
		});
		peer.start();
		return new Socket("127.0.0.1", proxy.getLocalPort());
	}

	@After
	public void peerDidItsPart() throws Throwable
	{
		// Waits up to 5 seconds for the script, then rethrows its failure, so a byte mismatch the
		// client never noticed still fails the test.
		peer.join(5000);
		proxy.close();
		if (peerFailure != null)
			throw peerFailure;
	}

	private static byte[] read(DataInputStream in, int n) throws IOException
	{
		byte[] b = new byte[n];
		in.readFully(b);
		return b;
	}

	private static byte[] bytes(Object... parts) throws IOException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (Object p : parts)
			if (p instanceof String)
				b.write(((String) p).getBytes("UTF8"));
			else
				b.write(((Integer) p).intValue());
		return b.toByteArray();
	}

	private static String tunnelled(Socket s) throws IOException
	{
		return new String(read(new DataInputStream(s.getInputStream()), 6), "UTF8");
	}

	@Test
	public void connectAnswered200SendsBasicAuthAndOpensTunnel() throws Exception
	{
		Socket s = proxy((in, out) -> {
			StringBuilder request = new StringBuilder();
			// Header lines are read up to the empty line that ends the request.
			for (String line = IXProtocol.readLine(in); line.length() > 0; line = IXProtocol.readLine(in))
				request.append(line).append('\n');
			assertTrue(request.toString(), request.toString().startsWith("CONNECT backup.example:443 HTTP/1.0\n"));
			String credentials = Base64.getEncoder().encodeToString("alice:secret".getBytes("UTF8"));
			assertTrue(request.toString(), request.toString().contains("Proxy-Authorization: Basic " + credentials + "\n"));
			// A 200 status with an extra header; the handshake has to consume through the blank
			// line and leave "tunnel" unread.
			out.write("HTTP/1.0 200 Connection established\r\nVia: test\r\n\r\ntunnel".getBytes("UTF8"));
		});
		IXProtocol.doProxyHandshake(s, "backup.example", 443, "alice", "secret");
		assertEquals("tunnel", tunnelled(s));
	}

	@Test(expected = IXProtocolExpt.class)
	public void connectAnswered407Fails() throws Exception
	{
		Socket s = proxy((in, out) -> {
			while (IXProtocol.readLine(in).length() > 0)
				;
			out.write("HTTP/1.0 407 Proxy Authentication Required\r\n\r\n".getBytes("UTF8"));
		});
		IXProtocol.doProxyHandshake(s, "backup.example", 443, null, null);
	}

	@Test
	public void socks5WithUserAuthenticatesAndConnects() throws Exception
	{
		Socket s = proxy((in, out) -> {
			// Greeting of version 5 offering two methods: 0 (no authentication) and 2 (user and
			// password).
			assertArrayEquals(bytes(5, 2, 0, 2), read(in, 4));
			out.write(bytes(5, 2));
			// Version 1, then user and password, each with a length byte: 1+1+5+1+6 = 14 bytes.
			assertArrayEquals(bytes(1, 5, "alice", 6, "secret"), read(in, 14));
			out.write(bytes(1, 0));
			// CONNECT by domain name (type 3): 4 header bytes, length 14, the 14 name bytes and
			// port 443 big-endian as 1,187, since 1*256+187 = 443; 21 bytes in all.
			assertArrayEquals(bytes(5, 1, 0, 3, 14, "backup.example", 1, 187), read(in, 21));
			// The reply's bound address is IPv4 (type 1): 4 address bytes and 2 port bytes, so the
			// client must read 10 bytes before "tunnel".
			out.write(bytes(5, 0, 0, 1, 10, 0, 0, 1, 0x1f, 0x90, "tunnel"));
		});
		IXProtocol.doSocksHandshake(s, "backup.example", 443, "alice", "secret");
		assertEquals("tunnel", tunnelled(s));
	}

	@Test(expected = IXProtocolExpt.class)
	public void socks5WithoutUserOffersNoAuthOnly() throws Exception
	{
		Socket s = proxy((in, out) -> {
			assertArrayEquals(bytes(5, 1, 0), read(in, 3));
			// 0xff means no method is acceptable, so the handshake must throw.
			out.write(bytes(5, 0xff));
		});
		IXProtocol.doSocksHandshake(s, "backup.example", 443, null, null);
	}

	@Test(expected = IXProtocolExpt.class)
	public void socks5RefusedUserFails() throws Exception
	{
		Socket s = proxy((in, out) -> {
			read(in, 4);
			out.write(bytes(5, 2));
			read(in, 14);
			// A non-zero status rejects the credentials.
			out.write(bytes(1, 1));
		});
		IXProtocol.doSocksHandshake(s, "backup.example", 443, "alice", "secret");
	}

	@Test(expected = IXProtocolExpt.class)
	public void socks5ConnectReplyFailureFails() throws Exception
	{
		Socket s = proxy((in, out) -> {
			read(in, 3);
			out.write(bytes(5, 0));
			read(in, 21);
			// A non-zero reply code in the second byte fails the CONNECT.
			out.write(bytes(5, 5, 0, 1, 0, 0, 0, 0, 0, 0));
		});
		IXProtocol.doSocksHandshake(s, "backup.example", 443, null, null);
	}

	@Test
	public void socks4GrantedOpensTunnel() throws Exception
	{
		Socket s = proxy((in, out) -> {
			assertArrayEquals(bytes(4, 1, 0, 80, 127, 0, 0, 1, 0), read(in, 9));
			// 90 grants the request; the 8 reply bytes come before "tunnel".
			out.write(bytes(0, 90, 0, 0, 0, 0, 0, 0, "tunnel"));
		});
		IXProtocol.doSocks4Handshake(s, "127.0.0.1", 80, "");
		assertEquals("tunnel", tunnelled(s));
	}

	@Test(expected = IXProtocolExpt.class)
	public void socks4RefusedFails() throws Exception
	{
		Socket s = proxy((in, out) -> {
			read(in, 9);
			// 91 refuses the request.
			out.write(bytes(0, 91, 0, 0, 0, 0, 0, 0));
		});
		IXProtocol.doSocks4Handshake(s, "127.0.0.1", 80, "");
	}
}
