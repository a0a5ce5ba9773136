/*
 * Holds a monthly schedule rule: a sequence number, an occurrence word and a day word taken from
 * the public name tables, plus twelve string slots. Values arrive as strings, and the sequence is
 * parsed to an int. getValues returns the internal array itself, so a caller's writes to it change
 * the rule.
 */
package unnamed;

public class MonthlyRule extends Schedule
{
	public static final String [] dayNames = new String []
	{
		"Day",
		"Weekday",
		"Weekend",
		"Sunday",
		"Monday",
		"Tuesday",
		"Wednesday",
		"Thursday",
		"Friday",
		"Saturday"
	};

	public static final String [] occurrenceNames = new String []
	{
		"First",
		"Second",
		"Third",
		"Fourth",
		"Last"
	};

	private int sequence;
	private String occurrence;
	private String dayOfWeek;
	/**
	 * Fixed at 12 slots; setValue with an index outside 0 to 11 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String [] values = new String [12];

	/*=============================================================
		Methods
	=============================================================*/
	public MonthlyRule()
	{
		// Defaults are sequence 0, occurrence 'First', day 'Friday' (index 8 of dayNames) and all
		// twelve slots empty.
		this("0",
			occurrenceNames[0],
			dayNames[8],
			"", "", "",
			"", "", "", "",
			"", "", "", "", "");
	}

	public MonthlyRule(String sequence,
		String occurrence,
		String dayOfWeek,
		String value0,
		String value1,
		String value2,
		String value3,
		String value4,
		String value5,
		String value6,
		String value7,
		String value8,
		String value9,
		String value10,
		String value11)
	{
		// Non-numeric text throws NumberFormatException from the constructor.
		this.sequence = Integer.parseInt(sequence);
		this.occurrence = occurrence;
		this.dayOfWeek = dayOfWeek;

		values[0] = value0;
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		values[4] = value4;
		values[5] = value5;
		values[6] = value6;
		values[7] = value7;
		values[8] = value8;
		values[9] = value9;
		values[10] = value10;
		values[11] = value11;
	}

	public final void setSequence(int sequence)
	{
		this.sequence = sequence;
	}

	public final int getSequence()
	{
		return sequence;
	}

	public final void setOccurrence(String occurrence)
	{
		this.occurrence = occurrence;
	}

	public final String getOccurrence()
	{
		return occurrence;
	}

	public final void setDayOfWeek(String dayOfWeek)
	{
		this.dayOfWeek = dayOfWeek;
	}

	public final String getDayOfWeek()
	{
		return dayOfWeek;
	}

	public final String [] getValues()
	{
		return values;
	}

	public final void setValue(int index, String value)
	{
		values[index] = value;
	}
}
