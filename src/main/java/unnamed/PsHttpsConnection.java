/*
 * Connection that opens its socket through the shared socket factory with the "PS" type and uses
 * the https scheme.
 */
package unnamed;

import java.net.Socket;

public class PsHttpsConnection extends SocksBase
{

    public PsHttpsConnection(String host, String port, String userName, String passwd)
    {
        super(host, port, userName, passwd);
    }

    protected final Socket openSocket(String host, String port)
        throws ProxyException
    {
        // Passes the proxy host, port and credentials inherited from the base class.
        return HttpClient.socketFactory.createSocket(host, port, proxyHost, proxyPort, proxyUser, proxyPassword, "PS");
    }

    protected final String getScheme()
    {
        return "https://";
    }
}
