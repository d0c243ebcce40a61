/*
 * Routes the splash screen on a bridge message. A plain result, or a "show" value of "1", calls
 * enterMain. Any other "show" value opens MainActivity without animation and finishes the splash.
 */
package my.shipin.activity;

import app.bridge.MessageListener;
import android.content.Intent;

import my.shipin.ShipinApp;

/**
 * Reads the "show" switch and decides how the splash screen continues.
 */
class SplashSwitchListener implements MessageListener {
    final SplashActivity activity;

    SplashSwitchListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void send(String result) {
        this.activity.enterMain();
    }

    @Override
    public void send(String key, String value) {
        if ("show".equals(key)) {
            if ("1".equals(value)) {
                ShipinApp.adSwitch = "1";
                this.activity.enterMain();
                return;
            }
            // Every value other than "1", null included, records adSwitch as "0". adSwitch is
            // static, so the choice is shared across the app.
            ShipinApp.adSwitch = "0";
            this.activity.startActivityNoAnim(new Intent(this.activity, MainActivity.class));
            this.activity.finish();
        }
    }
}
