/*
 * Loads the native library that matches the bit width, once per class load, and refuses
 * construction on non-Linux systems.
 */
package unnamed;

public class LinuxUtil
{
	private static boolean loaded = false;

	public LinuxUtil()
	{
		if (!AppConstants.IS_LINUX)
		{
			// Thrown before loading, so other platforms never try the library.
			throw new UnsatisfiedLinkError("[LinuxUtil] Not Linux");
		}

		loadNativeLibrary();
	}

	private static final synchronized void loadNativeLibrary()
	{
		if (!loaded)
		{
			if (AppConstants.IS_64BIT)
			{
				System.loadLibrary("LinUtl64");
			}
			else
			{
				System.loadLibrary("LinUtl32");
			}

			loaded = true;
		}
	}
}
