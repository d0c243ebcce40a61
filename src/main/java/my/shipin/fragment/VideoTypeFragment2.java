/*
 * Category video list fragment that loads pages of one video type into an AutoListView, with
 * pull-to-refresh and load-more. The loadState field tells the shared callback whether a reply
 * belongs to a first load, a refresh or a load-more, and page holds the page number to request.
 * The callback fills videoList, builds the adapter, corrects page and sets loaded.
 */
package my.shipin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.shipin.R;
import my.shipin.adapter.VideoGridAdapter2;
import my.shipin.http.HttpRequest;
import my.shipin.widget.AutoListView;
import my.shipin.widget.LoadMoreListener;
import my.shipin.widget.PullRefreshListener;

/**
 * 分类视频列表界面
 */
public class VideoTypeFragment2 extends BaseFragment implements
		LoadMoreListener, PullRefreshListener {

	AutoListView listView;// 列表
	List videoList;// 数据集合

	VideoGridAdapter2 adapter;// 列表适配器

	int page;// 当前加载分页数
	int loadState;// 当前加载状态：0 首次加载，1 刷新，2 加载更多
	int videoType;// 视频类型
	boolean loaded = false;// 是否已第一次加载

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_videotype, null);
		listView = (AutoListView) v.findViewById(R.id.list_videotype);
		listView.setLoadEnable(true);
		listView.setRefreshEnable(true);
		listView.setLoadMoreListener(this);
		listView.setRefreshListener(this);
		listView.setFullLoadAuto(false);

		return v;
	}

	{
		// Instance initializer: each new fragment starts in the first-load state, on page 1, with
		// an empty list.
		loadState = 0;
		page = 1;
		videoList = new ArrayList();
	}

	/** 加载数据 **/
	private void requestVideos() {
		Map map = new HashMap();
		// Refresh requests page 1 without changing page; the callback sets page to 1 only once
		// that refresh succeeds.
		if (loadState == 1) {
			map.put("page", "1");
		} else {
			map.put("page", "" + page);
		}
		map.put("videoType", videoType + "");

		HttpRequest request = new HttpRequest("mobileVideoAction_list", map,
				new VideoTypeFragment2Callback(this));
		request.execute();
	}

	public static VideoTypeFragment2 newInstance(int type) {
		VideoTypeFragment2 f = new VideoTypeFragment2();
		f.videoType = type;
		return f;
	}

	@Override
	public void onLoadMore() {// 加载更多
		loadState = 2;
		// page rises before the request. The callback lowers it again when this load-more fails or
		// gets an empty or unsuccessful reply.
		page++;
		requestVideos();
	}

	@Override
	public void onRefresh() {// 刷新
		loadState = 1;
		requestVideos();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Data loads the first time the page becomes visible. Because loaded is set only when a
		// reply arrives, becoming visible again before then sends another request.
		if (isVisibleToUser && !loaded) {

			requestVideos();
		}
	}

}
