/*
 * Checks the four bottom tabs of MainActivity and the extra go=download that selects the downloads
 * page. A tab's colour is read from its ColorDrawable background and compared with tab_selected
 * and tab_normal. A background of any other kind makes color throw ClassCastException.
 */
package my.shipin.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import my.shipin.R;
import my.shipin.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void setUp() throws Exception {
		// Version 1.0, so no update dialog opens during these tests.
		TestSupport.setUp().update.put("version", "1.0");
	}

	private static int color(MainActivity activity, int tab) {
		return ((ColorDrawable) activity.findViewById(tab).getBackground()).getColor();
	}

	@Test
	public void tabsSwitchThePagesAndTheirColours() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
		int selected = activity.getResources().getColor(R.color.tab_selected);
		int other = activity.getResources().getColor(R.color.tab_normal);
		int[] tabs = { R.id.tab_first, R.id.tab_second, R.id.tab_third, R.id.tab_fourth };
		// The order 2, 3, 1, 0 makes every click leave a different tab. After each click, only the
		// tab at the clicked index has the selected colour and the pager shows the same index.
		for (int page : new int[] { 2, 3, 1, 0 }) {
			activity.findViewById(tabs[page]).performClick();
			assertEquals(page, pager.getCurrentItem());
			for (int i = 0; i < tabs.length; i++) {
				assertEquals(i == page ? selected : other, color(activity, tabs[i]));
			}
		}
	}

	@Test
	public void goDownloadOpensTheDownloadsTabAtStartAndOnNewIntent() {
		// At launch, go=download opens pager page 1 instead of page 0.
		Intent go = new Intent(Intent.ACTION_MAIN).putExtra("go", "download");
		MainActivity started = Robolectric.buildActivity(MainActivity.class, go).setup().get();
		assertEquals(1, ((ViewPager) started.findViewById(R.id.view_pager)).getCurrentItem());

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		ViewPager pager = (ViewPager) controller.get().findViewById(R.id.view_pager);
		assertEquals(0, pager.getCurrentItem());
		// Delivered to an activity that is already running, the same intent moves the pager from 0
		// to 1 and colours tab_second as selected.
		controller.newIntent(go);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(controller.get().getResources().getColor(R.color.tab_selected),
				color(controller.get(), R.id.tab_second));
	}
}
