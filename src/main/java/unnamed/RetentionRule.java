/*
 * Holds one retention rule: an id, a name, a type, how many copies to keep, a date type, and a
 * weekday mask with day, week, month and year numbers. Every value is fixed by the constructor,
 * and the getters only read it back.
 */
package unnamed;

public class RetentionRule
{
	private long id;
	private String name;
	private String type;
	private int numbersToKeep;
	private String dateType;
	private boolean [] days;
	private int day;
	private int week;
	private int month;
	private int year;

	public RetentionRule(long id, String name, String type, int numbersToKeep, String dateType,
		boolean sun, boolean mon, boolean tue, boolean wed, boolean thu, boolean fri, boolean sat,
		int day, int week, int month, int year)
	{
		this.id = id;
		this.name = name;
		this.type = type;
		this.numbersToKeep = numbersToKeep;
		this.dateType = dateType;
		// The days are stored in order index 0 Sunday through index 6 Saturday. The isSunday to
		// isSaturday getters depend on this order, so swapping two constructor arguments would
		// swap two days.
		days = new boolean [] { sun, mon, tue, wed, thu, fri, sat };
		this.day = day;
		this.week = week;
		this.month = month;
		this.year = year;
	}

	public final long getId()
	{ return id; }

	public final String getName()
	{ return name; }

	public final String getType()
	{ return type; }

	public final int getNumbersToKeep()
	{ return numbersToKeep; }

	public final String getDateType()
	{ return dateType; }

	public final boolean isSunday()
	{ return days[0]; }

	public final boolean isMonday()
	{ return days[1]; }

	public final boolean isTuesday()
	{ return days[2]; }

	public final boolean isWednesday()
	{ return days[3]; }

	public final boolean isThursday()
	{ return days[4]; }

	public final boolean isFriday()
	{ return days[5]; }

	public final boolean isSaturday()
	{ return days[6]; }

	public final int getDay()
	{ return day; }

	public final int getWeek()
	{ return week; }

	public final int getMonth()
	{ return month; }

	public final int getYear()
	{ return year; }
}
