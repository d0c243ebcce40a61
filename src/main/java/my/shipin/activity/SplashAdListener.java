/*
 * SplashCallback for the splash screen that makes the given layout visible once the view reports
 * that it is shown. The result, click and dismiss callbacks do nothing.
 */
package my.shipin.activity;

import app.normal.splash.SplashCallback;
import android.view.View;
import android.widget.RelativeLayout;

class SplashAdListener implements SplashCallback {
    final SplashActivity activity;
    final RelativeLayout layout;

    SplashAdListener(SplashActivity splashActivity, RelativeLayout relativeLayout) {
        this.activity = splashActivity;
        this.layout = relativeLayout;
    }

    @Override
    public void onShow() {
        this.layout.setVisibility(View.VISIBLE);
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
