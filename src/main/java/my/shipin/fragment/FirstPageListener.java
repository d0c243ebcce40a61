package my.shipin.fragment;

import app.normal.ad.SplashListener;

/**
 * Splash callbacks are accepted, but all three do nothing here.
 */
class FirstPageListener implements SplashListener {

	final FirstPageFragment fragment;

	FirstPageListener(FirstPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onClick() {
	}

	@Override
	public void onClose() {
	}

}
