package unnamed;

/**
 * This class holds the local backup destination settings.
 *
 */
public class LocalBackupSettings
{
    /**
     * The default destination depends on the platform flag in AppConstants.
     */
    public static final String DEFAULT_PATH = AppConstants.IS_WINDOWS
        ? "C:\\LocalBackup"
        : "/LocalBackup";

    private boolean enabled;
    private boolean encrypted;
    private String path;
    private boolean deleteAfterBackup;
    private boolean verify;


    /**
     * Constructs a local backup settings with default values.
     */
    public LocalBackupSettings()
    {
        // Defaults are disabled, encrypted, default path, no delete after backup, and verify on.
        this(false, true, DEFAULT_PATH, false, true);
    }

    /**
     * Constructs a local backup settings from the given information.
     */
    public LocalBackupSettings(boolean enabled, boolean encrypted, String path, boolean deleteAfterBackup, boolean verify)
    {
        this.enabled = enabled;
        this.encrypted = encrypted;
        this.path = path;
        this.deleteAfterBackup = deleteAfterBackup;
        this.verify = verify;
    }

    /**
     * Sets the enabled state for local backup.
     */
    public final void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * Returns the enabled state for local backup.
     */
    public final boolean isEnabled()
    {
        return this.enabled;
    }

    /**
     * Sets the encrypted state for local backup.
     */
    public final void setEncrypted(boolean encrypted)
    {
        this.encrypted = encrypted;
    }

    /**
     * Returns the encrypted state for local backup.
     */
    public final boolean isEncrypted()
    {
        return this.encrypted;
    }

    /**
     * Sets the destination path for local backup. If empty string given,
     * default local backup path is set.
     */
    public final void setPath(String path)
    {
        // Only the empty string maps to DEFAULT_PATH. A null path is stored as given.
        if(!"".equals(path)){
        	this.path = path;
        } else {
        	this.path = DEFAULT_PATH;
        }
    }

    /**
     * Returns the destination for local backup set.
     */
    public final String getPath()
    {
        return this.path;
    }

    /**
     * Equals for local backup settings.
     */
    public final boolean equals(Object object)
    {
        if (object == null || !(object instanceof LocalBackupSettings)) {
            return false;
        }

        final LocalBackupSettings other = (LocalBackupSettings) object;

        // Equality compares only enabled, encrypted and path. deleteAfterBackup and verify are
        // ignored.
        return this.enabled == other.enabled
            && this.encrypted == other.encrypted
            && this.getPath().equals(other.getPath())
            ;
    }

    /**
     * Returns the descriptive representation of the local backup settings.
     */
    public final String toString()
    {
        // A fixed label for display; it does not reflect the field values.
        return "Extra Local Backup";
    }

    public final void setDeleteAfterBackup(boolean state)
    {
    	this.deleteAfterBackup = state;
    }

	public final boolean isDeleteAfterBackup()
    {
    	return this.deleteAfterBackup;
    }

	public final void setVerify(boolean state)
	{
		this.verify = state;
	}

	public final boolean isVerify()
	{
		return this.verify;
	}

}
