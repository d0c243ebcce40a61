/*
 * Exercises DownloadManager2 end to end against the server: queueing, notifications, pause and
 * resume with byte ranges, cancel, and reloading the list in a new manager. startHeld sets
 * server.hold so a download stops partway with some bytes received, and it stays there until the
 * latch is counted down. A held download is paused or cancelled first, and only then is the latch
 * released, so the worker ends in the expected state. Files live in the same directory the player
 * reads, and segment progress is read back through ThreadDao.
 */
package my.shipin.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import api.ApiServer;
import my.shipin.R;
import my.shipin.ShipinApp;
import my.shipin.TestSupport;
import my.shipin.activity.MainActivity;
import my.shipin.activity.VideoPlayerActivity;
import my.shipin.download.DownloadEntity.DownloadStatus;
import my.shipin.entity.Video;
import my.shipin.util.AppInfoUtil;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	private ApiServer server;

	private Context context;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.setUp();
		// Version 1.0, so no update dialog opens over the downloads tab.
		server.update.put("version", "1.0");
		context = ShipinApp.getContext();
	}

	private DownloadEntity entity(int id) {
		DownloadEntity entity = new DownloadEntity();
		entity.id = id;
		// The file name comes from the entity name, and the URL is the server's video/<id>.mp4.
		entity.name = "video" + id + ".mp4";
		entity.url = server.baseUrl() + "video/" + id + ".mp4";
		return entity;
	}

	/**
	 * Linear search by id, returning null when the id is missing. Used inside waitFor, a null
	 * result throws NullPointerException at once instead of waiting.
	 */
	private DownloadEntity listed(DownloadManager2 manager, int id) {
		for (Object entity : manager.getDownloadEntities()) {
			if (((DownloadEntity) entity).id == id) {
				return (DownloadEntity) entity;
			}
		}
		return null;
	}

	private File file(String name) {
		// Must match the directory rule in the download code and in PlayerTest, or the byte
		// comparison reads a missing file.
		return new File(AppInfoUtil.hasSdCard() ? context.getExternalFilesDir(null) : context.getFilesDir(), name);
	}

	private void assertFileIsTheServers(int id, String name) throws Exception {
		assertArrayEquals(ApiServer.videoBytes(id), Files.readAllBytes(file(name).toPath()));
	}

	private List<String> notifications() {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Ticker texts of the notifications the shadow manager holds. Stream.toList needs Java 16
		// or later.
		return shadowOf(manager).getAllNotifications().stream().map(n -> n.tickerText.toString()).toList();
	}

	/** Starts a download that the server holds halfway. */
	private DownloadEntity startHeld(int id) {
		// The latch is set before the download is queued so that its response is held. The method
		// returns once some bytes are in, with the rest held.
		server.hold = new CountDownLatch(1);
		DownloadEntity entity = entity(id);
		DownloadManager2.getInstance().enqueueDownload(entity);
		TestSupport.waitFor(() -> entity.downloadLength > 0);
		return entity;
	}

	private void confirmDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> true);
	}

	@Test
	public void playerCoverAddsTheVideoOnceAndItsBytesArriveWhereThePlayerReads() throws Exception {
		Video video = new Video();
		video.setId(5);
		video.setName("快乐大本营 第2期");
		video.setUrl(server.baseUrl() + "video/5.mp4");
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
				new Intent().putExtra("video", video)).setup().get();
		// The second tap must not add a second entry. The file is named after the video, and only
		// the completion notification remains.
		player.findViewById(R.id.iv_cover).performClick();
		player.findViewById(R.id.iv_cover).performClick();
		DownloadManager2 manager = DownloadManager2.getInstance();
		TestSupport.waitFor(() -> listed(manager, 5).status == DownloadStatus.DOWNLOAD_COMPLETE);
		assertEquals(1, manager.getDownloadEntities().size());
		assertFileIsTheServers(5, video.getName());
		assertEquals(List.of(video.getName() + "已下载完成"), notifications());
	}

	@Test
	public void downloadsTabListsProgressAndPausesAndResumesByTap() throws Exception {
		DownloadEntity held = startHeld(7);
		assertTrue(notifications().contains(held.name + "已加入下载列表"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_second).performClick();
		ListView list = (ListView) main.findViewById(R.id.downloadList);
		TestSupport.waitFor(() -> list.getChildCount() == 1);
		TextView status = (TextView) list.getChildAt(0).findViewById(R.id.status);
		TextView size = (TextView) list.getChildAt(0).findViewById(R.id.size);
		assertEquals(held.name, ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText());
		assertEquals("下载中", status.getText().toString());
		// The size text is received/total, and video 7 is 47000 bytes long.
		assertEquals(AppInfoUtil.formatFileSize(held.downloadLength) + "/" + AppInfoUtil.formatFileSize(47000),
				size.getText().toString());

		// The tap pauses the download. Releasing the latch afterwards lets the worker see the
		// pause, so it stops short of the total.
		list.performItemClick(list.getChildAt(0), 0, 0);
		server.hold.countDown();
		TestSupport.waitFor(() -> "已暂停".equals(status.getText().toString()));
		int saved = held.downloadLength;
		assertTrue(saved < held.totalLength);

		// With hold cleared, the second tap resumes unheld from the saved length. A saved length
		// of 20000 out of 47000 would request bytes=20000-46999.
		server.hold = null;
		list.performItemClick(list.getChildAt(0), 0, 0);
		TestSupport.waitFor(() -> "已完成".equals(status.getText().toString()));
		assertTrue(server.calls.contains("video/7.mp4 bytes=" + saved + "-" + (held.totalLength - 1)));
		assertFileIsTheServers(7, held.name);

		// a finished entry opens the player on the file
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The player gets from=download and a Video named like the entity, which is how it finds
		// the local file.
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals("download", opened.getStringExtra("from"));
		assertEquals(held.name, ((Video) opened.getSerializableExtra("video")).getName());
	}

	@Test
	public void resumeOnMobileAsksFirst() {
		DownloadEntity held = startHeld(8);
		// pauseAll also sets ShipinApp.downloadPaused, which the test checks after the worker
		// stops.
		DownloadManager2.getInstance().pauseAll();
		server.hold.countDown();
		TestSupport.waitFor(() -> held.status == DownloadStatus.DOWNLOAD_PAUSE);
		assertTrue(ShipinApp.downloadPaused);
		server.hold = null;
		TestSupport.setNetwork(ConnectivityManager.TYPE_MOBILE);
		// With wifiConfirm set and on mobile, the tap only prompts and the status stays paused.
		// Confirming clears downloadPaused and lets the download finish.
		ShipinApp.wifiConfirm = true;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_second).performClick();
		ListView list = (ListView) main.findViewById(R.id.downloadList);
		TestSupport.waitFor(() -> list.getChildCount() == 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(DownloadStatus.DOWNLOAD_PAUSE, held.status);
		confirmDialog();
		assertFalse(ShipinApp.downloadPaused);
		TestSupport.waitFor(() -> held.status == DownloadStatus.DOWNLOAD_COMPLETE);
	}

	@Test
	public void longTapCancelsAndRemovesFileAndRows() throws Exception {
		DownloadEntity held = startHeld(9);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_second).performClick();
		ListView list = (ListView) main.findViewById(R.id.downloadList);
		TestSupport.waitFor(() -> list.getChildCount() == 1);
		// The long-click listener is called directly, then confirmed. Releasing the latch
		// afterwards lets the held worker end. After that the row, the file, the ThreadDao rows
		// and the stored list are all gone, and a new manager reads no entries.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		confirmDialog();
		server.hold.countDown();
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals(DownloadStatus.DOWNLOAD_CANCEL, held.status);
		assertFalse(file(held.name).exists());
		assertTrue(new ThreadDao(context).queryThreads(9).isEmpty());
		assertTrue(new DownloadManager2(context).getDownloadEntities().isEmpty());
	}

	@Test
	public void listStatusAndProgressSurviveARestartAndThePausedOneResumes() throws Exception {
		// One download completes and a second is paused partway. A new manager must then read both
		// back in queue order, with their statuses and the saved length that ThreadDao also holds.
		DownloadManager2 first = DownloadManager2.getInstance();
		first.enqueueDownload(entity(2));
		TestSupport.waitFor(() -> listed(first, 2).status == DownloadStatus.DOWNLOAD_COMPLETE);
		DownloadEntity held = startHeld(4);
		first.pauseDownload(held);
		server.hold.countDown();
		TestSupport.waitFor(() -> held.status == DownloadStatus.DOWNLOAD_PAUSE);
		server.hold = null;

		DownloadManager2 restarted = new DownloadManager2(context);
		List list = restarted.getDownloadEntities();
		assertEquals(2, list.size());
		DownloadEntity done = (DownloadEntity) list.get(0);
		DownloadEntity paused = (DownloadEntity) list.get(1);
		assertEquals(DownloadStatus.DOWNLOAD_COMPLETE, done.status);
		assertEquals(DownloadStatus.DOWNLOAD_PAUSE, paused.status);
		assertEquals(held.downloadLength, paused.downloadLength);
		assertEquals(held.downloadLength, new ThreadDao(context).queryThreads(4).get(0).downloadLength);
		// Queueing the reloaded paused entry resumes it from the saved length up to the last byte,
		// and the file ends up equal to the server's bytes.
		restarted.enqueueDownload(paused);
		TestSupport.waitFor(() -> paused.status == DownloadStatus.DOWNLOAD_COMPLETE);
		assertTrue(server.calls.contains("video/4.mp4 bytes=" + held.downloadLength + "-" + (held.totalLength - 1)));
		assertFileIsTheServers(4, held.name);
	}

	@Test
	public void aResumeTheServerRefusesEndsInError() {
		DownloadEntity held = startHeld(3);
		DownloadManager2 manager = DownloadManager2.getInstance();
		manager.pauseDownload(held);
		server.hold.countDown();
		TestSupport.waitFor(() -> held.status == DownloadStatus.DOWNLOAD_PAUSE);
		server.hold = null;
		// the saved segment is already whole, so the server answers the resume with 416
		ThreadDao dao = new ThreadDao(context);
		ThreadInfo info = dao.queryThreads(3).get(0);
		// Setting the saved length to the total makes the resume start past the end. A total of
		// 47000 would request bytes=47000-46999.
		info.downloadLength = held.totalLength;
		dao.updateThread(info);
		manager.enqueueDownload(held);
		TestSupport.waitFor(() -> held.status == DownloadStatus.DOWNLOAD_ERROR);
	}

	@Test
	public void anInterruptedDownloadGoesOnAfterARestart() throws Exception {
		DownloadEntity held = startHeld(6);
		// the first manager's thread never returns: the app was stopped
		DownloadManager2 restarted = new DownloadManager2(context);
		DownloadEntity resumed = listed(restarted, 6);
		TestSupport.waitFor(() -> resumed.status == DownloadStatus.DOWNLOAD_COMPLETE);
		assertTrue(server.calls.contains("video/6.mp4 bytes=0-" + (held.totalLength - 1)));
		// Releases the first worker, which is still held, once the checks are done.
		server.hold.countDown();
	}
}
