package unnamed;

/**
* An HttpsClient that reaches the server through a proxy or SOCKS server
* (host, port, user, password).
*/
public abstract class SocksBase extends HttpsClient
{
	// Constructor
	public SocksBase(String host, String port, String proxyUser, String proxyPassword)
	{
		super(host, port, proxyUser, proxyPassword);
	}

	protected abstract String getScheme();

	protected final String getUrlPrefix()
	{
		return getScheme();
	}
}
