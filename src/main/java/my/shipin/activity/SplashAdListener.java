package my.shipin.activity;

import android.widget.RelativeLayout;

class SplashAdListener implements sdw.sea.erd.normal.b.b {
    final SplashActivity activity;
    final RelativeLayout layout;

    SplashAdListener(SplashActivity splashActivity, RelativeLayout relativeLayout) {
        this.activity = splashActivity;
        this.layout = relativeLayout;
    }

    @Override
    public void a() {
        this.layout.setVisibility(0);
    }

    @Override
    public void a(boolean flag) {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }
}
