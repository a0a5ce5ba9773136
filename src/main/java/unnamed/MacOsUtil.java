/*
 * Loads a Mac native library once per class load, picking the library by OS version.
 */
package unnamed;

public class MacOsUtil
{
	public static final String osVersion = System.getProperty("os.version");
	private static boolean loaded = false;

	// Constructor
	public MacOsUtil()
	{
		loadNativeLibrary();
	}

	private static final synchronized void loadNativeLibrary()
	{
		String loadPrefix = "";
		String gLibName;
		// Lexicographic string comparison: '10.5' selects the INTEL library, '10.3.9' the PPC one.
		if (osVersion.compareTo("10.4") > 0)
		{
			gLibName = "MacUtil_INTEL";
		}
		else
		{
			gLibName = "MacUtil_PPC";
		}

		// The name is computed before this guard, but the library loads at most once.
		if (loaded) return;
		System.loadLibrary(gLibName);
		loaded = true;
	}

	public static native boolean Om(String name);
}
