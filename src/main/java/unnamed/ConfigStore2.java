/*
 * Keeps the user's settings file in memory as a key-sorted map of strings. load replaces the map
 * from the file, save writes the map back, and the typed accessors each read or write one fixed
 * key. Keys prefixed BSET- and RUN-SCHEDULE- are scoped by backup set id. ConfigStore reuses
 * toCipherSettings, and getScheduleMap uses ConfigStore.byPrefix. Nothing reaches disk until save
 * is called.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * <p>Title: ConfigStore2</p>
 * <p>Description: The user's settings (config/config.sys), a file of
 * key=value lines.</p>
 */
public class ConfigStore2
{
	private static final String BSET_PREFIX = "BSET-";
	private static final String RUN_SCHEDULE_PREFIX = "RUN-SCHEDULE-";

	private File file;
	/**
	 * A TreeMap, so entries() and save go in key order whatever order the file had.
	 */
	private TreeMap values = new TreeMap();

	public ConfigStore2(File file)
	{
		this.file = file;
	}

	public final File getFile()
	{
		return file;
	}

	public final void load() throws IOException
	{
		// The FileReader constructor throws before the try block if the file cannot be opened, so
		// the current values survive a failed load. The platform default charset is used.
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try
		{
			values.clear();
			String line;
			while ((line = reader.readLine()) != null)
			{
				// Splits at the first '=', so "A=b=c" gives key "A" and value "b=c". Keys are not
				// trimmed, a line without '=' is dropped, and a repeated key keeps its last value.
				int equate = line.indexOf('=');
				if (equate != -1)
					values.put(line.substring(0, equate), line.substring(equate + 1));
			}
		}
		finally
		{
			reader.close();
		}
	}

