/*
 * Prints the backup settings and, for each backup set that has cipher settings, its algorithm,
 * mode, key and scheduled-backup choice. Passwords and keys go through mask, which reads the
 * shared flags array. Any exception while printing gives failureTransition after its message is
 * shown.
 */
package unnamed;

import java.util.ArrayList;

// (1) List Backup Setting: the settings of config.sys, masked while flags[0] is false
class SaveState extends State
{
	public final Transition successTransition = new Transition(this);
	public final Transition failureTransition = new Transition(this);
	private HomeConfig context;
	/**
	 * A shared array. flags[0] is read at each mask call, so a change made by another holder of
	 * the array takes effect on the next step. flags[0] must not be null, or mask throws
	 * NullPointerException, which ends the step with failureTransition.
	 */
	private Boolean[] flags;

	public SaveState(HomeConfig context, Boolean[] flags)
	{
		this.context = context;
		this.flags = flags;
	}

	public final Transition step()
	{
		try
		{
			ConfigStore2 config = context.getConfigSettings();
			System.out.println("Backup Setting:");
			System.out.println("----------");
			System.out.println("\tLogin Name: " + config.getLoginName());
			System.out.println("\tPassword: " + mask(config.getPassword()));
			System.out.println("\tBackup Server URL: " + config.getBackupServerUrl());
			System.out.println("\tProtocol: " + config.getProtocol());
			System.out.println("\tHttp Proxy: " + hostPort(config.getHttpProxyHost(), config.getHttpProxyPort()));
			System.out.println("\tHttps Proxy: " + hostPort(config.getHttpsProxyHost(), config.getHttpsProxyPort()));
			System.out.println("\tSOCKS4 Proxy: " + hostPort(config.getSocks4ProxyHost(), config.getSocks4ProxyPort()));
			System.out.println("\tSOCKS5 Proxy: " + hostPort(config.getSocks5ProxyHost(), config.getSocks5ProxyPort()));
			System.out.println("\tProxy User: " + (config.getProxyUser() == null ? "" : config.getProxyUser()));
			System.out.println("\tProxy Password: " + mask(config.getProxyPassword()));

			// A null backup set list counts as empty through the loop condition, so only the
			// general settings are printed.
			ArrayList backupSets = context.getProfileResponse().getBackupSets();
			for (int i = 0; backupSets != null && i < backupSets.size(); i++)
			{
				BackupSetEntry entry = (BackupSetEntry) backupSets.get(i);
				CipherSettings cipher = config.getCipherSettings(entry.getId());
				// A backup set with no cipher settings is skipped entirely, with no header line.
				if (cipher == null)
					continue;
				System.out.println("");
				System.out.println("\tBackupSet='" + entry.getName() + "'");
				System.out.println("\t\tAlgorithm: " + cipher.getAlgorithm());
				System.out.println("\t\tMode: " + cipher.getMode());
				System.out.println("\t\tEncrypting Key: " + mask(cipher.getKey()));
				System.out.println("\t\tRun scheduled backup: " + (config.isRunScheduledBackup(entry.getId()) ? "Yes" : "No"));
			}
			return successTransition;
		}
		catch (Exception e)
		{
			// Prints only the exception's message, which may be null, and reports failure rather
			// than throwing.
			System.out.println(e.getMessage());
			return failureTransition;
		}
	}

	/**
	 * A null value prints as empty. When flags[0] is true the real value is shown. Otherwise a
	 * fixed eight asterisks are shown, whatever the value's length.
	 */
	private final String mask(String value)
	{
		if (value == null)
			return "";
		if (flags[0].booleanValue())
			return value;
		return "********";
	}

	/**
	 * Only the host is checked. For example, host "proxy" with a null port prints "proxy:null".
	 */
	private static final String hostPort(String host, String port)
	{
		if (host == null)
			return "Not in Use";
		return host + ":" + port;
	}
}
