/*
 * Holds one account as a set of plain fields, each with a getter and setter that store and return
 * the value as given, with no checks or conversion. Numeric fields read 0 until set, text and
 * dates read null, and the two lists read null. The backup set list is the only state the three
 * search methods use. They walk it in list order, cast each element to BackupSetEntry, and treat a
 * null list as empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;

/*============================================================================
	<pre>
	The user's account as the backup server's profile holds it: the user's
	settings, contacts and backup sets.
	</pre>
============================================================================*/
public class ServerAccount
{
	/**
	 * Login name and password are stored exactly as the caller sets them; no format or emptiness
	 * check is made.
	 */
	private String loginName;
	private String password;
	private String alias;
	private String language;
	private String type;
	private String timezone;
	private String backupHost;
	/**
	 * Kept as a String rather than a boolean, so callers decide how its text is read. The upgrade
	 * and emailNotify fields below work the same way.
	 */
	private String disabled;
	/**
	 * The three Date fields hold the caller's Date object itself. Changing that object later also
	 * changes what the getters return.
	 */
	private Date registrationDate;
	private Date lastLogin;
	private Date lastBackup;
	/**
	 * Sizes and file counts are longs with no range or sign check. Any value set is kept, and an
	 * unset one reads 0.
	 */
	private long dataSize;
	private long retainSize;
	private long dataFile;
	private long retainFile;
	private long totalUploadSize;
	private long totalUploadFile;
	private long totalRestoreSize;
	private long totalRestoreFile;
	private long lastUploadSize;
	private long lastUploadFile;
	private long lastBackupReminderReport;
	/**
	 * A long like the sizes; no unit is fixed or checked here.
	 */
	private long quota;
	private String upgrade;
	private String emailNotify;
	/**
	 * Job counts are ints, unlike the long counters around them, so they can't hold a value above
	 * Integer.MAX_VALUE.
	 */
	private int totalBackupJob;
	private long lastInactiveReport;
	private int totalRestoreJob;
	/**
	 * These three enable flags are Strings, while the enable flags after them are booleans. Code
	 * reading them must handle both forms, and an unset String reads null rather than false.
	 */
	private String enabledMssql;
	private String enabledMsExchange;
	private String enabledOracle;
	private boolean enabledLotusDomino;
	private boolean enabledLotusNotes;
	private boolean enabledMysql;
	private boolean enabledDeltaBlock;
	private boolean enabledShadowCopy;
	private boolean enabledOfflineBackup;
	private boolean enabledLogoutBackup;
	/**
	 * An int with no allowed values defined here; unset, it reads 0.
	 */
	private int licenseType;
	private boolean enabledExchangeMailbox;
	/**
	 * An int, while quota above is a long.
	 */
	private int exchangeMailboxQuota;
	private long totalUncompressFileSize;
	private long totalRetainUncompress;
	/**
	 * contacts and backupSets hold the list object passed in, not a copy. The getters return that
	 * same list, so adding to it changes this account.
	 */
	private ArrayList contacts;
	private ArrayList backupSets;

	public final String getLoginName()
	{ return loginName; }

	public final void setLoginName(String loginName)
	{ this.loginName = loginName; }

	public final String getPassword()
	{ return password; }

	public final void setPassword(String password)
	{ this.password = password; }

	public final String getAlias()
	{ return alias; }

	public final void setAlias(String alias)
	{ this.alias = alias; }

	public final String getLanguage()
	{ return language; }

	public final void setLanguage(String language)
	{ this.language = language; }

	public final String getType()
	{ return type; }

	public final void setType(String type)
	{ this.type = type; }

	public final String getTimezone()
	{ return timezone; }

	public final void setTimezone(String timezone)
	{ this.timezone = timezone; }

	public final String getBackupHost()
	{ return backupHost; }

	public final void setBackupHost(String backupHost)
	{ this.backupHost = backupHost; }

	public final String getDisabled()
	{ return disabled; }

	public final void setDisabled(String disabled)
	{ this.disabled = disabled; }

	/**
	 * Returns the stored Date itself, not a copy.
	 */
	public final Date getRegistrationDate()
	{ return registrationDate; }

	public final void setRegistrationDate(Date registrationDate)
	{ this.registrationDate = registrationDate; }

