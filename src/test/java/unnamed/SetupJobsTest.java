package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class SetupJobsTest extends StandInCase
{
	@Test
	public void firstTimeSetupWritesTheServersProfile() throws Exception
	{
		String screen = obcc("demo", "demo123", "127.0.0.1:" + server.port, "1", "N");
		assertTrue(screen, screen.contains("Found new backup set 'Documents'"));
		assertTrue(read(config("config.sys")).contains("LOGIN_NAME=demo"));
		// BsList.ini maps each of the profile's two set ids to its name.
		assertEquals("1200000000001=Documents\n1200000000002=Photos\n", read(config("BsList.ini")));
		assertTrue(read(config("LogoutBset.ini")).startsWith("1200000000001,Documents,"));
		assertTrue(read(config("OfflineBset.ini")).startsWith("1200000000001,Documents,"));
		assertTrue(config("Profile.sys").length() > 0);
		// APP_HOME/home.txt records where USER_HOME is.
		assertEquals(userHome.getPath(), read(new File(appHome, "home.txt")).trim());
	}

	@Test
	public void serverRefusalsReachTheUserAndCreateNoConfiguration()
	{
		String screen = obcc("demo", "wrong", "127.0.0.1:" + server.port, "1", "N");
		assertTrue(screen, screen.contains("Incorrect password"));
		screen = obcc("nobody", "demo123", "127.0.0.1:" + server.port, "1", "N");
		assertTrue(screen, screen.contains("Login name does not exist"));
		assertTrue(screen, screen.contains("Configuration File NOT created !"));
		assertFalse(config("config.sys").exists());
	}

	@Test
	public void newBackupSetsAreAskedOnceAndSaved() throws Exception
	{
		String screen = obcc("demo", "demo123", "127.0.0.1:" + server.port, "1", "N",
			"2", "key1", "other", "key1", "key1", "2", "Y", "4", "7");
		String found = "Found new backup set 'Documents'";
		// Equal first and last positions mean the Documents prompt appeared exactly once, although
		// the run went on into the menu.
		assertEquals(screen, screen.indexOf(found), screen.lastIndexOf(found));
		assertTrue(screen, screen.contains("Main Menu:"));
		String settings = read(config("config.sys"));
		assertTrue(settings, settings.contains("BSET-1200000000001=PKCS7Padding,key1,CBC,AES"));
		assertTrue(settings, settings.contains("RUN-SCHEDULE-1200000000001=Y"));
		assertTrue(settings, settings.contains("BSET-1200000000002=PKCS7Padding,,,"));
	}

	@Test
	public void loginOnNextStartChecksThePasswordAndSyncs()
	{
		setUp("7");
		// Password "bad" fails and the retry reaches the menu, which shows a saved configuration
		// is used without asking about backup sets again.
		String screen = obcc("demo", "bad", "demo", "demo123", "7");
		assertTrue(screen, screen.contains("Login failed. Please try again !"));
		assertTrue(screen, screen.contains("Main Menu:"));
		assertFalse(screen, screen.contains("Found new backup set"));
		screen = obcc("", "demo");
		assertTrue(screen, screen.trim().endsWith("Exit Configurator Utility"));
	}
}
