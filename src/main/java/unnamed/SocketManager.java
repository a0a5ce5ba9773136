package unnamed;

import java.io.IOException;
import java.net.Socket;

/**
* Ends the sockets of the responses that are read. HttpClient asks the
* server to close each connection, so no socket is kept for another request.
*/
public class SocketManager
{
	/**
	* A response stream is done with the socket; one that can't be used
	* again is closed.
	*/
	public static final void returnSocket(Object settings, Socket sock, boolean reusable)
	{
		// A reusable socket is left open, and the caller keeps it.
		if (!reusable)
		{
			removeSocket(settings, sock, true);
		}
	}

	/**
	* Drops a socket, closing it when asked to.
	*/
	public static final void removeSocket(Object settings, Socket sock, boolean close)
	{
		if (close && sock != null)
		{
			try
			{
				sock.close();
			}
			catch (IOException e)
			{
			}
		}
	}
}
