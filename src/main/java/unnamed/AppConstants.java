/*
 * Constants fixed when the class loads: debug switches, operating system and architecture flags,
 * and this computer's address and name.
 */
package unnamed;

import java.net.InetAddress;

public class AppConstants
{
	public static final boolean DEBUG = false;
	public static final boolean DEBUG_BUILD = false;

	private static final String OS = System.getProperty("os.name").toLowerCase();
	/**
	 * OS is lowercased first, so "Windows 10" matches "windows" and "Mac OS X" matches "mac".
	 */
	public static final boolean IS_WINDOWS = OS.startsWith("windows");
	public static final boolean IS_LINUX = OS.startsWith("linux");
	public static final boolean IS_MAC = OS.startsWith("mac");
	/**
	 * True for any os.arch containing "64", e.g. "amd64" or "aarch64".
	 */
	public static final boolean IS_64BIT = System.getProperty("os.arch").indexOf("64") != -1;

	// this computer's address and name, as the backup server knows it
	public static final String CLIENT_IP;
	public static final String THIS_COMPUTER;

	/**
	 * If getLocalHost throws, the loopback defaults stay, so class loading never fails on it.
	 */
	static
	{
		String ip = "127.0.0.1";
		String name = "localhost";
		try
		{
			InetAddress local = InetAddress.getLocalHost();
			ip = local.getHostAddress();
			name = local.getHostName();
		}
		catch (Exception e)
		{
		}
		CLIENT_IP = ip;
		THIS_COMPUTER = name;
	}
}
