/*
 * Runs the configurator with empty APP_HOME and USER_HOME and an empty login name as the only
 * input. It expects the prompt for a new configuration and an end without config/config.sys.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ObccTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void emptyLoginNameCreatesNoConfiguration() throws Exception
	{
		File appHome = tmp.newFolder("app"), userHome = tmp.newFolder("user");
		// This single empty line is the whole input; Terminal throws IOException on any read past
		// it.
		String screen = Terminal.run(new String[] { appHome.getPath(), userHome.getPath() }, "");
		assertTrue(screen, screen.contains("User Configuration file not found"));
		assertTrue(screen, screen.contains("Create a new Configuration file"));
		assertTrue(screen, screen.contains("Login Name: "));
		assertTrue(screen, screen.trim().endsWith("Configuration File NOT created !"));
		assertFalse(new File(userHome, "config/config.sys").exists());
	}
}
