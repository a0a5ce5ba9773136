/*
 * Base for runnable tasks that export a profile's backup sets into two comma-separated .ini files
 * beside the settings file: LogoutBset.ini for logout-enabled sets and OfflineBset.ini for
 * offline-enabled sets. Subclasses supply run and call the final write methods with a HomeConfig.
 * Each method creates its file if missing, then either rewrites it with one line per enabled set
 * or deletes it when the profile reports no such sets. Any exception while writing is caught, and
 * only its message goes to the EventDispatcher given at construction.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public abstract class BsetExportTask implements Runnable {
	/**
	 * Milliseconds in one hour; writeOfflineFile multiplies it by the total hours of a set's
	 * backup interval.
	 */
	private final long hourMillis = 3600000;

	protected static boolean running = false;
	/**
	 * Both write methods take their own HomeConfig parameter named settingsStore, which shadows
	 * this field inside them.
	 */
	private AppException settingsStore = HomeConfig.getResources();
	private EventDispatcher errorHandler;

	public BsetExportTask(){
		this(null);
	}

	public BsetExportTask(EventDispatcher errorHandler){
		this.errorHandler = errorHandler;
	}

	public abstract void run();

	protected final void writeLogoutFile(HomeConfig settingsStore){
		// The output goes into the same directory as the file behind the config settings, so that
		// file must have a parent directory.
		String logoutDir =
			settingsStore.getConfigSettings().getFile()
				.getParentFile().getAbsolutePath();
		File file = new File(logoutDir, "LogoutBset.ini");
		BufferedWriter out;
		try {
			// The file exists after this step in both branches; the else branch then removes it
			// again.
			if(!file.exists())
				file.createNewFile();

			if (settingsStore.getProfileResponse().hasLogoutBackupSets()) {
				ArrayList profile = settingsStore.getProfileResponse()
						.getBackupSets();
				// FileWriter without append truncates the file, so each run replaces the previous
				// contents instead of adding to them.
				out = new BufferedWriter(new FileWriter(file));
			try{
				for (int i = 0; i < profile.size(); i++) {
					BackupSetEntry entry = (BackupSetEntry) profile.get(i);
					// Sets with logout backup disabled are skipped; each written line has the form
					// id,name,scheduleHost.
					if (entry.isLogoutBackupEnabled()) {
						String folderId = entry.getId();
						String agentServer = entry.getScheduleHost();
						String folderName = entry.getName();

						out.write(folderId);
						out.write(",");
						out.write(folderName);
						out.write(",");
						out.write(agentServer);
						out.newLine();
					}
				}
			}finally{
				// Closing in finally releases the writer even when a write throws; that exception
				// then reaches the outer catch.
				out.close();
			}
		} else {
			// delete the file if it exists
			FileUtil.deleteAndGetSize(file);
		}
		} catch (Exception e) {
			// Only the message is forwarded; the stack trace is dropped and the method returns
			// normally.
			errorHandler.fire(e.getMessage());
		}
	}

	protected final void writeOfflineFile(HomeConfig settingsStore){
		String offlineDir =
			settingsStore.getConfigSettings().getFile()
				.getParentFile().getAbsolutePath();
		File file = new File(offlineDir, "OfflineBset.ini");
		BufferedWriter out;
		try {
			if(!file.exists())
				file.createNewFile();

			if (settingsStore.getProfileResponse().hasOfflineBackupSets()) {
				ArrayList profile = settingsStore.getProfileResponse()
						.getBackupSets();
				out = new BufferedWriter(new FileWriter(file));
			try{

				for (int i = 0; i < profile.size(); i++) {
					BackupSetEntry entry = (BackupSetEntry) profile.get(i);
					if (entry.isOfflineBackupEnabled()) {
						String folderId = entry.getId();
						String agentServer = entry.getScheduleHost();
						String folderName = entry.getName();
						// Milliseconds since the epoch, written raw in the fourth column and
						// formatted in the fifth; zero selects the " - " placeholder.
						long lastBackupDate = entry.getLastBackupComplete();
						// interval in milliseconds from days and hours
						long interval = hourMillis *
										  ((entry.getBackupIntervalDay() * 24) + entry.getBackupIntervalHour());

						// Columns are id, name, interval ms, last backup ms, formatted date or " -
						// ", scheduled Y/N, offline Y/N, scheduleHost. For example, 1 day and 6
						// hours gives 3600000 * (1*24 + 6) = 108000000.
						out.write(folderId);
						out.write(",");
						out.write(folderName);
						out.write(",");
						out.write(Long.toString(interval));
						out.write(",");
						out.write(Long.toString(lastBackupDate));
						out.write(",");

						if (lastBackupDate == 0) {
							out.write(" - ");
						} else {
							// The configured language string becomes a Locale that drives both the
							// pattern choice and the weekday names.
							Locale locale =
								BaseException.toLocale(
									settingsStore.getConfigSettings().getLanguage()
								);

							// Japanese locales get the full weekday name (EEEE) and every other
							// locale the abbreviated one (EEE); both then show the date and a
							// 24-hour time.
							if (Locale.JAPAN.equals(locale) ||
								Locale.JAPANESE.equals(locale)) {
								out.write(

									Timestamps.format(
										new Date(lastBackupDate),
										"EEEE yyyy-MM-dd HH:mm", locale
									)
								);
							}
							else {
								out.write(

									Timestamps.format(
										new Date(lastBackupDate),
										"EEE yyyy-MM-dd HH:mm", locale
									)
								);
							}
						}
						out.write(",");
						// Y when the config settings say scheduled backup runs for this set id.
						out.write(
							settingsStore.getConfigSettings()
								.isRunScheduledBackup(folderId) ? "Y" : "N"
						);
						out.write(",");
						// Always Y here, since only entries passing isOfflineBackupEnabled reach
						// this write.
						out.write(entry.isOfflineBackupEnabled() ? "Y" : "N");
						out.write(",");
						out.write(agentServer);
						out.newLine();
					}
				}
			}finally{
				out.close();
			}
		} else {
			//delete the file if it exists
			FileUtil.deleteAndGetSize(file);
		}
		} catch (Exception e) {
			errorHandler.fire(e.getMessage());
		}
	}


}
