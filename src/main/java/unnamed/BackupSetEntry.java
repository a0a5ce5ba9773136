/*
 * Holds one backup set's configured values. The constructor receives every configured value, and
 * each getter returns the field exactly as stored, lists included. Nothing is validated or copied.
 * Only oracleHost and the six totals can change after construction. The totals are not constructor
 * arguments: they start at zero and are filled in through their setters. Whether the set's
 * schedule runs here is not stored; isRunOnThisComputer looks it up through the owning HomeConfig
 * on each call.
 */
package unnamed;

import java.util.ArrayList;

/*============================================================================
	<pre>
	A backup set of the profile (BACKUP_SET), with its sources, schedules
	and options.
	</pre>
============================================================================*/
public class BackupSetEntry
{
	/**
	 * The owning configuration. It is used only by isRunOnThisComputer, which throws
	 * NullPointerException if it is null.
	 */
	private HomeConfig context;
	/**
	 * Besides identifying the set, the id forms the key of the run-schedule lookup, so it must
	 * match the id used in the config settings.
	 */
	private String id;
	private String name;
	private long transferBlockSize;
	private String followLink;
	/**
	 * The raw ArrayLists fix no element type. They are the caller's own lists, so later changes to
	 * them show through this entry's getters.
	 */
	private ArrayList selectedSources;
	private ArrayList deSources;
	private ArrayList dailySchedules;
	private ArrayList weeklySchedules;
	private ArrayList monthlySchedules;
	private ArrayList customSchedules;
	private ArrayList filters;
	/**
	 * Single-object settings are stored as given and may be null. This class never reads into
	 * them.
	 */
	private RetentionPolicy retentionPolicy;
	private BackupOption fastBackup;
	private ArrayList sharings;
	private ArrayList preCmds;
	private ArrayList postCmds;
	private ArchiveFlags archive;
	private IntegrityCheckSettings integrityCheck;
	private ArrayList allowedIps;
	private String type;
	private String adminUsername;
	private String adminPassword;
	private String workingDir;
	private String oracleSid;
	private String tnsPort;
	private String oracleHost;
	/**
	 * Counts, sizes and intervals are taken without range or unit checks; any value, negative
	 * included, is kept as passed.
	 */
	private int logRetentionDays;
	private LocalBackupSettings extraLocalBackup;
	private String notesIni;
	private boolean backupSystemState;
	private String lanDomain;
	private String lanUsername;
	private String lanPassword;
	private boolean deltaBlockEnabled;
	private long minDeltaFileSize;
	private int deltaBlockSize;
	private int maxDeltaNo;
	private int maxDeltaRatio;
	private boolean shadowCopyEnabled;
	private boolean logoutBackupEnabled;
	private boolean offlineBackupEnabled;
	private int backupIntervalDay;
	private int backupIntervalHour;
	/**
	 * These two are set only in the constructor and this class never updates them, so they keep
	 * the values passed at construction.
	 */
	private long lastBackupComplete;
	private long lastBackupRun;
	private String logOutType;
	private int offlineNotificationDay;
	private boolean deleteTempFile;
	private DeltaWeeklySchedule deltaWeeklySchedule;
	private MonthlyRule deltaMonthlySchedule;
	private String defaultDeltaType;
	private String scheduleHost;
	/**
	 * The totals have no constructor argument, so they read 0 until their setters are called.
	 */
	private int fileCount;
	private long totalSize;
	private long totalUncompressFileSize;
	private long totalRetainUncompress;
	private long totalRetainFileSize;
	private int totalRetainFileNo;

