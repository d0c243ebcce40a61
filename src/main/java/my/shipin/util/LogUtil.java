/*
 * Debug-only logging plus the API base URL, which is chosen once when the class loads, so changing
 * debug later affects logging but not the URL.
 */
package my.shipin.util;

import android.util.Log;

public class LogUtil {

	public static boolean debug = false;
	public static boolean verboseLogging = true;
	public static String baseUrl = debug ? "http://192.168.1.107:8080/shipin/" : "http://api.example/";

	public static void logDebug(String tag, String logString) {
		if (debug)
			Log.d(tag, logString);
	}
	
	public static void logError(String tag, String logString) {
		StackTraceElement[] elements = (new Throwable()).getStackTrace();
		if (debug) {
			// Index 1 of the stack is the method that called logError, whose class, line and
			// method prefix the message.
			StackTraceElement e = elements[1];
			   Log.e(tag, String.format("======[%s][%s][%s]=====%s",
			   e.getClassName(), e.getLineNumber(), e.getMethodName(),
			   logString));
		}
	}
}
