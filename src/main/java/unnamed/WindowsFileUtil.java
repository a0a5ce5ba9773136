/*
 * Wraps native file checks for Windows. Construction fails off Windows, and the native library is
 * loaded once, shared by all instances.
 */
package unnamed;

public class WindowsFileUtil
{
	private static boolean loaded = false;

	public WindowsFileUtil()
	{
		if (!AppConstants.IS_WINDOWS)
		{
			// Thrown before any load attempt, so no library lookup happens on other systems.
			throw new UnsatisfiedLinkError("[WindowsFileUtil] Not Windows");
		}

		loadNativeLibrary();
	}

	/**
	 * Synchronized, and guarded by the loaded flag, so concurrent constructors load the library
	 * only once. If loadLibrary throws, the flag stays false and the next construction tries
	 * again.
	 */
	private static final synchronized void loadNativeLibrary()
	{
		if (!loaded)
		{
			System.loadLibrary("WindowsUtil");
			loaded = true;
		}
	}

	public native boolean exists(String path);

	public native boolean isDirectory(String path);

	public native boolean delete(String path);
}
