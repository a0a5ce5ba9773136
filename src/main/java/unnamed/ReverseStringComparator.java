/*
 * Orders strings in descending order, ignoring case.
 */
package unnamed;

import java.util.Comparator;

class ReverseStringComparator
    implements Comparator
{

    private final RetentionPolicy settings;

    ReverseStringComparator(RetentionPolicy settings)
    {
        this.settings = settings;
    }

    public final int compare(Object o1, Object o2)
    {
        // Returns 0 if either value is null, so such a value counts as equal to anything.
        if(o1 == null || o2 == null)
            return 0;
        String s1 = (String)o1;
        String s2 = (String)o2;
        // The arguments are swapped, so "b" sorts before "a".
        return s2.compareToIgnoreCase(s1);
    }
}
