/*
 * Scheduled backup with a name, a label and a start time made of hour, minute and duration; the
 * storage pool and verify flag are kept by the base class. The constructors chain down to the full
 * int form, and the string forms parse the numbers. Two schedules are equal when their labels
 * match.
 */
package unnamed;

/*============================================================================
	<pre>
	Representation of a scheduled backup.
	</pre>
============================================================================*/
public class ScheduledBackup extends ScheduleBase
{
	private String scheduleName;
	private String label;
	private ScheduleTime time;

	public ScheduledBackup()
	{
		// The default name is the current time in milliseconds, scheduled at 21:00 with duration
		// 11, pool 'FILE' and no time verification.
		this(Long.toString(System.currentTimeMillis()), "Daily-Schedule",
			21, 0, 11);
	}

	public ScheduledBackup(String scheduleName,
		String label,
		String hour,
		String minute,
		String duration,
		String storagePool,
		boolean verifyTime)
	{
		// A non-numeric hour, minute or duration throws NumberFormatException.
		this(scheduleName,
			label,
			Integer.parseInt(hour),
			Integer.parseInt(minute),
			Integer.parseInt(duration),
			storagePool,
			verifyTime);
	}

	public ScheduledBackup(String scheduleName,
		String label,
		int hour,
		int minute,
		int duration)
	{
		this(scheduleName, label, hour, minute, duration, "FILE", false);
	}

	public ScheduledBackup(String scheduleName,
		String label,
		int hour,
		int minute,
		int duration,
		String storagePool,
		boolean verifyTime)
	{
		super(storagePool,verifyTime);
		this.scheduleName = scheduleName;
		this.label = label;

		time = new ScheduleTime();
		time.setHour(hour);
		time.setMinute(minute);
		time.setDuration(duration);
	}

	public final String getScheduleName()
	{
		return scheduleName;
	}

	public final String getLabel()
	{
		return label;
	}

	public final ScheduleTime getTime()
	{
		return time;
	}

	public final boolean equals(Object rhs)
	{
		if (!(rhs instanceof ScheduledBackup))
		{
			return false;
		}
		ScheduledBackup rhsScheduledBackup = (ScheduledBackup)rhs;
		// Equality ignores the name and time; a null label throws NullPointerException here.
		return label.equals(rhsScheduledBackup.getLabel());
	}

	public final String toString()
	{
		return label;
	}
}
