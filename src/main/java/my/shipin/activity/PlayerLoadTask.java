/*
 * Builds the placeholder view through SplashManager, then moves back to the UI thread with
 * runOnUiThread. It runs ShowPlayerViewTask when a view was created, and MarkVideoReadyTask when
 * createView returned null.
 */
package my.shipin.activity;

import app.normal.splash.SplashManager;
class PlayerLoadTask implements Runnable {
    final VideoPlayerActivity activity;

    PlayerLoadTask(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void run() {
        this.activity.placeholderView = SplashManager.getInstance(this.activity.context).createView(this.activity.context, new PlayerAdListener(this));
        if (this.activity.placeholderView != null) {
            this.activity.runOnUiThread(new ShowPlayerViewTask(this));
        } else {
            this.activity.runOnUiThread(new MarkVideoReadyTask(this));
        }
    }
}
