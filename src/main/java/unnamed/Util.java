/*
 * URL-encodes text as UTF-8 in form style, so a space becomes "+".
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Util
{
	public static final String urlEncode(String s)
	{
		try
		{
			return URLEncoder.encode(s, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// Java always supports UTF-8, so in practice this branch, which returns the input
			// unencoded, is not reached.
			return s;
		}
	}
}
