package unnamed;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import stubs.BackupServer;

// A backup-server stand-in with the sample user, and empty APP_HOME and USER_HOME
abstract class StandInCase
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	File data, appHome, userHome;
	BackupServer server;

	@Before
	public void startServer() throws Exception
	{
		data = tmp.newFolder("data");
		appHome = tmp.newFolder("app");
		userHome = tmp.newFolder("user");
		Files.copy(new File("stubs/data/demo.xml").toPath(), new File(data, "demo.xml").toPath());
		// Port 0 takes a free HTTP port; -1 starts no HTTPS listener.
		server = BackupServer.start(0, data, -1);
	}

	@After
	public void stopServer()
	{
		server.close();
	}

	String obcc(String... typed)
	{
		return Terminal.run(new String[] { appHome.getPath(), userHome.getPath() }, typed);
	}

	File config(String name)
	{
		return new File(userHome, "config/" + name);
	}

	String read(File file) throws Exception
	{
		return new String(Files.readAllBytes(file.toPath()));
	}

	// first-time setup over http, Documents with AES key "key1" run here, Photos not encrypted
	String setUp(String... more)
	{
		String[] typed = { "demo", "demo123", "127.0.0.1:" + server.port, "1", "N", "2", "key1", "key1", "2", "Y", "4" };
		String[] all = new String[typed.length + more.length];
		System.arraycopy(typed, 0, all, 0, typed.length);
		System.arraycopy(more, 0, all, typed.length, more.length);
		return obcc(all);
	}
}
