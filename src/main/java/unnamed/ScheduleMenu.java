package unnamed;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class ScheduleMenu extends MenuBase
{
	// Success result of this menu step
	public final UpdateResult successResult = new UpdateResult(this);

	// Failure result of this menu step
	public final UpdateResult failureResult = new UpdateResult(this);

	// Profile manager object
	private HomeConfig profile;

	/**
	 * Constructor
	 *
	 */
	public ScheduleMenu(HomeConfig profile)
	{
		// Save current profile
		this.profile = profile;
	}

	/**
	 * Performs the action defined by this menu step.
	 *
	 * @return the result code of this menu step execution result
	 */
	public final UpdateResult step()
	{
		try
		{
			NetworkSetting networkConfig = profile.getConfigSettings();

			updateScheduledBackup(networkConfig);

			networkConfig.save();
		}
		catch (Exception e)
		{
			// Any error, including one from reading input or saving, is printed and mapped to
			// failureResult.
			System.out.println(e.getMessage());
			return failureResult;
		}
		return successResult;
	}

	// update scheduled backup
	private final void updateScheduledBackup(NetworkSetting networkConfig) throws IOException
	{
		Map map = networkConfig.getScheduleMap();
		Set set = map.entrySet();

		if (set.isEmpty())
		{
			System.out.println("No Backup Set found!");
			return;
		}

		// Every entry gets a number, even one skipped for lacking a profile entry, so the shown
		// number matches the count in the selection loop below; both loops rely on the same set
		// iterating in the same order.
		int index = 1;
		Iterator iterator;
		for (Iterator itr = set.iterator(); itr.hasNext(); index++)
		{
			Map.Entry entry = (Map.Entry) itr.next();
			String bset = (String) entry.getKey();
			BackupSetEntry bsetEntry = profile.getProfileResponse().getBsetEntry(bset);
			if (bsetEntry != null)
			{
				String bsetName = bsetEntry.getName();
				String scheduledBackup = "No";
				if (networkConfig.isRunScheduledBackup(bsetEntry.getId()))
					scheduledBackup = "Yes";
				String output = MessageFormat.format("\t({0}) BackupSet=''{1}'' RunScheduledBackup=''{2}''", new Object[]
				{ Integer.toString(index), bsetName, scheduledBackup });

				System.out.println(output);
			}
		}

		System.out.println("");

		int menuItemNumber = 0;
		String bset = "";
		String bsetName = "";
		mainloop: for (;;)
		{
			//-- Propmt for the backup set

			String userInput = new ConsoleReader2("Which backup set do you want update ? ").readLine();

			// Empty input leaves the setting unchanged, though step() still saves.
			if ("".equals(userInput))
			{
				System.out.println("No Backup Set updated !");
				return;
			}

			try
			{
				//-- Check if the character can be converted to an integer
				int inputInt = Integer.parseInt(userInput);

				// It's an integer. Check if the number entered is within the list
				if (inputInt < 1 || inputInt > map.size())
				{
					// This is not a valid input! The number entered is out of range
					System.out.println("Invalid input");
					continue;
				}

				// Extract that particular selected backup set from the selection set
				int counter = 1;
				for (iterator = set.iterator(); iterator.hasNext();)
				{
					Map.Entry entry = (Map.Entry) iterator.next();

					if (inputInt == counter)
					{
						bset = (String) entry.getKey();

						// A missing profile entry throws here; the catch below reports it and
						// prompts again.
						bsetName = profile.getProfileResponse().getBsetEntry(bset).getName();

						break mainloop;
					}

					counter++;
				}
			}
			catch (Exception e)
			{
				System.out.println("Invalid input. Error=" + e.getMessage());
			}
		}

		final boolean bsetPath;
		String runBackup;

		for (;;)
		{
			runBackup = new ConsoleReader2("BackupSet=" + bsetName + ". Run scheduled backup ? (Y)es or (N)o : ").readLine();
			// Only a single Y or N in either case is accepted; anything else, such as "yes",
			// prompts again.
			if ("Y".equals(runBackup) || "y".equals(runBackup))
			{
				bsetPath = true;

				System.out.println("");
				System.out.println("\tRun Scheduled Backup setting updated!");
				System.out.println("\tBackupSet='" + bsetName + "' RunScheduledBackup='Yes'");

				break;
			}
			else if ("N".equals(runBackup) || "n".equals(runBackup))
			{
				bsetPath = false;
				
				System.out.println("");
				System.out.println("\tRun Scheduled Backup setting updated!");
				System.out.println("\tBackupSet='" + bsetName + "' RunScheduledBackup='No'");

				break;
			}
			else
			{
				System.out.println("Please enter 'Y' or 'N'");
			}
		}

		networkConfig.setRunScheduledBackup(bset, bsetPath);
		
		networkConfig.save();
	}
}
