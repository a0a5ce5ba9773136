/*
 * Frames two byte parts as one message: marker byte 80, a four-byte length and the first part, a
 * four-byte length and the second part, then marker 80 again. Strings are encoded as UTF-8, and a
 * null string or invalid input becomes the bytes of "null". getSize, toByteArray and writeTo all
 * follow this same layout, so a change to it must be made in all three.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * A TwoPartMessage used to hold a single command body
 * of one part string, one part bytes.
 */
public class TwoPartMessage implements Message
{
    /**
     * Fallback content for a null or invalid part; parts that use it share this one array.
     */
    public static final byte[] NULL_BYTES = "null".getBytes();
    
    private byte[] m_firstData;
    private int m_firstOffset;
    private int m_firstLen;
    
    private byte[] m_secondData;
    private int m_secondOffset;
    private int m_secondLen;
    
    /**
     * Constructor for part 1 and part 2 set as strings.
     * 
     * @param strFirst
     * @param strSecond
     */
    public TwoPartMessage(String strFirst, String strSecond)
    {
        setFirstString(strFirst);
        setSecondString(strSecond);
    }
    
    /**
     * Constructor to set part 1 as string, part 2 as bytes.
     * 
     * @param strFirst
     * @param b
     */
    public TwoPartMessage(String strFirst, byte[] b)
    {
        setFirstString(strFirst);
        setSecondBytes(b);
    }
    
    /**
     * Counts two markers, two four-byte lengths and both parts. Example: parts of 2 and 3 bytes
     * give 1+4+2+4+3+1 = 15.
     */
    public final int getSize()
    {
        return 5
             + this.m_firstLen
             + 4
             + this.m_secondLen
             + 1;
    }
    
    public final void setFirstString(String strIn)
    {
        byte[] bytes = null;
        
        // Null becomes the four bytes of "null", not an empty part.
        if (strIn == null) {
            this.setFirstBytes(NULL_BYTES, 0, NULL_BYTES.length, false);
            return;
        }
        
        try {
            bytes = strIn.getBytes("UTF8");
        } catch (UnsupportedEncodingException uee) {
            bytes = strIn.getBytes();
        }
        
        // The freshly encoded array is kept without copying, since nothing else holds it.
        this.setFirstBytes(bytes, 0, bytes.length, false);
    }
    
    /**
     * Invalid input (a null array, a negative length or offset, or an offset past the end)
     * replaces the part with "null". Otherwise the length is clamped to what remains after offset:
     * b of 5 bytes, offset 2 and len 10 give len 3, and an offset equal to b.length gives an empty
     * part. Without bDuplicateByte the caller's array is kept, so later changes to it alter the
     * message.
     */
    public final void setFirstBytes(byte[] b, int offset, int len, boolean bDuplicateByte)
    {
        if (b == null || offset > b.length || offset < 0  || len < 0) {
            this.m_firstData = NULL_BYTES;
            this.m_firstOffset = 0;
            this.m_firstLen = NULL_BYTES.length;
            return;
        }
        
        int maxByteLength = b.length - offset;
        this.m_firstLen = (len <= maxByteLength) ? len : maxByteLength;
        
        if (bDuplicateByte) {
            this.m_firstData = new byte[this.m_firstLen];
            this.m_firstOffset = 0;
            System.arraycopy(b, offset, this.m_firstData, this.m_firstOffset, this.m_firstLen);
        } else {
            this.m_firstData = b;
            this.m_firstOffset = offset;
        }
    }
    
    public final void setSecondString(String strIn)
    {
        byte[] bytes = null;
        
        if (strIn == null) {
            this.setSecondBytesInternal(NULL_BYTES, 0, NULL_BYTES.length, false);
            return;
        }
        
        try {
            bytes = strIn.getBytes("UTF8");
        } catch (UnsupportedEncodingException uee) {
            bytes = strIn.getBytes();
        }
        
        this.setSecondBytesInternal(bytes, 0, bytes.length, false);
    }
    
    /**
     * Unlike setSecondString, this always copies b, so later changes to the caller's array do not
     * reach the message.
     */
    public final void setSecondBytes(byte[] b)
    {
        if (b == null) {
            b = NULL_BYTES;
        }
        this.setSecondBytesInternal(b, 0, b.length, true);
    }
    
    /**
     * Applies the same validation, clamping and copy rules as setFirstBytes to the second part.
     */
    public final void setSecondBytesInternal(byte[] b, int offset, int len, boolean bDuplicateByte)
    {
        if (b == null || offset > b.length || offset < 0  || len < 0) {
            this.m_secondData = NULL_BYTES;
            this.m_secondOffset = 0;
            this.m_secondLen = NULL_BYTES.length;
            return;
        }
        
        int maxByteLength = b.length - offset;
        this.m_secondLen = (len <= maxByteLength) ? len : maxByteLength;
        
        if (bDuplicateByte) {
            this.m_secondData = new byte[this.m_secondLen];
            this.m_secondOffset = 0;
            System.arraycopy(b, offset, this.m_secondData, this.m_secondOffset, this.m_secondLen);
        } else {
            this.m_secondData = b;
            this.m_secondOffset = offset;
        }
    }
    
    
    public final byte[] toByteArray()
    {
        // allocate memory for buffer, set the buffer size
        byte[] b = new byte[this.getSize()];
        
        // assemble into the buffer
        b[0] = 80;
        
        // getSize reserves four bytes for each length, so ByteUtils.toBytes must return exactly
        // four.
        byte[] firstLenBytes = ByteUtils.toBytes(this.m_firstLen);
        System.arraycopy(firstLenBytes, 0, b, 1, firstLenBytes.length);
        
        System.arraycopy(this.m_firstData, this.m_firstOffset, b, 5, this.m_firstLen);
        
        byte[] secondLenBytes = ByteUtils.toBytes(this.m_secondLen);
        // The second length starts after the marker, the first length and the first part. With a
        // 2-byte first part it lands at index 7, and the second part starts at 11.
        System.arraycopy(
            secondLenBytes
          , 0
          , b
          , 5
            + this.m_firstLen
          , secondLenBytes.length);
        
        System.arraycopy(
            this.m_secondData
          , this.m_secondOffset
          , b
          , 5
            + this.m_firstLen
            + 4
          , this.m_secondLen);
        
        // The closing marker goes in the last slot, index 14 in the 15-byte example.
        b[b.length - 1] = 80;
        
        // return the buffer
        return b;
    }
    
    /**
     * Write this message to given output stream.
     * 
     * @param out
     * @return The size of this message.
     * @throws IOException
     */
    public final int writeTo(OutputStream out) throws IOException
    {
        // Writes the same bytes as toByteArray straight to the stream without building a buffer;
        // the returned count equals getSize.
        out.write(80);
        
        out.write(ByteUtils.toBytes(this.m_firstLen));
        out.write(this.m_firstData, this.m_firstOffset, this.m_firstLen);
        
        out.write(ByteUtils.toBytes(this.m_secondLen));
        out.write(this.m_secondData, this.m_secondOffset, this.m_secondLen);
        
        out.write(80);
        
        return (5
              + this.m_firstLen
              + 4
              + this.m_secondLen
              + 1);
    }
}
