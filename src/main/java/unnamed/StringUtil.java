/*
 * String helpers: one escapes the five XML special characters, one splits on a separator taken
 * literally rather than as a regex.
 */
package unnamed;

import java.util.regex.Pattern;

public class StringUtil
{
	public static final String escapeXml(String s)
	{
		// A null s throws NullPointerException. The 16 extra characters leave room for some
		// entities before the buffer must grow.
		StringBuffer buffer = new StringBuffer(s.length() + 16);
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
			// The ampersand gets its own case, so existing entities are escaped again. For
			// example, "&lt;" becomes "&amp;lt;".
			case '&': buffer.append("&amp;"); break;
			case '<': buffer.append("&lt;"); break;
			case '>': buffer.append("&gt;"); break;
			case '"': buffer.append("&quot;"); break;
			case '\'': buffer.append("&apos;"); break;
			default: buffer.append(c);
			}
		}
		return buffer.toString();
	}

	// splits at each occurrence of the literal separator
	public static final String [] split(String s, String separator)
	{
		// Pattern.quote stops regex characters from acting, so split("a.b", ".") gives ["a", "b"].
		// String.split drops trailing empty strings, so "a,b," split on "," gives ["a", "b"].
		return s.split(Pattern.quote(separator));
	}
}
