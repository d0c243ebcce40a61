package my.shipin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.ApiServer;
import my.shipin.R;
import my.shipin.TestSupport;
import my.shipin.activity.MainActivity;
import my.shipin.activity.VideoPlayerActivity;
import my.shipin.entity.Video;
import my.shipin.util.LogUtil;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	private ApiServer server;

	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.setUp();
		server.update.put("version", "1.0");
	}

	private FirstPageFragment start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		FirstPageFragment page = (FirstPageFragment) TestSupport.page(activity.getSupportFragmentManager(),
				R.id.view_pager, 0);
		TestSupport.waitFor(() -> page.gridAdapter.getCount() > 0);
		return page;
	}

	private static String name(Object video) {
		return ((Video) video).getName();
	}

	private static int enabledDot(FirstPageFragment page) {
		LinearLayout dots = (LinearLayout) page.getView().findViewById(R.id.indicator);
		for (int i = 0; i < dots.getChildCount(); i++) {
			if (dots.getChildAt(i).isEnabled()) {
				return i;
			}
		}
		return -1;
	}

	private static String title(FirstPageFragment page) {
		return ((TextView) page.getView().findViewById(R.id.imageTitle)).getText().toString();
	}

	@Test
	public void firstListFillsTheLoopingBannerAndTheGrid() {
		FirstPageFragment page = start();
		int n = page.bannerVideos.size();
		assertEquals(4, n);
		assertEquals(n + 2, page.bannerPager.getAdapter().getCount());
		assertEquals(n, ((LinearLayout) page.getView().findViewById(R.id.indicator)).getChildCount());
		assertEquals(1, page.bannerPager.getCurrentItem());
		assertEquals(name(page.bannerVideos.get(0)), title(page));
		assertEquals(10, page.gridAdapter.getCount());
		// the timer turns the banner every 3 s
		TestSupport.waitFor(() -> page.bannerPager.getCurrentItem() == 2);
		assertEquals(name(page.bannerVideos.get(1)), title(page));
		assertEquals(1, enabledDot(page));
	}

	@Test
	public void bannerEndCopiesJumpToTheRealPages() {
		FirstPageFragment page = start();
		int n = page.bannerVideos.size();
		page.onPageSelected(0);
		assertEquals(n, page.bannerPager.getCurrentItem());
		assertEquals(name(page.bannerVideos.get(n - 1)), title(page));
		assertEquals(n - 1, enabledDot(page));
		page.onPageSelected(n + 1);
		assertEquals(1, page.bannerPager.getCurrentItem());
		assertEquals(name(page.bannerVideos.get(0)), title(page));
		assertEquals(0, enabledDot(page));
	}

	@Test
	public void pullToRefreshReloadsTheFirstList() {
		FirstPageFragment page = start();
		page.page = 3;
		long now = SystemClock.uptimeMillis();
		page.scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		page.scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_MOVE, 100, 300, 0));
		page.scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_MOVE, 100, 600, 0));
		page.scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 600, 0));
		TestSupport.waitFor(() -> page.page == 1);
		assertEquals(2, server.calls.stream().filter("mobileVideoAction_firstList"::equals).count());
	}

	@Test
	public void scrollingToTheEndLoadsPagesUntilAnEmptyOne() {
		FirstPageFragment page = start();
		int[] sizes = { 20, 22 };
		for (int size : sizes) {
			page.scrollView.scrollTo(0, 100000);
			TestSupport.waitFor(() -> page.gridVideos.size() == size);
			page.scrollView.scrollTo(0, 0);
		}
		page.scrollView.scrollTo(0, 100000);
		TestSupport.waitFor(() -> page.page == 4 && TestSupport.toast() != null);
		assertEquals(activity.getString(R.string.load_complete), TestSupport.toast());
		assertEquals(22, page.gridAdapter.getCount());
	}

	@Test
	public void emptyReplyShowsTheEmptyViewAndFailureTheErrorView() {
		FirstPageFragment page = start();
		new FirstPageCallback(page).onSuccess("{\"isSuccess\":true,\"headlineList\":[],\"newList\":[]}");
		assertEquals(View.VISIBLE, page.getView().findViewById(R.id.emptyText).getVisibility());

		LogUtil.baseUrl = "http://127.0.0.1:1/";
		MainActivity failing = Robolectric.buildActivity(MainActivity.class).setup().get();
		FirstPageFragment failed = (FirstPageFragment) TestSupport.page(failing.getSupportFragmentManager(),
				R.id.view_pager, 0);
		TestSupport.waitFor(() -> failed.getView().findViewById(R.id.errorText).getVisibility() == View.VISIBLE);
	}

	@Test
	public void tappingABannerOrGridVideoOpensThePlayer() {
		FirstPageFragment page = start();
		View banner = page.bannerPager.getChildAt(1);
		for (int i = 0; i < page.bannerPager.getChildCount(); i++) {
			View child = page.bannerPager.getChildAt(i);
			if (child.getLeft() == page.bannerPager.getScrollX()) {
				banner = child;
			}
		}
		banner.performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(name(page.bannerVideos.get(0)), name(opened.getSerializableExtra("video")));

		page.onItemClick(null, null, 3, 3);
		opened = shadowOf(activity).getNextStartedActivity();
		assertTrue(opened.getComponent().getClassName().endsWith("VideoPlayerActivity"));
		assertEquals(name(page.gridVideos.get(3)), name(opened.getSerializableExtra("video")));
	}
}
