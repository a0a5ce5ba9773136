package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SimpleElement implements Element
{
	/*-----------------------------------------
		STATIC Fields
	-----------------------------------------*/
	// empty values
	private static final Vector emptyChildren = new Vector();
	private static final Hashtable emptyAttributes = new Hashtable();

	/*-----------------------------------------
		Private Field
	-----------------------------------------*/
	// the index within the document
	private int index;

	// common fields
	private String name = null;
	/**
	 * Attributes are kept by reference; null resets them to the shared empty table.
	 */
	private Hashtable attributes = emptyAttributes; 		// Hashtable <String, String>
	private Vector children = emptyChildren; 				// Vector <SimpleElement>

	// leaf fields
	private String value = null;

	/*-----------------------------------------
		Constructor
	-----------------------------------------*/
	SimpleElement(int index)
	{
		this.index = index;
	}

	final int getIndex()
	{
		return index;
	}

	final void setName(String name)
	{
		this.name = name;
	}

	final void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * Return the element name
	 *
	 * @return the name of this element
	 */
	public final String getName()
	{
		return name;
	}

	/**
	 * Return the element value
	 *
	 * @return the value of this element or null
	 */
	public final String getValue()
	{
		return value;
	}

	/**
	 * Return true if this is a leaf (no children)
	 *
	 * @return true if this is a leaf
	 */
	public final boolean isLeaf()
	{
		return children.size() == 0;
	}

	final void addChild(SimpleElement child)
	{
		// Identity check: the first child replaces the shared empty Vector with a private one.
		if (children == emptyChildren)
		{
			children = new Vector();
		}

		children.addElement(child);
	}

	/**
	 * Return an enumeration of all children elements
	 *
	 * @return an enumeration of elements or the empty list if leaf
	 */
	public final Enumeration getChildren()
	{
		return children.elements();
	}

	final void setAttributes(Hashtable attributes)
	{
		if (attributes == null)
		{
			this.attributes = emptyAttributes;
		}
		else
		{
			this.attributes = attributes;
		}
	}

	/**
	 * Return an enumeration of all attribute names
	 *
	 * @return an enumeration of attribute names or the empty list
	 */
	public final Enumeration getAttributeNames()
	{
		return attributes.keys();
	}

	/**
	 * Return the attribute with the given name
	 *
	 * @return the attribute value or null if not found
	 */
	public final String getAttribute(String name)
	{
		return (String)attributes.get(name);
	}
}
