/*
 * Handles the HTTP reply for the related-video list. loadMode 0 means a first load: it toggles
 * listLoadingBar and replaces videos. loadMode 1 means a load-more: it ends the list's
 * loading-more state and appends to videos. In both cases the adapter receives the whole list, and
 * relatedList gets the number of items that arrived.
 */
package my.shipin.activity;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import my.shipin.R;
import my.shipin.ShipinApp.ToastMgr;
import my.shipin.entity.Video;
import my.shipin.http.HttpCallback;
import my.shipin.util.AppInfoUtil;
import my.shipin.util.JsonUtil;
import my.shipin.util.ResourceUtil;

class VideoListCallback extends HttpCallback {
    final VideoPlayerActivity activity;

    VideoListCallback(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void onStart() {
        System.out.println("start");
        super.onStart();
        if (this.activity.loadMode == 0) {
            this.activity.listLoadingBar.setVisibility(View.VISIBLE);
        }
        System.out.println("start");
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        System.out.println("success");
        if (this.activity.loadMode == 0) {
            this.activity.listLoadingBar.setVisibility(View.GONE);
        } else {
            this.activity.relatedList.finishLoadingMore();
        }
        // A reply counts only when content is non-null and its isSuccess field is true. Otherwise
        // videos, the adapter and the result size are left as they were.
        if (content != null && JsonUtil.getValue(content, "isSuccess", Boolean.class)) {
            List<Video> list = JsonUtil.getList(content, "list", Video.class);
            if (AppInfoUtil.isEmpty(list)) {
                // An empty page reports a size of 0 and leaves videos and the adapter unchanged.
                this.activity.relatedList.setResultSize(0);
            } else {
                if (this.activity.loadMode == 0) {
                    this.activity.videos = list;
                    this.activity.listAdapter.setData(list);
                } else {
                    // Earlier pages are kept, so 20 loaded plus 10 new gives the adapter 30, while
                    // setResultSize still gets 10.
                    this.activity.videos.addAll(list);
                    this.activity.listAdapter.setData(this.activity.videos);
                }
                this.activity.relatedList.setResultSize(list.size());
            }
        }
    }

    @Override
    public void onFailure(String message, Throwable throwable, int statusCode) {
        if (AppInfoUtil.isEmpty(message)) {
            ToastMgr.INSTANCE.display(ResourceUtil.getString(this.activity.context, R.string.service_exception), Toast.LENGTH_SHORT);
        } else {
            ToastMgr.INSTANCE.display(message, Toast.LENGTH_SHORT);
        }
        switch (this.activity.loadMode) {
            case 0:
                this.activity.listLoadingBar.setVisibility(View.GONE);
                return;
            case 1:
                this.activity.relatedList.finishLoadingMore();
                this.activity.relatedList.hideFooterLoading();
                // After a failed load-more the page counter goes back by one, for example from 3
                // to 2. Other loadMode values get only the toast.
                this.activity.page--;
                return;
            default:
                return;
        }
    }
}
