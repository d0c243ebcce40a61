/*
 * SplashCallback handed to SplashManager when PlayerLoadTask creates the placeholder view. Every
 * callback is empty, so show, result, click and dismiss events change nothing in the player.
 */
package my.shipin.activity;

import app.normal.splash.SplashCallback;
class PlayerAdListener implements SplashCallback {
    final PlayerLoadTask task;

    PlayerAdListener(PlayerLoadTask playerLoadTask) {
        this.task = playerLoadTask;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onResult(boolean flag) {
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onDismiss() {
    }
}
