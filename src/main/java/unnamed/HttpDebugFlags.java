/*
 * True on a debug build when the HTTP debug property is unset; otherwise true only when that
 * property equals "true", ignoring case.
 */
package unnamed;

public interface HttpDebugFlags
{

    public static final boolean HTTP_DEBUG = AppConstants.DEBUG_BUILD && System.getProperty("com.ixdaria.afc.net.http.debug") == null ? true : "true".equalsIgnoreCase(System.getProperty("com.ixdaria.afc.net.http.debug"));

}
