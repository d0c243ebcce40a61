package my.shipin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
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
import my.shipin.entity.Video;
import my.shipin.util.LogUtil;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private ApiServer server;

	private MainActivity activity;

	private SearchFragment search;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.setUp();
		server.update.put("version", "1.0");
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.tab_fourth).performClick();
		search = (SearchFragment) TestSupport.page(activity.getSupportFragmentManager(), R.id.view_pager, 3);
		TestSupport.waitFor(() -> server.calls.contains("mobileVideoAction_firstList"));
	}

	private void search(String keyword) {
		((EditText) search.getView().findViewById(R.id.keyword)).setText(keyword);
		search.getView().findViewById(R.id.searchButton).performClick();
	}

	private String emptyText() {
		return ((TextView) search.getView().findViewById(R.id.emptyView)).getText().toString();
	}

	@Test
	public void blankKeywordPromptsAndSendsNothing() {
		int before = server.calls.size();
		search("   ");
		TestSupport.waitFor(() -> true);
		assertEquals("请输入视频名称", TestSupport.toast());
		assertEquals(before, server.calls.size());
	}

	@Test
	public void keywordShowsPagedResultsAndTappingOneOpensThePlayer() {
		search("第");
		TestSupport.waitFor(() -> search.results != null && search.results.size() == 10);
		search.onLoadMore();
		TestSupport.waitFor(() -> search.results.size() == 20);
		for (Object video : search.results) {
			assertTrue(((Video) video).getName().contains("第"));
		}
		search.resultList.performItemClick(null, 1, 1);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(((Video) search.results.get(0)).getName(),
				((Video) opened.getSerializableExtra("video")).getName());
	}

	@Test
	public void noResultAndFailureShowTheirText() {
		search("没有这个视频");
		TestSupport.waitFor(() -> "没有搜索到视频".equals(emptyText()));
		LogUtil.baseUrl = "http://127.0.0.1:1/";
		search("快乐");
		TestSupport.waitFor(() -> "网络错误，请求失败".equals(emptyText()));
	}
}