	public final Date getLastLogin()
	{ return lastLogin; }

	public final void setLastLogin(Date lastLogin)
	{ this.lastLogin = lastLogin; }

	public final Date getLastBackup()
	{ return lastBackup; }

	public final void setLastBackup(Date lastBackup)
	{ this.lastBackup = lastBackup; }

	public final long getDataSize()
	{ return dataSize; }

	public final void setDataSize(long dataSize)
	{ this.dataSize = dataSize; }

	public final long getRetainSize()
	{ return retainSize; }

	public final void setRetainSize(long retainSize)
	{ this.retainSize = retainSize; }

	public final long getDataFile()
	{ return dataFile; }

	public final void setDataFile(long dataFile)
	{ this.dataFile = dataFile; }

	public final long getRetainFile()
	{ return retainFile; }

	public final void setRetainFile(long retainFile)
	{ this.retainFile = retainFile; }

	public final long getTotalUploadSize()
	{ return totalUploadSize; }

	public final void setTotalUploadSize(long totalUploadSize)
	{ this.totalUploadSize = totalUploadSize; }

	public final long getTotalUploadFile()
	{ return totalUploadFile; }

	public final void setTotalUploadFile(long totalUploadFile)
	{ this.totalUploadFile = totalUploadFile; }

	public final long getTotalRestoreSize()
	{ return totalRestoreSize; }

	public final void setTotalRestoreSize(long totalRestoreSize)
	{ this.totalRestoreSize = totalRestoreSize; }

	public final long getTotalRestoreFile()
	{ return totalRestoreFile; }

	public final void setTotalRestoreFile(long totalRestoreFile)
	{ this.totalRestoreFile = totalRestoreFile; }

	public final long getLastUploadSize()
	{ return lastUploadSize; }

	public final void setLastUploadSize(long lastUploadSize)
	{ this.lastUploadSize = lastUploadSize; }

	public final long getLastUploadFile()
	{ return lastUploadFile; }

	public final void setLastUploadFile(long lastUploadFile)
	{ this.lastUploadFile = lastUploadFile; }

	public final long getLastBackupReminderReport()
	{ return lastBackupReminderReport; }

	public final void setLastBackupReminderReport(long lastBackupReminderReport)
	{ this.lastBackupReminderReport = lastBackupReminderReport; }

	public final long getQuota()
	{ return quota; }

	public final void setQuota(long quota)
	{ this.quota = quota; }

	public final String getUpgrade()
	{ return upgrade; }

	public final void setUpgrade(String upgrade)
	{ this.upgrade = upgrade; }

	public final String getEmailNotify()
	{ return emailNotify; }

	public final void setEmailNotify(String emailNotify)
	{ this.emailNotify = emailNotify; }

	public final int getTotalBackupJob()
	{ return totalBackupJob; }

	public final void setTotalBackupJob(int totalBackupJob)
	{ this.totalBackupJob = totalBackupJob; }

	public final long getLastInactiveReport()
	{ return lastInactiveReport; }

	public final void setLastInactiveReport(long lastInactiveReport)
	{ this.lastInactiveReport = lastInactiveReport; }

	public final int getTotalRestoreJob()
	{ return totalRestoreJob; }

	public final void setTotalRestoreJob(int totalRestoreJob)
	{ this.totalRestoreJob = totalRestoreJob; }

	public final String getEnabledMssql()
	{ return enabledMssql; }

	public final void setEnabledMssql(String enabledMssql)
	{ this.enabledMssql = enabledMssql; }

	public final String getEnabledMsExchange()
	{ return enabledMsExchange; }

	public final void setEnabledMsExchange(String enabledMsExchange)
	{ this.enabledMsExchange = enabledMsExchange; }

	public final String getEnabledOracle()
	{ return enabledOracle; }

	public final void setEnabledOracle(String enabledOracle)
	{ this.enabledOracle = enabledOracle; }

	public final boolean isEnabledLotusDomino()
	{ return enabledLotusDomino; }

	public final void setEnabledLotusDomino(boolean enabledLotusDomino)
	{ this.enabledLotusDomino = enabledLotusDomino; }

	public final boolean isEnabledLotusNotes()
	{ return enabledLotusNotes; }

	public final void setEnabledLotusNotes(boolean enabledLotusNotes)
	{ this.enabledLotusNotes = enabledLotusNotes; }

