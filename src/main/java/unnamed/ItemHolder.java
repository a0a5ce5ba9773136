/*
 * Holds a private Vector for items, created empty with initial capacity 5.
 */
package unnamed;

import java.util.Vector;

public class ItemHolder
{
    private Vector vItems = new Vector(5);

    public ItemHolder()
    {
    }
}
