package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>Title: ConfigStore</p>
 * <p>Description: The settings of a config.sys (or of its report) sorted
 * into user, server and backup set settings.</p>
 */
public class ConfigStore
{
	private static final String[] USER_KEYS = { "LOGIN_NAME", "PASSWORD", "LANGUAGE" };

	private HashMap settings;

	public ConfigStore()
	{
		this(new HashMap());
	}

	public ConfigStore(HashMap settings)
	{
		this.settings = settings;
	}

	public final HashMap getSettings()
	{
		return settings;
	}

	public final boolean isEmpty()
	{
		// Null settings count as empty.
		return settings == null || settings.isEmpty();
	}

	public final HashMap getUserConfig()
	{
		HashMap config = new HashMap();
		for (int i = 0; i < USER_KEYS.length; i++)
		{
			// Keys missing from settings are left out rather than mapped to null.
			if (settings.containsKey(USER_KEYS[i]))
				config.put(USER_KEYS[i], settings.get(USER_KEYS[i]));
		}
		return config;
	}

	// all that is neither the user's nor a backup set's
	public final HashMap getServerConfig()
	{
		// Works on a copy so the removals leave settings untouched.
		HashMap config = new HashMap(settings);
		config.keySet().removeAll(getUserConfig().keySet());
		// Iterates settings, not config, so removing from config inside the loop is allowed.
		for (Iterator it = settings.keySet().iterator(); it.hasNext();)
		{
			String key = (String) it.next();
			if (key.startsWith("BSET-") || key.startsWith("RUN-SCHEDULE-"))
				config.remove(key);
		}
		return config;
	}

	// backup set id to its CipherSettings
	public final HashMap getBackupSetConfig()
	{
		HashMap config = byPrefix(settings, "BSET-");
		for (Iterator it = config.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry) it.next();
			entry.setValue(ConfigStore2.toCipherSettings((String) entry.getValue()));
		}
		return config;
	}

	// backup set id to Y/N
	public final HashMap getRunSchedule()
	{
		return byPrefix(settings, "RUN-SCHEDULE-");
	}

	// the settings again, each backup set with its RUN-SCHEDULE
	public final HashMap build()
	{
		HashMap config = getUserConfig();
		config.putAll(getServerConfig());
		HashMap schedule = getRunSchedule();
		// Only sets with a BSET- entry are written. A RUN-SCHEDULE- key without one is dropped,
		// and a set with no schedule gets N.
		for (Iterator it = byPrefix(settings, "BSET-").entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry) it.next();
			String run = (String) schedule.get(entry.getKey());
			config.put("BSET-" + entry.getKey(), entry.getValue());
			config.put("RUN-SCHEDULE-" + entry.getKey(), run == null ? "N" : run);
		}
		return config;
	}

	// the values whose keys start with prefix, by the rest of the key
	static final HashMap byPrefix(Map settings, String prefix)
	{
		HashMap values = new HashMap();
		for (Iterator it = settings.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry) it.next();
			String key = (String) entry.getKey();
			// "BSET-42" with prefix "BSET-" is stored under "42".
			if (key.startsWith(prefix))
				values.put(key.substring(prefix.length()), entry.getValue());
		}
		return values;
	}
}
