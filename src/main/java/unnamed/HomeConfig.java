/*
 * Loads the configuration for one home: the custom.xml overrides in the home directory, the
 * config.sys network settings under installDir/config, and config.ini in the home directory. Each
 * file is read if it exists; otherwise defaults are derived from the file loaded before it, which
 * is why the constructor must go in this order. The resulting backup server URL is also handed to
 * BaseException. A profile response is stored later by whoever fetches it, such as ProfileSync.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class HomeConfig
{

    /**
     * Copied once from AppConstants.DEBUG when the class loads.
     */
    public static final boolean debugEnabled = AppConstants.DEBUG;
    /**
     * Shared by every instance and read through getResources, which LoginFailedException uses as
     * its log.
     */
    public static AppException resources = new AppException("ObmcoreRes");
    private String homeDir;
    private String installDir;
    private NetworkSetting configSettings;
    private IniConfig iniConfig;
    private ConfigReader customConfig;
    private UserXml profileResponse;

    /**
     * The given path becomes the absolute home directory, and defaultHomePath() is used as the
     * install directory.
     */
    public HomeConfig(String homePath)
        throws IOException, ParserConfigurationException, SAXException, UtilityException
    {
        this(new File(homePath).getAbsolutePath(), defaultHomePath());
    }

    /**
     * custom.xml is read first because its protocol, server, port and language seed config.sys
     * when that file is missing.
     */
    public HomeConfig(String homePath, String installPath)
        throws IOException, ParserConfigurationException, SAXException, UtilityException
    {
        homeDir = homePath; 
        installDir = installPath;		
        File customConfigFile = new File(new File(homePath), "custom.xml");
        customConfig = new ConfigReader(customConfigFile);
        if(customConfigFile.exists())
            customConfig.load();
        File sysConfigFile = getSysConfigFile();
        configSettings = new NetworkSetting(sysConfigFile);
        if(sysConfigFile.exists())
        {
            configSettings.load();
        } else
        {
            // The protocol is lower-cased, so "HTTP" matches the "http" test below.
            String protocol = customConfig.getProtocol().toLowerCase();
            String address = customConfig.getServer();
            String port = customConfig.getPort();
            configSettings.setProtocol(protocol);
            // Default ports are left out of the URL. Server "host" with http and port 80, or https
            // and port 443, gives "host". Port 8080 gives "host:8080". A null or empty address is
            // stored as it is.
            if("http".equals(protocol) && "80".equals(port))
                configSettings.setBackupServerUrl(address);
            else
            if("https".equals(protocol) && "443".equals(port))
                configSettings.setBackupServerUrl(address);
            else
            if(address == null || address.equals(""))
                configSettings.setBackupServerUrl(address);
            else
                configSettings.setBackupServerUrl(new StringBuffer().append(address).append(":").append(port).toString());
            String lang = customConfig.getLanguage();
            configSettings.setLanguage(lang);
            configSettings.setValue("SET_VERSION_52_SCHEDULE_TAG", "Y");
        }
        // The ini file is built after configSettings because its default server URL comes from
        // there. If the file is missing, the memory values default to "32" and "384".
        File iniFile = getIniFile();
        iniConfig = new IniConfig(iniFile);
        if(iniFile.exists())
        {
            iniConfig.load();
        } else
        {
            String serverAddress = configSettings.getBackupServerUrl();
            iniConfig.setBackupServerUrl(serverAddress);
            iniConfig.setMinMemory("32");
            iniConfig.setMaxMemory("384");
        }
        // Runs after both files are settled, so BaseException always sees the final server URL.
        BaseException.setServerAddress(configSettings.getBackupServerUrl());
    }

    public static final String defaultHomePath()
    {
        // The user's home directory followed by the platform separator and ".obm".
        return new StringBuffer().append(System.getProperty("user.home")).append(File.separator).append(".obm").toString();
    }

    public static final AppException getResources()
    {
        return resources;
    }

    public final File getHomeDir()
    {
        // Builds a new File from the stored path on each call.
        return new File(homeDir);
    }

    public final File getInstallDir()
    {
        return new File(installDir);
    }

    /**
     * installDir/config/config.sys. The profile and backup set list files sit in the same config
     * folder.
     */
    private final File getSysConfigFile()
    {
        File installDirFile = new File(installDir);
        File obmDir = new File(installDirFile, "config");
        return new File(obmDir, "config.sys");
    }	
    
    public final File getProfileFile()
    {
        File installDirFile = new File(installDir);
        File obmDir = new File(installDirFile, "config");
        return new File(obmDir, "Profile.sys");
    }

    public final File getBsListFile()
    {
        File installDirFile = new File(installDir);
        File obmDir = new File(installDirFile, "config");
        return new File(obmDir, "BsList.ini");
    }
    
    public final NetworkSetting getConfigSettings()
    {
        return configSettings;
    }

    /**
     * Null until setProfileResponse is called.
     */
    public final UserXml getProfileResponse()
    {
        return profileResponse;
    }

    public final void setProfileResponse(UserXml profile)
    {
         profileResponse = profile;
    }     
    
    private final File getIniFile()
        throws IOException
    {
        // Resolving the canonical path may throw IOException, which propagates to the constructor.
        String path = getHomeDir().getCanonicalPath();
        return new File(path, "config.ini");
    }
}
