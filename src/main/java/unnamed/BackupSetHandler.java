/*
 * Sets up encryption for a newly found backup set from the console. step walks the backup sets in
 * the profile response, picks the first one with no cipher settings in the config store, and runs
 * promptForSettings. That method asks for the algorithm, key, mode and whether to run scheduled
 * backups, then stores the answers under the set's id and saves. step returns doneState once one
 * set is configured, and failedState when no set needs settings, the list is null or a console
 * read fails.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

class BackupSetHandler extends State
{
    /**
     * step returns exactly one of these two transitions on every path.
     */
    public final Transition doneState = new Transition(this);
    public final Transition failedState = new Transition(this);

    private HomeConfig config = null;

    public BackupSetHandler(HomeConfig config)
    {
        this.config = config;
    }

    public final Transition step()
    {
        ConfigStore2 cs = config.getConfigSettings();
        ArrayList entries = config.getProfileResponse().getBackupSets();

        for (int i = 0; entries != null && i < entries.size(); i++)
        {
            BackupSetEntry entry = (BackupSetEntry) entries.get(i);

            // Only sets without stored cipher settings qualify, and the method returns after the
            // first one, so any further new sets wait for a later step.
            if (cs.getCipherSettings(entry.getId()) == null)
            {
                try
                {
                    promptForSettings(entry, cs);
                    return doneState;
                }
                catch (IOException ioe)
                {
                    System.out.println("FoundNewBackupSet Exception");
                    System.out.println(ioe.getLocalizedMessage());
                    ioe.printStackTrace();
                    return failedState;
                }
            }
        }

        // Reached when the list is null or empty, or when every set already has settings.
        return failedState;
    }

    private final void promptForSettings(BackupSetEntry entry, ConfigStore2 cs) throws IOException
    {
        System.out.println("");
        System.out.println("Found new backup set '" + entry.getName() + "'");

        System.out.println("Please enter the following values for this backup set: ");
        System.out.println("");

        String strCipherAlgorithm = "";
        // Padding is fixed to PKCS7Padding for every choice, including option 4.
        String strPadding = "PKCS7Padding";
        CipherSettings encs;

        while (true)
        {
            String strSelection = new ConsoleReader2("Encrypting Algorithm ? (1) Twofish (2) AES (3) Triple DES (4) No encryption : ").readLine();
            if ("1".equals(strSelection))
            {
                strCipherAlgorithm = "Twofish";
                break;
            }
            if ("2".equals(strSelection))
            {
                strCipherAlgorithm = "AES";
                break;
            }
            if ("3".equals(strSelection))
            {
                // Triple DES is stored under the cipher name "DESede".
                strCipherAlgorithm = "DESede";
                break;
            }
            if ("4".equals(strSelection))
            {
                // no encryption for backup set
                encs = new CipherSettings("", "", "", strPadding);
                // Option 4 stores an empty algorithm, key and mode and saves at once, skipping the
                // key, mode and schedule questions, so the run-scheduled flag is not set for this
                // set.
                cs.setCipherSettings(entry.getId(), encs);
                cs.save();
                return;
            }
            System.out.println("Invalid input");
        }

        String strKey;
        // Asks for the key twice and repeats without a message until both entries match exactly.
        while (true)
        {
            strKey = new ConsoleReader("Encrypting Key: ").readLine();
            String strKey2 = new ConsoleReader("Re-Enter Encrypting Key: ").readLine();
            if (strKey.equals(strKey2))
            {
                break;
            }
        }
        String strMode = "";
        while (true)
        {
            String strSelection = new ConsoleReader2("Encrypting Mode ? (1) ECB (2) CBC : ").readLine();
            if ("1".equals(strSelection))
            {
                strMode = "ECB";
                break;
            }
            if ("2".equals(strSelection))
            {
                strMode = "CBC";
                break;
            }
            System.out.println("Please enter 1 or 2");
        }

        boolean backupToServerAndClient = true;
        while (true)
        {
            // Only a single Y or N, in either case, ends the loop; anything else reprompts.
            String strSelection = new ConsoleReader2("Run scheduled backup on this computer ? (Y)es or (N)o : ").readLine();
            if ("Y".equals(strSelection) || "y".equals(strSelection))
            {
                backupToServerAndClient = true;
                break;
            }
            if ("N".equals(strSelection) || "n".equals(strSelection))
            {
                backupToServerAndClient = false;
                break;
            }
            System.out.println("Please enter 'Y' or 'N'");
        }

        // Nothing is written to the store until every answer is in, so an IOException during a
        // prompt leaves nothing stored for this set.
        encs = new CipherSettings(strCipherAlgorithm, strKey, strMode, strPadding);
        cs.setCipherSettings(entry.getId(), encs);
        cs.setRunScheduledBackup(entry.getId(), backupToServerAndClient);
        cs.save();
    }

}
