/*
 * One named schedule for a backup set. Each chained constructor fills in a default and passes on
 * to the full constructor, which parses the hour, minute and duration strings into a ScheduleTime.
 * Equality and the string form depend only on the name.
 */
package unnamed;

public class ScheduleEntry extends ScheduleBase
{
    public ScheduleEntry()
    {
        // Defaults: name "Custom", type "15", 8:00, duration -1.
        this("Custom", "15", "8", "0", "-1");
    }

    public ScheduleEntry(String name, String type, String hour, String min, String duration)
    {
        // The backup set id defaults to "FILE".
        this(name, type, hour, min, duration, "FILE");
    }

    public ScheduleEntry(String name, String type, String hour, String min, String duration, String bsId)
    {
        // The id is the current time in milliseconds, so two entries created in the same
        // millisecond get the same id.
        this(Long.toString(System.currentTimeMillis()), name, type, hour, min, duration, bsId);
    }

    public ScheduleEntry(String id, String name, String type, String hour, String min, String duration, String bsId)
    {
        this(id, name, type, hour, min, duration, bsId, false);
    }

    public ScheduleEntry(String id, String name, String type, String hour, String min, String duration, String bsId, boolean isRunAllTime)
    {
        super(bsId, isRunAllTime);
        // The time object is created before the parsing below. A non-numeric string makes
        // Integer.parseInt throw NumberFormatException.
        time = new ScheduleTime();
        this.id = id;
        this.name = name;
        this.type = type;
        time.setHour(Integer.parseInt(hour));
        time.setMinute(Integer.parseInt(min));
        time.setDuration(Integer.parseInt(duration));
    }

    public final ScheduleTime getTime()
    {
        return time;
    }

    public final String getId()
    {
        return id;
    }

    public final String getName()
    {
        return name;
    }

    public final String getType()
    {
        return type;
    }

    public final boolean equals(Object o)
    {
        // A null argument fails the instanceof test and gives false.
        if(!(o instanceof ScheduleEntry))
        {
            return false;
        } else
        {
            ScheduleEntry entry = (ScheduleEntry)o;
            // Only the names are compared, so entries with the same name are equal whatever their
            // times or ids.
            return name.equals(entry.getName());
        }
    }

    public final String toString()
    {
        return name;
    }

    private String id;
    private String name;
    private String type;
    private ScheduleTime time;
}
