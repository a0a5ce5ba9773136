/*
 * Contract for an outgoing message that reports its size and gives its bytes, either as an array
 * or written to a stream.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public interface Message
{
	public abstract int getSize();

	public abstract byte[] toByteArray();

	public abstract int writeTo(OutputStream out) throws IOException;
}
