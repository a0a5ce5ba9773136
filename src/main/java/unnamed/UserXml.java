/*
 * Reads and writes one account record as XML: either the server's login reply or a saved file. The
 * record holds the user's attributes, contacts and backup sets, and each set holds sources,
 * schedules, filters, retention, commands and other options. parse checks that the first element
 * is ROOT. readUser then fills the setters this class inherits and walks the backup sets through a
 * shared cursor (elements plus currentNode) that each readX method consumes in a fixed order.
 * writeXml emits the same tags in the same order from the getters, so a reader and its writer must
 * change together. readUser also converts per-set run-schedule flags from the config into
 * SCHEDULE_HOST values, then records SET_VERSION_52_SCHEDULE_TAG=Y so later reads skip that
 * conversion.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;

/**
 * Every value read is stored through the setters this class inherits, and every value written
 * comes from the matching getters. Besides the parse cursor and its helpers, this class keeps no
 * account data of its own.
 */
public class UserXml extends ServerAccount
{
	/**
	 * This is the platform line separator, written after most elements and closing tags. It is
	 * taken from the JVM when the class loads, so a file written on one operating system has that
	 * system's line endings.
	 */
	final public static String lineSeparator = System.getProperty("line.separator");
	
	/**
	 * Supplies the config store read in readUser and resolveRunSchedule, and is handed to every
	 * BackupSetEntry. It stays null after the no-argument constructor, and readUser dereferences
	 * it, so parse needs an instance built with a context.
	 */
	private HomeConfig context;
	private XmlNodes xmlHelper;
	/**
	 * This is the Enumeration that the readX methods advance. While readUser runs it holds the
	 * ROOT element's children. Inside readBackupSets it is replaced by the children of the backup
	 * set being read.
	 */
	private Enumeration elements;
	/**
	 * This is the element the next reader looks at. Each readX loops while currentNode carries its
	 * tag, stepping to the next element of elements. It stops on the first element it does not
	 * own, or stays on its own last element when elements runs out.
	 */
	private Element currentNode;

	/**
	 * Parses is immediately, so a login error reported in the reply surfaces from this constructor
	 * as an exception thrown by readUser.
	 */
	public UserXml(HomeConfig context, InputStream is) throws IOException, AppException2, LoginFailedException
	{
		this.context = context;
		xmlHelper = new XmlNodes();

		parse(is);
	}

	public UserXml()
	{
		xmlHelper = new XmlNodes();
	}

	/**
	 * The parser's result wraps the document, so its first child is expected to be ROOT.
	 * expectName is called with that name before readUser walks ROOT's children.
	 */
	public final void parse(final InputStream is) throws IOException, AppException2, LoginFailedException
	{
		Element root = XmlParser.parse(is);
		Element anElement = (Element) root.getChildren().nextElement();
		xmlHelper.expectName(anElement, "ROOT");
		readUser(anElement);
	}

	/**
	 * The bytes pass through XorOutputStream before reaching the file. writeTo already closes the
	 * writer and, through it, os. The finally close covers a failure while the writer stack is
	 * being built, when writeTo never gets that far.
	 */
	public final void saveToFile(File f) throws IOException
	{
		OutputStream os = new XorOutputStream(new FileOutputStream(f));
		try{
			writeTo(os);
		}
		finally
		{ os.close(); }
	}//saveToFile

	/**
	 * Produces the same document as writeTo, but kept in memory with no encoding step. The 4096 is
	 * only the buffer's initial capacity, and it grows as needed.
	 */
	public final String toXmlString() throws IOException
	{
		StringWriter sw = new StringWriter(4096);
		writeXml(sw);
		return sw.toString();
	}

	/**
	 * Encodes as UTF-8 ("UTF8" is the Java charset alias). It closes os when done, including on
	 * failure, so callers cannot write more to os afterwards.
	 */
	public final void writeTo(final OutputStream os) throws IOException
	{
		Writer writer = new BufferedWriter(new OutputStreamWriter(os, "UTF8"));
		try	{ writeXml(writer); }
		finally	{ writer.close(); }
	}//writeTo

  /**
   * The layout is ROOT, then one USER element whose attributes hold the account fields and whose
   * children are CONTACT elements, then one BACKUP_SET per set. This matches what readUser
   * expects: ROOT's first child is the user element and the rest are backup sets. Dates become
   * epoch milliseconds and booleans Y or N, so readUser can turn them back with Long.parseLong and
   * "Y".equals.
   */
  public final void writeXml(final Writer writer) throws IOException
  {
		writer.write("<ROOT>");
		writer.write("<USER");
		writer.write(stringAttr("LOGIN_NAME",getLoginName()));
		writer.write(stringAttr("PASSWORD",getPassword()));
		writer.write(stringAttr("ALIAS",getAlias()));
		writer.write(stringAttr("LANGUAGE",getLanguage()));
		writer.write(stringAttr("TYPE",getType()));
		writer.write(stringAttr("TIMEZONE",getTimezone()));
		writer.write(stringAttr("BACKUP_HOST",getBackupHost()));
		writer.write(stringAttr("DISABLED",getDisabled()));
		// dateAttr calls getTime, so these three dates must be non-null. readUser always sets them
		// when it parses.
		writer.write(dateAttr("REGISTRATION_DATE",getRegistrationDate()));
		writer.write(dateAttr("LAST_LOGIN",getLastLogin()));
		writer.write(dateAttr("LAST_BACKUP",getLastBackup()));
		writer.write(longAttr("DATA_SIZE",getDataSize()));
		writer.write(longAttr("RETAIN_SIZE",getRetainSize()));
		writer.write(longAttr("DATA_FILE",getDataFile()));
		writer.write(longAttr("RETAIN_FILE",getRetainFile()));
		writer.write(longAttr("TOTAL_UPLOAD_SIZE", getTotalUploadSize()));
		writer.write(longAttr("TOTAL_UPLOAD_FILE", getTotalUploadFile()));
		writer.write(longAttr("TOTAL_RESTORE_SIZE", getTotalRestoreSize()));
		writer.write(longAttr("TOTAL_RESTORE_FILE", getTotalRestoreFile()));
		writer.write(longAttr("LAST_UPLOAD_SIZE", getLastUploadSize()));
		writer.write(longAttr("LAST_UPLOAD_FILE", getLastUploadFile()));
		writer.write(longAttr("LAST_BACKUP_REMINDER_REPORT", getLastBackupReminderReport()));
		writer.write(longAttr("QUOTA",getQuota()));
		writer.write(stringAttr("UPGRADE",getUpgrade()));
		writer.write(stringAttr("EMAIL_NOTIFY",getEmailNotify()));
		writer.write(intAttr("TOTAL_BACKUP_JOB",getTotalBackupJob()));
		writer.write(longAttr("LAST_INACTIVE_REPORT",getLastInactiveReport()));
		writer.write(intAttr("TOTAL_RESTORE_JOB",getTotalRestoreJob()));
		writer.write(stringAttr("ENABLED_MSSQL",getEnabledMssql()));
		writer.write(stringAttr("ENABLED_MSEXCHANGE",getEnabledMsExchange()));
		writer.write(stringAttr("ENABLED_ORACLE",getEnabledOracle()));
		writer.write(boolAttr("ENABLED_LOTUS_DOMINO",isEnabledLotusDomino()));
		writer.write(boolAttr("ENABLED_LOTUS_NOTES",isEnabledLotusNotes()));
		writer.write(boolAttr("ENABLED_MYSQL",isEnabledMysql()));
		writer.write(boolAttr("ENABLED_DELTA_BLOCK",isEnabledDeltaBlock()));
		writer.write(boolAttr("ENABLED_SHADOW_COPY",isEnabledShadowCopy()));
		writer.write(boolAttr("ENABLED_OFFLINE_BACKUP",isEnabledOfflineBackup()));
		writer.write(boolAttr("ENABLED_LOGOUT_BACKUP",isEnabledLogoutBackup()));

		// The attributes from LICENSE_TYPE onward have fallbacks in readUser when they are
		// missing. The numeric attributes above are parsed with no fallback.
		writer.write(intAttr("LICENSE_TYPE",getLicenseType()));
		writer.write(boolAttr("ENABLED_EXCHANGE_MAILBOX",isEnabledExchangeMailbox()));
		writer.write(intAttr("EXCHANGE_MAILBOX_QUOTA",getExchangeMailboxQuota()));
		writer.write(longAttr("TOTAL_UNCOMPRESS_FILE_SIZE",getTotalUncompressFileSize()));
		writer.write(longAttr("TOTAL_RETAIN_UNCOMPRESS",getTotalRetainUncompress()));
		// Contacts are nested inside USER, while backup sets follow </USER> as siblings under
		// ROOT.
		writer.write(">" + lineSeparator);
		writeContacts(writer);
		writer.write("</USER>" + lineSeparator);
		writeBackupSets(writer);
		writer.write(lineSeparator);
		writer.write("</ROOT>");
  }