	/**
	 * Assigns each argument to its field, in order. Many adjacent parameters share a type, e.g.
	 * adminUsername, adminPassword and workingDir are all strings, so swapping two arguments still
	 * compiles and silently stores the wrong values. Null is accepted everywhere.
	 */
	public BackupSetEntry(HomeConfig context, String id, String name, long transferBlockSize, String followLink,
		ArrayList selectedSources, ArrayList deSources, ArrayList dailySchedules, ArrayList weeklySchedules,
		ArrayList monthlySchedules, ArrayList customSchedules, ArrayList filters, RetentionPolicy retentionPolicy,
		BackupOption fastBackup, ArrayList sharings, ArrayList preCmds, ArrayList postCmds, ArchiveFlags archive,
		IntegrityCheckSettings integrityCheck, ArrayList allowedIps, String type, String adminUsername,
		String adminPassword, String workingDir, String oracleSid, String tnsPort, String oracleHost,
		int logRetentionDays, LocalBackupSettings extraLocalBackup, String notesIni, boolean backupSystemState,
		String lanDomain, String lanUsername, String lanPassword, boolean deltaBlockEnabled, long minDeltaFileSize,
		int deltaBlockSize, int maxDeltaNo, int maxDeltaRatio, boolean shadowCopyEnabled,
		boolean logoutBackupEnabled, boolean offlineBackupEnabled, int backupIntervalDay, int backupIntervalHour,
		long lastBackupComplete, long lastBackupRun, String logOutType, int offlineNotificationDay,
		boolean deleteTempFile, DeltaWeeklySchedule deltaWeeklySchedule, MonthlyRule deltaMonthlySchedule,
		String defaultDeltaType, String scheduleHost)
	{
		this.context = context;
		this.id = id;
		this.name = name;
		this.transferBlockSize = transferBlockSize;
		this.followLink = followLink;
		this.selectedSources = selectedSources;
		this.deSources = deSources;
		this.dailySchedules = dailySchedules;
		this.weeklySchedules = weeklySchedules;
		this.monthlySchedules = monthlySchedules;
		this.customSchedules = customSchedules;
		this.filters = filters;
		this.retentionPolicy = retentionPolicy;
		this.fastBackup = fastBackup;
		this.sharings = sharings;
		this.preCmds = preCmds;
		this.postCmds = postCmds;
		this.archive = archive;
		this.integrityCheck = integrityCheck;
		this.allowedIps = allowedIps;
		this.type = type;
		this.adminUsername = adminUsername;
		this.adminPassword = adminPassword;
		this.workingDir = workingDir;
		this.oracleSid = oracleSid;
		this.tnsPort = tnsPort;
		this.oracleHost = oracleHost;
		this.logRetentionDays = logRetentionDays;
		this.extraLocalBackup = extraLocalBackup;
		this.notesIni = notesIni;
		this.backupSystemState = backupSystemState;
		this.lanDomain = lanDomain;
		this.lanUsername = lanUsername;
		this.lanPassword = lanPassword;
		this.deltaBlockEnabled = deltaBlockEnabled;
		this.minDeltaFileSize = minDeltaFileSize;
		this.deltaBlockSize = deltaBlockSize;
		this.maxDeltaNo = maxDeltaNo;
		this.maxDeltaRatio = maxDeltaRatio;
		this.shadowCopyEnabled = shadowCopyEnabled;
		this.logoutBackupEnabled = logoutBackupEnabled;
		this.offlineBackupEnabled = offlineBackupEnabled;
		this.backupIntervalDay = backupIntervalDay;
		this.backupIntervalHour = backupIntervalHour;
		this.lastBackupComplete = lastBackupComplete;
		this.lastBackupRun = lastBackupRun;
		this.logOutType = logOutType;
		this.offlineNotificationDay = offlineNotificationDay;
		this.deleteTempFile = deleteTempFile;
		this.deltaWeeklySchedule = deltaWeeklySchedule;
		this.deltaMonthlySchedule = deltaMonthlySchedule;
		this.defaultDeltaType = defaultDeltaType;
		this.scheduleHost = scheduleHost;
	}

	public final String getId()
	{ return id; }

	public final String getName()
	{ return name; }

	public final long getTransferBlockSize()
	{ return transferBlockSize; }

	public final String getFollowLink()
	{ return followLink; }

	/**
	 * Returns the stored list itself, not a copy; adding to or removing from it changes this entry
	 * for every other holder.
	 */
	public final ArrayList getSelectedSources()
	{ return selectedSources; }

	public final ArrayList getDeSources()
	{ return deSources; }

	public final ArrayList getDailySchedules()
	{ return dailySchedules; }

	public final ArrayList getWeeklySchedules()
	{ return weeklySchedules; }

	public final ArrayList getMonthlySchedules()
	{ return monthlySchedules; }

	public final ArrayList getCustomSchedules()
	{ return customSchedules; }

	public final ArrayList getFilters()
	{ return filters; }

	public final RetentionPolicy getRetentionPolicy()
	{ return retentionPolicy; }

	public final BackupOption getFastBackup()
	{ return fastBackup; }

	public final ArrayList getSharings()
	{ return sharings; }

	public final ArrayList getPreCmds()
	{ return preCmds; }

	public final ArrayList getPostCmds()
	{ return postCmds; }

	public final ArchiveFlags getArchive()
	{ return archive; }

	public final IntegrityCheckSettings getIntegrityCheck()
	{ return integrityCheck; }

	public final ArrayList getAllowedIps()
	{ return allowedIps; }

	public final String getType()
	{ return type; }

