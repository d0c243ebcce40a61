/*
 * Reads the active network from ConnectivityManager and reports whether it is connected and what
 * kind it is. The three connection checks all run the same test.
 */
package my.shipin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	public static final int TYPE_NONE = 0;
	public static final int TYPE_WIFI = 1;
	public static final int TYPE_CMWAP = 2;
	public static final int TYPE_CMNET = 3;

	private static NetworkInfo activeInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no active network, which every method here treats as no connection.
		return manager.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeInfo(context);
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isWifi(Context context) {
		return getNetworkType(context) == TYPE_WIFI;
	}

	/**
	 * 0 no network, 1 wifi, 2 cmwap, 3 cmnet (any other mobile access point)
	 */
	public static int getNetworkType(Context context) {
		// Disconnected counts the same as no network: both give TYPE_NONE.
		NetworkInfo info = activeInfo(context);
		if (info == null || !info.isConnected()) {
			return TYPE_NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return TYPE_WIFI;
		}
		String extra = info.getExtraInfo();
		// Only extra info equal to cmwap, ignoring case, gives TYPE_CMWAP. Null extra info, any
		// other value, and any non-wifi type give TYPE_CMNET.
		if (extra != null && extra.toLowerCase().equals("cmwap")) {
			return TYPE_CMWAP;
		}
		return TYPE_CMNET;
	}
}
