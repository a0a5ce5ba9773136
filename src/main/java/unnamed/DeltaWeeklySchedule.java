package unnamed;

public class DeltaWeeklySchedule extends Schedule
{
	// one value a day, Sunday first
	private String [] values = new String [] { "", "", "", "", "", "", "" };

	public final String [] getValues()
	{
		return values;
	}

	/**
	 * index 0 to 6, Sunday first; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public final void setValue(int index, String value)
	{
		values[index] = value;
	}
}