	public final void save() throws IOException
	{
		// getAbsoluteFile gives a bare file name the working directory as its parent. The mkdirs
		// result is not checked; if the directory is still missing, FileWriter throws.
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.exists())
			parent.mkdirs();
		// FileWriter truncates the file, so the file ends up holding only the map; lines dropped
		// by load are gone.
		BufferedWriter writer = new BufferedWriter(new FileWriter(file));
		try
		{
			for (Iterator it = entries().iterator(); it.hasNext();)
			{
				Map.Entry entry = (Map.Entry) it.next();
				writer.write(entry.getKey() + "=" + entry.getValue());
				writer.newLine();
			}
		}
		finally
		{
			writer.close();
		}
	}

	public final Set entries()
	{
		// A live view of the map: removing through it changes the settings.
		return values.entrySet();
	}

	public final String getValue(String key)
	{
		// Null when the key is absent.
		return (String) values.get(key);
	}

	// a null value removes the setting
	public final void setValue(String key, String value)
	{
		if (value == null)
			values.remove(key);
		else
			values.put(key, value);
	}

	/**
	 * Each typed accessor maps to one fixed key; ports stay strings and are never parsed here.
	 */
	public final String getLoginName() { return getValue("LOGIN_NAME"); }
	public final void setLoginName(String value) { setValue("LOGIN_NAME", value); }
	public final String getPassword() { return getValue("PASSWORD"); }
	public final void setPassword(String value) { setValue("PASSWORD", value); }
	public final String getBackupServerUrl() { return getValue("BACKUP_SERVER_URL"); }
	public final void setBackupServerUrl(String value) { setValue("BACKUP_SERVER_URL", value); }
	public final String getProtocol() { return getValue("PROTOCOL"); }
	public final void setProtocol(String value) { setValue("PROTOCOL", value); }
	public final String getLanguage() { return getValue("LANGUAGE"); }
	public final void setLanguage(String value) { setValue("LANGUAGE", value); }

	public final String getHttpProxyHost() { return getValue("HTTP_PROXY_HOST"); }
	public final void setHttpProxyHost(String value) { setValue("HTTP_PROXY_HOST", value); }
	public final String getHttpProxyPort() { return getValue("HTTP_PROXY_PORT"); }
	public final void setHttpProxyPort(String value) { setValue("HTTP_PROXY_PORT", value); }
	public final String getHttpsProxyHost() { return getValue("HTTPS_PROXY_HOST"); }
	public final void setHttpsProxyHost(String value) { setValue("HTTPS_PROXY_HOST", value); }
	public final String getHttpsProxyPort() { return getValue("HTTPS_PROXY_PORT"); }
	public final void setHttpsProxyPort(String value) { setValue("HTTPS_PROXY_PORT", value); }
	public final String getSocks4ProxyHost() { return getValue("SOCKS4_PROXY_HOST"); }
	public final void setSocks4ProxyHost(String value) { setValue("SOCKS4_PROXY_HOST", value); }
	public final String getSocks4ProxyPort() { return getValue("SOCKS4_PROXY_PORT"); }
	public final void setSocks4ProxyPort(String value) { setValue("SOCKS4_PROXY_PORT", value); }
	public final String getSocks5ProxyHost() { return getValue("SOCKS5_PROXY_HOST"); }
	public final void setSocks5ProxyHost(String value) { setValue("SOCKS5_PROXY_HOST", value); }
	public final String getSocks5ProxyPort() { return getValue("SOCKS5_PROXY_PORT"); }
	public final void setSocks5ProxyPort(String value) { setValue("SOCKS5_PROXY_PORT", value); }
	public final String getProxyUser() { return getValue("PROXY_USER"); }
	public final void setProxyUser(String value) { setValue("PROXY_USER", value); }
	public final String getProxyPassword() { return getValue("PROXY_PASSWORD"); }
	public final void setProxyPassword(String value) { setValue("PROXY_PASSWORD", value); }

	// BSET-<id>=padding,key,mode,algorithm
	public final CipherSettings getCipherSettings(String backupSetId)
	{
		// Null when the set has no BSET- entry.
		return toCipherSettings(getValue(BSET_PREFIX + backupSetId));
	}

	public final void setCipherSettings(String backupSetId, CipherSettings settings)
	{
		// Joined in padding, key, mode, algorithm order, the order toCipherSettings splits on. The
		// CipherSettings constructor receives them in a different order.
		setValue(BSET_PREFIX + backupSetId, settings.getPadding() + "," + settings.getKey() + ","
			+ settings.getMode() + "," + settings.getAlgorithm());
	}

	static final CipherSettings toCipherSettings(String value)
	{
		if (value == null)
			return null;
		// the key may hold commas: it is all between the padding and the mode
		int keyStart = value.indexOf(',') + 1;
		// For "PKCS5,a,b,CBC,AES": keyStart is 6, algorithmStart is 14, and searching back from
		// index 12 finds the comma at 9, so modeStart is 10. That yields key "a,b", mode "CBC",
		// algorithm "AES" and padding "PKCS5". Padding and mode must hold no comma, and with fewer
		// than three commas substring throws StringIndexOutOfBoundsException.
		int algorithmStart = value.lastIndexOf(',') + 1;
		int modeStart = value.lastIndexOf(',', algorithmStart - 2) + 1;
		return new CipherSettings(value.substring(algorithmStart), value.substring(keyStart, modeStart - 1),
			value.substring(modeStart, algorithmStart - 1), value.substring(0, keyStart - 1));
	}

	// RUN-SCHEDULE-<id>=Y|N
	public final boolean isRunScheduledBackup(String backupSetId)
	{
		// Anything but exactly "Y" is false, including an absent key or "y".
		return "Y".equals(getValue(RUN_SCHEDULE_PREFIX + backupSetId));
	}

	public final void setRunScheduledBackup(String backupSetId, boolean run)
	{
		// Stores an explicit "N" rather than removing the key, so the setting is still written by
		// save.
		setValue(RUN_SCHEDULE_PREFIX + backupSetId, run ? "Y" : "N");
	}

	// backup set id to its RUN-SCHEDULE value
	public final Map getScheduleMap()
	{
		// Returns a new map keyed by the rest of the key, e.g. "RUN-SCHEDULE-7" gives "7".
		// Changing that map leaves these settings untouched.
		return ConfigStore.byPrefix(values, RUN_SCHEDULE_PREFIX);
	}
}
