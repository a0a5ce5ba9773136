package unnamed;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * <p>Title: BaseException</p>
 * <p>Description: A message bundle; the message names the bundle
 * (e.g. "ObmcoreRes"). {0} in a message stands for the backup server.</p>
 */
public class BaseException extends Exception
{
	/**
	 * Shared by all instances. nextKey is synchronized so concurrent callers get distinct numbers,
	 * starting at "0".
	 */
	private static int keyCount = 0;
	/**
	 * One address for the whole process, used by every getString; it is empty until set.
	 */
	private static String serverAddress = "";

	public BaseException()
	{
		super();
	}

	public BaseException(String sMsg)
	{
		super(sMsg);
	}

	public final String getString(String key)
	{
		// The message is the bundle name, so a null or unknown one makes getBundle throw.
		String message = ResourceBundle.getBundle(getMessage()).getString(key);
		return MessageFormat.format(message, new Object[] { serverAddress });
	}

	public static final synchronized String nextKey()
	{
		return Integer.toString(keyCount++);
	}

	public static final void setServerAddress(String address)
	{
		serverAddress = address;
	}

	// "en", "ja", "zh_TW" ...
	public static final Locale toLocale(String language)
	{
		if (language == null || "".equals(language))
			return Locale.getDefault();
		int separator = language.indexOf('_');
		if (separator == -1)
			return new Locale(language);
		// "zh_TW" gives zh and TW. Only the first underscore splits.
		return new Locale(language.substring(0, separator), language.substring(separator + 1));
	}
}
