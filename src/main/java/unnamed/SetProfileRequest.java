/*
 * Builds the request that sends a profile to the server. The profile bytes and a report flag
 * become form fields, and every instance goes to one fixed URL.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/*============================================================================
	<pre>
	HTTP Message : SetProfile.obc
	</pre>
============================================================================*/
public class SetProfileRequest extends HttpRequest
{
	private static final String PROFILE_URL;

	static
	{
		// Computed once when the class loads: FILE_BACKUP_ROOT followed by SetProfile.obc.
		PROFILE_URL = AppConstants2.FILE_BACKUP_ROOT +
			"SetProfile." + "obc";
	}

	// Constructor
	public SetProfileRequest(HomeConfig context, String u, String p,
		byte[] profile, boolean sendReport)
	{
		super(u, p, context);
		// The bytes are decoded as UTF-8. Any malformed sequence becomes the replacement character
		// instead of throwing.
		addField("PROFILE", new String(profile, StandardCharsets.UTF_8));
		// The flag is sent as the text Y or N.
		addField("SEND_REPORT", sendReport ? "Y" : "N");
	}

	public final String buildUrl()
	{
		return PROFILE_URL;
	}
}
