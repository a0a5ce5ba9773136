/*
 * Collects process-wide constants: the OS name from system properties, product version strings,
 * per-data-type root paths built from the major version, relative log and config file paths joined
 * with the platform separator, candidate browser executable paths and the line separator. Every
 * value is computed once, when the class initializes.
 */
package unnamed;

import java.io.File;

public class AppConstants2
{
    public static final String OS_NAME = System.getProperty("os.name");
    public static final String OS_NAME_COPY = System.getProperty("os.name");
    /**
     * The major and minor version fields are not final, so the derived fields below are computed
     * at class initialization. Reassigning these later leaves PRODUCT_VERSION and every root path
     * at the old value.
     */
    public static String PRODUCT_MAJOR_VERSION = "5.2";
    public static String PRODUCT_MINOR_VERSION = "2.4";
    public static String PRODUCT_VERSION = PRODUCT_MAJOR_VERSION + "." + PRODUCT_MINOR_VERSION;
    /**
     * Roots use only the major version, so "5.2" gives "/obs/obm5.2/", and each data-type root is
     * a subfolder below it.
     */
    public static final String OBS_ROOT = "/obs/obm" + PRODUCT_MAJOR_VERSION + "/";
    public static final String FILE_BACKUP_ROOT = "/obs/obm" + PRODUCT_MAJOR_VERSION + "/file/";
    public static final String MSSQL_ROOT = "/obs/obm" + PRODUCT_MAJOR_VERSION + "/mssql/";
    public static final String EXCHANGE_ROOT = "/obs/obm" + PRODUCT_MAJOR_VERSION + "/msexchange/";
    public static final String ORACLE_ROOT = "/obs/obm" + PRODUCT_MAJOR_VERSION + "/oracledb/";
    public static final String NOTES_ROOT = "/obs/obm" + PRODUCT_MAJOR_VERSION + "/notes/";
    public static final String DOMINO_ROOT = "/obs/obm" + PRODUCT_MAJOR_VERSION + "/domino/";
    public static final String MYSQL_ROOT = "/obs/obm" + PRODUCT_MAJOR_VERSION + "/mysql/";
    public static final String SYSTEM_STATE_ROOT = "/obs/obm" + PRODUCT_MAJOR_VERSION + "/systemstate/";
    public static final String EXCHANGE_MAIL_ROOT = "/obs/obm" + PRODUCT_MAJOR_VERSION + "/msexchangemail/";
    public static final String MAPI_MAIL_ROOT = "/obs/obm" + PRODUCT_MAJOR_VERSION + "/mapimail/";
    public static final String COMMERCIAL_ROOT = "/obs/obm" + PRODUCT_MAJOR_VERSION + "/commerical/";
    /**
     * These paths have no leading separator, so they are relative paths.
     */
    public static final String ACTIVITY_LOG_PATH = "log" + File.separator + "activity.log";
    public static final String ERROR_LOG_PATH = "log" + File.separator + "error.log";
    public static final String CONFIG_PATH = "config" + File.separator + "config.sys";
    public static final String TIMETABLE_PATH = "config" + File.separator + "timetable.sys";
    public static final String[] BROWSER_PATHS =
    {
        "C:\\Program Files\\Plus!\\Microsoft Internet\\Iexplore.exe",
        "C:\\Program Files\\Internet Explorer\\Iexplore.exe",
        "C:\\Program Files\\Netscape\\Communicator\\Program\\netscape.exe"
    };

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
}
