/*
 * Holds the backup type and shutdown flag shared by MonthlySchedule and WeeklySchedule. Both are
 * set once in the constructor and have no setters.
 */
package unnamed;

public class ScheduleBase
{
	private String backupType;
	private boolean scheduleShutdown;

	public ScheduleBase(String backupType, boolean scheduleShutdown)
	{
		this.backupType = backupType;
		this.scheduleShutdown = scheduleShutdown;
	}

	public final String getBackupType()
	{
		return backupType;
	}

	public final boolean isScheduleShutdown()
	{
		return scheduleShutdown;
	}
}
