/*
 * A SAX handler that collects each element's text and passes the trimmed value to the ConfigReader
 * for the LANGUAGE, PROTOCOL, SERVER or PORT element. Element names match without regard to case.
 * Any other element's text is dropped.
 */
package unnamed;

import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler of APP_HOME/custom.xml: the text of its LANGUAGE, PROTOCOL,
 * SERVER and PORT elements goes to the ConfigReader.
 */
public class XmlHandler extends DefaultHandler
{
	private ConfigReader parent;
	private StringBuffer text = new StringBuffer();

	public XmlHandler(ConfigReader parent)
	{
		this.parent = parent;
	}

	public final void startElement(String uri, String localName, String qName, org.xml.sax.Attributes attributes)
	{
		// Starts each element with an empty buffer. characters may arrive in several pieces, so
		// they are gathered here until the end tag.
		text.setLength(0);
	}

	public final void characters(char[] ch, int start, int length)
	{
		text.append(ch, start, length);
	}

	public final void endElement(String uri, String localName, String qName)
	{
		String value = text.toString().trim();
		if ("LANGUAGE".equalsIgnoreCase(qName))
			ConfigReader.setLanguage(parent, value);
		else if ("PROTOCOL".equalsIgnoreCase(qName))
			ConfigReader.setProtocol(parent, value);
		else if ("SERVER".equalsIgnoreCase(qName))
			ConfigReader.setServer(parent, value);
		else if ("PORT".equalsIgnoreCase(qName))
			ConfigReader.setPort(parent, value);
		// Clearing here means a parent's end tag sees only the text after its last child. For
		// example, in <CONFIG><SERVER>x</SERVER></CONFIG>, CONFIG ends with "" rather than "x".
		text.setLength(0);
	}
}
