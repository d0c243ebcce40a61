package my.shipin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import my.shipin.R;

public class SplashActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903089);
		initSdk();
	}

	private void initSdk(){
		sdw.sea.erd.a_2.a(context).a("YOUR_APP_ID", 
				"YOUR_APP_SECRET", false, false);
		sdw.sea.erd.a_2.a(this).a("show", new SplashSwitchListener(this));
	}
	
	final void enterMain() {
		sdw.sea.erd.normal.video.b.a(context).a("userId");
		sdw.sea.erd.normal.video.b.a(context).a(
				new VideoResourceListener(this));
		sdw.sea.erd.normal.b.a_2 proxySplashView = sdw.sea.erd.normal.b.c
				.a(context).b(context);
		if (proxySplashView != null) {
			proxySplashView.a(true);
			proxySplashView.b(true);
			proxySplashView.a(new Intent(this,
					MainActivity.class));
			proxySplashView.c(true);
			View view = proxySplashView.b();

			RelativeLayout splashBarContainer = (RelativeLayout) 
					findViewById(R.id.rl_splash_ad);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			splashBarContainer.addView(view, layoutParams);

			sdw.sea.erd.normal.b.c.a(context)
					.a(context, proxySplashView,
							new SplashAdListener(this, splashBarContainer));
		} else {
			startActivityNoAnim(new Intent(this, MainActivity.class));
			finish();
		}
	}
}
