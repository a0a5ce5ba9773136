/*
 * Connection that opens its socket through the shared socket factory with the "S5S" type and uses
 * the https scheme.
 */
package unnamed;

import java.net.Socket;

public class SecureS5sConnector extends SocksBase
{

    public SecureS5sConnector(String host, String port, String proxyUser, String proxyPassword)
    {
        super(host, port, proxyUser, proxyPassword);
    }

    protected final Socket openSocket(String host, String port)
        throws ProxyException
    {
        // Returns the factory socket directly, without configuring it further.
        return HttpClient.socketFactory.createSocket(host, port, proxyHost, proxyPort, proxyUser, proxyPassword, "S5S");
    }

    protected final String getScheme()
    {
        return "https://";
    }
}