	/**
	 * user is the ROOT element: its first child is the user element carrying the attributes and
	 * contacts, and any further children are read as backup sets. The order matters: the error
	 * check comes before any setter runs, then fields and contacts are read, then backup sets, and
	 * the config tag is updated only after all of that.
	 */
	private final void readUser(Element user) throws IOException, GenericException, LoginFailedException
	{
		Enumeration attributes = user.getChildren();
		// ROOT's first child is taken as the user element without checking its name. attributes
		// keeps its position, so its later elements are the backup sets.
		Element node = (Element) attributes.nextElement();
		// A non-empty ERROR attribute means the server refused the login. The four known codes map
		// to their own exception types, and any other code maps to a plain LoginFailedException.
		// The throw happens before any account field is set.
		String error = xmlHelper.getAttribute(node, "ERROR");
		if(error != null && !"".equals(error))
		{
			if ("CLIENT_TYPE_INCORRECT".equals(error))
				throw new ClientTypeIncorrectException();
			else if ("PASSWORD_INCORRECT".equals(error))
				throw new PasswordIncorrectException();
			else if ("USER_NOT_EXIST".equals(error))
				throw new UserNotExistException();
			else if("USER_SUSPENDED".equals(error))
				throw new UserSuspendedException();
			else
				throw new LoginFailedException();
		}

		// Plain string fields are stored exactly as getAttribute returns them, with no default for
		// missing ones.
		setLoginName(xmlHelper.getAttribute(node, "LOGIN_NAME"));
		setPassword(xmlHelper.getAttribute(node, "PASSWORD"));
		setAlias(xmlHelper.getAttribute(node, "ALIAS"));
		setLanguage(xmlHelper.getAttribute(node, "LANGUAGE"));
		setType(xmlHelper.getAttribute(node, "TYPE"));
		setTimezone(xmlHelper.getAttribute(node, "TIMEZONE"));
		setBackupHost(xmlHelper.getAttribute(node, "BACKUP_HOST"));
		setDisabled(xmlHelper.getAttribute(node, "DISABLED"));

		// The three dates and the counters up to LAST_BACKUP_REMINDER_REPORT are required.
		// Long.parseLong and Integer.parseInt throw NumberFormatException on a null or empty
		// value, which aborts the whole parse.
		String value = xmlHelper.getAttribute(node, "REGISTRATION_DATE");
		setRegistrationDate(new Date(Long.parseLong(value)));

		value = xmlHelper.getAttribute(node, "LAST_LOGIN");
		setLastLogin(new Date(Long.parseLong(value)));

		value = xmlHelper.getAttribute(node, "LAST_BACKUP");
		setLastBackup(new Date(Long.parseLong(value)));

		setDataSize(Long.parseLong(xmlHelper.getAttribute(node, "DATA_SIZE")));
		setDataFile(Long.parseLong(xmlHelper.getAttribute(node, "DATA_FILE")));
		setRetainSize(Long.parseLong(xmlHelper.getAttribute(node, "RETAIN_SIZE")));
		setRetainFile(Long.parseLong(xmlHelper.getAttribute(node, "RETAIN_FILE")));
		setTotalUploadSize( Long.parseLong(xmlHelper.getAttribute(node, "TOTAL_UPLOAD_SIZE")));
		setTotalUploadFile(Long.parseLong(xmlHelper.getAttribute(node, "TOTAL_UPLOAD_FILE")));
		setTotalRestoreSize(Long.parseLong(xmlHelper.getAttribute(node, "TOTAL_RESTORE_SIZE")));
		setTotalRestoreFile(Long.parseLong(xmlHelper.getAttribute(node, "TOTAL_RESTORE_FILE")));
		setLastUploadSize(Long.parseLong(xmlHelper.getAttribute(node, "LAST_UPLOAD_SIZE")));
		setLastUploadFile(Long.parseLong(xmlHelper.getAttribute(node, "LAST_UPLOAD_FILE")));
		setQuota(Long.parseLong(xmlHelper.getAttribute(node, "QUOTA")));
		setUpgrade(xmlHelper.getAttribute(node, "UPGRADE"));
		setTotalBackupJob(Integer.parseInt(xmlHelper.getAttribute(node, "TOTAL_BACKUP_JOB")));
		setLastInactiveReport(Long.parseLong(xmlHelper.getAttribute(node, "LAST_INACTIVE_REPORT")));
		setTotalRestoreJob(Integer.parseInt(xmlHelper.getAttribute(node, "TOTAL_RESTORE_JOB")));
		setLastBackupReminderReport(Long.parseLong(xmlHelper.getAttribute(node, "LAST_BACKUP_REMINDER_REPORT")));

		// Missing booleans read as false, since only the exact string Y counts as enabled.
		// EMAIL_NOTIFY and the MSSQL, MSEXCHANGE and ORACLE flags are kept as raw strings instead.
		setEmailNotify(xmlHelper.getAttribute(node, "EMAIL_NOTIFY"));
				
		setEnabledMssql(xmlHelper.getAttribute(node, "ENABLED_MSSQL"));
		setEnabledMsExchange(xmlHelper.getAttribute(node, "ENABLED_MSEXCHANGE"));
		setEnabledOracle(xmlHelper.getAttribute(node, "ENABLED_ORACLE"));
		setEnabledLotusDomino("Y".equals(xmlHelper.getAttribute(node, "ENABLED_LOTUS_DOMINO")));
		setEnabledLotusNotes("Y".equals(xmlHelper.getAttribute(node, "ENABLED_LOTUS_NOTES")));
		setEnabledMysql("Y".equals(xmlHelper.getAttribute(node, "ENABLED_MYSQL")));
		setEnabledDeltaBlock("Y".equals(xmlHelper.getAttribute(node, "ENABLED_DELTA_BLOCK")));
		setEnabledShadowCopy("Y".equals(xmlHelper.getAttribute(node, "ENABLED_SHADOW_COPY")));
		setEnabledOfflineBackup("Y".equals(xmlHelper.getAttribute(node, "ENABLED_OFFLINE_BACKUP")));
		setEnabledLogoutBackup("Y".equals(xmlHelper.getAttribute(node, "ENABLED_LOGOUT_BACKUP")));

		// These numeric attributes are optional. A missing or empty LICENSE_TYPE becomes -1, and
		// the mailbox quota and the two uncompressed totals become 0, so replies without them
		// still parse.
		value = xmlHelper.getAttribute(node, "LICENSE_TYPE");
		setLicenseType(value!=null && !"".equals(value) ? Integer.parseInt(value) : -1);
		setEnabledExchangeMailbox("Y".equals(xmlHelper.getAttribute(node, "ENABLED_EXCHANGE_MAILBOX")));

		value = xmlHelper.getAttribute(node, "EXCHANGE_MAILBOX_QUOTA");
		setExchangeMailboxQuota(value!=null && !"".equals(value) ? Integer.parseInt(value) : 0);

		value = xmlHelper.getAttribute(node, "TOTAL_UNCOMPRESS_FILE_SIZE");
		setTotalUncompressFileSize(value!=null && !"".equals(value) ? Long.parseLong(value) : 0);

		value = xmlHelper.getAttribute(node, "TOTAL_RETAIN_UNCOMPRESS");
		setTotalRetainUncompress(value!=null && !"".equals(value) ? Long.parseLong(value) : 0);
		
		// Contacts are children of the user element, so readContacts gets node itself. The
		// backup-set cursor below continues on ROOT's children.
		readContacts(node);
		// attributes has already yielded the user element, so the shared cursor now sits before
		// the first backup set, if there is one.
		elements = attributes;
		// The config flag records whether schedule hosts were already converted. With no config
		// the flag stays N, and resolveRunSchedule then returns each host unchanged.
		ConfigStore2 config = context.getConfigSettings();
		final String v52TagKey = "SET_VERSION_52_SCHEDULE_TAG";
		String yes = "N";
		if(config != null)
			yes = config.getValue(v52TagKey);

		boolean v52Tag = false;
		if("Y".equals(yes))
			v52Tag = true;

		// If no element follows the user element, readBackupSets is skipped and setBackupSets is
		// not called, so the backup-set list stays as ServerAccount holds it.
		if(attributes.hasMoreElements())
		{
			currentNode = (Element)attributes.nextElement();
			readBackupSets(v52Tag);
		}

		// The tag is written only after every set was read, so an exception in readBackupSets
		// leaves it unset and the conversion runs again on the next parse. It is also written when
		// the account has no backup sets.
		if(!v52Tag && config != null)
		{
			config.setValue(v52TagKey, "Y");
			config.save();
		}
	}//readUser

	/**
	 * Collects every CONTACT child of the user element in document order, skipping other children
	 * rather than stopping at them. The resulting list replaces the contacts even when it is
	 * empty.
	 */
	private final void readContacts(Element user) throws GenericException
	{
		ArrayList contacts = new ArrayList();
		Enumeration e = xmlHelper.getChildElements(user);
		while(e.hasMoreElements())
		{
			Element elem = (Element)e.nextElement();
			if(!"CONTACT".equals(xmlHelper.getName(elem)))
				continue;
			String id = xmlHelper.getAttribute(elem, "ID");
			String name = xmlHelper.getAttribute(elem, "NAME");
			String email = xmlHelper.getAttribute(elem, "EMAIL");
			// The three values go to NamedEntry in ID, NAME, EMAIL order. writeContacts writes
			// them back from getKey, getPath and getLabel, so those pairs must stay matched for a
			// saved file to read back the same.
			contacts.add(new NamedEntry(id, name, email));
		}//while

		setContacts(contacts);
	}//readContacts

	/**
	 * Writes one self-closing CONTACT element per entry. A null list writes nothing, because the
	 * null test is part of the loop condition.
	 */
	private final void writeContacts(Writer writer) throws IOException
	{
		ArrayList contacts = getContacts();	
		for(int i=0; contacts != null && i<contacts.size(); i++)
		{
			NamedEntry contact = (NamedEntry) contacts.get(i);
			writer.write("<");
			writer.write("CONTACT");
			writer.write(stringAttr("ID",contact.getKey()));
			writer.write(stringAttr("NAME",contact.getPath()));
			writer.write(stringAttr("EMAIL",contact.getLabel()));
			writer.write("/>"+lineSeparator);
		}//for
	}//writeContacts

