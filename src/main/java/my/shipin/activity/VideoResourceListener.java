/*
 * ProgressListener for the splash screen that only writes to the log. onStart logs that the video
 * resource request succeeded, and onProgress logs its int argument as a failure code.
 */
package my.shipin.activity;

import app.normal.video.ProgressListener;
import android.util.Log;

/**
 * 视频资源请求监听器
 */
class VideoResourceListener implements ProgressListener {
    final SplashActivity activity;

    VideoResourceListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onStart() {
        Log.i("youmi-demo", "请求视频资源成功");
    }

    @Override
    public void onProgress(int errorCode) {
        Log.i("youmi-demo", "请求视频资源失败，errorCode: " + errorCode);
    }
}
