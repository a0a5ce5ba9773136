/*
 * HTTP client whose sockets are created through the shared factory with the "S5" type and then
 * configured before use.
 */
package unnamed;

import java.net.Socket;
import java.net.SocketException;

public class S5Connector extends HttpClient
{    

    public S5Connector(String host, String port, String proxyUser, String proxyPassword)
    {
        super(host, port, proxyUser, proxyPassword);
        
    }

    /**
     * Synchronized, so each socket is created and configured before another call starts.
     */
    protected final synchronized Socket openSocket(String host, String port)
        throws SocketException, ProxyException
    {
        Socket socket = HttpClient.socketFactory.createSocket(host, port, proxyHost, proxyPort, proxyUser, proxyPassword, "S5");
        // The inherited socket settings are applied before the socket is returned.
        configureSocket(socket);
        return socket;
    }
}