	public final boolean isEnabledMysql()
	{ return enabledMysql; }

	public final void setEnabledMysql(boolean enabledMysql)
	{ this.enabledMysql = enabledMysql; }

	public final boolean isEnabledDeltaBlock()
	{ return enabledDeltaBlock; }

	public final void setEnabledDeltaBlock(boolean enabledDeltaBlock)
	{ this.enabledDeltaBlock = enabledDeltaBlock; }

	public final boolean isEnabledShadowCopy()
	{ return enabledShadowCopy; }

	public final void setEnabledShadowCopy(boolean enabledShadowCopy)
	{ this.enabledShadowCopy = enabledShadowCopy; }

	public final boolean isEnabledOfflineBackup()
	{ return enabledOfflineBackup; }

	public final void setEnabledOfflineBackup(boolean enabledOfflineBackup)
	{ this.enabledOfflineBackup = enabledOfflineBackup; }

	public final boolean isEnabledLogoutBackup()
	{ return enabledLogoutBackup; }

	public final void setEnabledLogoutBackup(boolean enabledLogoutBackup)
	{ this.enabledLogoutBackup = enabledLogoutBackup; }

	public final int getLicenseType()
	{ return licenseType; }

	public final void setLicenseType(int licenseType)
	{ this.licenseType = licenseType; }

	public final boolean isEnabledExchangeMailbox()
	{ return enabledExchangeMailbox; }

	public final void setEnabledExchangeMailbox(boolean enabledExchangeMailbox)
	{ this.enabledExchangeMailbox = enabledExchangeMailbox; }

	public final int getExchangeMailboxQuota()
	{ return exchangeMailboxQuota; }

	public final void setExchangeMailboxQuota(int exchangeMailboxQuota)
	{ this.exchangeMailboxQuota = exchangeMailboxQuota; }

	public final long getTotalUncompressFileSize()
	{ return totalUncompressFileSize; }

	public final void setTotalUncompressFileSize(long totalUncompressFileSize)
	{ this.totalUncompressFileSize = totalUncompressFileSize; }

	public final long getTotalRetainUncompress()
	{ return totalRetainUncompress; }

	public final void setTotalRetainUncompress(long totalRetainUncompress)
	{ this.totalRetainUncompress = totalRetainUncompress; }

	public final ArrayList getContacts()
	{ return contacts; }

	public final void setContacts(ArrayList contacts)
	{ this.contacts = contacts; }

	/**
	 * Null when setBackupSets was never called or was given null; the search methods below allow
	 * for this.
	 */
	public final ArrayList getBackupSets()
	{ return backupSets; }

	public final void setBackupSets(ArrayList backupSets)
	{ this.backupSets = backupSets; }

	/**
	 * Returns true at the first entry whose isLogoutBackupEnabled is true, without looking
	 * further. An empty or null list gives false. Every element must be a BackupSetEntry, or the
	 * cast throws ClassCastException when it is reached.
	 */
	public final boolean hasLogoutBackupSets()
	{
		for(int i=0; backupSets != null && i<backupSets.size(); i++)
			if(((BackupSetEntry)backupSets.get(i)).isLogoutBackupEnabled())
				return true;
		return false;
	}

	/**
	 * Same walk as the logout check, but testing isOfflineBackupEnabled. For example, entries
	 * answering no, yes, no return true at the second entry, and the third is never read.
	 */
	public final boolean hasOfflineBackupSets()
	{
		for(int i=0; backupSets != null && i<backupSets.size(); i++)
			if(((BackupSetEntry)backupSets.get(i)).isOfflineBackupEnabled())
				return true;
		return false;
	}

	/**
	 * Linear search by id in list order that returns the first match, so with two entries both of
	 * id "7" the earlier one wins. The entry's id calls equals, so a null argument just finds
	 * nothing, but an entry whose own id is null throws NullPointerException. No match, or a null
	 * list, gives null.
	 */
	public final BackupSetEntry getBsetEntry(String id)
	{
		for(int i=0; backupSets != null && i<backupSets.size(); i++)
		{
			BackupSetEntry entry = (BackupSetEntry)backupSets.get(i);
			if(entry.getId().equals(id))
				return entry;
		}
		return null;
	}
}//class ServerAccount
