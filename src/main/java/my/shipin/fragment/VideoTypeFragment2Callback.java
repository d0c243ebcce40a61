/*
 * Handles replies for the category list fragment, using its loadState to tell a first load (0), a
 * refresh (1) and a load-more (2) apart. It first ends the list's refresh or load-more state. Then
 * it checks the body, the isSuccess flag and the returned list in turn. First load and refresh put
 * the new list under a newly built adapter, and load-more appends to videoList. Each non-empty
 * reply passes its size to the list and notifies the adapter.
 */
package my.shipin.fragment;

import android.widget.Toast;

import java.util.List;

import my.shipin.R;
import my.shipin.ShipinApp.ToastMgr;
import my.shipin.adapter.VideoGridAdapter2;
import my.shipin.entity.Video;
import my.shipin.http.HttpCallback;
import my.shipin.util.AppInfoUtil;
import my.shipin.util.JsonUtil;
import my.shipin.util.ResourceUtil;

/**
 * 分类视频列表界面的请求监听器
 * 
 * @see VideoTypeFragment2
 * 
 */
class VideoTypeFragment2Callback extends HttpCallback {

	final VideoTypeFragment2 fragment;

	VideoTypeFragment2Callback(VideoTypeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		if (fragment.loadState == 0) {
			fragment.showLoading();
		}
	}

	@Override
	public void onSuccess(String content) {
		switch (fragment.loadState) {
		case 0:
			fragment.showContent();
			// loaded is set on failure as well, so once a first-load reply arrives, later
			// visibility changes do not reload.
			fragment.loaded = true;
			break;
		case 1:
			// A finished refresh only calls showLastUpdateTime here; the data is replaced further
			// down.
			fragment.listView.showLastUpdateTime();
			break;
		case 2:
			fragment.listView.finishLoadingMore();
			break;
		default:
			break;
		}
		// Example: onLoadMore moved page from 2 to 3. An empty reply brings it back to 2, so the next
		// load-more asks for page 3 again.
		if (AppInfoUtil.isEmpty(content)) {
			// An empty body on first load shows the error view and returns before the toast;
			// refresh just toasts.
			switch (fragment.loadState) {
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
				// Resetting page only after success keeps the old count if the refresh gets an
				// error reply.
				if (fragment.loadState == 1)
					fragment.page = 1;
				List list = JsonUtil.getList(content, "list", Video.class);
				if (AppInfoUtil.isEmpty(list)) {
					switch (fragment.loadState) {
					case 0:
						fragment.showEmpty();
						break;
					case 1:
						fragment.showEmpty();
						break;
					default:
						ToastMgr.INSTANCE.display(ResourceUtil.getString(
								fragment.context, R.string.load_complete),
								Toast.LENGTH_SHORT);
						break;
					}
					// Size 0 is reported in every mode, after the empty view or the load-complete
					// toast.
					fragment.listView.setResultSize(0);
				} else {
					switch (fragment.loadState) {
					case 0:
						// First load and refresh both swap in the new list and a new adapter built
						// over it.
						fragment.videoList = list;
						fragment.adapter = new VideoGridAdapter2(
								fragment.videoList, fragment.getActivity(),
								fragment.videoType);
						fragment.listView.setAdapter(fragment.adapter);
						break;
					case 1:
						fragment.videoList = list;
						fragment.adapter = new VideoGridAdapter2(
								fragment.videoList, fragment.getActivity(),
								fragment.videoType);
						fragment.listView.setAdapter(fragment.adapter);
						break;
					default:
						// Load-more appends to videoList in place, and notifyDataSetChanged below
						// redraws the rows.
						fragment.videoList.addAll(list);
						break;
					}
					fragment.listView.setResultSize(list.size());
					fragment.adapter.notifyDataSetChanged();
				}
			} else {
				// When isSuccess is false, first load shows the error view, load-more lowers page
				// without a toast, and refresh toasts.
				switch (fragment.loadState) {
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
		// A failed load-more also hides the footer loading view and lowers page by one; a failed
		// refresh only calls showLastUpdateTime.
		switch (fragment.loadState) {
		case 0:
			fragment.showContent();
			fragment.loaded = true;
			fragment.showError();
			break;
		case 1:
			fragment.listView.showLastUpdateTime();
			break;
		case 2:
			fragment.listView.finishLoadingMore();
			fragment.listView.hideFooterLoading();
			fragment.page--;
			break;
		default:
			break;
		}
	}

}
