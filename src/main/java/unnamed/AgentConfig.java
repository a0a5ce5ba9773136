/*
 * Holds agent settings such as startup behaviour, buffer size, host and port, connection limit,
 * proxy credentials, keystore location and timeout. Both constructors route through applyConfig,
 * which subclasses can call again to replace all of them at once; the profile name and directory
 * are not set there and stay empty strings. Loading the class also changes JVM-wide DNS caching.
 * Only the host, port, connection limit and keystore values have getters here.
 */
package unnamed;

import java.security.Security;

public abstract class AgentConfig
{
	private String profileName = "";
	
	private String profileDir = ""; 

	private boolean autoStart;
	
	private boolean verbose;

	private int backupLevel;
	
	private int bufferSize;
	
	private boolean secure;
	
	private byte flags;
    
	private ItemHolder options;
    
    private String host;
    
    private int port;
   	
    private int maxConnections;
    
    private String proxyHost;
    
    private int proxyPort;
    
    private String proxyUser;
    
    private String proxyPassword;
    
    private String proxyDomain;
    
    private String keyStoreFile;
    
    private String keyStorePassphrase;
    
	private long timeout;
	
	/**
	 * Runs once at class load and changes Security properties for the whole JVM: successful
	 * lookups are cached for 3600 seconds, and a negative TTL of 0 means failed lookups are not
	 * cached, so a name that later becomes resolvable is retried at once.
	 */
	static
	{   
	   	// DNS cache time to live for the JVM
	   	String ttl = "3600";
	   	 	
	   	// 3600 for 60 minutes
	   	Security.setProperty("sun.net.inetaddr.ttl", ttl);
	   	Security.setProperty("networkaddress.cache.ttl", ttl);
	
	   	Security.setProperty("networkaddress.cache.negative.ttl", "0");
	   	Security.setProperty("sun.net.inetaddr.negative.ttl", "0");			
	}

	/**
	 * default constructor
	 *
	 */
	public AgentConfig()
	{
		this(
			// Agent Control
			true,
			true,
			4,
			512 * 1024,

			// Communication
			true,
			(byte) 0,
			new ItemHolder(),
			"0.0.0.0",
			9444,
			200,

			// Proxy settings
			"",
			0,
			"",
			"",
			"",

			// Certificate related settings
			"keystore",
			"changeit",

			// timeout time
			3600000L);
	}
	
	/**
	 * Load configuration parameter into application.
	 */
	public AgentConfig(boolean autoStart, 
			boolean verbose, 
			int backupLevel,
			int bufferSize, 
			boolean secure, 
			byte flags, 
			ItemHolder options, 
			String host, 
			int port, 
			int maxConnections, 
			String proxyHost, 
			int proxyPort, 
			String proxyUser, 
			String proxyPassword, 
			String proxyDomain,
			String keyStoreFile, 
			String keyStorePassphrase, 
			long timeout)
	{
		applyConfig(autoStart, 
				verbose, 
				backupLevel, 
				bufferSize, 
				secure, 
				flags, 
				options, 
				host, 
				port, 
				maxConnections, 
				proxyHost, 
				proxyPort, 
				proxyUser, 
				proxyPassword, 
				proxyDomain,
				keyStoreFile, 
				keyStorePassphrase, 
				timeout);
	}

	/**
	 * Final, so neither the constructor's call nor a subclass's later call can be redirected by an
	 * override; each argument is stored by reference, so options is shared with the caller.
	 */
	protected final void applyConfig(boolean autoStart, 
			boolean verbose, 
			int backupLevel,
			int bufferSize, 
			boolean secure, 
			byte flags, 
			ItemHolder options, 
			String host, 
			int port, 
			int maxConnections, 
			String proxyHost, 
			int proxyPort, 
			String proxyUser, 
			String proxyPassword, 
			String proxyDomain,
			String keyStoreFile, 
			String keyStorePassphrase, 
			long timeout)
	{
		this.autoStart = autoStart;
		this.verbose = verbose;
		this.backupLevel = backupLevel;
		this.bufferSize = bufferSize;
		this.secure = secure;
		this.flags = flags;
		this.options = options;
		this.host = host;
		this.port = port;
		this.maxConnections = maxConnections;
		this.proxyHost = proxyHost;
		this.proxyPort = proxyPort;
		this.proxyUser = proxyUser;
		this.proxyPassword = proxyPassword;
		this.proxyDomain = proxyDomain;
		this.keyStoreFile = keyStoreFile;
		this.keyStorePassphrase = keyStorePassphrase;
		this.timeout = timeout;
	}

	//-- Getter Setter --	
	
	public final String getHost()
	{
		return host;
	}
	
	public final int getPort()
	{
		return port;
	}
	
	public final int getMaxConnections()
	{
		return maxConnections;
	}
	
	public final String getKeyStoreFile()
	{
		return keyStoreFile;
	}
	
	public final String getKeyStorePassphrase()
	{
		return keyStorePassphrase;
	}
}
