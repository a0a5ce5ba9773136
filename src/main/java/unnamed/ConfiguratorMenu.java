/*
 * Runs the configurator's main menu on the console. Each step prints seven numbered options, reads
 * one choice and returns the transition field for it. Invalid choices print a notice, reprint the
 * menu and ask again. An IOException from reading prints its message, ends the loop, and step
 * returns null.
 */
package unnamed;

import java.io.IOException;

class ConfiguratorMenu extends State
{
    /**
     * One transition per menu option, in order 1 to 7; step returns the field that matches the
     * entered number.
     */
    public final Transition listSettingsAction = new Transition(this);
    public final Transition changePasswordAction = new Transition(this);
    public final Transition changeNetworkAction = new Transition(this);
    public final Transition changeScheduleAction = new Transition(this);
    public final Transition toggleMaskAction = new Transition(this);
    public final Transition generateReportAction = new Transition(this);
    public final Transition quitAction = new Transition(this);

    private static final String[] MENU_LINES =
    {
        "Main Menu:",
        "----------",
        "\t(1). List Backup Setting",
        "\t(2). Change Password",
        "\t(3). Change Network Setting",
        "\t(4). Change run scheduled backup setting",
        "\t(5). Toggle Masked Field (Password, Encryption Key)",
        "\t(6). Generate Configuration Report (text format)",
        "\t(7). Quit"
    };

    private PromptReader reader = null;

    public ConfiguratorMenu()
    {
        // Built once with the menu lines and prompt, then reused on every step.
        reader = new PromptReader(MENU_LINES, "Your Choice: ");
    }

    public final Transition step()
    {
        // Repeats only while the input matches none of the seven options.
        while (true)
        {
            try
            {
                String strSelection;

                System.out.println("");
                reader.printOptions();

                String strPrompt;
                strPrompt = reader.readInput();
                strSelection = strPrompt;
                System.out.println("");

                // The choice must equal the digit's text exactly as readInput returns it.
                if ("1".equals(strSelection))
                {
                    return listSettingsAction;
                }

                if ("2".equals(strSelection))
                {
                    return changePasswordAction;
                }

                if ("3".equals(strSelection))
                {
                    return changeNetworkAction;
                }

                if ("4".equals(strSelection))
                {
                    return changeScheduleAction;
                }

                if ("5".equals(strSelection))
                {
                    return toggleMaskAction;
                }

                if ("6".equals(strSelection))
                {
                    return generateReportAction;
                }

                if ("7".equals(strSelection))
                {
                    // Option 7 is the only choice that prints a message before returning.
                    System.out.println("Exit Configurator Utility");
                    return quitAction;
                }

                System.out.println("");
                System.out.println("Invalid Choice. Please make another selection");
                System.out.println("");
            }
            catch (IOException e)
            {
                System.out.println("");
                System.out.println(e.getMessage());
                System.out.println("");
                break;
            }
        }

        // Reached only after a read failure, so callers of step must allow for null.
        return null;
    }
}
