package my.shipin.activity;

import android.util.Log;

/**
 * 视频资源请求监听器
 */
class VideoResourceListener implements sdw.sea.erd.normal.video.c {
    final SplashActivity activity;

    VideoResourceListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void a() {
        Log.i("youmi-demo", "请求视频资源成功");
    }

    @Override
    public void a(int errorCode) {
        Log.i("youmi-demo", "请求视频资源失败，errorCode: " + errorCode);
    }
}
