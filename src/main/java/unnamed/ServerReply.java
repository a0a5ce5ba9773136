/*
 * Parses a server XML response into an OK reply or an error reply; parse never returns null.
 */
package unnamed;

import java.io.InputStream;

public abstract class ServerReply
{
	/*-----------------------------------------
		STATIC Methods
	-----------------------------------------*/
	public static final ServerReply parse(InputStream stream)
	{
		ServerReply reply = null;
		Element root;
		Element child;
		XmlNodes xmlNodes = new XmlNodes();

		try
		{
			root = xmlNodes.firstChild(XmlParser.parse(stream));
			// The root must be named Reply, and its first child decides the result: OK, or Err
			// whose first child's text becomes the message.
			xmlNodes.expectName(root, "Reply");
			child = xmlNodes.firstChild(root);

			if ("OK".equals(xmlNodes.getName(child)))
			{
				reply = new OkReply();
			}
			else if ("Err".equals(xmlNodes.getName(child)))
			{
				child = xmlNodes.firstChild(child);
				reply = new ErrorReply(child.getValue());
			}
		}
		catch (Exception e)
		{
			// Parse errors only print; any unrecognized shape falls through to a generic error
			// reply.
			System.out.println(e.getMessage());
		}

		if (reply != null)
		{
			return reply;
		}
		else
		{
			return new ErrorReply("[Reply.parse] Unknown error");
		}
	}
}
