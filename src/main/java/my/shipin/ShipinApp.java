/*
 * Application subclass that, at process start, records itself as the global instance, reads the
 * screen height, and sets up the image loader, toast helper and crash handler. The static fields
 * are app-wide settings that other classes read and change. getInstance and getContext return null
 * until onCreate has run.
 */
package my.shipin;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import my.shipin.crash.CrashHandler;

public class ShipinApp extends Application {

	private static ShipinApp instance;

	public static int screenHeight;

	// "1" when the ad SDK's "show" switch is on
	public static String adSwitch;

	// set while downloads were paused for leaving wifi
	public static boolean downloadPaused = false;

	// ask before downloading on a mobile network
	public static boolean wifiConfirm = true;

	// pause downloads when the network is not wifi
	public static boolean wifiOnly = true;

	/**
	 * Enum singleton for toasts: display needs the context that init stores, which onCreate
	 * supplies.
	 */
	public enum ToastMgr {
		INSTANCE;

		private Context context;

		void init(Context context) {
			this.context = context;
		}

		public void display(CharSequence text, int duration) {
			Toast.makeText(context, text, duration).show();
		}
	}

	public static ShipinApp getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the setup calls below, so anything they start can already reach the
		// application through getContext.
		instance = this;
		// The display height in pixels at startup, for the orientation at that moment.
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		ToastMgr.INSTANCE.init(this);
		CrashHandler.getInstance().init(this);
	}
}
