/*
 * Thin helpers over Element for walking a parsed XML tree: the first child, a name check,
 * attributes, text, and the named children only. A failed check throws GenericException tagged
 * with the helper's name and naming the node found.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class XmlNodes
{
	public final Element firstChild(Element node) throws GenericException
	{
		Enumeration e = node.getChildren();
		if (!e.hasMoreElements())
			throw new GenericException("[XmlNodes.firstChild] No child in " + node.getName());
		return (Element) e.nextElement();
	}

	public final void expectName(Element node, String name) throws GenericException
	{
		if (!name.equals(node.getName()))
			throw new GenericException("[XmlNodes.expectName] Expected " + name + ", found " + node.getName());
	}

	public final String getName(Element node)
	{
		return node.getName();
	}

	public final String getAttribute(Element node, String name)
	{
		return node.getAttribute(name);
	}

	// child elements only, text children left out
	public final Enumeration getChildElements(Element node)
	{
		Vector elements = new Vector();
		for (Enumeration e = node.getChildren(); e.hasMoreElements();)
		{
			Element child = (Element) e.nextElement();
			// Text nodes made by XmlParser have no name, so a null name marks a text child and
			// keeps it out of the result.
			if (child.getName() != null)
				elements.addElement(child);
		}
		return elements.elements();
	}

	public final String getText(Element node, String name) throws GenericException
	{
		// The name is checked before the value is read, so a node with another name throws instead
		// of giving its text.
		expectName(node, name);
		// A missing value becomes the empty string, so callers never get null text.
		return node.getValue() != null ? node.getValue() : "";
	}
}
