/*
 * Holds a backup set's allowed IP range as an id with start and end addresses, all kept as strings
 * and set only by the constructor.
 */
package unnamed;

public class AllowedIpEntry
{
	private String id;
	private String startIp;
	private String endIp;

	public AllowedIpEntry(String id, String startIp, String endIp)
	{
		this.id = id;
		this.startIp = startIp;
		this.endIp = endIp;
	}

	public final String getId()
	{
		return id;
	}

	public final String getStartIp()
	{
		return startIp;
	}

	public final String getEndIp()
	{
		return endIp;
	}
}
