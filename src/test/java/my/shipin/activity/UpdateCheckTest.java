/*
 * Checks the update check that MainActivity runs at start. A newer server version shows a dialog.
 * Confirming it queues the APK with the system DownloadManager, and a successful completion
 * broadcast opens the package installer. It also covers a failed download, cancel, the same
 * version, and a request made with no network.
 */
package my.shipin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import api.ApiServer;
import my.shipin.R;
import my.shipin.ShipinApp;
import my.shipin.TestSupport;
import my.shipin.http.HttpCallback;
import my.shipin.http.HttpRequest;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		// Keeps the version 1.1 left by setUp, newer than 1.0, unless a test changes it.
		server = TestSupport.setUp();
	}

	@Test
	public void newerVersionOffersTheApkAndItsCompletionOpensTheInstaller() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The check runs in the background, so the test waits until a dialog exists.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("1.1", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(server.update.getString("content"),
				((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

		// Confirm closes the dialog and queues one request for update/shipin.apk on the server.
		dialog.findViewById(R.id.btn_confrm).performClick();
		assertFalse(dialog.isShowing());
		DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		// The shadow download manager gives the first request id 0; getRequest and the broadcast
		// below both depend on it.
		long id = 0;
		assertEquals(server.baseUrl() + "update/shipin.apk",
				shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());

		// Marks the request successful, then announces completion. The app opens ACTION_VIEW with
		// the APK MIME type and the URI that getUriForDownloadedFile gives.
		shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		complete(activity, id);
		Intent installer = shadowOf(ShipinApp.getInstance()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(downloads.getUriForDownloadedFile(id), installer.getData());
	}

	/**
	 * Sends the completion broadcast with the download id, then runs the looper once so the
	 * receiver has handled it before the asserts.
	 */
	private static void complete(MainActivity activity, long id) {
		activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		TestSupport.waitFor(() -> true);
	}

	@Test
	public void aFailedApkDownloadOpensNoInstaller() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confrm).performClick();
		DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		// A failed status with the same broadcast must start no activity.
		shadowOf(shadowOf(downloads).getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
		complete(activity, 0);
		assertNull(shadowOf(ShipinApp.getInstance()).getNextStartedActivity());
	}

	@Test
	public void cancelClosesTheDialog() {
		Robolectric.buildActivity(MainActivity.class).setup();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void sameVersionOffersNothing() {
		server.update.put("version", "1.0");
		Robolectric.buildActivity(MainActivity.class).setup();
		// Waits until the request reaches the server, then gives 500 ms of looper time for a
		// dialog to be posted. Only then does it assert that none exists.
		TestSupport.waitFor(() -> server.calls.contains("update.json"));
		TestSupport.advance(500);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void noNetworkFailsWithoutSending() {
		// Offline, the request fails with the no_network_fail text and the server records no call.
		// The one-slot array lets the callback hand its message back to the test.
		TestSupport.setNetwork(-1);
		String[] failure = new String[1];
		new HttpRequest("update.json", null, new HttpCallback() {
			@Override
			public void onFailure(String message, Throwable throwable, int statusCode) {
				failure[0] = message;
			}
		}).execute();
		TestSupport.waitFor(() -> failure[0] != null);
		assertEquals(ShipinApp.getContext().getString(R.string.no_network_fail), failure[0]);
		assertTrue(server.calls.isEmpty());
	}
}
