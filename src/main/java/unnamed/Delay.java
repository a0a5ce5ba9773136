package unnamed;

public class Delay
{
	private boolean cancelled;

	// Constructor
	public Delay()
	{
		cancelled = false;
	}

	// Waits 'amount' milliseconds, in steps of at most 60 seconds,
	// returning early once cancelled.
	public final synchronized void waitFor(long amount)
	{
		final long maxWait = 60 * 1000; // 60 seconds
		final long minWait = 0;
		if (amount <= minWait)
		{
			return;
		}
		if (cancelled)
		{
			return;
		}
		try
		{
			// Long wait
			if (amount >= maxWait)
			{
				// Long waits run in slices of at most 60 seconds against a fixed end time, so
				// cancel is checked after each slice and early wakeups do not lengthen the total.
				long endTime = System.currentTimeMillis() + amount;
				long timeToGo;
				while (true)
				{
					timeToGo = endTime - System.currentTimeMillis();
					if (timeToGo < 0)
					{
						return;
					}
					if (timeToGo > maxWait)
					{
						wait(maxWait);
						if (cancelled)
						{
							return;
						}
					}
					else
					{
						break;
					}
				}

				wait(timeToGo);
				if (cancelled)
				{
					return;
				}
			}
			// Normal wait
			else
			{
				// A single wait; a notify or spurious wakeup ends it early.
				wait(amount);
			}
		}
		catch (InterruptedException e)
		{
			// interrupted: stop waiting
		}
	}
}