	public final String getAdminUsername()
	{ return adminUsername; }

	/**
	 * Credentials are returned in whatever form the caller passed to the constructor; this class
	 * does not transform them.
	 */
	public final String getAdminPassword()
	{ return adminPassword; }

	public final String getWorkingDir()
	{ return workingDir; }

	public final String getOracleSid()
	{ return oracleSid; }

	public final String getTnsPort()
	{ return tnsPort; }

	public final String getOracleHost()
	{ return oracleHost; }

	public final int getLogRetentionDays()
	{ return logRetentionDays; }

	public final LocalBackupSettings getExtraLocalBackup()
	{ return extraLocalBackup; }

	public final String getNotesIni()
	{ return notesIni; }

	/**
	 * The boolean settings use "is" getters; each returns the flag exactly as passed.
	 */
	public final boolean isBackupSystemState()
	{ return backupSystemState; }

	public final String getLanDomain()
	{ return lanDomain; }

	public final String getLanUsername()
	{ return lanUsername; }

	public final String getLanPassword()
	{ return lanPassword; }

	public final boolean isDeltaBlockEnabled()
	{ return deltaBlockEnabled; }

	public final long getMinDeltaFileSize()
	{ return minDeltaFileSize; }

	public final int getDeltaBlockSize()
	{ return deltaBlockSize; }

	public final int getMaxDeltaNo()
	{ return maxDeltaNo; }

	public final int getMaxDeltaRatio()
	{ return maxDeltaRatio; }

	public final boolean isShadowCopyEnabled()
	{ return shadowCopyEnabled; }

	public final boolean isLogoutBackupEnabled()
	{ return logoutBackupEnabled; }

	public final boolean isOfflineBackupEnabled()
	{ return offlineBackupEnabled; }

	public final int getBackupIntervalDay()
	{ return backupIntervalDay; }

	public final int getBackupIntervalHour()
	{ return backupIntervalHour; }

	/**
	 * Returned as passed; there is no setter, so a new run is not recorded here.
	 */
	public final long getLastBackupComplete()
	{ return lastBackupComplete; }

	public final long getLastBackupRun()
	{ return lastBackupRun; }

	public final String getLogOutType()
	{ return logOutType; }

	public final int getOfflineNotificationDay()
	{ return offlineNotificationDay; }

	public final boolean isDeleteTempFile()
	{ return deleteTempFile; }

	/**
	 * The delta schedules are returned by reference and may be null if none was given.
	 */
	public final DeltaWeeklySchedule getDeltaWeeklySchedule()
	{ return deltaWeeklySchedule; }

	public final MonthlyRule getDeltaMonthlySchedule()
	{ return deltaMonthlySchedule; }

	public final String getDefaultDeltaType()
	{ return defaultDeltaType; }

	public final String getScheduleHost()
	{ return scheduleHost; }

	/**
	 * The only setter for a value that came through the constructor; every other configured value
	 * is fixed once built.
	 */
	public final void setOracleHost(String oracleHost)
	{ this.oracleHost = oracleHost; }

	public final int getFileCount()
	{ return fileCount; }

	/**
	 * This setter and those below overwrite a total outright; nothing accumulates or checks the
	 * value.
	 */
	public final void setFileCount(int fileCount)
	{ this.fileCount = fileCount; }

	public final long getTotalSize()
	{ return totalSize; }

	public final void setTotalSize(long totalSize)
	{ this.totalSize = totalSize; }

	public final long getTotalUncompressFileSize()
	{ return totalUncompressFileSize; }

	public final void setTotalUncompressFileSize(long totalUncompressFileSize)
	{ this.totalUncompressFileSize = totalUncompressFileSize; }

	public final long getTotalRetainUncompress()
	{ return totalRetainUncompress; }

	public final void setTotalRetainUncompress(long totalRetainUncompress)
	{ this.totalRetainUncompress = totalRetainUncompress; }

	public final long getTotalRetainFileSize()
	{ return totalRetainFileSize; }

	public final void setTotalRetainFileSize(long totalRetainFileSize)
	{ this.totalRetainFileSize = totalRetainFileSize; }

	public final int getTotalRetainFileNo()
	{ return totalRetainFileNo; }

	public final void setTotalRetainFileNo(int totalRetainFileNo)
	{ this.totalRetainFileNo = totalRetainFileNo; }

	// whether the scheduled backup of this set runs on this computer (config's RUN-SCHEDULE-<id>)
	public final boolean isRunOnThisComputer()
	{ return context.getConfigSettings().isRunScheduledBackup(id); }
}//class BackupSetEntry