	/**
	 * e holds ROOT's remaining children, while each set temporarily takes over elements and
	 * currentNode for its own children. The loop ends at the first element not named BACKUP_SET,
	 * or when e runs out. isV52 decides whether the stored schedule host is rewritten from the
	 * config.
	 */
	private final void readBackupSets(boolean isV52) throws GenericException
	{
		ArrayList backupSets = new ArrayList();

		Enumeration e = elements;
		Element backupSet = currentNode;
		// currentNode enters as the element after the user element. If it is not a BACKUP_SET, the
		// list stays empty but is still stored.
		while(xmlHelper.getName(backupSet).equals("BACKUP_SET"))
		{
			String id = xmlHelper.getAttribute(backupSet, "ID");
			String name = xmlHelper.getAttribute(backupSet, "NAME");
			String type = xmlHelper.getAttribute(backupSet, "TYPE");
			String block = xmlHelper.getAttribute(backupSet, "TRANSFER_BLOCK_SIZE");
			String followLink = xmlHelper.getAttribute(backupSet, "FOLLOW_LINK");
			String adminUser = xmlHelper.getAttribute(backupSet, "ADMIN_USERNAME");
			String adminPwd = xmlHelper.getAttribute(backupSet, "ADMIN_PASSWORD");
			String dir = xmlHelper.getAttribute(backupSet, "WORKING_DIR");
			String sid = xmlHelper.getAttribute(backupSet, "ORACLE_SID");
			String port = xmlHelper.getAttribute(backupSet, "TNS_PORT");
			String oracleHost = xmlHelper.getAttribute(backupSet, "ORACLE_HOST");
			String logRetentionDays = xmlHelper.getAttribute(backupSet, "LOG_RETENTION_DAYS");
			String notesIni = xmlHelper.getAttribute(backupSet, "NOTES_INI");
			String logoutType = xmlHelper.getAttribute(backupSet, "LOG_OUT_TYPE");

			// BACKUP_SYSTEM_STATE and the LAN credentials belong to the set, not to the user. Only
			// Y enables the flag.
			boolean backupState  = "Y".equals(xmlHelper.getAttribute(backupSet, "BACKUP_SYSTEM_STATE"));
			String lanDomain = xmlHelper.getAttribute(backupSet, "LAN_DOMAIN");
			String lanUsername = xmlHelper.getAttribute(backupSet, "LAN_USERNAME");
			String lanPassword = xmlHelper.getAttribute(backupSet, "LAN_PASSWORD");

			boolean enableDeltaBlock = "Y".equals(xmlHelper.getAttribute(backupSet, "ENABLE_DELTA_BLOCK"));
			// Delta-block settings fall back to defaults when absent: 26214400 for the minimum
			// file size, -1 for the block size, 100 for MAX_DELTA_NO and 50 for MAX_DELTA_RATIO.
			String value = xmlHelper.getAttribute(backupSet, "MIN_DELTA_FILE_SIZE");
			final long defaultMinDeltaSize = 26214400;//25MB
			long minDeltaFileSize = value!=null && !"".equals(value) ? Long.parseLong(value) : defaultMinDeltaSize;

			value = xmlHelper.getAttribute(backupSet, "DELTA_BLOCK_SIZE");
			int deltaBlockSize = value!=null && !"".equals(value) ? Integer.parseInt(value) : -1;

			value = xmlHelper.getAttribute(backupSet, "MAX_DELTA_NO");
			int maxDeltaNo = value!=null && !"".equals(value) ? Integer.parseInt(value) : 100;

			value = xmlHelper.getAttribute(backupSet, "MAX_DELTA_RATIO");
			int maxDeltaRatio = value!=null && !"".equals(value) ? Integer.parseInt(value) : 50;

			// These set-level flags share names with user-level attributes but are stored per set,
			// again with only Y counting as true.
			boolean enableShadowCopy = "Y".equals(xmlHelper.getAttribute(backupSet, "ENABLED_SHADOW_COPY"));
			boolean enableLogoutBackup = "Y".equals(xmlHelper.getAttribute(backupSet, "ENABLED_LOGOUT_BACKUP"));
			boolean enableOfflineBackup = "Y".equals(xmlHelper.getAttribute(backupSet, "ENABLED_OFFLINE_BACKUP"));
			boolean deleteLocalTempFile = "Y".equals(xmlHelper.getAttribute(backupSet, "DELETE_TEMP_FILE"));

			// The interval defaults are 1 day and 0 hours, and the two timestamps below default to
			// 0.
			String value1 = xmlHelper.getAttribute(backupSet, "BACKUP_INTERVAL_DAY");
			int days = value1!=null && !"".equals(value1) ? Integer.parseInt(value1) : 1;

			value = xmlHelper.getAttribute(backupSet, "BACKUP_INTERVAL_HOUR");
			int hours = value!=null && !"".equals(value) ? Integer.parseInt(value) : 0;

			String value2 = xmlHelper.getAttribute(backupSet, "LAST_BACKUP_COMPLETE");
			long lastBackupComplete = value2!=null && !"".equals(value2) ? Long.parseLong(value2) : 0;

			value = xmlHelper.getAttribute(backupSet, "LAST_BACKUP_RUN");
			long lastBackupRun = value!=null && !"".equals(value) ? Long.parseLong(value) : 0;

			// 0 is treated like a missing value here, so both 0 and an absent attribute give 7. A
			// value of 3 stays 3.
			value = xmlHelper.getAttribute(backupSet, "OFFLINE_NOTIFICATION_DAY");
			int notificationDay = value!=null && !"".equals(value) && !value.equals("0") ? Integer.parseInt(value) : 7;

			String deltaType = xmlHelper.getAttribute(backupSet, "DEFAULT_DELTA_TYPE");
			
			// A backup set needs at least one child element, because nextElement on an exhausted
			// Enumeration throws NoSuchElementException. writeBackupSets always emits
			// RETENTION_POLICY and the other single elements, so sets it writes have children.
			elements = xmlHelper.getChildElements(backupSet);
			currentNode = (Element)elements.nextElement();

			// These calls must stay in the order writeBackupSets writes the child elements. Each
			// reader looks only at currentNode, so an element that appears after its reader has
			// already run is never read.
			ArrayList selectedSources = readSelectedSources();
			ArrayList deSources = readDeSources();
			ArrayList dailySchedules = readDailySchedules();
			ArrayList weeklySchedules = readWeeklySchedules();
			ArrayList monthlySchedules = readMonthlySchedules();
			ArrayList customSchedules = readCustomSchedules();
			ArrayList filters = readFilters();
			RetentionPolicy retentionPolicy = readRetentionPolicy();
			BackupOption fastBackup = readFastBackup();
			ArrayList sharings = readSharings();
			ArrayList preCmds = readPreCmds();
			ArrayList postCmds = readPostCmds();
			ArchiveFlags archive = readArchive();
			IntegrityCheckSettings checkRule = readIntegrityCheck();
			ArrayList allowedIps = readAllowedIps();
			LocalBackupSettings localBackup = readExtraLocalBackup();
			DeltaWeeklySchedule deltaWeeklySchedule = readDeltaWeeklySchedule();
			MonthlyRule deltaMonthlySchedule = readDeltaMonthlySchedule();
			// SCHEDULE_HOST defaults to an empty string when absent.
			String scheduleHost = "";
			if(xmlHelper.getAttribute(backupSet, "SCHEDULE_HOST") != null)
				scheduleHost = xmlHelper.getAttribute(backupSet, "SCHEDULE_HOST");
			// isV52 comes from the config tag. Once the tag is Y, the stored SCHEDULE_HOST is used
			// exactly as read, with no per-set lookup.
			if(!isV52)
				scheduleHost = resolveRunSchedule(scheduleHost, id);
			// TRANSFER_BLOCK_SIZE and LOG_RETENTION_DAYS have no default, so a set missing either
			// one fails here with NumberFormatException.
			BackupSetEntry backupSetEntry = new BackupSetEntry(context, id, name, Long.parseLong(block),
										followLink, selectedSources, deSources, dailySchedules,
										weeklySchedules,monthlySchedules,customSchedules,
										filters, retentionPolicy, fastBackup, sharings,
										preCmds, postCmds, archive, checkRule, allowedIps,
										type,adminUser, adminPwd, dir, sid,
										port, oracleHost, Integer.parseInt(logRetentionDays), localBackup,
										notesIni, backupState, lanDomain, lanUsername, lanPassword,
										enableDeltaBlock, minDeltaFileSize, deltaBlockSize, maxDeltaNo, maxDeltaRatio,
										enableShadowCopy, enableLogoutBackup, enableOfflineBackup, days, hours,
										lastBackupComplete,lastBackupRun,logoutType,notificationDay,deleteLocalTempFile,
										deltaWeeklySchedule, deltaMonthlySchedule, deltaType, scheduleHost);

			// This runs after construction because it works on the entry's stored type, host and
			// selected-source list.
			if(backupSetEntry.getType().equals("Microsoft SQL Server"))
				applySqlServerHost(backupSetEntry);

			// The size and count totals are set after construction, and each defaults to 0. The
			// attribute names, including TOTAL_BEST_UNCOMPRESS_FILE_SIZE, must match those used in
			// writeBackupSets.
			value1 = xmlHelper.getAttribute(backupSet, "NO_BSET_OF_FILES");
			backupSetEntry.setFileCount(value1!=null && !"".equals(value1) ? Integer.parseInt(value1) : 0);

			value2 = xmlHelper.getAttribute(backupSet, "TOTAL_BSET_SIZE");
			backupSetEntry.setTotalSize(value2!=null && !"".equals(value2) ? Long.parseLong(value2) : 0);

			value2 = xmlHelper.getAttribute(backupSet, "TOTAL_BEST_UNCOMPRESS_FILE_SIZE");
			backupSetEntry.setTotalUncompressFileSize(value2!=null && !"".equals(value2) ? Long.parseLong(value2) : 0);

			value2 = xmlHelper.getAttribute(backupSet, "TOTAL_BSET_RETAIN_UNCOMPRESS");
			backupSetEntry.setTotalRetainUncompress(value2!=null && !"".equals(value2) ? Long.parseLong(value2) : 0);

			value2 = xmlHelper.getAttribute(backupSet, "TOTAL_BSET_RETAIN_FILE_SIZE");
			backupSetEntry.setTotalRetainFileSize(value2!=null && !"".equals(value2) ? Long.parseLong(value2) : 0);

			value1 = xmlHelper.getAttribute(backupSet, "TOTAL_BSET_RETAIN_FILE_NO");
			backupSetEntry.setTotalRetainFileNo(value1!=null && !"".equals(value1) ? Integer.parseInt(value1) : 0);

			backupSets.add(backupSetEntry);
			// Advancing e moves the outer cursor to the next ROOT child. currentNode is set as
			// well, although the nested readers reset it when the next set starts.
			if(e.hasMoreElements())
				backupSet = currentNode = (Element)e.nextElement();
			else
				break;
		}//while

		// Replaces the account's backup-set list, even when it is empty.
		setBackupSets(backupSets);
	}

