/*
 * Event carrying a payload object from a component source; toString shows the payload, or 'null'
 * when there is none.
 */
package unnamed;

import java.util.EventObject;

public class ValueEvent extends EventObject
{
	// The payload.
	private Object payload;

	// Constructor
	public ValueEvent(Component source, Object payload)
	{
		super(source);
		this.payload = payload;
	}

	public final String toString()
	{
		if (payload == null)
		{
			return "null";
		}
		return payload.toString();
	}
}
