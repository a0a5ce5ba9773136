package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

// Runs the configurator in-process as a user at a terminal: one typed line per prompt
final class Terminal
{
	static String run(String[] args, String... lines)
	{
		StringBuilder typed = new StringBuilder();
		for (String line : lines)
			typed.append(line).append('\n');
		final InputStream keys = new ByteArrayInputStream(typed.toString().getBytes());
		InputStream in = System.in;
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream screen = new ByteArrayOutputStream();
		PrintStream capture = new PrintStream(screen, true);
		System.setIn(new InputStream()
		{
			// nothing is typed ahead; past the last line the user has left
			public int available() { return 0; }
			public int read() throws IOException
			{
				int c = keys.read();
				// End of input becomes an IOException rather than -1, so a read past the last line
				// fails.
				if (c == -1)
					throw new IOException("no more input");
				return c;
			}
		});
		System.setOut(capture);
		// Errors share the capture, so the screen holds both streams in print order.
		System.setErr(capture);
		try
		{
			Obcc.main(args);
		}
		finally
		{
			// Restored even when main throws, so later tests get the real streams.
			System.setIn(in);
			System.setOut(out);
			System.setErr(err);
		}
		return screen.toString();
	}
}
