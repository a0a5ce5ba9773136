/*
 * Builds a SimpleElement tree from an XML stream with a SAX handler. parse makes the document node
 * numbered 0 and hands a new handler to the parser. The handler keeps a stack of open elements,
 * whose top receives each new child, and a buffer of the character data seen since the last start
 * or end tag. Elements and text nodes are numbered upward from 1 in the order they are made.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*============================================================================
	<pre>
	Reads an XML document into SimpleElements. The returned document node
	holds the root element as its first child; an element that holds only
	text gets that text as its value and as a text child (no name).
	</pre>
============================================================================*/
public class XmlParser extends DefaultHandler
{
	/**
	 * The document node sits at the bottom, pushed by the constructor, so the first start tag adds
	 * the root element as its child.
	 */
	private Stack open = new Stack();
	private StringBuffer text = new StringBuffer();
	private int index = 0;

	private XmlParser(SimpleElement document)
	{
		open.push(document);
	}

	public static final Element parse(InputStream is) throws IOException, GenericException
	{
		SimpleElement document = new SimpleElement(0);
		try
		{
			// external entities are not resolved
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.newSAXParser().parse(is, new XmlParser(document));
		}
		catch (SAXException e)
		{
			// Parse failures, malformed XML among them, surface as GenericException carrying only
			// the SAX message; an IOException from the stream passes through as is.
			throw new GenericException("[XmlParser.parse] " + e.getMessage());
		}
		catch (ParserConfigurationException e)
		{
			throw new GenericException("[XmlParser.parse] " + e.getMessage());
		}
		return document;
	}

	public final void startElement(String uri, String localName, String qName, Attributes attrs)
	{
		SimpleElement element = new SimpleElement(++index);
		element.setName(qName);
		Hashtable attributes = new Hashtable();
		for (int i = 0; i < attrs.getLength(); i++)
			attributes.put(attrs.getQName(i), attrs.getValue(i));
		element.setAttributes(attributes);
		((SimpleElement) open.peek()).addChild(element);
		open.push(element);
		text.setLength(0);
	}

	public final void characters(char [] ch, int start, int length)
	{
		text.append(ch, start, length);
	}

	public final void endElement(String uri, String localName, String qName)
	{
		SimpleElement element = (SimpleElement) open.pop();
		// Only an element with no children keeps its text: for <a>x<b/>y</a>, x is cleared at b's
		// start tag, and y is collected but a is no leaf, so a gets no value.
		if (element.isLeaf() && text.length() > 0)
		{
			SimpleElement textNode = new SimpleElement(++index);
			textNode.setValue(text.toString());
			element.setValue(text.toString());
			element.addChild(textNode);
		}
		text.setLength(0);
	}
}
