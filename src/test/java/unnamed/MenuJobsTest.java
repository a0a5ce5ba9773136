package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

public class MenuJobsTest extends StandInCase
{
	@Before
	public void configure()
	{
		setUp("7");
	}

	// logs in, then makes the menu choices
	private String menu(String... choices)
	{
		// Two login lines, the choices, then a closing 7: for menu("1") the typed lines are demo,
		// demo123, 1, 7.
		String[] typed = new String[choices.length + 3];
		typed[0] = "demo";
		typed[1] = "demo123";
		System.arraycopy(choices, 0, typed, 2, choices.length);
		typed[typed.length - 1] = "7";
		return obcc(typed);
	}

	@Test
	public void listShowsTheSettingsMasked()
	{
		String screen = menu("1");
		assertTrue(screen, screen.contains("Login Name: demo"));
		assertTrue(screen, screen.contains("Password: ********"));
		assertTrue(screen, screen.contains("Backup Server URL: 127.0.0.1:" + server.port));
		assertTrue(screen, screen.contains("BackupSet='Documents'"));
		assertTrue(screen, screen.contains("Algorithm: AES"));
		assertTrue(screen, screen.contains("Encrypting Key: ********"));
		// The AES key given at setup may appear only masked.
		assertFalse(screen, screen.contains("key1"));
	}

	@Test
	public void toggleShowsThenMasksAgain()
	{
		// Each 5 switches the key's masking and each 1 lists the settings, so the clear key shows
		// first and the masked one appears after it.
		String screen = menu("5", "1", "5", "1");
		assertTrue(screen, screen.contains("Encrypting Key: key1"));
		assertTrue(screen, screen.lastIndexOf("Encrypting Key: ********") > screen.indexOf("Encrypting Key: key1"));
	}

	@Test
	public void passwordChangeReachesTheServer() throws Exception
	{
		String screen = menu("2", "demo123", "newpass", "newpass");
		assertTrue(screen, screen.contains("Your password is updated !"));
		assertTrue(read(config("config.sys")).contains("PASSWORD=newpass"));
		assertTrue(read(new File(data, "demo.xml")).contains("PASSWORD=\"newpass\""));
		// A new run: demo123 now fails, and the retry with newpass reaches the menu without a
		// Login Error.
		screen = obcc("demo", "demo123", "demo", "newpass", "7");
		assertTrue(screen, screen.contains("Login failed. Please try again !"));
		assertTrue(screen, screen.contains("Main Menu:"));
		assertFalse(screen, screen.contains("Login Error"));
	}

	@Test
	public void passwordChangeRefusesWrongOldAndMismatch() throws Exception
	{
		// The first attempt gives a wrong old password; choice 2 is made again with the right one
		// but two different new passwords, so config.sys keeps demo123.
		String screen = menu("2", "wrong", "2", "demo123", "a", "b");
		assertTrue(screen, screen.contains("Old password is incorrect !"));
		assertTrue(screen, screen.contains("Both passwords do not match !"));
		assertTrue(read(config("config.sys")).contains("PASSWORD=demo123"));
	}

	@Test
	public void networkSettingSavedAndShown() throws Exception
	{
		String screen = menu("3", "2", "2", "3", "2", "2", "127.0.0.1", "1080", "user", "pass", "4", "1");
		assertTrue(screen, screen.contains("Network Setting is updated !"));
		assertTrue(screen, screen.contains("Protocol: https"));
		assertTrue(screen, screen.contains("SOCKS5 Proxy: 127.0.0.1:1080"));
		String settings = read(config("config.sys"));
		assertTrue(settings, settings.contains("SOCKS5_PROXY_HOST=127.0.0.1"));
		assertTrue(settings, settings.contains("PROXY_USER=user"));
	}

	@Test
	public void networkSettingDiscarded() throws Exception
	{
		String before = read(config("config.sys"));
		String screen = menu("3", "2", "2", "5", "1");
		assertTrue(screen, screen.contains("Network Setting is NOT changed !"));
		// The tab and the newline around the value make this match http only, so a stored https
		// would fail it.
		assertTrue(screen, screen.contains("\tProtocol: http\n"));
		assertEquals(before, read(config("config.sys")));
	}

	@Test
	public void runScheduleChanged() throws Exception
	{
		// Choice 4 asks about the scheduled run of a backup set; set 1, Documents with id
		// 1200000000001, is answered N.
		String screen = menu("4", "1", "N");
		assertTrue(screen, screen.contains("BackupSet='Documents' RunScheduledBackup='No'"));
		assertTrue(read(config("config.sys")).contains("RUN-SCHEDULE-1200000000001=N"));
	}

	@Test
	public void runScheduleEmptyAndOutOfRange() throws Exception
	{
		// An empty answer updates nothing. A second 4 with 9 is out of range, and the last empty
		// answer leaves the stored Y.
		String screen = menu("4", "", "4", "9", "");
		assertTrue(screen, screen.contains("No Backup Set updated !"));
		assertTrue(screen, screen.contains("Invalid input"));
		assertTrue(read(config("config.sys")).contains("RUN-SCHEDULE-1200000000001=Y"));
	}

	@Test
	public void reportWrittenAndOverwriteRefused() throws Exception
	{
		File report = new File(tmp.getRoot(), "report.txt");
		menu("6", report.getPath());
		String text = read(report);
		assertTrue(text, text.contains("User Configuration"));
		assertTrue(text, text.contains("Server Configuration"));
		assertTrue(text, text.contains("BSET-1200000000001=PKCS7Padding,key1,CBC,AES"));
		assertTrue(text, text.contains("RUN-SCHEDULE-1200000000001=Y"));
		assertTrue(text, text.endsWith("End of Report\n"));

		// Once the file exists an overwrite is asked, and answering N must leave these bytes
		// untouched.
		Files.write(report.toPath(), "kept".getBytes());
		String screen = menu("6", report.getPath(), "N");
		assertTrue(screen, screen.contains("Confirm Overwrite (Y/N): "));
		assertEquals("kept", read(report));
	}

	@Test
	public void quitEndsTheProgram()
	{
		String screen = obcc("demo", "demo123", "7", "1");
		// trim drops the trailing newline, so the exit line must be the last one printed.
		assertTrue(screen, screen.trim().endsWith("Exit Configurator Utility"));
	}
}
