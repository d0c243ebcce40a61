package my.shipin.activity;

import android.content.Intent;

import my.shipin.ShipinApp;

/**
 * Reads the "show" switch and decides how the splash screen continues.
 */
class SplashSwitchListener implements sdw.sea.erd.a.a_2 {
    final SplashActivity activity;

    SplashSwitchListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void a(String result) {
        this.activity.enterMain();
    }

    @Override
    public void a(String key, String value) {
        if ("show".equals(key)) {
            if ("1".equals(value)) {
                ShipinApp.showFlag = "1";
                this.activity.enterMain();
                return;
            }
            ShipinApp.showFlag = "0";
            this.activity.startActivityNoAnim(new Intent(this.activity, MainActivity.class));
            this.activity.finish();
        }
    }
}