	/**
	 * Writes each set's scalar fields as attributes of BACKUP_SET, then its child elements in the
	 * order readBackupSets consumes them. A null list writes nothing.
	 */
	private final void writeBackupSets(Writer writer) throws IOException
	{
		ArrayList backupSets = getBackupSets();
		for(int i=0; backupSets != null && i<backupSets.size(); i++)
		{
			BackupSetEntry entry = (BackupSetEntry)backupSets.get(i);
			writer.write("<BACKUP_SET");
			writer.write(stringAttr("ID",entry.getId()));
			writer.write(stringAttr("NAME",entry.getName()));
			writer.write(longAttr("TRANSFER_BLOCK_SIZE",entry.getTransferBlockSize()));
			writer.write(stringAttr("FOLLOW_LINK",entry.getFollowLink()));
			writer.write(stringAttr("TYPE",entry.getType()));
			writer.write(stringAttr("ADMIN_USERNAME",entry.getAdminUsername()));
			writer.write(stringAttr("ADMIN_PASSWORD",entry.getAdminPassword()));
			writer.write(stringAttr("WORKING_DIR",entry.getWorkingDir()));
			writer.write(stringAttr("ORACLE_SID",entry.getOracleSid()));
			writer.write(stringAttr("TNS_PORT",entry.getTnsPort()));
			writer.write(stringAttr("ORACLE_HOST", entry.getOracleHost()));
			writer.write(intAttr("LOG_RETENTION_DAYS",entry.getLogRetentionDays()));
			writer.write(stringAttr("NOTES_INI", entry.getNotesIni()));
			writer.write(boolAttr("BACKUP_SYSTEM_STATE",entry.isBackupSystemState()));
			writer.write(stringAttr("LAN_DOMAIN", entry.getLanDomain()));
			writer.write(stringAttr("LAN_USERNAME", entry.getLanUsername()));
			writer.write(stringAttr("LAN_PASSWORD", entry.getLanPassword()));

			writer.write(boolAttr("ENABLE_DELTA_BLOCK",entry.isDeltaBlockEnabled()));
			writer.write(longAttr("MIN_DELTA_FILE_SIZE",entry.getMinDeltaFileSize()));
			writer.write(intAttr("DELTA_BLOCK_SIZE",entry.getDeltaBlockSize()));
			writer.write(intAttr("MAX_DELTA_NO",entry.getMaxDeltaNo()));
			writer.write(intAttr("MAX_DELTA_RATIO",entry.getMaxDeltaRatio()));

			writer.write(boolAttr("ENABLED_SHADOW_COPY",entry.isShadowCopyEnabled()));
			writer.write(boolAttr("ENABLED_LOGOUT_BACKUP",entry.isLogoutBackupEnabled()));
			writer.write(boolAttr("ENABLED_OFFLINE_BACKUP", entry.isOfflineBackupEnabled()));

			writer.write(intAttr("BACKUP_INTERVAL_DAY",entry.getBackupIntervalDay()));
			writer.write(intAttr("BACKUP_INTERVAL_HOUR",entry.getBackupIntervalHour()));
			writer.write(longAttr("LAST_BACKUP_COMPLETE",entry.getLastBackupComplete()));
			writer.write(longAttr("LAST_BACKUP_RUN",entry.getLastBackupRun()));
			writer.write(stringAttr("LOG_OUT_TYPE",entry.getLogOutType()));
			writer.write(intAttr("OFFLINE_NOTIFICATION_DAY",entry.getOfflineNotificationDay()));
			writer.write(boolAttr("DELETE_TEMP_FILE",entry.isDeleteTempFile()));
			writer.write(stringAttr("DEFAULT_DELTA_TYPE", entry.getDefaultDeltaType()));

			writer.write(intAttr("NO_BSET_OF_FILES", entry.getFileCount()));
			writer.write(longAttr("TOTAL_BSET_SIZE", entry.getTotalSize()));
			writer.write(longAttr("TOTAL_BEST_UNCOMPRESS_FILE_SIZE", entry.getTotalUncompressFileSize()));
			writer.write(longAttr("TOTAL_BSET_RETAIN_UNCOMPRESS", entry.getTotalRetainUncompress()));
			writer.write(longAttr("TOTAL_BSET_RETAIN_FILE_SIZE", entry.getTotalRetainFileSize()));
			writer.write(intAttr("TOTAL_BSET_RETAIN_FILE_NO", entry.getTotalRetainFileNo()));
			// The schedule host is not copied from the stored value but derived by scheduleHostFor
			// from the run-on-this-computer flag.
			writer.write(stringAttr("SCHEDULE_HOST", scheduleHostFor(entry)));

			writer.write(">" + lineSeparator);

			writeSelectedSources(writer, entry);
			writeDeSources(writer, entry);
			writeDailySchedules(writer, entry);
			writeWeeklySchedules(writer, entry);
			writeMonthlySchedules(writer,entry);
			writeCustomSchedules(writer, entry);
			writeFilters(writer,entry);
			writeRetentionPolicy(writer,entry);
			writeFastBackup(writer,entry);
			writeSharings(writer,entry);
			writePreCmds(writer, entry);
			writePostCmds(writer, entry);
			writeArchive(writer, entry);
			writeIntegrityCheck(writer, entry);
			writeAllowedIps(writer, entry);
			writeExtraLocalBackup(writer, entry);
			writeDeltaWeeklySchedule(writer, entry);
			writeDeltaMonthlySchedule(writer, entry);

			writer.write("</BACKUP_SET>");
			writer.write(lineSeparator);
		}//for
	}//writeBackupSets

	/**
	 * Takes consecutive SEL-SOURCE elements from the cursor. Empty text, or one-character text
	 * other than /, ends the loop and leaves currentNode on that element. The readers that follow
	 * for this set then see SEL-SOURCE, match nothing, and return empty lists or defaults. For
	 * example, text C stops reading, while / is kept.
	 */
	private final ArrayList readSelectedSources() throws GenericException
	{
		ArrayList selSources = new ArrayList();
		while("SEL-SOURCE".equals(xmlHelper.getName(currentNode)))
		{
			String selSource = xmlHelper.getText(currentNode, "SEL-SOURCE");
			if("".equals(selSource) || selSource.length() == 1 && !"/".equals(selSource))
				break;
			// a bare drive such as "C:" gets a trailing separator
			if(AppConstants.IS_WINDOWS && selSource.endsWith(":"))
				selSource = selSource + File.separator;

			selSources.add(selSource);
			if(elements.hasMoreElements())
				currentNode = (Element)elements.nextElement();
			else
				break;
		}//while

		// Runs once over the finished list; canonicalizePaths decides which entries change.
		canonicalizePaths(selSources);
		return selSources;
	}//readSelectedSources

	/**
	 * Each source becomes a text element whose value writeElement XML-escapes, one per line. A
	 * null list writes nothing.
	 */
	private final void writeSelectedSources(Writer writer, BackupSetEntry entry) throws IOException
	{
		ArrayList selSources = entry.getSelectedSources();	
		for(int i=0; selSources != null && i<selSources.size(); i++)
		{
			writeElement(writer, "SEL-SOURCE", (String)selSources.get(i));
			writer.write(lineSeparator);
		}//for
	}//writeSelectedSources

	/**
	 * Follows the same cursor pattern as readSelectedSources, but only empty text stops the loop,
	 * so one-character paths are kept. Entries are case-corrected by canonicalizePaths as well.
	 */
	private final ArrayList readDeSources() throws GenericException
	{
		ArrayList deSources = new ArrayList();
		while("DE-SOURCE".equals(xmlHelper.getName(currentNode)))
		{
			String deSource = xmlHelper.getText(currentNode, "DE-SOURCE");
			if("".equals(deSource))
				break;

			deSources.add(deSource);
			if(elements.hasMoreElements())
				currentNode = (Element)elements.nextElement();
			else
				break;
		}//while

		canonicalizePaths(deSources);
		return deSources;
	}

	private final void writeDeSources(Writer writer, BackupSetEntry entry) throws IOException
	{ 
		ArrayList deSources = entry.getDeSources();	
		for(int i=0; deSources != null && i<deSources.size(); i++)
		{
			writeElement(writer, "DE-SOURCE", (String)deSources.get(i));
			writer.write(lineSeparator);
		}
	}//writeDeSources

	/**
	 * Reads consecutive DAILY_SCHEDULE elements. Hour, minute and duration are passed to
	 * ScheduledBackup as the strings from the file. The writer emits them as integers from
	 * getTime().
	 */
	private final ArrayList readDailySchedules() throws GenericException
	{
		ArrayList dailySchedules = new ArrayList();
		while ("DAILY_SCHEDULE".equals(xmlHelper.getName(currentNode))){
			String id = xmlHelper.getAttribute(currentNode, "ID");
			String label = xmlHelper.getAttribute(currentNode, "NAME");
			String hour = xmlHelper.getAttribute(currentNode, "HOUR");
			String minute = xmlHelper.getAttribute(currentNode, "MINUTE");
			String duration = xmlHelper.getAttribute(currentNode, "DURATION");
			String bs_type = xmlHelper.getAttribute(currentNode, "BACKUP_TYPE");
			boolean scheduleShutdown = "Y".equals(xmlHelper.getAttribute(currentNode, "SCHEDULE_SHUTDOWN"));

			dailySchedules.add(new ScheduledBackup(id, label, hour, minute, duration, bs_type, scheduleShutdown));

			if(elements.hasMoreElements())
				currentNode = (Element)elements.nextElement();
			else
				break;
		}//while

		return dailySchedules;
	}

	/**
	 * ID is written from getScheduleName and NAME from getLabel. A null list writes nothing.
	 */
	private final void writeDailySchedules(Writer writer, BackupSetEntry entry) throws IOException
	{ 
		ArrayList dailySchedules = entry.getDailySchedules();
		for(int i=0; dailySchedules != null && i<dailySchedules.size(); i++){
			ScheduledBackup schedule = (ScheduledBackup) dailySchedules.get(i);
			writer.write("<");
			writer.write("DAILY_SCHEDULE");
			writer.write(stringAttr("ID",schedule.getScheduleName()));
			writer.write(stringAttr("NAME",schedule.getLabel()));
			writer.write(intAttr("HOUR",schedule.getTime().getHour()));
			writer.write(intAttr("MINUTE",schedule.getTime().getMinute()));
			writer.write(intAttr("DURATION",schedule.getTime().getDuration()));
			writer.write(stringAttr("BACKUP_TYPE",schedule.getBackupType()));
			writer.write(boolAttr("SCHEDULE_SHUTDOWN",schedule.isScheduleShutdown()));
			writer.write("/>");
			writer.write(lineSeparator);
		}//for
	}//writeDailySchedules

	//WEEKLY_SCHEDULE
	private final ArrayList readWeeklySchedules() throws GenericException
	{
		ArrayList weeklySchedules = new ArrayList();
		while ("WEEKLY_SCHEDULE".equals(xmlHelper.getName(currentNode))){
			String id = xmlHelper.getAttribute(currentNode, "ID");
			String label = xmlHelper.getAttribute(currentNode, "NAME");
			String sun = xmlHelper.getAttribute(currentNode, "SUN");
			String mon = xmlHelper.getAttribute(currentNode, "MON");
			String tue = xmlHelper.getAttribute(currentNode, "TUE");
			String wed = xmlHelper.getAttribute(currentNode, "WED");
			String thu = xmlHelper.getAttribute(currentNode, "THU");
			String fri = xmlHelper.getAttribute(currentNode, "FRI");
			String sat = xmlHelper.getAttribute(currentNode, "SAT");
			String hour = xmlHelper.getAttribute(currentNode, "HOUR");
			String minute = xmlHelper.getAttribute(currentNode, "MINUTE");
			String duration = xmlHelper.getAttribute(currentNode, "DURATION");
			String bs_type = xmlHelper.getAttribute(currentNode, "BACKUP_TYPE");
			boolean scheduleShutdown = "Y".equals(xmlHelper.getAttribute(currentNode, "SCHEDULE_SHUTDOWN"));
			boolean b_sun, b_mon, b_tue, b_wed, b_thu, b_fri, b_sat;
			b_sun = "Y".equals(sun);
			b_mon = "Y".equals(mon);
			b_tue = "Y".equals(tue);
			b_wed = "Y".equals(wed);
			b_thu = "Y".equals(thu);
			b_fri = "Y".equals(fri);
			b_sat = "Y".equals(sat);

			weeklySchedules.add(new WeeklySchedule(id, label, b_sun, b_mon, b_tue, b_wed, b_thu, b_fri, b_sat, hour, minute, duration, bs_type, scheduleShutdown));

			if(elements.hasMoreElements())
				currentNode = (Element)elements.nextElement();
			else
				break;
		}//while

		return weeklySchedules;
	}

