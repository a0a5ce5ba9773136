/*
 * Wraps file existence, directory tests and deletion so that a platform-specific native helper is
 * used when one could be loaded, with java.io.File as the fallback. The static initializer tries
 * to build the helper for the current platform once. A failure leaves its field null, and every
 * method checks for null before using it. deleteAndGetSize builds on deleteFile to empty a tree
 * depth first and report how many bytes were removed.
 */
package unnamed;

import java.io.File;

public class FileUtil
{

    /**
     * Enabled only when the system property is exactly "true", ignoring case. It only controls
     * whether helper load failures are printed.
     */
    private static final boolean debug = "true".equalsIgnoreCase(System.getProperty("com.ixdaria.afc.util.FileUtil.debug"));
    /**
     * Compares the OS version as a string. For example "10.4" gives a result of at least zero
     * against "10.2", so the Mac helper is attempted.
     */
    protected static boolean macSupported = AppConstants.IS_MAC && System.getProperty("os.version").compareTo("10.2") >= 0;
    private static LinuxUtil linuxUtil = null;
    private static WindowsFileUtil windowsUtil = null;
    private static MacOsUtil macUtil = null;

    /**
     * Deletes a file or a whole directory tree and returns the sum of length() over everything
     * removed. For a directory holding files of 100 and 200 bytes it returns 300, plus whatever
     * length() reports for any subdirectories.
     */
    public static final long deleteAndGetSize(File file)
    {
        long size = 0L;
        // A null or missing path deletes nothing and returns 0.
        if(file == null || !file.exists())
            return size;
        if(file.isFile())
        {
            size = file.length();
            deleteFile(file);
            return size;
        }
        String subDir[] = file.list();
        for(int i = 0; subDir != null && i < subDir.length; i++)
        {
            File subFile = new File(file, subDir[i]);
            // Subdirectories are emptied recursively before they are deleted, because their
            // contents must go first.
            if(subFile.isDirectory())
                size += deleteAndGetSize(subFile);
            size += subFile.length();
            deleteFile(subFile);
        }

        // The directory itself is removed last, once its entries have been deleted.
        deleteFile(file);
        return size;
    }

    public static final boolean fileExists(File file)
    {
        boolean ret = file.exists();
        // Asks the Windows helper only when File.exists said false and the path does not end in a
        // backslash.
        if(!ret && AppConstants.IS_WINDOWS && !file.getAbsolutePath().endsWith("\\") && windowsUtil != null)
            ret = windowsUtil.exists(file.getAbsolutePath());
        return ret;
    }

    public static final boolean isDirectory(File file)
    {
        if(!AppConstants.IS_WINDOWS)
            return file.isDirectory();
        // Drive roots ending in ":\" skip the special handling and go straight to
        // File.isDirectory.
        if(!file.getAbsolutePath().endsWith(":\\"))
        {
            // network share roots count as directories
            if(file.getAbsolutePath().startsWith("\\\\") && StringUtil.split(file.getAbsolutePath(), File.separator).length <= 4)
                return true;
            if(windowsUtil != null)
                return windowsUtil.isDirectory(file.getAbsolutePath());
        }
        return file.isDirectory();
    }

    /**
     * Simply the negation of isDirectory, so a path that does not exist also counts as a regular
     * file.
     */
    public static final boolean isRegularFile(File file)
    {
        return !isDirectory(file);
    }

    public static final boolean deleteFile(File file)
    {
        // The checks run in order: the Windows helper for existing regular files, then the Mac
        // helper for any existing path, and otherwise File.delete.
        if(fileExists(file) && isRegularFile(file) && AppConstants.IS_WINDOWS && !file.getAbsolutePath().endsWith("\\") && windowsUtil != null)
            return windowsUtil.delete(file.getAbsolutePath());
        if(fileExists(file) && macSupported && macUtil != null)
            return MacOsUtil.Om(file.getAbsolutePath());
        return file.delete();
    }

    public FileUtil()
    {
    }

    /**
     * Only the helper for the detected platform is attempted. A Throwable is caught so that a
     * missing native library cannot stop the class from loading.
     */
    static 
    {
        if(AppConstants.IS_WINDOWS)
        {
            try
            {
                windowsUtil = new WindowsFileUtil();
            }
            catch(Throwable e)
            {
                if(debug)
                {
                    System.out.println("[info][FileUtil.init] Unable to load WindowsUtil.dll");
                    e.printStackTrace();
                }
            }
        } else
        if(AppConstants.IS_LINUX)
        {
            try
            {
                linuxUtil = new LinuxUtil();
            }
            catch(Throwable e)
            {
                if(debug)
                {
                    System.out.println("[info][FileUtil.init] Unable to load linuxUtil.so");
                    e.printStackTrace();
                }
            }
        } else
        if(macSupported)
            try
            {
                macUtil = new MacOsUtil();
            }
            catch(Throwable e)
            {
                if(debug)
                {
                    System.out.println("[info][FileUtil.init] Unable to load MacUtil");
                    e.printStackTrace();
                }
            }
    }
}
