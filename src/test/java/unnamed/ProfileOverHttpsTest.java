package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.BackupServer;

public class ProfileOverHttpsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void profileFetchedOverHttpsIsReadByUserXml() throws Exception
	{
		File data = tmp.newFolder("data");
		Files.copy(new File("stubs/data/demo.xml").toPath(), new File(data, "demo.xml").toPath());
		BackupServer server = BackupServer.start(0, data, 0);
		try
		{
			HomeConfig home = new HomeConfig(tmp.newFolder("app").getPath(), tmp.newFolder("user").getPath());
			ConfigStore2 config = home.getConfigSettings();
			config.setLoginName("demo");
			config.setPassword("demo123");
			config.setProtocol("https");
			config.setBackupServerUrl("127.0.0.1:" + server.httpsPort);

			InputStream in = new GetProfileRequest(home, "demo", "demo123").openStream();
			UserXml profile = new UserXml(home, in);
			in.close();

			assertEquals("demo", profile.getLoginName());
			assertEquals(2, profile.getBackupSets().size());
		}
		finally
		{
			// Both listeners stop even when an assertion fails.
			server.close();
		}
	}
}
