/*
 * Settings for periodic integrity checks: whether they are on, how often they run, a count and an
 * offset. They are fixed at construction.
 */
package unnamed;

public class IntegrityCheckSettings
{
    private boolean enabled;
    private String frequency;
    private int count;
    private int offset;

    public IntegrityCheckSettings()
    {
        // Defaults: disabled, "WEEKLY", count 8 and offset 0.
        this("N", "WEEKLY", 8, 0);
    }

    public IntegrityCheckSettings(String enabled, String frequency, int count, int offset)
    {
        // Only the exact string "Y" enables the check; "y", "N" and null all give false.
        this.enabled = "Y".equals(enabled);
        this.frequency = frequency;
        this.count = count;
        this.offset = offset;
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    public final String getFrequency()
    {
        return frequency;
    }

    public final int getCount()
    {
        return count;
    }

    public final int getOffset()
    {
        return offset;
    }

    public final boolean equals(Object o)
    {
        if(o != null && (o instanceof IntegrityCheckSettings))
        {
            IntegrityCheckSettings settings = (IntegrityCheckSettings)o;
            // The enabled flag is not compared, so settings that differ only in it are equal.
            return count == settings.getCount() && offset == settings.getOffset() && frequency.equals(settings.getFrequency());
        } else
        {
            return false;
        }
    }

    /**
     * Returns a fixed label whatever the field values are.
     */
    public final String toString()
    {
        return "Integrity Check";
    }
}
