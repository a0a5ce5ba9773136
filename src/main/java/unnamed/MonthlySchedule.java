/*
 * Holds one monthly schedule: an id, a name, a day number, the occurrence and criteria strings,
 * and a ScheduleTime built from text. The backup type and shutdown flag go to ScheduleBase. All
 * values are set in the constructor, and there are no setters.
 */
package unnamed;

public class MonthlySchedule extends ScheduleBase
{
	private String id;
	private String name;
	private int date;
	private String occurrence;
	private String criteria;
	private ScheduleTime time;

	public MonthlySchedule(String id, String name, String date, String occurrence, String criteria,
		String hour, String minute, String duration, String backupType, boolean scheduleShutdown)
	{
		super(backupType, scheduleShutdown);
		this.id = id;
		this.name = name;
		// Integer.parseInt throws NumberFormatException on text that isn't a decimal integer, so a
		// bad date, hour, minute or duration makes construction fail. No range check is made, so
		// "0" or "40" is kept as given.
		this.date = Integer.parseInt(date);
		this.occurrence = occurrence;
		this.criteria = criteria;
		// Hour, minute and duration come from text. For example "23", "30" and "60" become hour
		// 23, minute 30 and duration 60.
		time = new ScheduleTime();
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

	public final int getDate()
	{
		return date;
	}

	public final String getOccurrence()
	{
		return occurrence;
	}

	public final String getCriteria()
	{
		return criteria;
	}

	public final ScheduleTime getTime()
	{
		return time;
	}
}
