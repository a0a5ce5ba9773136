/*
 * Stand-in for the backup server, which can't be had here: a small HTTP (and
 * HTTPS) server on 127.0.0.1 that answers GetProfile.obc and SetProfile.obc
 * from the profiles kept in DATA_DIR, one file <login>.xml per user.
 *
 *   java -cp "target/classes:target/lib/*" stubs.BackupServer PORT DATA_DIR [HTTPS_PORT]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

public class BackupServer implements HttpHandler, Closeable
{
	private static final String ROOT = "/obs/obm5.2/file/";

	private final File dataDir;
	private HttpServer http;
	private HttpsServer https;

	/** The ports listened on (HTTPS 0 when none). */
	public int port;
	public int httpsPort;

	private BackupServer(File dataDir)
	{
		this.dataDir = dataDir;
	}

	/**
	 * Listens on 127.0.0.1:port, and with SSL on httpsPort unless it is -1
	 * (0 picks a free port).
	 */
	public static BackupServer start(int port, File dataDir, int httpsPort) throws Exception
	{
		BackupServer server = new BackupServer(dataDir);
		server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.http.createContext(ROOT, server);
		server.http.start();
		server.port = server.http.getAddress().getPort();
		if (httpsPort != -1)
		{
			server.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
			server.https.setHttpsConfigurator(new HttpsConfigurator(selfSignedContext()));
			server.https.createContext(ROOT, server);
			server.https.start();
			server.httpsPort = server.https.getAddress().getPort();
		}
		return server;
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length < 2)
		{
			System.err.println("Usage: stubs.BackupServer PORT DATA_DIR [HTTPS_PORT]");
			System.exit(2);
		}
		BackupServer server = start(Integer.parseInt(args[0]), new File(args[1]),
			args.length > 2 ? Integer.parseInt(args[2]) : -1);
		System.out.println("Backup server stand-in: http://127.0.0.1:" + server.port +
			(server.https != null ? ", https://127.0.0.1:" + server.httpsPort : "") +
			", profiles in " + server.dataDir);
	}

	public void close()
	{
		http.stop(0);
		if (https != null)
		{
			https.stop(0);
		}
	}

	public void handle(HttpExchange exchange) throws IOException
	{
		String reply;
		try
		{
			HashMap form = readForm(exchange);
			String login = (String) form.get("LOGIN_NAME");
			File profile = new File(dataDir, login + ".xml");
			String error = checkLogin(profile, (String) form.get("PASSWORD"));
			String path = exchange.getRequestURI().getPath();

			if (path.equals(ROOT + "GetProfile.obc"))
			{
				reply = error != null ? "<ROOT><USER ERROR=\"" + error + "\"/></ROOT>"
					: new String(Files.readAllBytes(profile.toPath()), StandardCharsets.UTF_8);
			}
			else if (path.equals(ROOT + "SetProfile.obc"))
			{
				if (error == null)
				{
					Files.write(profile.toPath(), ((String) form.get("PROFILE")).getBytes(StandardCharsets.UTF_8));
				}
				reply = error != null ? "<Reply><Err>" + error + "</Err></Reply>" : "<Reply><OK/></Reply>";
			}
			else
			{
				exchange.sendResponseHeaders(404, -1);
				return;
			}
		}
		catch (Exception e)
		{
			reply = "<Reply><Err>" + e + "</Err></Reply>";
		}

		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The url-encoded form fields of the request body. */
	private static HashMap readForm(HttpExchange exchange) throws IOException
	{
		HashMap form = new HashMap();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII);
		String[] fields = body.split("&");
		for (int i = 0; i < fields.length; i++)
		{
			int eq = fields[i].indexOf('=');
			if (eq != -1)
			{
				form.put(URLDecoder.decode(fields[i].substring(0, eq), StandardCharsets.UTF_8),
					URLDecoder.decode(fields[i].substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	/** Null when the password is the stored profile's USER PASSWORD, else the error. */
	private static String checkLogin(File profile, String password) throws Exception
	{
		if (!profile.isFile())
		{
			return "USER_NOT_EXIST";
		}
		String stored = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(profile)
			.getDocumentElement().getElementsByTagName("USER").item(0)
			.getAttributes().getNamedItem("PASSWORD").getNodeValue();
		return stored.equals(password) ? null : "PASSWORD_INCORRECT";
	}

	/** An SSL context with a key pair and self-signed certificate made now by the JDK's keytool. */
	private static SSLContext selfSignedContext() throws Exception
	{
		char[] pass = "changeit".toCharArray();
		File file = File.createTempFile("backupserver", ".p12");
		file.delete();
		try
		{
			String keytool = new File(System.getProperty("java.home"), "bin" + File.separator + "keytool").getPath();
			Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "server",
				"-keyalg", "RSA", "-keysize", "2048", "-validity", "365",
				"-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
				"-storetype", "PKCS12", "-keystore", file.getPath(),
				"-storepass", "changeit", "-keypass", "changeit")
				.redirectErrorStream(true).start();
			String output = new String(p.getInputStream().readAllBytes());
			if (p.waitFor() != 0)
			{
				throw new IOException("keytool failed: " + output);
			}

			KeyStore ks = KeyStore.getInstance("PKCS12");
			FileInputStream in = new FileInputStream(file);
			try
			{
				ks.load(in, pass);
			}
			finally
			{
				in.close();
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pass);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(kmf.getKeyManagers(), null, null);
			return context;
		}
		finally
		{
			file.delete();
		}
	}
}
