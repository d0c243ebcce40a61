/*
 * Full-screen splash that initialises the ad SDK through Bootstrap, then asks for the online
 * config key "show" with a SplashSwitchListener. enterMain can mount a proxy splash view into
 * rl_splash_ad and let SplashManager show it with a MainActivity intent handed to it. When no
 * proxy view is available, it opens MainActivity directly and closes the splash.
 */
package my.shipin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.normal.splash.ProxySplashView;
import app.normal.splash.SplashManager;
import app.normal.video.VideoAd;
import core.Bootstrap;
import my.shipin.R;

public class SplashActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The full-screen flag and the no-title feature are both set before setContentView, since
		// window features cannot be requested after content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		initSdk();
	}

	private void initSdk(){
		Bootstrap.getInstance(context).init("YOUR_APP_ID", 
				"YOUR_APP_SECRET", false, false);
		Bootstrap.getInstance(this).getOnlineConfig("show", new SplashSwitchListener(this));
	}
	
	final void enterMain() {
		// The video ad source and progress listener are set before any splash is shown, so they
		// are in place for later playback screens.
		VideoAd.getInstance(context).setSource("userId");
		VideoAd.getInstance(context).setProgressListener(
				new VideoResourceListener(this));
		ProxySplashView proxySplashView = SplashManager
				.getInstance(context).loadProxy(context);
		if (proxySplashView != null) {
			proxySplashView.setSkipEnabled(true);
			proxySplashView.setLogoVisible(true);
			proxySplashView.handleIntent(new Intent(this,
					MainActivity.class));
			proxySplashView.setCloseEnabled(true);
			View view = proxySplashView.getView();

			RelativeLayout splashBarContainer = (RelativeLayout) 
					findViewById(R.id.rl_splash_ad);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// The proxy's view fills the splash container, and the same container is handed to
			// SplashAdListener.
			splashBarContainer.addView(view, layoutParams);

			SplashManager.getInstance(context)
					.show(context, proxySplashView,
							new SplashAdListener(this, splashBarContainer));
		} else {
			// No proxy view: main opens without the slide-in transition, and finish keeps back
			// from returning to the splash.
			startActivityNoAnim(new Intent(this, MainActivity.class));
			finish();
		}
	}
}
