/*
 * Drives VideoPlayerActivity against the test server. It checks where the video path comes from (a
 * URL, or a local file for downloads), the mobile-network prompts, the media controller, and
 * paging of related videos. The path that was handed to the video view is read by reflection, and
 * a null path means playback has not been started.
 */
package my.shipin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import api.ApiServer;
import io.vov.vitamio.utils.StringUtils;
import my.shipin.R;
import my.shipin.ShipinApp;
import my.shipin.TestSupport;
import my.shipin.entity.Programa;
import my.shipin.entity.Video;
import my.shipin.util.AppInfoUtil;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		// Kept so the tests can build video URLs and read which requests the player made.
		server = TestSupport.setUp();
	}

	/**
	 * Every video points at video/<id>.mp4 on the server. Type and id feed the related-video
	 * lookup.
	 */
	private Video video(int id, int type) {
		Video video = new Video();
		video.setId(id);
		video.setType(type);
		video.setName("video " + id);
		video.setUrl(server.baseUrl() + "video/" + id + ".mp4");
		return video;
	}

	private VideoPlayerActivity play(Intent intent) {
		return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
	}

	/**
	 * Reads the private field path of the video view, which holds the source last set on it.
	 */
	private static String path(VideoPlayerActivity player) {
		return ReflectionHelpers.getField(player.videoView, "path");
	}

	/**
	 * Clicks a button on the latest alert dialog, then runs one looper pass so the work the click
	 * posted is done.
	 */
	private static void answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		TestSupport.waitFor(() -> true);
	}

	@Test
	public void onWifiTheVideoPlaysOncePrepared() {
		// On Wi-Fi, the default, the path is set at once and playback begins after preparing.
		VideoPlayerActivity player = play(new Intent().putExtra("video", video(2, 0)));
		assertEquals(server.baseUrl() + "video/2.mp4", path(player));
		TestSupport.waitFor(() -> player.videoView.isPlaying());
		assertTrue(player.prepared);
	}

	@Test
	public void onMobileItAsksFirstAndCancelClosesThePlayer() {
		TestSupport.setNetwork(ConnectivityManager.TYPE_MOBILE);
		VideoPlayerActivity player = play(new Intent().putExtra("video", video(2, 0)));
		// On mobile the player sets no path until the prompt is answered. The negative button
		// closes the player.
		assertNull(path(player));
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(player.isFinishing());
	}

	@Test
	public void controllerPausesSeeksShowsTimesAndLeaves() {
		VideoPlayerActivity player = play(new Intent().putExtra("video", video(1, 0)));
		TestSupport.waitFor(() -> player.videoView.isPlaying());
		long now = SystemClock.uptimeMillis();
		// A touch at (10, 10) on the video view shows the controller.
		player.videoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		TestSupport.waitFor(() -> player.mediaController.getVisibility() == View.VISIBLE);
		player.findViewById(R.id.mediacontroller_play_pause).performClick();
		assertFalse(player.videoView.isPlaying());
		player.findViewById(R.id.mediacontroller_play_pause).performClick();
		assertTrue(player.videoView.isPlaying());

		SeekBar bar = (SeekBar) player.findViewById(R.id.mediacontroller_seekbar);
		SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
		// The seek bar's progress runs out of 1000, so 250 seeks to a quarter of the duration.
		// With 5000 ms, as the "00:05" check implies, that is 1250 ms, which shows as "00:01".
		long duration = player.videoView.getDuration();
		// Starting and stopping tracking around setProgress copies a drag; the seek is checked
		// only after the stop.
		seek.onStartTrackingTouch(bar);
		bar.setProgress(250);
		seek.onStopTrackingTouch(bar);
		assertEquals(duration * 250 / 1000, player.videoView.getCurrentPosition());
		player.mediaController.refresh();
		assertEquals("00:05", StringUtils.generateTime(duration));
		assertEquals("00:05", ((TextView) player.findViewById(R.id.mediacontroller_time_total)).getText());
		assertEquals("00:01", ((TextView) player.findViewById(R.id.mediacontroller_time_current)).getText());

		// Full screen turns the player to landscape. The first back returns to portrait without
		// finishing; the second back finishes.
		player.findViewById(R.id.mediacontroller_full_screen).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
		player.findViewById(R.id.mediacontroller_back).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
		assertFalse(player.isFinishing());
		player.findViewById(R.id.mediacontroller_back).performClick();
		assertTrue(player.isFinishing());
	}

	@Test
	public void relatedVideosLoadPageByPageAndTappingOneSwitchesToIt() {
		VideoPlayerActivity player = play(new Intent().putExtra("video", video(2, 0)));
		// The first page brings 10 related videos, all of the same type as the playing one.
		// onLoadMore brings the total to 12.
		TestSupport.waitFor(() -> player.videos.size() == 10);
		for (Object related : player.videos) {
			assertEquals(0, ((Video) related).getType());
		}
		player.onLoadMore();
		TestSupport.waitFor(() -> player.videos.size() == 12);

		// List position 3 is videos.get(2), because one row comes before the videos. Tapping it
		// switches the path and title; tapping it again only shows a toast.
		player.relatedList.performItemClick(null, 3, 0);
		Video third = (Video) player.videos.get(2);
		assertEquals(third.getUrl(), path(player));
		assertEquals(third.getName(), player.titleView.getText().toString());
		player.relatedList.performItemClick(null, 3, 0);
		assertEquals("该视频正在播放", TestSupport.toast());
	}

	@Test
	public void aVideoOfAProgramaRelatesToItsProgramaAndMobileSwitchAsks() {
		Video video = video(1, 0);
		// With a programa set, the related list holds that programa's 3 videos, not videos of the
		// same type.
		Programa programa = new Programa();
		programa.setId(2);
		video.setPrograma(programa);
		VideoPlayerActivity player = play(new Intent().putExtra("video", video));
		TestSupport.waitFor(() -> player.videos.size() == 3 && player.videoView.isPlaying());
		for (Object related : player.videos) {
			assertEquals(2, ((Video) related).getPrograma().getId());
		}

		// Losing Wi-Fi, announced by the connectivity broadcast, pauses playback and asks; the
		// positive button resumes.
		TestSupport.setNetwork(ConnectivityManager.TYPE_MOBILE);
		player.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestSupport.waitFor(() -> true);
		assertFalse(player.videoView.isPlaying());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(player.videoView.isPlaying());
	}

	@Test
	public void aDownloadPlaysTheLocalFileWithoutRelatedVideos() throws Exception {
		Video video = new Video();
		video.setId(3);
		video.setName("奔跑吧 第1期");
		// The same directory rule that DownloadTest uses: the external files dir when there is an
		// SD card, else internal storage.
		File dir = AppInfoUtil.hasSdCard() ? ShipinApp.getContext().getExternalFilesDir(null)
				: ShipinApp.getContext().getFilesDir();
		Files.write(new File(dir, video.getName()).toPath(), ApiServer.videoBytes(3));
		// With from=download the player plays the file named after the video from that directory.
		// It makes no list request and has no adapter.
		VideoPlayerActivity player = play(new Intent().putExtra("video", video).putExtra("from", "download"));
		// Both sides go through File.getPath, so the paths compare in one normal form.
		assertEquals(new File(dir, video.getName()).getPath(), new File(path(player)).getPath());
		TestSupport.waitFor(() -> player.videoView.isPlaying());
		assertNull(player.listAdapter);
		assertFalse(server.calls.contains("mobileVideoAction_list"));
	}
}
