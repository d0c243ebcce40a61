/*
 * Exercises app-wide services against the ApiServer that TestSupport.setUp returns: crash reports,
 * the effect of the connectivity broadcast on downloads, and NetworkUtil's type codes.
 * TestSupport.setNetwork switches the connection, and -1 means no network.
 */
package my.shipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.ApiServer;
import my.shipin.crash.CrashHandler;
import my.shipin.download.DownloadEntity;
import my.shipin.download.DownloadEntity.DownloadStatus;
import my.shipin.download.DownloadManager2;
import my.shipin.util.NetworkUtil;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.setUp();
	}

	@Test
	public void uncaughtExceptionIsReportedAndHandedOn() throws Exception {
		List<Throwable> handedOn = new ArrayList<Throwable>();
		// Installed before CrashHandler.init; handedOn receiving the exception shows the crash
		// handler passes it on to the earlier default handler after reporting.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
		TelephonyManager phone = (TelephonyManager) ShipinApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		// A fixed device id, so the report's imei field can be compared exactly.
		shadowOf(phone).setDeviceId("860000000000001");
		CrashHandler.getInstance().init(ShipinApp.getContext());
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("boom", new RuntimeException("cause"));
		});
		thread.start();
		thread.join();
		// The thread has ended by now, but the report may reach the server later, so the test
		// waits for it.
		TestSupport.waitFor(() -> !server.crashReports.isEmpty());
		Map<String, String> report = server.crashReports.get(0);
		assertEquals(Build.MODEL, report.get("phonemodel"));
		assertEquals("860000000000001", report.get("imei"));
		assertEquals(Build.VERSION.RELEASE, report.get("osversion"));
		assertEquals("1.0", report.get("version"));
		assertEquals("WIFI", report.get("networktype"));
		// Only the yyyy-MM-dd HH:mm:ss shape is checked, since the time varies.
		assertTrue(report.get("creattime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertTrue(report.get("exceptionmsg").contains("IllegalStateException: boom"));
		assertTrue(report.get("exceptionmsg").contains("RuntimeException: cause"));
		assertEquals("boom", handedOn.get(0).getMessage());
	}

	@Test
	public void networkChangePausesDownloadsOnlyOffWifi() throws Exception {
		ShipinApp.wifiOnly = true;
		// hold is released only at the end, after the pause flag is checked, so the download is
		// still under way while the network changes.
		server.hold = new CountDownLatch(1);
		DownloadEntity entity = new DownloadEntity();
		entity.id = 3;
		entity.name = "v3";
		entity.url = server.baseUrl() + "video/3.mp4";
		DownloadManager2.getInstance().enqueueDownload(entity);
		TestSupport.waitFor(() -> entity.downloadLength > 0);
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

		// Wi-Fi, and then no network at all, leave downloads running; only a mobile connection
		// with wifiOnly set pauses them.
		TestSupport.setNetwork(ConnectivityManager.TYPE_WIFI);
		ShipinApp.getContext().sendBroadcast(change);
		TestSupport.setNetwork(-1);
		ShipinApp.getContext().sendBroadcast(change);
		TestSupport.waitFor(() -> true);
		assertFalse(ShipinApp.downloadPaused);

		TestSupport.setNetwork(ConnectivityManager.TYPE_MOBILE);
		ShipinApp.getContext().sendBroadcast(change);
		TestSupport.waitFor(() -> true);
		assertTrue(ShipinApp.downloadPaused);
		server.hold.countDown();
		// The test ends once the entity reports DOWNLOAD_PAUSE after the held response is let go.
		TestSupport.waitFor(() -> entity.status == DownloadStatus.DOWNLOAD_PAUSE);
	}

	@Test
	public void networkTypeCodes() {
		TestSupport.setNetwork(ConnectivityManager.TYPE_WIFI);
		// The codes are 1 for Wi-Fi, 3 for mobile and 0 for no network, where isNetworkConnected
		// is false.
		assertEquals(1, NetworkUtil.getNetworkType(ShipinApp.getContext()));
		assertTrue(NetworkUtil.isWifi(ShipinApp.getContext()));
		TestSupport.setNetwork(ConnectivityManager.TYPE_MOBILE);
		assertEquals(3, NetworkUtil.getNetworkType(ShipinApp.getContext()));
		assertTrue(NetworkUtil.isConnected(ShipinApp.getContext()));
		TestSupport.setNetwork(-1);
		assertEquals(0, NetworkUtil.getNetworkType(ShipinApp.getContext()));
		assertEquals(false, NetworkUtil.isNetworkConnected(ShipinApp.getContext()));
	}
}
