/*
 * Prints tagged debug lines to standard output, but only while the public static flag bEnable is
 * true.
 */
package unnamed;

public class DebugLog
{
    public static boolean bEnable = false;

    public static final void log(String strTag, String strMsg)
    {
        if (bEnable)
        {
            System.out.println("Debug: [" + strTag + "] " + strMsg);
        }
    }
}
