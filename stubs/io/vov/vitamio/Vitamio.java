// STAND-IN for Vitamio's library loader (Vitamio is not served); see README.md.
package io.vov.vitamio;

import android.content.Context;

/**
 * STAND-IN for Vitamio's library loader (Vitamio is not served). The stand-in player needs no
 * native libraries, so it is always initialized.
 */
public class Vitamio {

	/**
	 * Always true, unlike Vitamio's native-library check.
	 */
	public static boolean isInitialized(Context context) {
		return true;
	}
}
