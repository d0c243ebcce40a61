/*
 * Gives every Robolectric test the same starting state and shared helpers. setUp creates one
 * ApiServer for the JVM and reuses it, points the app's base URL at it, empties its recorded calls
 * and crash reports, releases any held response and clears a fixed set of cached singletons. Each
 * suite must call setUp first, from its @Before method. The other helpers fake the active network,
 * find pager pages, read toasts, and drive the main looper until a condition holds or a set time
 * has passed.
 */
package my.shipin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import api.ApiServer;
import my.shipin.util.LogUtil;

/** Shared set-up for the tests: the API stand-in, the network, the singletons and waiting. */
public final class TestSupport {

	/**
	 * Kept across tests in the same JVM, so the server is built only once; setUp only resets what
	 * it holds.
	 */
	private static ApiServer server;

	private TestSupport() {
	}

	/** Starts the API stand-in once, points the app at it and clears the singletons. */
	public static ApiServer setUp() throws Exception {
		if (server == null) {
			server = new ApiServer();
		}
		LogUtil.baseUrl = server.baseUrl();
		server.crashReports.clear();
		server.calls.clear();
		// A latch left by an earlier test is counted down to release whatever waits on it, then
		// dropped so that new requests are not held.
		if (server.hold != null) {
			server.hold.countDown();
			server.hold = null;
		}
		// Defaults to 1.1, which UpdateCheckTest treats as newer and answers with a dialog; suites
		// that want no dialog put 1.0 back.
		server.update.put("version", "1.1");
		System.clearProperty("adsdk.show");
		ShipinApp.adSwitch = null;
		ShipinApp.downloadPaused = false;
		// Each class's static field instance is set to null so that no cached object from an
		// earlier test survives. A renamed class makes Class.forName throw here, and then every
		// test fails in setUp.
		for (String name : new String[] { "my.shipin.download.DownloadManager2", "app.normal.splash.SplashManager",
				"app.normal.ad.SplashAd", "app.normal.video.VideoAd", "core.ListenerRegistry", "core.Bootstrap",
				"core.SplashImpl", "core.AdImpl", "core.VideoAdImpl" }) {
			ReflectionHelpers.setStaticField(Class.forName(name), "instance", null);
		}
		// Wi-Fi by default, so the players and downloads in the tests start without the
		// mobile-network prompt.
		setNetwork(ConnectivityManager.TYPE_WIFI);
		return server;
	}

	public static ApiServer server() {
		return server;
	}

	/** The fragment a FragmentPagerAdapter shows at a position of the pager with the given id. */
	public static Fragment page(FragmentManager manager, int pagerId, int position) {
		// FragmentPagerAdapter tags its fragments "android:switcher:<pagerId>:<itemId>", so pager
		// 7 at position 2 gives "android:switcher:7:2". The result is null if that page has not
		// been created.
		return manager.findFragmentByTag("android:switcher:" + pagerId + ":" + position);
	}

	/** The text of the latest toast. */
	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** TYPE_WIFI, TYPE_MOBILE, or -1 for no network. */
	public static void setNetwork(int type) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type leaves no active network info, which the app sees as offline. Otherwise
		// the info is connected and available, with subtype 0.
		NetworkInfo info = type < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
						NetworkInfo.State.CONNECTED);
		shadowOf(manager).setActiveNetworkInfo(info);
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is wall-clock time because the conditions wait on background threads, such
		// as HTTP and downloads, that the looper's clock does not drive.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			// Runs the main-looper tasks that are due, then sleeps 10 ms to give background
			// threads time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// A final pass runs even when the condition is already true, so waitFor(() -> true) just
		// flushes pending main-looper work after a click or broadcast.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Moves the main looper's clock on. */
	public static void advance(long millis) {
		// Moves the paused looper's clock forward and runs the tasks due within that span;
		// advance(3000) fires a delay of 3000 ms or less.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