	/**
	 * days must have at least seven entries, with index 0 being Sunday and index 6 Saturday.
	 */
	private final void writeWeeklySchedules(Writer writer, BackupSetEntry entry) throws IOException
	{ 
		ArrayList weeklySchedules = entry.getWeeklySchedules();
		for(int i=0; weeklySchedules != null && i<weeklySchedules.size(); i++){
			WeeklySchedule schedule = (WeeklySchedule) weeklySchedules.get(i);
			writer.write("<");
			boolean [] days = schedule.getDays();
			writer.write("WEEKLY_SCHEDULE");
			writer.write(stringAttr("ID",schedule.getId()));
			writer.write(stringAttr("NAME",schedule.getName()));
			writer.write(boolAttr("SUN",days[0]));
			writer.write(boolAttr("MON",days[1]));
			writer.write(boolAttr("TUE",days[2]));
			writer.write(boolAttr("WED",days[3]));
			writer.write(boolAttr("THU",days[4]));
			writer.write(boolAttr("FRI",days[5]));
			writer.write(boolAttr("SAT",days[6]));
			writer.write(intAttr("HOUR",schedule.getTime().getHour()));
			writer.write(intAttr("MINUTE",schedule.getTime().getMinute()));
			writer.write(intAttr("DURATION",schedule.getTime().getDuration()));
			writer.write(stringAttr("BACKUP_TYPE",schedule.getBackupType()));
			writer.write(boolAttr("SCHEDULE_SHUTDOWN",schedule.isScheduleShutdown()));
			writer.write("/>");
			writer.write(lineSeparator);
		}//for
	}//writeWeeklySchedules

	/**
	 * The tag is MONTH_SCHEDULE. DATE, OCCURRENCE and CRITERIA are passed as raw strings, while
	 * the writer emits DATE from getDate as an integer.
	 */
	private final ArrayList readMonthlySchedules() throws GenericException
	{
		ArrayList monthlySchedules = new ArrayList();
		while ("MONTH_SCHEDULE".equals(xmlHelper.getName(currentNode))){
			String id = xmlHelper.getAttribute(currentNode, "ID");
			String label = xmlHelper.getAttribute(currentNode, "NAME");
			String date = xmlHelper.getAttribute(currentNode, "DATE");
			String occurrence = xmlHelper.getAttribute(currentNode, "OCCURRENCE");
			String criteria = xmlHelper.getAttribute(currentNode, "CRITERIA");
			String hour = xmlHelper.getAttribute(currentNode, "HOUR");
			String minute = xmlHelper.getAttribute(currentNode, "MINUTE");
			String duration = xmlHelper.getAttribute(currentNode, "DURATION");
			String bs_type = xmlHelper.getAttribute(currentNode, "BACKUP_TYPE");
			boolean scheduleShutdown = "Y".equals(xmlHelper.getAttribute(currentNode, "SCHEDULE_SHUTDOWN"));

			monthlySchedules.add(new MonthlySchedule(id, label, date, occurrence, criteria, hour, minute, duration, bs_type, scheduleShutdown));

			if(elements.hasMoreElements())
				currentNode = (Element)elements.nextElement();
			else
				break;
		}//while

		return monthlySchedules;
	}

	private final void writeMonthlySchedules(Writer writer, BackupSetEntry entry) throws IOException
	{ 

		ArrayList monthlySchedules = entry.getMonthlySchedules();
		for(int i=0; monthlySchedules != null && i<monthlySchedules.size(); i++){
			MonthlySchedule schedule = (MonthlySchedule) monthlySchedules.get(i);
			writer.write("<");
			writer.write("MONTH_SCHEDULE");
			writer.write(stringAttr("ID",schedule.getId()));
			writer.write(stringAttr("NAME",schedule.getName()));
			writer.write(stringAttr("OCCURRENCE",schedule.getOccurrence()));
			writer.write(stringAttr("CRITERIA",schedule.getCriteria()));
			writer.write(intAttr("DATE",schedule.getDate()));
			writer.write(intAttr("HOUR",schedule.getTime().getHour()));
			writer.write(intAttr("MINUTE",schedule.getTime().getMinute()));
			writer.write(intAttr("DURATION",schedule.getTime().getDuration()));
			writer.write(stringAttr("BACKUP_TYPE",schedule.getBackupType()));
			writer.write(boolAttr("SCHEDULE_SHUTDOWN",schedule.isScheduleShutdown()));
			writer.write("/>");
			writer.write(lineSeparator);
		}//for
	}//writeMonthlySchedules

	/**
	 * DATE is read into the variable type and passed as the third argument. writeCustomSchedules
	 * writes DATE back from getType().
	 */
	private final ArrayList readCustomSchedules() throws GenericException
	{
		ArrayList customSchedules = new ArrayList();
		while ("CUSTOM_SCHEDULE".equals(xmlHelper.getName(currentNode))){
			String id = xmlHelper.getAttribute(currentNode, "ID");
			String bs_type = xmlHelper.getAttribute(currentNode, "BACKUP_TYPE");
			String name = xmlHelper.getAttribute(currentNode, "NAME");
			String type = xmlHelper.getAttribute(currentNode, "DATE");
			String hour = xmlHelper.getAttribute(currentNode, "HOUR");
			String min = xmlHelper.getAttribute(currentNode, "MINUTE");
			String duration = xmlHelper.getAttribute(currentNode, "DURATION");
			boolean scheduleShutdown = "Y".equals(xmlHelper.getAttribute(currentNode, "SCHEDULE_SHUTDOWN"));
			customSchedules.add(new ScheduleEntry(id, name, type, hour, min, duration, bs_type,scheduleShutdown));

			if(elements.hasMoreElements())
				currentNode = (Element)elements.nextElement();
			else
				break;
		}//while

		return customSchedules;
	}

	private final void writeCustomSchedules(Writer writer, BackupSetEntry entry) throws IOException
	{ 
		ArrayList customSchedules = entry.getCustomSchedules();
		for(int i=0; customSchedules != null && i<customSchedules.size(); i++){
			ScheduleEntry schedule = (ScheduleEntry) customSchedules.get(i);
			writer.write("<");
			writer.write("CUSTOM_SCHEDULE");
			writer.write(stringAttr("ID",schedule.getId()));
			writer.write(stringAttr("NAME",schedule.getName()));
			writer.write(stringAttr("BACKUP_TYPE",schedule.getBackupType()));
			writer.write(stringAttr("DATE",schedule.getType()));
			writer.write(intAttr("HOUR",schedule.getTime().getHour()));
			writer.write(intAttr("MINUTE",schedule.getTime().getMinute()));
			writer.write(intAttr("DURATION",schedule.getTime().getDuration()));
			writer.write(boolAttr("SCHEDULE_SHUTDOWN",schedule.isScheduleShutdown()));
			writer.write("/>");
			writer.write(lineSeparator);
		}//for
	}//writeCustomSchedules

	/**
	 * The file's attribute names differ from the FilterRule fields: INCLUDE becomes recursive,
	 * ONLY becomes caseSensitive, APPLY_DIR becomes negate, APPLY_FILE becomes isEnabled, and TYPE
	 * becomes the mode. writeFilters uses the same mapping in reverse. Inside a filter, every
	 * PATTERN child is collected and other children are skipped, unlike the outer loop, which
	 * stops at the first non-FILTER element.
	 */
	private final ArrayList readFilters() throws GenericException
	{
		ArrayList filters = new ArrayList();
		while("FILTER".equals(xmlHelper.getName(currentNode)))
		{
			String id = xmlHelper.getAttribute(currentNode, "ID");
			String name = xmlHelper.getAttribute(currentNode, "NAME");
			String topDir = xmlHelper.getAttribute(currentNode, "TOP_DIR");
			String mode = xmlHelper.getAttribute(currentNode, "TYPE");
			boolean recursive = "Y".equals(xmlHelper.getAttribute(currentNode, "INCLUDE"));
			boolean caseSensitive = "Y".equals(xmlHelper.getAttribute(currentNode, "ONLY"));
			boolean negate = "Y".equals(xmlHelper.getAttribute(currentNode, "APPLY_DIR"));
			boolean isEnabled = "Y".equals(xmlHelper.getAttribute(currentNode, "APPLY_FILE"));
			ArrayList fileTypes = new ArrayList();
			Enumeration e = xmlHelper.getChildElements(currentNode);
			while(e.hasMoreElements())
			{
				Element anElement = (Element)e.nextElement();
				if("PATTERN".equals(xmlHelper.getName(anElement)))
				{
					String aType = xmlHelper.getText(anElement, "PATTERN");
					fileTypes.add(aType);
				}
			}//while

			filters.add(new FilterRule(id, name, topDir, mode, recursive, caseSensitive, negate, isEnabled, fileTypes));
			if(elements.hasMoreElements())
				currentNode = (Element)elements.nextElement();
			else
				break;
		}//while

		return filters;
	}

	/**
	 * Patterns are written inside the FILTER element with no separators between them, followed by
	 * the closing tag and one line break.
	 */
	private final void writeFilters(Writer writer, BackupSetEntry entry) throws IOException
	{ 
		ArrayList filters = entry.getFilters();
		for(int i=0; filters != null && i<filters.size(); i++)
		{
			FilterRule rule = (FilterRule)filters.get(i);
			writer.write("<");
			writer.write("FILTER");	
			writer.write(stringAttr("ID",rule.getId()));
			writer.write(stringAttr("NAME",rule.getName()));
			writer.write(stringAttr("TYPE",rule.getMode()));	
			writer.write(stringAttr("TOP_DIR",rule.getPath()));
			writer.write(boolAttr("INCLUDE",rule.isRecursive()));	
			writer.write(boolAttr("ONLY",rule.isCaseSensitive()));	
			writer.write(boolAttr("APPLY_DIR",rule.isNegate()));	
			writer.write(boolAttr("APPLY_FILE",rule.isEnabled()));	

			writer.write(">");	
			ArrayList entries = rule.getEntries();
			for(int j=0; entries != null && j<entries.size(); j++)
				writeElement(writer, "PATTERN", (String)entries.get(j));
			writer.write("</FILTER>");
			writer.write(lineSeparator);
		}//for
	}

	/**
	 * Starts from a default RetentionPolicy, so a set without the element still gets one. When
	 * several RETENTION_POLICY elements follow each other, the last one wins. PERIOD is required,
	 * and the nested settings are read only when UNIT is CUSTOMIZE.
	 */
	private final RetentionPolicy readRetentionPolicy() throws GenericException
	{
	   	RetentionPolicy retentionPolicy = new RetentionPolicy();
		while("RETENTION_POLICY".equals(xmlHelper.getName(currentNode)))
		{
			String unit = xmlHelper.getAttribute(currentNode, "UNIT");
			String count = xmlHelper.getAttribute(currentNode, "PERIOD");
			retentionPolicy = new RetentionPolicy(unit, Integer.parseInt(count));
			if(unit.equals("CUSTOMIZE"))
				readRetentionSettings(retentionPolicy);
			if(elements.hasMoreElements())
				currentNode = (Element)elements.nextElement();
			else
				break;
		}//while
		return retentionPolicy;
	}

