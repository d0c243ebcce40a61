/*
 * Handles the category grid's requests for first load (loadMode 0), refresh (1) and load-more (2).
 * Each reply first ends the matching UI state, and on first load it also sets dataLoaded. Then the
 * body, the isSuccess flag and the returned list are checked in turn, each with its own reaction
 * per mode. A non-empty list replaces videos on load or refresh and is appended on load-more, and
 * then the adapter gets the whole list.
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
 * 分类视频列表请求的监听器
 * 
 * @see VideoTypeFragment
 * 
 */
class VideoTypeCallback extends HttpCallback {

	final VideoTypeFragment fragment;

	VideoTypeCallback(VideoTypeFragment fragment) {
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
			// dataLoaded is set on failure too, so a first load counts as done even when it ends
			// in an error.
			fragment.dataLoaded = true;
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
			// On first load, an empty body shows the error view and returns with no toast.
			// Load-more falls through to lower page and then toast. Refresh only toasts.
			switch (fragment.loadMode) {
			case 0:
				fragment.showError();
				return;
			case 2:
				fragment.page--;
			default:
				break;
			}
			ToastMgr.INSTANCE.display(
					ResourceUtil.getString(fragment.context,
							R.string.service_exception), Toast.LENGTH_SHORT);
		} else {
			if (JsonUtil.getValue(content, "isSuccess", Boolean.class)) {
				// page returns to 1 only after a refresh succeeds, matching the first page that
				// was just reloaded.
				if (fragment.loadMode == 1)
					fragment.page = 1;
				List list = JsonUtil.getList(content, "list", Video.class);
				// An empty list shows the empty view on load or refresh. On load-more it marks the
				// scroll view complete and shows the load-complete toast.
				if (AppInfoUtil.isEmpty(list)) {
					switch (fragment.loadMode) {
					case 0:
						fragment.showEmpty();
						break;
					case 1:
						fragment.showEmpty();
						break;
					default:
						fragment.scrollView.setLoadComplete(true);
						ToastMgr.INSTANCE.display(ResourceUtil.getString(
								fragment.context, R.string.load_complete),
								Toast.LENGTH_SHORT);
						break;
					}
				} else {
					switch (fragment.loadMode) {
					case 0:
						fragment.videos = list;
						break;
					case 1:
						fragment.videos = list;
						break;
					default:
						// Load-more appends, so videos must already hold a list from an earlier
						// load.
						fragment.videos.addAll(list);
						break;
					}
					fragment.gridAdapter.setData(fragment.videos);
				}
			} else {
				// When isSuccess is false, first load shows the error view, load-more lowers page
				// without a toast, and refresh or any other mode toasts.
				switch (fragment.loadMode) {
				case 0:
					fragment.showError();
					break;
				case 2:
					fragment.page--;
					break;
				default:
					ToastMgr.INSTANCE.display(ResourceUtil.getString(fragment.context,
							R.string.service_exception), Toast.LENGTH_SHORT);
					break;
				}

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
			fragment.dataLoaded = true;
			fragment.showError();
			break;
		case 1:
			fragment.scrollView.refresh();
			break;
		case 2:
			fragment.scrollView.loadMore();
			// A failed load-more with page at 4 leaves page at 3.
			fragment.page--;
			break;
		default:
			break;
		}
	}

}
