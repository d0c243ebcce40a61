/*
 * Handles search replies for the search fragment. loadMode 0 means a new search, and any other
 * value means a load-more. A new search shows the loading view, then either a no-result empty view
 * or a fresh adapter over the returned list. A load-more ends the list's loading state and appends
 * to the existing results. Each non-empty reply passes its size to the list through setResultSize.
 */
package my.shipin.fragment;

import android.widget.Toast;

import java.util.List;

import my.shipin.R;
import my.shipin.ShipinApp.ToastMgr;
import my.shipin.adapter.SearchResultAdapter;
import my.shipin.entity.Video;
import my.shipin.http.HttpCallback;
import my.shipin.util.AppInfoUtil;
import my.shipin.util.JsonUtil;
import my.shipin.util.ResourceUtil;

/**
 * 视频搜索请求的监听器
 * 
 * @see SearchFragment
 * 
 */
class SearchCallback extends HttpCallback {

	final SearchFragment fragment;

	SearchCallback(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (fragment.loadMode == 0) {
			fragment.showLoading();
		}

	}

	@Override
	public void onSuccess(String content) {
		// Any loadMode other than 0 is treated here as a load-more.
		if (fragment.loadMode == 0)
			fragment.showContent();
		else
			fragment.resultList.finishLoadingMore();
		// The body is parsed without an emptiness check, unlike the other request callbacks.
		if (JsonUtil.getValue(content, "isSuccess", Boolean.class)) {// 加载成功
			List list = JsonUtil.getList(content, "list", Video.class);
			if (AppInfoUtil.isEmpty(list)) {// 没数据
				if (fragment.loadMode == 0) {
					fragment.emptyView.setText("没有搜索到视频");
					fragment.resultList.setEmptyView(fragment.emptyView);
				} else {
					// An empty load-more reports size 0 to the list instead of showing the empty
					// view.
					fragment.resultList.setResultSize(0);
				}
			} else {
				if (fragment.loadMode == 0) {
					// A new search replaces results and builds a new adapter, so earlier results
					// are dropped.
					fragment.results = list;
					fragment.resultAdapter = new SearchResultAdapter(
							fragment.context, fragment.results);
					fragment.resultList.setAdapter(fragment.resultAdapter);
				} else {
					// Load-more relies on an earlier search having set both results and
					// resultAdapter.
					fragment.results.addAll(list);
					fragment.resultAdapter.setData(fragment.results);
				}
				fragment.resultList.setResultSize(list.size());
			}
		} else {
			ToastMgr.INSTANCE.display(ResourceUtil.getString(fragment.context,
					R.string.service_exception), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(String msg, Throwable error, int statusCode) {
		if (!AppInfoUtil.isEmpty(msg))
			ToastMgr.INSTANCE.display(msg, Toast.LENGTH_SHORT);
		else
			ToastMgr.INSTANCE.display(ResourceUtil.getString(fragment.context,
					R.string.service_exception), Toast.LENGTH_SHORT);
		// Only mode 1 is handled as a failed load-more here: it hides the footer and lowers page
		// by one.
		switch (fragment.loadMode) {
		case 0:
			fragment.showContent();
			fragment.emptyView.setText("网络错误，请求失败");
			fragment.resultList.setEmptyView(fragment.emptyView);
			break;
		case 1:
			fragment.resultList.finishLoadingMore();
			fragment.resultList.hideFooterLoading();
			fragment.page--;
			break;
		default:
			break;
		}
	}

}
