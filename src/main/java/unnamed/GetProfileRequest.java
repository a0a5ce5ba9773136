/*
 * Builds the profile-fetch URL for a login name, appending the product version, the URL-encoded OS
 * name and the client IP.
 */
package unnamed;

/*============================================================================
	<pre>
	HTTP Message : GetProfile.obc?u={LOGIN_NAME}
	</pre>
============================================================================*/
public class GetProfileRequest extends HttpRequest
{
	private String username;
	private static final String PROFILE_URL;

	static
	{
		// The path is computed once, when the class loads, from the backup root constant.
		PROFILE_URL = AppConstants2.FILE_BACKUP_ROOT +
			"GetProfile." + "obc";
	}

	// Constructor
	public GetProfileRequest(HomeConfig context, String u, String p)
	{
		// The login name and password also go to the superclass as form fields.
		super(u, p, context);
		this.username = u;
	}

	public final String buildUrl()
	{
		return PROFILE_URL + "?u=" + username +
			"&ver=" + AppConstants2.PRODUCT_MINOR_VERSION +
			"&os=" + Util.urlEncode(AppConstants2.OS_NAME_COPY) +
			"&ip=" + getClientIp();
	}
}
