package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * <p>Title: ProfileUpdater</p>
 * <p>Description: This class sends the profile to the backup server and then
 * updates the local profile and backup set list files.</p>
 */
public class ProfileUpdater extends BsetExportTask
{
	private HomeConfig homeConfig;
    private String loginName;
    private String password;
    private boolean sendReport;
    
    public ProfileUpdater(HomeConfig homeConfig, String loginName, String password)
	{
		this(homeConfig, loginName, password, true);
	}
	
    public ProfileUpdater(HomeConfig homeConfig, String loginName, String password, boolean sendReport)
	{
    	this.homeConfig = homeConfig;
    	this.loginName = loginName;
    	this.password = password;
		this.sendReport = sendReport;
	}
	
	/**
	 * The server must accept the profile first; an ErrorReply throws IOException before any local
	 * file is written, so local files stay unchanged.
	 */
	public final void setProfile() throws IOException
	{
		// Get current profile data
		UserXml userXml = homeConfig.getProfileResponse();		
		byte [] bytes = userXml.toXmlString().getBytes("UTF8");
		
		HttpRequest request = new SetProfileRequest(homeConfig, loginName, password, bytes, sendReport);
		
		if (DebugLog.bEnable)
			DebugLog.log("SetProfile","Login: " + loginName + ", SendReport: " + sendReport);
		
		InputStream inputStream = request.openStream();
		
		// parse the result into xml
		try
		{				
			ServerReply response = ServerReply.parse(inputStream);
			
			if (response instanceof ErrorReply)
				throw new IOException(response.toString());
		}
		finally
		{
			// Closed even when parsing fails or an error reply is thrown.
			inputStream.close();
		}
		
		// Save profile to local disk
		userXml.saveToFile(homeConfig.getProfileFile());
		
		// Write the backup set list to local disk
		ArrayList bsetEntryList = userXml.getBackupSets();

		// A null list leaves the existing list file as it is; otherwise the file is overwritten
		// with one "id=name" line per backup set.
		if (bsetEntryList != null)
		{
			File file = homeConfig.getBsListFile();
			BufferedWriter bw = new BufferedWriter(new FileWriter(file));
			
			try
			{
				for (int i = 0; i < bsetEntryList.size(); i++)
				{
					BackupSetEntry bsetEntry = (BackupSetEntry)bsetEntryList.get(i);
					
					String bset = bsetEntry.getId();
					String bsetFile = bsetEntry.getName();
					
					bw.write(bset);
					bw.write("=");
					bw.write(bsetFile);
					bw.newLine();
				}
			}
			finally
			{
				bw.close();
			}
		}

		writeLogoutFile(homeConfig);
		writeOfflineFile(homeConfig);
	}
	
	//--- Method from parent BsetExportTask class ---
	
	/**
	 * Performs task defined within this Task module under the current
	 * thread of execution.
	 */
	public final void run()
	{
		try
		{
			// Failures are only printed, so whoever runs this task sees no error.
			setProfile();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}		
	}
}
