/*
 * Immutable pair of an enabled flag and a label, defaulting to disabled with an empty label.
 */
package unnamed;

public class BackupOption
{
	private boolean enabled;
	private String label;

	public BackupOption()
	{
		this(false , "");
	}

	public BackupOption(boolean enabled, String label)
	{
		this.enabled = enabled;
		this.label = label;
	}

	public final boolean isEnabled()
	{
		return enabled;
	}

	public final String getLabel()
	{
		return label;
	}

	public final String toString()
	{
		// Returns the same fixed text whatever the flag and label hold.
		return "Fast Backup";
	}
}
