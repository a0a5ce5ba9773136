/*
 * Writes the minimum and maximum memory values into the file's settings through
 * ConfigStore2.setValue, under the keys MIN_MEMORY and MAX_MEMORY.
 */
package unnamed;

import java.io.File;

// APP_HOME/config.ini
public class IniConfig extends ConfigStore2
{
	public IniConfig(File file)
	{
		super(file);
	}

	public final void setMinMemory(String value)
	{
		setValue("MIN_MEMORY", value);
	}

	public final void setMaxMemory(String value)
	{
		setValue("MAX_MEMORY", value);
	}
}
