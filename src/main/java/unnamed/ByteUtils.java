/*
 * Splits an int into four big-endian bytes, e.g. 0x01020304 gives 1, 2, 3, 4.
 */
package unnamed;

public class ByteUtils
{
	// big-endian, four bytes
	public static final byte[] toBytes(int value)
	{
		return new byte[] { (byte)(value >>> 24), (byte)(value >>> 16), (byte)(value >>> 8), (byte)value };
	}
}
