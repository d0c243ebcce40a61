/*
 * Reacts to connectivity broadcasts for the video player. Nothing happens when the activity was
 * opened from downloads or when no network is connected.
 */
package my.shipin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import my.shipin.ShipinApp.ToastMgr;
import my.shipin.util.DialogUtil;
import my.shipin.util.NetworkUtil;

class NetworkChangeReceiver extends BroadcastReceiver {
    final VideoPlayerActivity activity;

    NetworkChangeReceiver(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (!"download".equals(this.activity.from) && NetworkUtil.isConnected(context)) {
            boolean isWifi = NetworkUtil.isWifi(context);
            // With the wifi prompt off, a non-wifi network only shows a toast. With it on, a
            // playing video is paused and a confirm dialog lets WifiConfirmCallback resume it.
            // Nothing happens on wifi or when the video is not playing.
            if (!isWifi && !this.activity.wifiPromptEnabled) {
                ToastMgr.INSTANCE.display("网络切换成非wifi状态", Toast.LENGTH_SHORT);
            } else if (!isWifi && this.activity.videoView.isPlaying()) {
                this.activity.videoView.pause();
                DialogUtil.showConfirmDialog(this.activity.context, "网络切换成非wifi状态，是否继续播放", new WifiConfirmCallback(this));
            }
        }
    }
}