	/**
	 * Always writes the element and its RETENTION_SETTING children, whatever the unit. Settings
	 * kept under a unit other than CUSTOMIZE are therefore written but skipped by
	 * readRetentionPolicy on the next read.
	 */
	private final void writeRetentionPolicy(Writer writer, BackupSetEntry entry) throws IOException
	{ 
		RetentionPolicy retentionPolicy = entry.getRetentionPolicy();
		writer.write("<");
		writer.write("RETENTION_POLICY");	
		writer.write(stringAttr("UNIT",retentionPolicy.getUnit()));
		writer.write(intAttr("PERIOD",retentionPolicy.getCount()));
		writer.write(">");
		writer.write(lineSeparator);
		writeRetentionSettings(writer, entry);
		writer.write("</");
		writer.write("RETENTION_POLICY");
		writer.write(">");
		writer.write(lineSeparator);
	}

	/**
	 * ENABLED and FREQUENCY are passed as strings, and START_HOUR and START_MINUTE must parse as
	 * ints. The writer emits the last two from getCount and getOffset, and writes ENABLED as Y or
	 * N.
	 */
	private final IntegrityCheckSettings readIntegrityCheck() throws GenericException
	{
	   	IntegrityCheckSettings checkRule = new IntegrityCheckSettings();
		while("INTEGRITY_CHECK".equals(xmlHelper.getName(currentNode)))
		{
			String enabled = xmlHelper.getAttribute(currentNode, "ENABLED");
			String frequency = xmlHelper.getAttribute(currentNode, "FREQUENCY");
			String hour = xmlHelper.getAttribute(currentNode, "START_HOUR");
			String minute = xmlHelper.getAttribute(currentNode, "START_MINUTE");
			checkRule = new IntegrityCheckSettings(enabled, frequency, Integer.parseInt(hour), Integer.parseInt(minute));
			if(elements.hasMoreElements())
				currentNode = (Element)elements.nextElement();
			else
				break;
		}//while
		return checkRule;
	}//readIntegrityCheck

	private final void writeIntegrityCheck(Writer writer, BackupSetEntry entry) throws IOException
	{ 
		IntegrityCheckSettings rule = entry.getIntegrityCheck();
		writer.write("<");
		writer.write("INTEGRITY_CHECK");	
		writer.write(boolAttr("ENABLED",rule.isEnabled()));
		writer.write(stringAttr("FREQUENCY",rule.getFrequency()));
		writer.write(intAttr("START_HOUR",rule.getCount()));
		writer.write(intAttr("START_MINUTE",rule.getOffset()));
		writer.write("/>");
		writer.write(lineSeparator);
	}

	/**
	 * Falls back to a no-argument BackupOption when the element is absent. Only ENABLED=Y turns it
	 * on, and WORKING_DIR is written back from getLabel.
	 */
	private final BackupOption readFastBackup() throws GenericException
	{
	   	BackupOption fb = new BackupOption();
		while("FAST_BACKUP".equals(xmlHelper.getName(currentNode)))
		{
			String enabled = xmlHelper.getAttribute(currentNode, "ENABLED");
			String workingDir = xmlHelper.getAttribute(currentNode, "WORKING_DIR");
			fb = new BackupOption("Y".equals(enabled), workingDir);
			if(elements.hasMoreElements())
				currentNode = (Element)elements.nextElement();
			else
				break;
		}//while
		return fb;
	}//readFastBackup

	private final void writeFastBackup(Writer writer, BackupSetEntry entry) throws IOException
	{ 
		BackupOption fb = entry.getFastBackup();
		writer.write("<");
		writer.write("FAST_BACKUP");	
		writer.write(boolAttr("ENABLED",fb.isEnabled()));
		writer.write(stringAttr("WORKING_DIR",fb.getLabel()));
		writer.write("/>");
		writer.write(lineSeparator);
	}

	/**
	 * Reads consecutive SHARING elements into SharingEntry in ID, DIR, PWD, PRIV order.
	 * writeSharings writes these from getId, getDir, getPassword and getPrivilege.
	 */
	private final ArrayList readSharings() throws GenericException
	{
	   	ArrayList sharings = new ArrayList();
		while("SHARING".equals(xmlHelper.getName(currentNode)))
		{
			String value1 = xmlHelper.getAttribute(currentNode, "ID");
			String value2 = xmlHelper.getAttribute(currentNode, "DIR");
			String value3 = xmlHelper.getAttribute(currentNode, "PWD");
			String value4 = xmlHelper.getAttribute(currentNode, "PRIV");
			sharings.add(new SharingEntry(value1, value2, value3, value4));
			if(elements.hasMoreElements())
				currentNode = (Element)elements.nextElement();
			else
				break;
		}//while
		return sharings;
	}

	private final void writeSharings(Writer writer, BackupSetEntry entry) throws IOException
	{ 
		ArrayList sharings = entry.getSharings();
		for(int i=0; sharings != null && i<sharings.size(); i++)
		{
			SharingEntry schedule = (SharingEntry) sharings.get(i);
			writer.write("<");
			writer.write("SHARING");	
			writer.write(stringAttr("ID",schedule.getId()));
			writer.write(stringAttr("DIR",schedule.getDir()));
			writer.write(stringAttr("PWD",schedule.getPassword()));
			writer.write(stringAttr("PRIV",schedule.getPrivilege()));
			writer.write("/>");
			writer.write(lineSeparator);
		}//for
	}//writeSharings

	/**
	 * PRE_CMD elements become Command objects built from ID, NAME, PATH and WORKING_DIR. The
	 * writer reads these back through getName, getDescription, getUsage and getCategory, in that
	 * order.
	 */
	private final ArrayList readPreCmds() throws GenericException
	{
		ArrayList preCmds = new ArrayList();
		while("PRE_CMD".equals(xmlHelper.getName(currentNode)))
		{
			String id = xmlHelper.getAttribute(currentNode, "ID");
			String name = xmlHelper.getAttribute(currentNode, "NAME");
			String path = xmlHelper.getAttribute(currentNode, "PATH");
			String workingDir = xmlHelper.getAttribute(currentNode, "WORKING_DIR");
			preCmds.add(new Command(id, name, path, workingDir));
			if(elements.hasMoreElements())
				currentNode = (Element)elements.nextElement();
			else
				break;
		}//while
		return preCmds;
	}//readPreCmds

	private final void writePreCmds(Writer writer, BackupSetEntry entry) throws IOException
	{ 
		ArrayList preCmds = entry.getPreCmds();
		for(int i=0; preCmds != null && i<preCmds.size(); i++)
		{
			Command preCmd = (Command) preCmds.get(i);
			writer.write("<");
			writer.write("PRE_CMD");	
			writer.write(stringAttr("ID",preCmd.getName()));
			writer.write(stringAttr("NAME",preCmd.getDescription()));
			writer.write(stringAttr("PATH",preCmd.getUsage()));
			writer.write(stringAttr("WORKING_DIR",preCmd.getCategory()));
			writer.write("/>");
			writer.write(lineSeparator);
		}//for
	}

	/**
	 * Same as readPreCmds but for POST_CMD, which comes after the pre-commands in the child order.
	 */
	private final ArrayList readPostCmds() throws GenericException
	{
		ArrayList cmds = new ArrayList();
		while("POST_CMD".equals(xmlHelper.getName(currentNode)))
		{
			String id = xmlHelper.getAttribute(currentNode, "ID");
			String name = xmlHelper.getAttribute(currentNode, "NAME");
			String path = xmlHelper.getAttribute(currentNode, "PATH");
			String dir = xmlHelper.getAttribute(currentNode, "WORKING_DIR");
			cmds.add(new Command(id, name, path, dir));
			if(elements.hasMoreElements())
				currentNode = (Element)elements.nextElement();
			else
				break;
		}//while

		return cmds;
	}//readPostCmds

	private final void writePostCmds(Writer writer, BackupSetEntry entry) throws IOException
	{ 
		ArrayList cmds = entry.getPostCmds();
		for(int i=0; cmds != null && i<cmds.size(); i++)
		{
			Command cmd = (Command)cmds.get(i);
			writer.write("<");
			writer.write("POST_CMD");	
			writer.write(stringAttr("ID",cmd.getName()));
			writer.write(stringAttr("NAME",cmd.getDescription()));
			writer.write(stringAttr("PATH",cmd.getUsage()));
			writer.write(stringAttr("WORKING_DIR",cmd.getCategory()));
			writer.write("/>");
			writer.write(lineSeparator);
		}//for
	}// writePostCmds

	/**
	 * The four flags reach the ArchiveFlags constructor in yearly, quarterly, monthly, weekly
	 * order. writeArchive writes WEEKLY from isDeleteSource, MONTHLY from isSplitArchive,
	 * QUARTERLY from isEncrypted and YEARLY from isCompressed. A change on one side needs the
	 * matching change on the other for a saved file to read back the same.
	 */
	private final ArchiveFlags readArchive() throws GenericException
	{
	   	ArchiveFlags faSettings = new ArchiveFlags();
		while("ARCHIVE".equals(xmlHelper.getName(currentNode)))
		{
			String weekly = xmlHelper.getAttribute(currentNode, "WEEKLY");
			String monthly = xmlHelper.getAttribute(currentNode, "MONTHLY");
			String quarterly = xmlHelper.getAttribute(currentNode, "QUARTERLY");
			String yearly = xmlHelper.getAttribute(currentNode, "YEARLY");
			faSettings = new ArchiveFlags("Y".equals((String)yearly), "Y".equals((String)quarterly),"Y".equals((String)monthly), "Y".equals((String)weekly));
			if(elements.hasMoreElements())
				currentNode = (Element)elements.nextElement();
			else
				break;
		}//while
		return faSettings;
	}//readArchive

	private final void writeArchive(Writer writer, BackupSetEntry entry) throws IOException
	{ 
		ArchiveFlags archive = entry.getArchive();
		writer.write("<");
		writer.write("ARCHIVE");	
		writer.write(boolAttr("WEEKLY", archive.isDeleteSource()));
		writer.write(boolAttr("MONTHLY", archive.isSplitArchive()));
		writer.write(boolAttr("QUARTERLY", archive.isEncrypted()));
		writer.write(boolAttr("YEARLY", archive.isCompressed()));
		writer.write("/>");
		writer.write(lineSeparator);
	}

