/*
 * Handles the home page's first request and its pull-to-refresh, branching on the fragment's
 * loadMode. Mode 0 shows the loading view on start and the content view on reply. Mode 1 resets
 * page to 1 and ends the scroll view's refresh. A successful reply replaces both bannerVideos and
 * gridVideos from the JSON, then sets up the banner and feeds the grid adapter. Error cases show a
 * service-exception or message toast.
 */
package my.shipin.fragment;

import android.widget.Toast;

import my.shipin.R;
import my.shipin.ShipinApp.ToastMgr;
import my.shipin.entity.Video;
import my.shipin.http.HttpCallback;
import my.shipin.util.AppInfoUtil;
import my.shipin.util.JsonUtil;
import my.shipin.util.ResourceUtil;

/**
 * 首页视频第一次加载请求数据的监听器，包括下拉刷新
 * 
 */
class FirstPageCallback extends HttpCallback {

	final FirstPageFragment fragment;

	FirstPageCallback(FirstPageFragment fragment) {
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
			// A refresh reloads the first page, so page goes back to 1 for later loads.
			fragment.page = 1;
			fragment.scrollView.setLoadComplete(false);
			fragment.scrollView.refresh();
			break;
		case 2:
		default:
			break;
		}
		// An empty body also switches to the error view in every mode, after the toast.
		if (AppInfoUtil.isEmpty(content)) {
			ToastMgr.INSTANCE.display(
					ResourceUtil.getString(fragment.context,
							R.string.service_exception), Toast.LENGTH_SHORT);
			fragment.showError();
		} else {
			if (JsonUtil.getValue(content, "isSuccess", Boolean.class)) {// 加载成功
				fragment.bannerVideos = JsonUtil.getList(content, "headlineList",
						Video.class);
				fragment.gridVideos = JsonUtil.getList(content, "newList",
						Video.class);
				// The empty view appears only when both lists are empty; one non-empty list is
				// enough to set up the banner and the grid.
				if (AppInfoUtil.isEmpty(fragment.bannerVideos)
						&& AppInfoUtil.isEmpty(fragment.gridVideos))
					fragment.showEmpty();
				else {
					fragment.setupBanner();
					fragment.gridAdapter.setData(fragment.gridVideos);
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
			fragment.showError();
			break;
		case 1:
			// A failed refresh ends the refresh, then shows a second toast after the message
			// toast.
			fragment.scrollView.refresh();
			ToastMgr.INSTANCE.display("网络状态不好，刷新失败", Toast.LENGTH_SHORT);
		default:
			break;
		}
	}

}
