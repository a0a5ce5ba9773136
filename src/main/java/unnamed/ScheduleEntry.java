package unnamed;

public class ScheduleEntry extends ScheduleBase
{
    public ScheduleEntry()
    {
        this("Custom", "15", "8", "0", "-1");
    }

    public ScheduleEntry(String name, String type, String day, String hour, String min)
    {
        this(name, type, day, hour, min, "FILE");
    }

    public ScheduleEntry(String name, String type, String day, String hour, String min, String bsId)
    {
        this(Long.toString(System.currentTimeMillis()), name, type, day, hour, min, bsId);
    }

    public ScheduleEntry(String id, String name, String type, String day, String hour, String min, String bsId)
    {
        this(id, name, type, day, hour, min, bsId, false);
    }

    public ScheduleEntry(String id, String name, String type, String day, String hour, String min, String bsId, boolean isRunAllTime)
    {
        super(bsId, isRunAllTime);
        time = new ScheduleTime();
        this.id = id;
        this.name = name;
        this.type = type;
        time.setDay(Integer.parseInt(day));
        time.setHour(Integer.parseInt(hour));
        time.setMinute(Integer.parseInt(min));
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
        if(!(o instanceof ScheduleEntry))
        {
            return false;
        } else
        {
            ScheduleEntry entry = (ScheduleEntry)o;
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
