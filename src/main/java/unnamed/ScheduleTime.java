package unnamed;

public class ScheduleTime
{

	public ScheduleTime()
	{
	}

	public final void setDay(int day)
	{
        this.day = day;
	}

	public final int getDay()
	{
        return day;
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

	private int day;
	private int hour;
	private int minute;
}
