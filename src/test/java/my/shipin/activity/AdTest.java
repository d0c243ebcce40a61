/*
 * Checks how the ad switch decides what the splash, home page, category list and player show. The
 * switch comes either from the system property adsdk.show, set before a SplashActivity is built,
 * or straight from ShipinApp.adSwitch. The tests assert on child counts of ad containers, the next
 * started activity, the looper's clock, and the flags on the VideoAdImpl singleton.
 */
package my.shipin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import app.normal.video.VideoActivity;
import core.VideoActivityImpl;
import core.VideoAdImpl;
import my.shipin.R;
import my.shipin.ShipinApp;
import my.shipin.TestSupport;
import my.shipin.entity.Video;
import my.shipin.fragment.FirstPageFragment;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

	@Before
	public void setUp() throws Exception {
		// Version 1.0 is the one UpdateCheckTest shows to offer no update, so no dialog opens over
		// the screens tested here.
		TestSupport.setUp().update.put("version", "1.0");
	}

	private SplashActivity splash(String show) {
		// Null leaves the property as setUp cleared it, which is the case where no answer arrives.
		if (show != null) {
			System.setProperty("adsdk.show", show);
		}
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// One looper pass after setup, so that work posted while the splash was created runs
		// before the asserts.
		TestSupport.waitFor(() -> true);
		return splash;
	}

	private static String next(SplashActivity splash) {
		Intent next = shadowOf(splash).getNextStartedActivity();
		// getNextStartedActivity removes the intent it returns, so each call sees the next start;
		// null means nothing has started yet.
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void showOneSwitchesAdsOnAndShowsTheSplashForItsDuration() {
		SplashActivity splash = splash("1");
		assertEquals("1", ShipinApp.adSwitch);
		assertEquals("userId", VideoAdImpl.getInstance(splash).source);
		ViewGroup container = (ViewGroup) splash.findViewById(R.id.rl_splash_ad);
		assertEquals(1, container.getChildCount());
		assertEquals(View.VISIBLE, container.getVisibility());
		assertNull(next(splash));
		// Before this the splash has started nothing. After 3000 ms of looper time it has opened
		// MainActivity and is finishing.
		TestSupport.advance(3000);
		assertEquals(MainActivity.class.getName(), next(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void showZeroOpensTheMainScreenAtOnceAndNoAnswerShowsTheSplash() {
		SplashActivity off = splash("0");
		assertEquals("0", ShipinApp.adSwitch);
		assertEquals(MainActivity.class.getName(), next(off));
		assertTrue(off.isFinishing());

		// Both the property and the switch that the first splash set are cleared, so the second
		// splash starts as if it had no answer. It still shows one child in the ad container.
		System.clearProperty("adsdk.show");
		ShipinApp.adSwitch = null;
		SplashActivity unanswered = splash(null);
		assertNull(ShipinApp.adSwitch);
		assertEquals(1, ((ViewGroup) unanswered.findViewById(R.id.rl_splash_ad)).getChildCount());
	}

	@Test
	public void adsOnFillTheHomeTheCategoryRowAndThePlayer() throws Exception {
		// Set directly, without a splash, so MainActivity builds with ads on.
		ShipinApp.adSwitch = "1";
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Page 0 of the main pager is the home page. Page 2 holds a child pager whose page 0 holds
		// the list that is checked.
		FirstPageFragment home = (FirstPageFragment) TestSupport.page(main.getSupportFragmentManager(),
				R.id.view_pager, 0);
		assertEquals(1, ((ViewGroup) home.getView().findViewById(R.id.adContainer)).getChildCount());
		Fragment categories = TestSupport.page(main.getSupportFragmentManager(), R.id.view_pager, 2);
		Fragment variety = TestSupport.page(categories.getChildFragmentManager(), R.id.videoViewPager, 0);
		ListView list = (ListView) variety.getView().findViewById(R.id.list_videotype);
		// The rows load in the background. Waiting for more than three makes sure position 2
		// exists before it is read.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
		ListAdapter rows = list.getAdapter();
		// header, first row, then the ad row
		assertEquals(1, ((ViewGroup) rows.getView(2, null, null)).getChildCount());

		Video video = new Video();
		video.setId(2);
		video.setName("v");
		// The URL points at the test server so the player can prepare the video.
		video.setUrl(TestSupport.server().baseUrl() + "video/2.mp4");
		ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class,
				new Intent().putExtra("video", video)).setup();
		VideoPlayerActivity player = controller.get();
		// Waits until preparing has finished and the placeholder is the only child of infoLayout.
		TestSupport.waitFor(() -> player.prepared && player.infoLayout.getChildCount() == 1
				&& player.infoLayout.getChildAt(0) == player.placeholderView);
		assertEquals(View.VISIBLE, player.infoLayout.getVisibility());
		// After 5000 ms of looper time the info layout is hidden and the video ad is playing.
		// Pausing the activity stops the ad, and destroying it releases the ad.
		TestSupport.advance(5000);
		assertEquals(View.GONE, player.infoLayout.getVisibility());
		VideoAdImpl videoAd = VideoAdImpl.getInstance(player);
		assertTrue(videoAd.playing);
		controller.pause();
		assertFalse(videoAd.playing);
		controller.stop().destroy();
		assertTrue(videoAd.released);
	}

	@Test
	public void adsOffLeaveHomeAndPlayerWithout() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FirstPageFragment home = (FirstPageFragment) TestSupport.page(main.getSupportFragmentManager(),
				R.id.view_pager, 0);
		assertEquals(0, ((ViewGroup) home.getView().findViewById(R.id.adContainer)).getChildCount());
		Video video = new Video();
		video.setName("v");
		video.setUrl(TestSupport.server().baseUrl() + "video/2.mp4");
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
				new Intent().putExtra("video", video)).setup().get();
		TestSupport.waitFor(() -> player.prepared);
		assertNull(player.placeholderView);
		assertEquals(View.GONE, player.infoLayout.getVisibility());
	}

	@Test
	public void videoActivityForwardsItsLifeToTheImplementationAndBackCloses() {
		ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).setup();
		// VideoActivity keeps its implementation in the private field proxy, read here by
		// reflection. Its state string records the last lifecycle call forwarded to it.
		VideoActivityImpl impl = ReflectionHelpers.getField(controller.get(), "proxy");
		assertEquals("resumed", impl.state);
		controller.pause();
		assertEquals("paused", impl.state);
		// The back press alone must finish the activity, before stop and destroy are driven.
		controller.get().onBackPressed();
		assertTrue(controller.get().isFinishing());
		controller.stop().destroy();
		assertEquals("destroyed", impl.state);
	}
}
