package my.shipin.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import my.shipin.R;
import my.shipin.TestSupport;
import my.shipin.activity.MainActivity;
import my.shipin.adapter.VideoGridAdapter2;
import my.shipin.entity.Video;
import my.shipin.util.LogUtil;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

	private MainActivity activity;

	private VideoFragment categories;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp().update.put("version", "1.0");
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.tab_third).performClick();
		categories = (VideoFragment) TestSupport.page(activity.getSupportFragmentManager(), R.id.view_pager, 2);
	}

	private VideoTypeFragment2 type(int position) {
		return (VideoTypeFragment2) TestSupport.page(categories.getChildFragmentManager(), R.id.videoViewPager,
				position);
	}

	private static void allOfType(List videos, int type) {
		for (Object video : videos) {
			assertEquals(type, ((Video) video).getType());
		}
	}

	/** AutoListView takes one refresh or load-more a second. */
	private static void nextSecond() throws InterruptedException {
		Thread.sleep(1100);
	}

	@Test
	public void eachTypeTabLoadsItsListWhenShownTwoVideosARow() {
		VideoTypeFragment2 variety = type(0);
		TestSupport.waitFor(() -> variety.loaded);
		assertEquals(10, variety.videoList.size());
		allOfType(variety.videoList, Video.VARIETY);
		View row = variety.adapter.getView(0, null, variety.listView);
		assertEquals(((Video) variety.videoList.get(0)).getName(), ((TextView) row.findViewById(R.id.title1)).getText());
		assertEquals(((Video) variety.videoList.get(1)).getName(), ((TextView) row.findViewById(R.id.title2)).getText());
		assertEquals(0, new VideoGridAdapter2(new ArrayList(), activity, Video.VARIETY).getCount());

		categories.getView().findViewById(R.id.third_tab).performClick();
		assertEquals(2, ((ViewPager) categories.getView().findViewById(R.id.videoViewPager)).getCurrentItem());
		assertEquals(activity.getResources().getColor(R.color.main),
				((TextView) categories.getView().findViewById(R.id.third_tab)).getCurrentTextColor());
		VideoTypeFragment2 movies = type(2);
		TestSupport.waitFor(() -> movies.loaded);
		assertEquals(7, movies.videoList.size());
		allOfType(movies.videoList, Video.MOVIE);
	}

	@Test
	public void loadMoreAppendsAndRefreshStartsAgain() throws Exception {
		VideoTypeFragment2 variety = type(0);
		TestSupport.waitFor(() -> variety.loaded);
		variety.listView.loadMore();
		TestSupport.waitFor(() -> variety.videoList.size() == 12);
		assertEquals(2, variety.page);
		nextSecond();
		variety.listView.refresh();
		TestSupport.waitFor(() -> variety.page == 1 && variety.videoList.size() == 10);
	}

	@Test
	public void failedLoadMoreStepsThePageBack() throws Exception {
		VideoTypeFragment2 variety = type(0);
		TestSupport.waitFor(() -> variety.loaded);
		LogUtil.baseUrl = "http://127.0.0.1:1/";
		variety.listView.loadMore();
		TestSupport.waitFor(() -> TestSupport.toast() != null);
		assertEquals(1, variety.page);
		assertEquals(10, variety.videoList.size());
	}

	@Test
	public void adsOffLeaveTheAdRowEmpty() {
		VideoTypeFragment2 variety = type(0);
		TestSupport.waitFor(() -> variety.loaded);
		assertEquals(0, ((android.view.ViewGroup) variety.adapter.getView(1, null, variety.listView)).getChildCount());
	}
}
