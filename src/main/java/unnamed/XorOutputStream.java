/*
 * Filter stream that XORs each written byte with a one-byte key that rises by one after every byte
 * and wraps within byte range, so the output depends on how many bytes this instance has already
 * written. Every write overload ends in the three-argument form, which copies the slice so the
 * caller's array is left unchanged.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class XorOutputStream extends FilterOutputStream
{
	private byte xorKey = -86;

	public XorOutputStream(OutputStream os)
	{
		super(os);
	}

	public final void write(int i)
		throws IOException
	{
		byte[] data = new byte[1];

		data[0] = (byte)i;
		write(data);
	}

	public final void write(byte[] data)
		throws IOException
	{
		write(data, 0, data.length);
	}

	public final void write(byte[] data, int offset, int length)
		throws IOException
	{
		byte[] newData = new byte[length];

		System.arraycopy(data, offset, newData, 0, length);

		xorBytes(newData, 0, length);

		out.write(newData, 0, length);
	}

	private final void xorBytes(byte[] data, int startIndex, int endIndex)
	{
		for (int i = startIndex; data != null && i < endIndex && i < data.length; i++)
		{
			data[i] = (byte)(data[i] ^ xorKey);
			xorKey++;
		}
	}
}