	/**
	 * Each ALLOWED_IP element becomes an AllowedIpEntry made of its ID and its start and end
	 * addresses, kept as the strings from the file.
	 */
	private final ArrayList readAllowedIps() throws GenericException
	{
		ArrayList ips = new ArrayList();
		while("ALLOWED_IP".equals(xmlHelper.getName(currentNode)))
		{
			String id = xmlHelper.getAttribute(currentNode, "ID");
			String startIP = xmlHelper.getAttribute(currentNode, "START_IP");
			String endIP = xmlHelper.getAttribute(currentNode, "END_IP");
			ips.add(new AllowedIpEntry(id, startIP, endIP));
			if(elements.hasMoreElements())
				currentNode = (Element)elements.nextElement();
			else
				break;
		}//while
		return ips;
	}//readAllowedIps

	private final void writeAllowedIps(Writer writer, BackupSetEntry entry) throws IOException
	{ 
		ArrayList ips = entry.getAllowedIps();
		for(int i=0; ips != null && i<ips.size(); i++)
		{
			AllowedIpEntry ip = (AllowedIpEntry)ips.get(i);
			writer.write("<");
			writer.write("ALLOWED_IP");	
			writer.write(stringAttr("ID",ip.getId()));
			writer.write(stringAttr("START_IP",ip.getStartIp()));
			writer.write(stringAttr("END_IP",ip.getEndIp()));
			writer.write("/>");
			writer.write(lineSeparator);
		}//for
	}//writeAllowedIps

	/**
	 * Sets fields on a single object, so repeated elements overwrite one another. ZIP maps to
	 * encrypted and SKIP_OFFSITE_BACKUP to deleteAfterBackup. SET_LOCAL_COPY_PERMISSION is the one
	 * flag here that defaults to true: only an explicit N turns verify off.
	 */
	private final LocalBackupSettings readExtraLocalBackup() throws GenericException
	{
	   	LocalBackupSettings localBackup = new LocalBackupSettings();
		while("EXTRA_LOCAL_BACKUP".equals(xmlHelper.getName(currentNode)))
		{
			localBackup.setEnabled("Y".equals(xmlHelper.getAttribute(currentNode, "ENABLED")));
			localBackup.setEncrypted("Y".equals(xmlHelper.getAttribute(currentNode, "ZIP")));
			localBackup.setPath(xmlHelper.getAttribute(currentNode, "BACKUP_TO"));
			localBackup.setDeleteAfterBackup("Y".equals(xmlHelper.getAttribute(currentNode, "SKIP_OFFSITE_BACKUP")));
			localBackup.setVerify(!"N".equals(xmlHelper.getAttribute(currentNode, "SET_LOCAL_COPY_PERMISSION")));
	
			if(elements.hasMoreElements())
				currentNode = (Element)elements.nextElement();
			else
				break;
		}//while
		return localBackup;
	}//readExtraLocalBackup

	private final void writeExtraLocalBackup(Writer writer, BackupSetEntry entry) throws IOException
	{ 
		LocalBackupSettings localBackup = entry.getExtraLocalBackup();
		writer.write("<");
		writer.write("EXTRA_LOCAL_BACKUP");
		writer.write(boolAttr("ENABLED",localBackup.isEnabled()));
		writer.write(boolAttr("ZIP",localBackup.isEncrypted()));
		writer.write(stringAttr("BACKUP_TO",localBackup.getPath()));
		writer.write(boolAttr("SKIP_OFFSITE_BACKUP",localBackup.isDeleteAfterBackup()));
		writer.write(boolAttr("SET_LOCAL_COPY_PERMISSION",localBackup.isVerify()));
		writer.write("/>");
		writer.write(lineSeparator);
	}//writeExtraLocalBackup

	/**
	 * Writes the field, then the escaped value, then the closing field tag, with no line break.
	 * value must be non-null, because toString is called on it. For example, field SEL-SOURCE with
	 * value /home gives <SEL-SOURCE>/home</SEL-SOURCE>.
	 */
	private final void writeElement(Writer writer, Object field, Object value) throws IOException
	{ 
		writer.write("<");
		writer.write(field.toString());
		writer.write(">");
		writer.write(StringUtil.escapeXml(value.toString()));
		writer.write("</");
		writer.write(field.toString());
		writer.write(">");
	}

    /**
     * intAttr, longAttr and dateAttr all end in stringAttr, so numbers are written in plain
     * decimal. For example, -1 is written as "-1", which Integer.parseInt and Long.parseLong read
     * back unchanged.
     */
    private final String intAttr(Object field, int value)
    { return stringAttr(field, Integer.toString(value)); }

    /**
     * true becomes Y and false becomes N. Readers test with "Y".equals, except
     * SET_LOCAL_COPY_PERMISSION, which tests for N.
     */
    private final String boolAttr(Object field, boolean value)
    { return stringAttr(field, value?"Y":"N"); }

    private final String longAttr(Object field, long value)
    { return stringAttr(field, Long.toString(value)); }

    /**
     * Dates are stored as epoch milliseconds from getTime, which readUser turns back with new
     * Date(Long.parseLong(...)). value must be non-null.
     */
    private final String dateAttr(Object field, Date value)
    { return longAttr(field, value.getTime()); }

	/**
	 * Returns the text to append inside a start tag: a space, the name, =, and the XML-escaped
	 * value in double quotes. For example, field HOUR with value "9" gives HOUR="9" preceded by a
	 * space. A null value yields an empty quoted value, and a null field yields an empty string,
	 * so the attribute is left out entirely.
	 */
	private final String stringAttr(Object field, Object value)
	{
		if(field == null) return "";
		StringBuffer ret = new StringBuffer(100);
		ret.append(" ");
		ret.append(field.toString());
		ret.append("=\"");
		if(value != null)
			ret.append(StringUtil.escapeXml(value.toString()));
		ret.append("\"");
		return ret.toString();
	}//stringAttr

	/**
	 * For Microsoft SQL Server sets, fills an empty host with this machine's name in upper case.
	 * Each selected source that is exactly Microsoft SQL Server becomes that name plus
	 * File.separator plus the host, so host pc1 gives Microsoft SQL Server\PC1 on Windows. A
	 * source that already carries a host no longer matches, so it is not appended again on a later
	 * read. If the local host cannot be resolved, nothing changes.
	 */
	private final void applySqlServerHost(BackupSetEntry entry)
	{
		if(!"Microsoft SQL Server".equals(entry.getType()))
			return;
		try
		{
			String currentHost = InetAddress.getLocalHost().getHostName().toUpperCase() ;
			String specifiedHost = entry.getOracleHost();
			if(specifiedHost == null || "".equals(specifiedHost))
				entry.setOracleHost(currentHost);

			ArrayList selSources = entry.getSelectedSources();
			for(int i=0; selSources != null && i<selSources.size(); i++)
			{
				String selSourceName = (String)selSources.get(i);
				if(selSourceName.equals("Microsoft SQL Server"))
					selSources.set(i, selSourceName + File.separator + currentHost);
			}
		}
		catch(UnknownHostException e)
		{}
	}

	/**
	 * Walks currentNode's children while they are RETENTION_SETTING elements, stopping at the
	 * first other name. A setting with no ID gets 0, and one with no NAME gets an empty name. It
	 * mutates and returns the policy it was given; with no children, setItems is not called.
	 */
	private final RetentionPolicy readRetentionSettings(RetentionPolicy retentionPolicy) throws GenericException
	{
		ArrayList settingList = new ArrayList();

		Enumeration e = xmlHelper.getChildElements(currentNode);
		if( !e.hasMoreElements())
			return retentionPolicy;
		Element node = (Element) e.nextElement();
		while("RETENTION_SETTING".equals(xmlHelper.getName(node)))
		{
			RetentionSetting setting = new RetentionSetting();
			String ivalue = xmlHelper.getAttribute(node, "ID");
			setting.setId(ivalue != null && !"".equals(ivalue) ? Long.parseLong(ivalue) : 0);
			ivalue = xmlHelper.getAttribute(node, "NAME");
			setting.setName(ivalue != null ? ivalue : "");
			ivalue = xmlHelper.getAttribute(node, "OVER_LAP_SENSITIVE");
			setting.setOverlapSensitive("Y".equals(ivalue));
			settingList.add(readRetentionSetting(setting, node));

			if(e.hasMoreElements())
				node = (Element) e.nextElement();
			else
				break;
		}//while

		retentionPolicy.setItems(settingList);
		return retentionPolicy;
	}

	/**
	 * Adds one RetentionRule per consecutive SETTING child. Missing numbers default to -1
	 * (NUMBERS_TO_KEEP, DAY, WEEK, MONTH, YEAR), or to 0 for ID, and missing strings default to
	 * empty. A rule with only TYPE set therefore still parses.
	 */
	private final RetentionSetting readRetentionSetting(RetentionSetting setting, Element node) throws GenericException
	{
		Enumeration e = xmlHelper.getChildElements(node);
		if( !e.hasMoreElements())
			return setting;
		Element subNode = (Element) e.nextElement();

		while("SETTING".equals(xmlHelper.getName(subNode)))
		{
			String ivalue = xmlHelper.getAttribute(subNode, "ID");
			long id = ivalue != null && !"".equals(ivalue) ? Long.parseLong(ivalue) : 0;
			ivalue = xmlHelper.getAttribute(subNode, "NAME");
			String name = ivalue != null ? ivalue : "";
			ivalue = xmlHelper.getAttribute(subNode, "TYPE");
			String type = ivalue != null ? ivalue : "";
			ivalue = xmlHelper.getAttribute(subNode, "NUMBERS_TO_KEEP");
			ivalue = ivalue != null && !("".equals(ivalue)) ? ivalue : "-1";
			int numbersToKeep = Integer.parseInt(ivalue);
			ivalue = xmlHelper.getAttribute(subNode, "DATE_TYPE");
			String dateType = ivalue != null ? ivalue : "";

			boolean sun = "Y".equals(xmlHelper.getAttribute(subNode, "SUN"));
			boolean mon = "Y".equals(xmlHelper.getAttribute(subNode, "MON"));
			boolean tue = "Y".equals(xmlHelper.getAttribute(subNode, "TUE"));
			boolean wed = "Y".equals(xmlHelper.getAttribute(subNode, "WED"));
			boolean thu = "Y".equals(xmlHelper.getAttribute(subNode, "THU"));
			boolean fri = "Y".equals(xmlHelper.getAttribute(subNode, "FRI"));
			boolean sat = "Y".equals(xmlHelper.getAttribute(subNode, "SAT"));
			ivalue = xmlHelper.getAttribute(subNode, "DAY");
			ivalue = ivalue != null && !("".equals(ivalue)) ? ivalue : "-1";
			int day = Integer.parseInt(ivalue);
			ivalue = xmlHelper.getAttribute(subNode, "WEEK");
			ivalue = ivalue != null && !("".equals(ivalue)) ? ivalue : "-1";
			int week = Integer.parseInt(ivalue);
			ivalue = xmlHelper.getAttribute(subNode, "MONTH");
			ivalue = ivalue != null && !("".equals(ivalue)) ? ivalue : "-1";
			int month = Integer.parseInt(ivalue);
			ivalue = xmlHelper.getAttribute(subNode, "YEAR");
			ivalue = ivalue != null && !("".equals(ivalue)) ? ivalue : "-1";
			int year = Integer.parseInt(ivalue);
			setting.addRule(new RetentionRule(id, name, type, numbersToKeep, dateType, sun, mon, tue, wed, thu, fri, sat, day, week, month, year));

			if(e.hasMoreElements())
				subNode = (Element) e.nextElement();
			else
				break;
		}//while
		return setting;
	}
	/**
	 * Iterates getItems directly, so the policy's item list must be non-null. Each setting is
	 * written as an element wrapping its SETTING rules, one per line.
	 */
	private final void writeRetentionSettings(Writer writer, BackupSetEntry entry)throws IOException
	{
		for(RetentionSetting setting : (ArrayList<RetentionSetting>) entry.getRetentionPolicy().getItems())
		{
			writer.write("<");
			writer.write("RETENTION_SETTING");
			writer.write(longAttr("ID",setting.getId()));
			writer.write(stringAttr("NAME",setting.getName()));
			writer.write(stringAttr("OVER_LAP_SENSITIVE",setting.isOverlapSensitive() ? "Y" : "N"));
			writer.write(">");
			writer.write(lineSeparator);
			writeSettings(writer, setting.getRules());
			writer.write("</RETENTION_SETTING>");
			writer.write(lineSeparator);
		}
	}

