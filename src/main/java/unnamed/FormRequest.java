/*
 * Builds a form body as UTF-8 URL-encoded name=value pairs joined by '&'. URLEncoder output is
 * ASCII, so headerLength equals the byte count writeHeader sends, which HttpClient uses as
 * Content-Length.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
* The form fields a request posts: the url-encoded body
* (application/x-www-form-urlencoded) that HttpClient sends.
*/
public class FormRequest
{
	private StringBuffer fields = new StringBuffer();

	public final void addField(String name, String value)
	{
		if (fields.length() > 0)
		{
			fields.append('&');
		}
		fields.append(URLEncoder.encode(name, StandardCharsets.UTF_8));
		fields.append('=');
		// A null value is sent as an empty one, e.g. "n=".
		fields.append(URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8));
	}

	public final int headerLength()
	{
		return fields.length();
	}

	public final void writeHeader(OutputStream out)
		throws IOException
	{
		out.write(fields.toString().getBytes(StandardCharsets.US_ASCII));
	}
}
