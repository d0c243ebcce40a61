package my.shipin.adapter;

import io.vov.vitamio.utils.Log;
import app.normal.ad.a_2;

class AdCallback implements a_2{
	final VideoGridAdapter2 adapter;
	
	AdCallback(VideoGridAdapter2 adapter){
		this.adapter = adapter;
	}

	@Override
	public void a() {
		
	}

	@Override
	public void b() {
		adapter.notifyDataSetChanged();
		Log.i("ad", "ons");
	}

	@Override
	public void c() {
		
	}
}
