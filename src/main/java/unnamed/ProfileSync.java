/*
 * Fetches the user's profile from the server and mirrors it into local files: it updates the
 * network settings, writes Profile.sys, writes a BsList.ini line for each backup set, then writes
 * the logout and offline files. sync is synchronized, so overlapping calls run one at a time, and
 * run wraps it so a thread can use it. loadHomeList and saveHomeList read and write home.txt,
 * keeping one install path per line.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ProfileSync extends BsetExportTask
{
	/**
	 * A relative path made of "config", the platform separator and "Profile.sys".
	 */
	private static final String profilePath = new StringBuffer().append("config").append(File.separator).append("Profile.sys").toString();    
    private HomeConfig config;

    public ProfileSync(HomeConfig config)
    {
        this.config = config;
    }

	public synchronized final void sync()
        throws IOException, AppException2, LoginFailedException
    {		
        NetworkSetting networkSetting = config.getConfigSettings();
        String loginName = networkSetting.getLoginName();
        // The value stored as the password is sent with the login name and compared later against
        // the server's copy.
        String clientPath = networkSetting.getPassword();
        
        GetProfileRequest profileReq = new GetProfileRequest(this.config, loginName, clientPath);
        // The response stream is closed in the outer finally on every path, including the early
        // return.
        InputStream in = profileReq.openStream();
        try
        {
            UserXml userXml = new UserXml(this.config, in);
            // The response is stored on the config before the removed-user check, so it is kept
            // even in that case.
            config.setProfileResponse(userXml);
            String result = userXml.getLoginName();
            // A removed user ends the sync here. No files are written and the logout and offline
            // files are skipped.
            if(result.equals("USER-REMOVED"))
                return;
            // When the server's password differs, it replaces the local one and is saved.
            // Otherwise config.sys is saved only if it does not exist yet, so the file is written
            // at least once.
            if(!clientPath.equals(userXml.getPassword()))
            {
                networkSetting.setPassword(userXml.getPassword());
                networkSetting.save();
            } else
            if(!networkSetting.getFile().exists())
                networkSetting.save();
            File profileFile = this.config.getProfileFile();
            File parent = profileFile.getParentFile();
            // Creates the config folder first so that saveToFile has somewhere to write.
            if(parent != null && !parent.exists())
                parent.mkdirs();
            userXml.saveToFile(profileFile);
            ArrayList bslist = userXml.getBackupSets();
            if(bslist != null)
            {
                File bslistFile = this.config.getBsListFile();
                // FileWriter truncates BsList.ini, so the file always holds only the current list.
                // Each entry becomes one "id=name" line; for example id "12" and name "Docs" give
                // "12=Docs".
                BufferedWriter writer = new BufferedWriter(new FileWriter(bslistFile));
                try
                {
                    for(int i = 0; i < bslist.size(); i++)
                    {
                        BackupSetEntry entry = (BackupSetEntry)bslist.get(i);
                        String bsId = entry.getId();
                        String bsName = entry.getName();
                        long modification = entry.getLastBackupRun();
                        long lastBackup = entry.getLastBackupComplete();
                        boolean backedup = lastBackup >= modification;
                        writer.write(bsId);
                        writer.write("=");
                        writer.write(bsName);
                        writer.newLine();
                    }
                }
                finally
                {
                    // Closes the writer even when a write fails, before the exception reaches the
                    // caller.
                    writer.close();
                }
            }
        }
        finally
        {
            in.close();
        }
        // These inherited writers run only when the sync reaches its end without an exception or
        // an early return.
        writeLogoutFile(config);
        writeOfflineFile(config); 
    }
	
	/**
	 * Any exception from sync is printed to standard error instead of ending the thread.
	 */
	public final void run(){
		try {
			sync();
		} catch(Exception e) {
			e.printStackTrace(System.err);
		}		
	}

    public static final ArrayList loadHomeList(File installPath)
        throws IOException, ParserConfigurationException, SAXException, UtilityException
    {
        // A missing home.txt is created empty, so the result is then an empty list.
        File homeFile = new File(installPath, "home.txt");
        ArrayList homeList = new ArrayList();
        if(!homeFile.exists())
            homeFile.createNewFile();
        BufferedReader reader = new BufferedReader(new FileReader(homeFile.getAbsolutePath()));
        try
        {
            String line;
            while((line = reader.readLine()) != null) 
            {
				// The install path given here becomes the home path, and each line of the file
				// becomes the install path.
				HomeConfig homeConfig = new HomeConfig(installPath.getAbsolutePath(), line);
                homeList.add(homeConfig);
            }
            return homeList;
        }
        finally
        {
            reader.close();
        }
    }

    public static final void saveHomeList(ArrayList homeList, File installPath)
        throws FileNotFoundException
    {
        StringBuffer buffer = new StringBuffer(200);
        File homeFile = new File(installPath, "home.txt");
        for(int i = 0; i < homeList.size(); i++)
        {
            HomeConfig homeConfig = (HomeConfig)homeList.get(i);
            // Each install directory is written on its own line, which matches how loadHomeList
            // reads the lines back as install paths.
            buffer.append(new StringBuffer().append(homeConfig.getInstallDir()).append(AppConstants2.LINE_SEPARATOR).toString());
        }

        // The file is overwritten, not appended to.
        FileOutputStream out = new FileOutputStream(homeFile.getAbsolutePath());
        PrintStream ps = new PrintStream(out);
        try
        {
            ps.print(buffer);
        }
        finally
        {
            ps.close();
        }
    }
}
