package unnamed;

/**
* A server that an HttpClient reached.
*/
public class ServerEntry
{
	private String address;

	// Constructor
	public ServerEntry(String address)
	{
		// The address is kept as given; nothing here parses or checks it.
		this.address = address;
	}

	public final String getAddress()
	{
		return address;
	}
}
