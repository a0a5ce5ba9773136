/*
 * Reads an HTTP response body from a socket stream in one of two ways. It either decodes chunked
 * transfer coding (a hex size line, that many data bytes, a CRLF, ending with a zero-size chunk
 * and a blank line) or passes bytes through, optionally capped at a known remaining count. Callers
 * set chunking, keep-alive and the remaining count through the setters before reading. Every read
 * funnels into read(byte[], int, int), which calls readChunkSize whenever the current chunk is
 * used up. The fields bEnd, chunkLength and bInChunkData carry the parse position between read,
 * readChunkSize and close.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class ChunkedSocketInputStream extends FilterInputStream
{
    /**
     * The same stream given to the parent; kept so close can check available().
     */
    private InputStream is = null;
    private OutputStream os = null;
    private Socket sock = null;
    /**
     * -1 means no known limit. In chunked mode this holds the bytes left in the current chunk;
     * otherwise it holds the bytes left in a keep-alive body set through setChunkRemaining.
     */
    private int chunkLength = -1;
    private boolean keepAlive = false;
    private boolean usesChunks = false;
    /**
     * True from parsing a size line until the CRLF after that chunk's data has been consumed.
     */
    private boolean bInChunkData = false;
    /**
     * Once set, read and readChunkSize return -1 without touching the socket.
     */
    private boolean bEnd = false;
    /**
     * Largest chunk size parsed so far; set to -2 when the terminating chunk is found.
     */
    private int iMaxChunkSize = -1;

    public ChunkedSocketInputStream(Socket sock, InputStream is, OutputStream os)
    {
        // always call our parent with real InputStream...
        super(is);

        this.sock = sock;
        this.is = is;
        this.os = os;
    }

    /**
     * read checks this flag on every call, so set it before reading the body.
     */
    public final void setChunked(boolean dataFromServerHasChunks)
    {
        usesChunks = dataFromServerHasChunks;
    }

    public final void setKeepAlive(boolean bKeepAlive)
    {
        this.keepAlive = bKeepAlive;
    }

    /**
     * Outside chunked mode with keep-alive on, this caps the body: with 100, reads deliver at most
     * 100 bytes in total and then report end. In chunked mode it replaces the bytes left in the
     * current chunk.
     */
    public final void setChunkRemaining(int size)
    {
        this.chunkLength = size;
    }

    /**
     * Reads byte by byte from the parent stream to find the next chunk size and returns it, or 0
     * at the terminating chunk, at end of stream or on any error. Trace for
     * "5\r\nhello\r\n0\r\n\r\n": the first call parses "5", sets bInChunkData and returns 5. After
     * read consumes "hello", the next call skips "\r\n", buffers "0\r\n", keeps reading until
     * "0\r\n\r\n", then sets bEnd and returns 0.
     */
    protected final int readChunkSize() throws IOException
    {
        if (bEnd)
        {
            return -1;
        }

        // The buffer is local to this call, so a size line is only recognised if it is read within
        // a single call.
        StringBuffer afterAllRead = new StringBuffer(1000);

        int iReturnChars = 0;
        int iChunkLength = 0;
        boolean bContinueRead = true;

        try
        {
            while (bContinueRead == true)
            {
                if (bInChunkData == true)
                {
                    // read to end of data
                    int iCur = super.read();

                    if (HttpDebugFlags.HTTP_DEBUG)
                    {
                        System.out.print("[" + this.sock.toString() + "]");
                        System.out.println("iCur: " + iCur);
                    }

                    if (iCur == -1)
                    {
                        break;
                    }

                    char cTmp = (char) iCur;
                    // Bytes are taken in pairs, and only a pair that is exactly CR then LF ends
                    // the chunk data.
                    iCur = super.read();

                    if (HttpDebugFlags.HTTP_DEBUG)
                    {
                        System.out.print("[" + this.sock.toString() + "]");
                        System.out.println("iCur: " + iCur);
                    }

                    if (cTmp == '\r' && (char) iCur == '\n')
                    {
                        // ok, now we get current chunk size.
                        bInChunkData = false;
                    }

                }
                else
                {
                    // fill buffer until we find chunk-data size.
                    int iCur = super.read();

                    if (HttpDebugFlags.HTTP_DEBUG)
                    {
                        System.out.print("[" + this.sock.toString() + "]");
                        System.out.println("iCur: " + iCur);
                    }

                    if (iCur == -1)
                    {
                        break;
                    }

                    afterAllRead.append((char) iCur);

                    String strTmp = afterAllRead.toString();

                    if ("0".equals(strTmp))
                    {
                        // end of data does not seem to contain \r\n ?
                        iCur = 0;
                        iChunkLength = 0;
                    }

                    // see if we have chunk size?
                    int iIndex = strTmp.indexOf("\r\n");

                    if (iIndex >= 0)
                    {
                        int iLastIndex = 0;
                        StringBuffer sZ = new StringBuffer(100);

                        int iLastIndex2;

                        // Position of a blank line, which after a zero size marks the end of the
                        // trailer section.
                        iLastIndex2 = strTmp.indexOf("\r\n\r\n");

                        if (strTmp.indexOf("0") == 0 && iLastIndex2 > 0)
                        {
                            bInChunkData = false;
                        }

                        sZ.append(afterAllRead.substring(iLastIndex, iIndex));

                        String sChunkSize = sZ.toString().trim();
                        // The text before the first CRLF is trimmed and parsed as hex, so
                        // "1a3\r\n" gives 419. Text that is not hex throws, and the catch below
                        // returns the size found so far.
                        iChunkLength = Integer.parseInt(sChunkSize, 16);

                        if (iChunkLength > this.iMaxChunkSize)
                        {
                            this.iMaxChunkSize = iChunkLength;
                        }

                        // A buffer beginning with '0' is taken as the last chunk. Without a blank
                        // line yet, reading continues until one ends the trailers.
                        if (strTmp.indexOf("0") == 0 && iLastIndex2 < 0)
                        {
                            // don't move to chunk size, 'cause we don't know if is the end of chunks?
                            continue;
                        }
                        else if (strTmp.indexOf("0") == 0 && iLastIndex2 >= 0)
                        {
                            // when we found 0 size, end of chunks...
                            bEnd = true;
                            // Together with bEnd, -2 marks the body as fully consumed; the method
                            // then returns 0.
                            this.iMaxChunkSize = -2;// we finished.
                            break;
                        }

                        // we have chunk length, so we want to read real data...
                        bInChunkData = true;

                        // The size is returned with bInChunkData set, so the next call first skips
                        // the CRLF that follows this chunk's data.
                        break;
                    }
                }
            }
        }
        catch (Throwable th)
        {
            // not really interested in errors, if we have a chunk size...
            if (HttpDebugFlags.HTTP_DEBUG)
            {
                System.out.print("Chunked Size=" + iChunkLength);
            }

            // Any failure, including a hex parse error, returns the size parsed so far, usually 0,
            // which read reports as end of stream without setting bEnd.
            return iChunkLength;
        }

        if (HttpDebugFlags.HTTP_DEBUG)
        {
            System.out.print("Chunked Size=" + iChunkLength);
        }

        return iChunkLength;
    }

    /**
     * Does not throw: every failure is swallowed and printed only when debug output is on.
     */
    public final void close()
    {
        if (HttpDebugFlags.HTTP_DEBUG)
        {
            System.out.println(Timestamps.now() + "[SocketInputStream.close] close");
        }

        try
        {
            // Without keep-alive, the socket is closed and passed to SocketManager.returnSocket
            // with false, then the output stream and the parent stream are closed. Each step is in
            // its own try, so one failure does not skip the rest.
            if (!keepAlive)
            {
                if (HttpDebugFlags.HTTP_DEBUG)
                {
                    System.out.println("[SocketInputStream.Close]Input stream closed: " + this.sock);
                }

                try
                {
                    if (this.sock != null)
                    {
                        this.sock.close();
                    }

                    if (HttpDebugFlags.HTTP_DEBUG)
                    {
                        System.out.println("[Input Stream]Die");
                    }
                    SocketManager.returnSocket(HttpClient.settings, this.sock, false);
                }
                catch (Exception ex)
                {
                    if (HttpDebugFlags.HTTP_DEBUG)
                    {
                        ex.printStackTrace();
                    }
                }

                try
                {
                    if (this.os != null)
                    {
                        this.os.close();
                    }
                }
                catch (Exception ex)
                {
                    if (HttpDebugFlags.HTTP_DEBUG)
                    {
                        ex.printStackTrace();
                    }
                }

                try
                {
                    super.close();
                }
                catch (Exception ex)
                {
                    if (HttpDebugFlags.HTTP_DEBUG)
                    {
                        ex.printStackTrace();
                    }
                }
            }
            else
            {
                // if we have any data left on chunk; first read it :)
                if (bEnd == false && this.usesChunks)
                {
                    // Under keep-alive, one readChunkSize call consumes the CRLF after the current
                    // chunk and the next size line, or the terminating chunk.
                    this.readChunkSize();
                }

                // terminate interrupted connection socket (could not read remaining bytes)
                if (this.is.available() > 0)
                {
                    // Bytes still waiting mean the body was not fully read. The socket is then
                    // removed from SocketManager and closed along with both streams, instead of
                    // being returned.
                    SocketManager.removeSocket(HttpClient.settings, this.sock, false);

                    try
                    {
                        if (this.sock != null)
                        {
                            this.sock.close();
                        }
                    }
                    catch (Exception ex)
                    {
                        if (HttpDebugFlags.HTTP_DEBUG)
                        {
                            ex.printStackTrace();
                        }
                    }

                    try
                    {
                        if (this.os != null)
                        {
                            this.os.close();
                        }
                    }
                    catch (Exception ex)
                    {
                        if (HttpDebugFlags.HTTP_DEBUG)
                        {
                            ex.printStackTrace();
                        }
                    }

                    try
                    {
                        super.close();
                    }
                    catch (Exception ex)
                    {
                        if (HttpDebugFlags.HTTP_DEBUG)
                        {
                            ex.printStackTrace();
                        }
                    }
                }
                else
                {
                    // With nothing pending, the socket goes back through returnSocket with true,
                    // and it and both streams are left open.
                    SocketManager.returnSocket(HttpClient.settings, this.sock, true);
                }
            }
        }
        catch (Exception exc)
        {
            if (HttpDebugFlags.HTTP_DEBUG)
            {
                System.out.println(Timestamps.now() + "[SocketInputStream.close] Exception='" + exc.getMessage() + "'");
                exc.printStackTrace(System.out);
            }

            // An exception outside the inner try blocks, such as one from available(), removes the
            // socket from SocketManager.
            SocketManager.removeSocket(HttpClient.settings, this.sock, true);
        }
        finally
        {
            if (HttpDebugFlags.HTTP_DEBUG)
            {
                System.out.println(Timestamps.now() + "[SocketInputStream.close] End");
            }
        }
    }

    /**
     * Reads one byte through the array path and maps it to 0..255, so byte -1 becomes 256 + -1 =
     * 255; -1 stays reserved for end of stream.
     */
    public final int read() throws IOException
    {
        byte[] b = new byte[1];
        int iErr = this.read(b, 0, 1);

        if (iErr == -1)
        {
            return -1;
        }

        // return unsigned byte
        if (b[0] < 0)
        {
            return (256 + (int) (b[0]));
        }
        else
        {
            return (int) (b[0]);
        }
    }

    public final int read(byte[] abData) throws IOException
    {
        return read(abData, 0, abData.length);
    }

    /**
     * All reads end here. Checks run in this order: bEnd, then chunked mode, then keep-alive with
     * a known length, then plain pass-through.
     */
    public final int read(byte[] abData, int iOffset, int iLength) throws IOException
    {
        try
        {
            if (HttpDebugFlags.HTTP_DEBUG)
            {
            }

            if (bEnd)
            {
                if (HttpDebugFlags.HTTP_DEBUG)
                {
                }

                return -1;
            }

            if (this.usesChunks)
            {
                // chunkLength starts at -1, so the first chunked read always fetches a size line.
                if (this.chunkLength <= 0)
                {
                    this.chunkLength = readChunkSize();
                }

                // A size of 0 means the terminating chunk or a failed parse, and is reported as
                // end of stream.
                if (this.chunkLength <= 0)
                {
                    if (HttpDebugFlags.HTTP_DEBUG)
                    {
                    }

                    return -1;
                }

                // Never asks for more than the current chunk holds, so a read stops at the chunk
                // boundary; with a length of 8192 and 5 bytes left, at most 5 are read.
                int iRead = super.read(abData, iOffset, Math.min(iLength, this.chunkLength));

                if (HttpDebugFlags.HTTP_DEBUG)
                {
                    System.out.println(Timestamps.now() + "[" + sock.toString() + "] iRead=" + iRead + " bEnd: " + bEnd + "\n");
                    String strTmp = new String(abData, 0, abData.length);
                    System.out.println("Temp: " + strTmp);
                }
                this.chunkLength -= iRead;

                if (HttpDebugFlags.HTTP_DEBUG)
                {
                    System.out.println("iLength=" + this.chunkLength);
                }

                if (HttpDebugFlags.HTTP_DEBUG)
                {
                }

                return iRead;
            }
            else
            {
                // direct to source.
                int iRead;

                // With keep-alive and a count set through setChunkRemaining, the body ends when
                // the count reaches 0 rather than at end of stream.
                if (this.keepAlive && this.chunkLength != -1)
                {
                    if (this.chunkLength == 0)
                    {
                        bEnd = true;
                        return -1;
                    }
                    else
                    {
                        iRead = super.read(abData, iOffset, Math.min(iLength, this.chunkLength));

                        if (HttpDebugFlags.HTTP_DEBUG)
                        {
                            System.out.println(Timestamps.now() + "[" + sock.toString() + "] iRead=" + iRead + " bEnd: " + bEnd + "\n");
                            String strTmp = new String(abData, 0, abData.length);
                            System.out.println("Temp: " + strTmp);
                        }
                        this.chunkLength -= iRead;
                    }
                }
                else
                {
                    // Without a count, bytes pass straight through until the parent returns -1,
                    // which sets bEnd.
                    iRead = super.read(abData, iOffset, iLength);

                    if (iRead == -1)
                    {
                        bEnd = true;// we want to skip later read checks.
                    }

                    if (HttpDebugFlags.HTTP_DEBUG)
                    {
                        System.out.println(Timestamps.now() + "[" + sock.toString() + "] iRead=" + iRead + " bEnd: " + bEnd + "\n");
                        String strTmp = new String(abData, 0, abData.length);
                        System.out.println("Temp: " + strTmp);
                    }
                }

                if (HttpDebugFlags.HTTP_DEBUG)
                {
                }

                return iRead;
            }
        }
        finally
        {
            if (HttpDebugFlags.HTTP_DEBUG)
            {
            }
        }

    }

    /**
     * Lists the parent's string, the socket and both streams, writing "=null" markers for any that
     * are missing.
     */
    public final String toString()
    {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(super.toString() + " ");

        if (this.sock == null)
        {
            strBuf.append("sock=null ");
        }
        else
        {
            strBuf.append(this.sock.toString() + " ");
        }

        if (this.is == null)
        {
            strBuf.append("is=null ");
        }
        else
        {
            strBuf.append(this.is.toString() + " ");
        }

        if (this.os == null)
        {
            strBuf.append("os=null ");
        }
        else
        {
            strBuf.append(this.os.toString() + " ");
        }

        return strBuf.toString();
    }
}
