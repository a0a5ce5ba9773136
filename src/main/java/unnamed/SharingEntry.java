/*
 * Holds the id, directory, password and privilege strings of one sharing entry. They are set only
 * in the constructor and read back through getters.
 */
package unnamed;

public class SharingEntry
{
	private String id;
	private String dir;
	private String password;
	private String privilege;

	public SharingEntry(String id, String dir, String password, String privilege)
	{
		this.id = id;
		this.dir = dir;
		this.password = password;
		this.privilege = privilege;
	}

	public final String getId()
	{
		return id;
	}

	public final String getDir()
	{
		return dir;
	}

	public final String getPassword()
	{
		return password;
	}

	public final String getPrivilege()
	{
		return privilege;
	}
}
