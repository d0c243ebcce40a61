/*
 * HTTP callback for the update check: it parses the reply as an Update and asks MainActivity to
 * show the update dialog when the installed version name differs from the server's.
 */
package my.shipin.activity;

import my.shipin.entity.Update;
import my.shipin.http.HttpCallback;
import my.shipin.util.AppInfoUtil;
import my.shipin.util.JsonUtil;

class UpdateCheckCallback extends HttpCallback{

	final MainActivity activity;
	
	UpdateCheckCallback(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// A null body ends here without a dialog; super.onSuccess has already run.
		if(content == null)
			return;
		Update u = JsonUtil.fromJson(content, Update.class);
		String local = AppInfoUtil.getVersionName(activity.context);
		// Offer the update when the server's version differs from the installed one.
		if(local != null && !local.equals(u.version)){
			activity.showUpdateDialog(u);
		}
	}
}
