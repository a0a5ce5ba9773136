/*
 * fire wraps a value in a ValueEvent whose source is this dispatcher and calls onConfigEvent on
 * each listener, iterating an array copy under the lock and casting each element to
 * ChangeListener.
 */
package unnamed;

import java.util.LinkedList;

public class EventDispatcher implements Component
{
    private String strName = "";
    private int listenerCount = 0;

    private LinkedList listeners = new LinkedList();

    public final synchronized void fire(Object value)
    {
        ValueEvent ve = new ValueEvent(this, value);
        Object[] arrListeners = this.listeners.toArray();

        for (int iCount = 0; iCount < arrListeners.length; iCount++)
        {
            ((ChangeListener) arrListeners[ iCount]).onConfigEvent(ve);
        }
    }
}
