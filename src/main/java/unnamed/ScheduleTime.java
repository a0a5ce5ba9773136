/*
 * Mutable holder for the hour, minute and duration of a schedule, with no range checks.
 */
package unnamed;

public class ScheduleTime
{

	public ScheduleTime()
	{
	}

	public final void setDuration(int duration)
	{
        this.duration = duration;
	}

	public final int getDuration()
	{
        return duration;
	}

	public final void setHour(int hour)
	{
        this.hour = hour;
	}

	public final int getHour()
	{
        return hour;
	}

	public final void setMinute(int minute)
	{
        this.minute = minute;
	}

	public final int getMinute()
	{
        return minute;
	}

	/**
	 * All three values are 0 until they are set.
	 */
	private int duration;
	private int hour;
	private int minute;
}
