/*
 * Splash ad listener for VideoGridAdapter2's ad row: a click makes the grid redraw through
 * notifyDataSetChanged, while show and close do nothing.
 */
package my.shipin.adapter;

import io.vov.vitamio.utils.Log;
import app.normal.ad.SplashListener;

class AdCallback implements SplashListener{
	final VideoGridAdapter2 adapter;
	
	AdCallback(VideoGridAdapter2 adapter){
		this.adapter = adapter;
	}

	@Override
	public void onShow() {
		
	}

	@Override
	public void onClick() {
		adapter.notifyDataSetChanged();
		Log.i("ad", "ons");
	}

	@Override
	public void onClose() {
		
	}
}
