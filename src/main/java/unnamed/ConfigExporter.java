/*
 * Console screen that writes the first configuration in the given array to a file the user names,
 * either as a system file or as a plain-text report depending on exportType. step() checks that a
 * configuration exists, asks for a file name, asks to confirm before overwriting an existing file,
 * then calls ConfigFileUtil to save. It returns notFoundResult when no configuration is present
 * and failureResult on empty input, a declined overwrite or a failed save. It returns
 * successResult after a save and null after an IOException.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

//** Export configuration screen
public class ConfigExporter extends MenuBase {

	//--- Result Messages: to be returned by step() method --------------
	public final UpdateResult successResult = new UpdateResult(this);
	public final UpdateResult failureResult = new UpdateResult(this);
	/**
	 * Three distinct instances let callers tell a missing configuration apart from other failures.
	 */
	public final UpdateResult notFoundResult = new UpdateResult(this);

	//--- internal objects -----------------------------------------------------------------------------------------
	private static final String[] fileExistsMessage = {"File exist!"};
	private static final String[] exportTitle = {"Export Configuration to file"};
	private PromptReader fileNamePrompt;
	private PromptReader overwritePrompt;
	private String exportType;
	/**
	 * Only the first element is exported.
	 */
	private ConfigStore[] configs;

	public ConfigExporter(ConfigStore[] configs, String exportType) {
		this.configs = configs;
		this.exportType = exportType;

		// The type only changes the extension hint in the prompt; an unknown type gets the .txt
		// hint.
		if ("EXPORT_SYS".equals(exportType))
			fileNamePrompt = new PromptReader(exportTitle, "Enter File Name (*.sys): ");
		else if ("EXPORT_TXT".equals(exportType))
			fileNamePrompt = new PromptReader(exportTitle, "Enter File Name (*.txt): ");
		else
			fileNamePrompt = new PromptReader(exportTitle, "Enter File Name (*.txt): ");

		overwritePrompt = new PromptReader(fileExistsMessage, "Confirm Overwrite (Y/N): ");
	}

	public final UpdateResult step() {
		try {// Prompt for the file name.

			ConfigStore config = configs[0];

			if (config == null) {
				System.out.println("Current Configuration NOT Found");
				return (notFoundResult);
			}

			// An existing but empty configuration is treated the same as a missing one.
			if (config.isEmpty()) {
				System.out.println("Current Configuration NOT Found");
				return (notFoundResult);
			}

			String fileName;

			while (true) {
				fileNamePrompt.printOptions();
				fileName = fileNamePrompt.readInput();

				// Return when no file name is entered
				if ("".equals(fileName)) {
					System.out.println("Current Configuration NOT Found");
					System.out.println("");
					// An empty name ends the export as a failure rather than asking again.
					return (failureResult);
				}

				File selectedFile = new File(fileName);

				// Check if the file already exists
				if (selectedFile.exists()) {
					overwritePrompt.printOptions();
					String response = overwritePrompt.readInput();
					// Uppercasing accepts "y" or "Y"; any other answer cancels without writing.
					response = response.toUpperCase();

					if (!response.equals("Y")) {
						System.out.println("No file exported");
						System.out.println("");
						return (failureResult);
					}
				}

				// Write configuration to file system
				if ("EXPORT_SYS".equals(exportType)) {
					if (ConfigFileUtil.saveSystemConfig(config.getSettings(), fileName)) {
						System.out.println("Current Configuration exported as system file");
						System.out.println("File Path: " + selectedFile.getAbsolutePath());
						System.out.println("");
						return successResult;
					}
				} else if ("EXPORT_TXT".equals(exportType)) {
					if (ConfigFileUtil.saveReport(config.getSettings(), fileName)) {
						System.out.println("SUCCESS!");
						System.out.println("Current Configuration exported as plain text file" + fileName);
						System.out.println("File Path: " + selectedFile.getAbsolutePath());
						System.out.println("");
						return successResult;
					}
				} else {
					// For any export type other than the two known ones, nothing is written and
					// the loop asks for a file name again.
					continue;
				}

				// Reached when the chosen save method returns false.
				System.out.println("Failed to export file to " + fileName);
				System.out.println("Please try again or use another filename");
				System.out.println("");
				return (failureResult);
			}
		} catch (IOException e) {
			System.out.println("");
			System.out.println("IO Exception raised when exporting configuration to file");
			e.printStackTrace();
			System.out.println("");
			System.out.println("Exit Utility");

			// Returns null instead of a result object, so callers must handle a null UpdateResult.
			return null;
		}
	}
}
