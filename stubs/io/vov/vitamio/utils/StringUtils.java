// STAND-IN for Vitamio's string helpers (Vitamio is not served); see README.md.
package io.vov.vitamio.utils;

import java.util.Locale;

/**
 * STAND-IN for Vitamio's string helpers: only the time formatting that the controller calls.
 */
public class StringUtils {

	/** Milliseconds as h:mm:ss, or mm:ss under an hour. */
	public static String generateTime(long time) {
		long totalSeconds = time / 1000;
		long seconds = totalSeconds % 60;
		long minutes = (totalSeconds / 60) % 60;
		long hours = totalSeconds / 3600;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}
}
