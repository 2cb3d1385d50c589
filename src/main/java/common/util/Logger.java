package common.util;

import android.util.Log;

/**
 * One shared logger that writes debug lines to android.util.Log.
 */
public class Logger {

	private static final String TAG = "kids";

	private static final Logger INSTANCE = new Logger();

	private Logger() {
	}

	public static Logger getInstance() {
		return INSTANCE;
	}

	/**
	 * Logs String.valueOf(msg), so null and lists are logged too.
	 */
	public void log(Object msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
