// STAND-IN for Vitamio's logger (Vitamio is not served); see README.md.
package io.vov.vitamio.utils;

/**
 * STAND-IN for Vitamio's logger: formats its message and hands it to android.util.Log.
 */
public class Log {

	private static final String TAG = "Vitamio";

	private static String format(String message, Object... args) {
		return args.length == 0 ? message : String.format(message, args);
	}

	public static void i(String message, Object... args) {
		android.util.Log.i(TAG, format(message, args));
	}

	public static void d(String message, Object... args) {
		android.util.Log.d(TAG, format(message, args));
	}

	public static void e(String message, Object... args) {
		android.util.Log.e(TAG, format(message, args));
	}
}
