/*
 * Holds one weekly schedule: an id, a name, a seven-day mask, and a ScheduleTime parsed from hour,
 * minute and duration text. The backup type and shutdown flag go to ScheduleBase.
 */
package unnamed;

public class WeeklySchedule extends ScheduleBase
{
	private String id;
	private String name;
	private boolean [] days;
	private ScheduleTime time;

	public WeeklySchedule(String id, String name,
		boolean sun, boolean mon, boolean tue, boolean wed, boolean thu, boolean fri, boolean sat,
		String hour, String minute, String duration, String backupType, boolean scheduleShutdown)
	{
		super(backupType, scheduleShutdown);
		this.id = id;
		this.name = name;
		// The mask runs index 0 Sunday through index 6 Saturday, in constructor argument order.
		days = new boolean [] { sun, mon, tue, wed, thu, fri, sat };
		time = new ScheduleTime();
		// Non-numeric text throws NumberFormatException, and construction fails.
		time.setHour(Integer.parseInt(hour));
		time.setMinute(Integer.parseInt(minute));
		time.setDuration(Integer.parseInt(duration));
	}

	public final String getId()
	{
		return id;
	}

	public final String getName()
	{
		return name;
	}

	/**
	 * Returns the internal array itself, so a caller's writes change this schedule's days.
	 */
	public final boolean [] getDays()
	{
		return days;
	}

	public final ScheduleTime getTime()
	{
		return time;
	}
}
