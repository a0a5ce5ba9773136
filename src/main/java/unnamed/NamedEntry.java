/*
 * Value holding a key, a path and a display label; equality compares keys only, and toString gives
 * the label.
 */
package unnamed;

public class NamedEntry
{
    private String key = null;
    private String path = null;
    private String label = null;

    //
    //	Constructor(s)
    //
    public NamedEntry()
    {
    }

    public NamedEntry(String key, String path, String label)
    {
        this.key = key;
        this.path = path;
        this.label = label;
    }

    //
    //	Public Methods
    //
    public final String getKey()
    {
        return key;
    }

    public final String getPath()
    {
        return path;
    }

    public final String getLabel()
    {
        return label;
    }

    public final boolean equals(Object obj)
    {
        // Entries with the same key are equal whatever their path or label. This entry's key must
        // be non-null, which rules out a key left null by the no-arg constructor.
        if (obj == null || obj instanceof NamedEntry == false)
        {
            return false;
        }
        
        NamedEntry namedEntry = (NamedEntry)obj;
        return key.equals(namedEntry.key);
    }

    public final String toString()
    {
        return label;
    }
}
