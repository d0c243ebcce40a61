/*
 * Handles requests that reload only the grid list, for first load (loadMode 0), refresh (1) and
 * load-more (2). The scroll view's refresh or load-more state is ended first. On a successful
 * reply, the newList either replaces gridVideos (modes 0 and 1) or is appended to it (mode 2), and
 * then the whole list goes to the grid adapter. Failures show the passed message or a
 * service-exception toast, and on load-more they lower page.
 */
package my.shipin.fragment;

import android.widget.Toast;

import java.util.List;

import my.shipin.R;
import my.shipin.ShipinApp.ToastMgr;
import my.shipin.entity.Video;
import my.shipin.http.HttpCallback;
import my.shipin.util.AppInfoUtil;
import my.shipin.util.JsonUtil;
import my.shipin.util.ResourceUtil;

/**
 * 首页视频刷新数据监听器，包括下拉刷新后刷新和加载更多时请求数据
 * 
 */
class FirstPageLoadMoreCallback extends HttpCallback {

	final FirstPageFragment fragment;

	FirstPageLoadMoreCallback(FirstPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		if (fragment.loadMode == 0) {
			fragment.showLoading();
		}
	}

	@Override
	public void onSuccess(String content) {
		switch (fragment.loadMode) {
		case 0:
			fragment.showContent();
			break;
		case 1:
			fragment.scrollView.setLoadComplete(false);
			fragment.scrollView.refresh();
			break;
		case 2:
			fragment.scrollView.loadMore();
			break;
		default:
			break;
		}
		if (AppInfoUtil.isEmpty(content)) {
			ToastMgr.INSTANCE.display(
					ResourceUtil.getString(fragment.context,
							R.string.service_exception), Toast.LENGTH_SHORT);
		} else {
			if (JsonUtil.getValue(content, "isSuccess", Boolean.class)) {
				// The JSON key here is newList; the banner list in the reply is not read.
				List list = JsonUtil.getList(content, "newList", Video.class);
				switch (fragment.loadMode) {
				case 0:
					fragment.gridVideos = list;
					break;
				case 1:
					fragment.gridVideos = list;
					fragment.scrollView.refresh();
					break;
				case 2:
					// Mode 2 appends, so gridVideos must already hold a list from an earlier load.
					fragment.gridVideos.addAll(list);
					fragment.scrollView.loadMore();
					break;
				}
				// Any other loadMode leaves gridVideos unchanged but still passes it to the
				// adapter.
				fragment.gridAdapter.setData(fragment.gridVideos);
				// An empty page marks the scroll view complete and shows the load-complete toast.
				if (list.size() == 0) {
					fragment.scrollView.setLoadComplete(true);
					ToastMgr.INSTANCE.display(ResourceUtil.getString(fragment.context,
							R.string.load_complete), Toast.LENGTH_SHORT);
				}

			} else {
				ToastMgr.INSTANCE.display(ResourceUtil.getString(fragment.context,
						R.string.service_exception), Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	public void onFailure(String msg, Throwable error, int statusCode) {
		if (!AppInfoUtil.isEmpty(msg))
			ToastMgr.INSTANCE.display(msg, Toast.LENGTH_SHORT);
		else
			ToastMgr.INSTANCE.display(ResourceUtil.getString(fragment.context,
					R.string.service_exception), Toast.LENGTH_SHORT);
		switch (fragment.loadMode) {
		case 0:
			fragment.showContent();
			break;
		case 1:
			fragment.scrollView.refresh();
			break;
		case 2:
			fragment.scrollView.loadMore();
			// A failed load-more lowers page by one, for example 3 back to 2, so the same page is
			// asked for next.
			fragment.page--;
			break;
		default:
			break;
		}
	}

}
