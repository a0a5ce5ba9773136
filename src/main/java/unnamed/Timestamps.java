package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Timestamps
{
	/**
	 * A new SimpleDateFormat is built on each call, so no formatter state is shared between
	 * callers or threads.
	 */
	public static final String format(Date date, String pattern, Locale locale)
	{
		return new SimpleDateFormat(pattern, locale).format(date);
	}

	public static final String now()
	{
		// Current time to the millisecond, in the default locale.
		return format(new Date(), "yyyy/MM/dd HH:mm:ss.SSS", Locale.getDefault());
	}
}
