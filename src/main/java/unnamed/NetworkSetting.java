/*
 * A ConfigStore2 over the given file that adds no members of its own.
 */
package unnamed;

import java.io.File;

public class NetworkSetting extends ConfigStore2
{
	public NetworkSetting(File file)
	{
		super(file);
	}
}
