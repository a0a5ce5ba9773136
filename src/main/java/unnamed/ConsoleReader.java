package unnamed;

import java.io.IOException;

// Reads a line as ConsoleReader2 does while a ProgressSpinner masks what is typed
public class ConsoleReader extends ConsoleReader2
{
	public ConsoleReader(String prompt)
	{
		super(prompt);
	}

	public final String readLine() throws IOException
	{
		ProgressSpinner spinner = new ProgressSpinner(this);
		spinner.start();
		try
		{
			return super.readLine();
		}
		finally
		{
			// Cleared in finally so the spinner stops even when reading throws; join waits for it
			// before returning.
			spinner.running = false;
			try
			{
				spinner.join();
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	/**
	 * The same as readLine; the spinner is what hides the input.
	 */
	public final String readPassword() throws IOException
	{
		return readLine();
	}
}
