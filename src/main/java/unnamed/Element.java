/*
 * Read-only view of a parsed document node: its name, text value, children and attributes.
 */
package unnamed;

import java.util.Enumeration;

public interface Element
{
	public abstract String getName();

	public abstract String getValue();

	public abstract Enumeration getChildren();

	public abstract Enumeration getAttributeNames();

	public abstract String getAttribute(String name);
}