	/**
	 * Writes every attribute that readRetentionSetting reads. Values of -1 are written out
	 * literally and read back as -1.
	 */
	private final void writeSettings(Writer writer, ArrayList rules)throws IOException
	{
		for(RetentionRule rule : (ArrayList<RetentionRule>) rules)
		{
			writer.write("<");
			writer.write("SETTING");
			writer.write(longAttr("ID",rule.getId()));
			writer.write(stringAttr("NAME",rule.getName()));
			writer.write(stringAttr("TYPE",rule.getType()));
			writer.write(intAttr("NUMBERS_TO_KEEP",rule.getNumbersToKeep()));
			writer.write(stringAttr("DATE_TYPE",rule.getDateType()));
			writer.write(boolAttr("SUN",rule.isSunday()));
			writer.write(boolAttr("MON",rule.isMonday()));
			writer.write(boolAttr("TUE",rule.isTuesday()));
			writer.write(boolAttr("WED",rule.isWednesday()));
			writer.write(boolAttr("THU",rule.isThursday()));
			writer.write(boolAttr("FRI",rule.isFriday()));
			writer.write(boolAttr("SAT",rule.isSaturday()));
			writer.write(intAttr("DAY",rule.getDay()));
			writer.write(intAttr("WEEK",rule.getWeek()));
			writer.write(intAttr("MONTH",rule.getMonth()));
			writer.write(intAttr("YEAR",rule.getYear()));
			writer.write("/>");
			writer.write(lineSeparator);
		}
	}

	private final void canonicalizePaths(ArrayList source)
	{
		for(int i=0; source != null && i<source.size(); i++)
		{
			String name = (String)source.get(i);
			File f = new File(name);
			try{
				String canonicalName = f.getCanonicalPath();
				// only the letter case is corrected
				if(!name.equals(canonicalName) && name.toLowerCase().equals(canonicalName.toLowerCase()))
				{
					source.remove(i);
					source.add(i, canonicalName);
				}
			}
			catch(Exception e){}
		}

	}

	/**
	 * Stores the raw attribute strings at indexes 0 (SUN) to 6 (SAT) without testing for Y.
	 * writeDeltaWeeklySchedule writes getValues in the same index order.
	 */
	private final DeltaWeeklySchedule readDeltaWeeklySchedule() throws GenericException
	{
		DeltaWeeklySchedule schedule = new DeltaWeeklySchedule();
		while("DELTA_WEEKLY_SCHEDULE".equals(xmlHelper.getName(currentNode)))
		{
			schedule.setValue(0, xmlHelper.getAttribute(currentNode, "SUN"));
			schedule.setValue(1, xmlHelper.getAttribute(currentNode, "MON"));
			schedule.setValue(2, xmlHelper.getAttribute(currentNode, "TUE"));
			schedule.setValue(3, xmlHelper.getAttribute(currentNode, "WED"));
			schedule.setValue(4, xmlHelper.getAttribute(currentNode, "THU"));
			schedule.setValue(5, xmlHelper.getAttribute(currentNode, "FRI"));
			schedule.setValue(6, xmlHelper.getAttribute(currentNode, "SAT"));
			if(elements.hasMoreElements())
				currentNode = (Element)elements.nextElement();
			else
				break;
		}//while
		return schedule;
	}

	/**
	 * values must hold at least seven entries. A null entry is written as an empty attribute value
	 * by stringAttr.
	 */
	private final void writeDeltaWeeklySchedule(Writer writer, BackupSetEntry entry) throws IOException
	{ 
		DeltaWeeklySchedule schedule = entry.getDeltaWeeklySchedule();
		writer.write("<");
		String [] values = schedule.getValues();
		writer.write("DELTA_WEEKLY_SCHEDULE");
		writer.write(stringAttr("SUN",values[0]));
		writer.write(stringAttr("MON",values[1]));
		writer.write(stringAttr("TUE",values[2]));
		writer.write(stringAttr("WED",values[3]));
		writer.write(stringAttr("THU",values[4]));
		writer.write(stringAttr("FRI",values[5]));
		writer.write(stringAttr("SAT",values[6]));
		writer.write("/>");
		writer.write(lineSeparator);
	}//writeDeltaWeeklySchedule

	/**
	 * DATE becomes the sequence (0 when absent) and CRITERIA the day of week. Each month's raw
	 * string goes to indexes 0 (JAN) to 11 (DEC), and the writer emits DATE from getSequence.
	 */
	private final MonthlyRule readDeltaMonthlySchedule() throws GenericException
	{
		MonthlyRule schedule = new MonthlyRule();
		while("DELTA_MONTHLY_SCHEDULE".equals(xmlHelper.getName(currentNode)))
		{
			String date = xmlHelper.getAttribute(currentNode, "DATE");
			schedule.setSequence(date != null && !"".equals(date) ? Integer.parseInt(date) : 0);
			schedule.setOccurrence(xmlHelper.getAttribute(currentNode, "OCCURRENCE"));
			schedule.setDayOfWeek(xmlHelper.getAttribute(currentNode, "CRITERIA"));
			schedule.setValue(0, xmlHelper.getAttribute(currentNode, "JAN"));
			schedule.setValue(1, xmlHelper.getAttribute(currentNode, "FEB"));
			schedule.setValue(2, xmlHelper.getAttribute(currentNode, "MAR"));
			schedule.setValue(3, xmlHelper.getAttribute(currentNode, "APR"));
			schedule.setValue(4, xmlHelper.getAttribute(currentNode, "MAY"));
			schedule.setValue(5, xmlHelper.getAttribute(currentNode, "JUN"));
			schedule.setValue(6, xmlHelper.getAttribute(currentNode, "JUL"));
			schedule.setValue(7, xmlHelper.getAttribute(currentNode, "AUG"));
			schedule.setValue(8, xmlHelper.getAttribute(currentNode, "SEP"));
			schedule.setValue(9, xmlHelper.getAttribute(currentNode, "OCT"));
			schedule.setValue(10, xmlHelper.getAttribute(currentNode, "NOV"));
			schedule.setValue(11, xmlHelper.getAttribute(currentNode, "DEC"));
			if(elements.hasMoreElements())
				currentNode = (Element)elements.nextElement();
			else
				break;
		}//while
		return schedule;
	}//readDeltaMonthlySchedule

	/**
	 * values must hold twelve entries in JAN-to-DEC order. OCCURRENCE and CRITERIA are written
	 * from getOccurrence and getDayOfWeek.
	 */
	private final void writeDeltaMonthlySchedule(Writer writer, BackupSetEntry entry) throws IOException
	{ 
		MonthlyRule schedule = entry.getDeltaMonthlySchedule();
		writer.write("<");
		String [] values = schedule.getValues();
		writer.write("DELTA_MONTHLY_SCHEDULE");
		writer.write(intAttr("DATE",schedule.getSequence()));
		writer.write(stringAttr("OCCURRENCE",schedule.getOccurrence()));
		writer.write(stringAttr("CRITERIA",schedule.getDayOfWeek()));
		writer.write(stringAttr("JAN",values[0]));
		writer.write(stringAttr("FEB",values[1]));
		writer.write(stringAttr("MAR",values[2]));
		writer.write(stringAttr("APR",values[3]));
		writer.write(stringAttr("MAY",values[4]));
		writer.write(stringAttr("JUN",values[5]));
		writer.write(stringAttr("JUL",values[6]));
		writer.write(stringAttr("AUG",values[7]));
		writer.write(stringAttr("SEP",values[8]));
		writer.write(stringAttr("OCT",values[9]));
		writer.write(stringAttr("NOV",values[10]));
		writer.write(stringAttr("DEC",values[11]));
		writer.write("/>");
		writer.write(lineSeparator);
	}//writeDeltaMonthlySchedule

	/**
	 * Turns the per-set RUN-SCHEDULE-<id> config value into a schedule host. Any value other than
	 * exactly N returns THIS_COMPUTER. N clears a host equal to THIS_COMPUTER and keeps any other
	 * host. For set id 5 with RUN-SCHEDULE-5=N and host THIS_COMPUTER, the result is an empty
	 * string. Exceptions are printed, and the host passed in is returned.
	 */
	private final String resolveRunSchedule(String scheduleHost, String backupSetId)
	{
		ConfigStore2 config = context.getConfigSettings();
		if(config == null)
			return scheduleHost;
		try{
			String tag = "RUN-SCHEDULE-" + backupSetId;
			String yes = config.getValue(tag);
			if(!"N".equals(yes))
				return AppConstants.THIS_COMPUTER;
			if(scheduleHost.equals(AppConstants.THIS_COMPUTER))
				scheduleHost = "";
		}
		catch(Throwable e)
		{ e.printStackTrace(); }
		return scheduleHost;
	}//resolveRunSchedule

	/**
	 * The run-on-this-computer flag takes precedence and gives THIS_COMPUTER whatever host is
	 * stored. Otherwise, a stored THIS_COMPUTER is written as an empty string.
	 */
	private final String scheduleHostFor(BackupSetEntry entry)
	{
		final String scheduleHost = entry.getScheduleHost();
		if(entry.isRunOnThisComputer())
			return AppConstants.THIS_COMPUTER;
		if(scheduleHost.equals(AppConstants.THIS_COMPUTER))
			return "";

		// any other schedule host cannot be mapped to a flag, so "?" is written as a placeholder
		return "?";
	}

}//class UserXml
