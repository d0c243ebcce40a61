/*
 * Receiver for one system DownloadManager download. It is built with the activity and the download
 * id. When a completion broadcast carries that id, it unregisters itself from the activity and
 * opens the downloaded file with the package installer.
 */
package my.shipin.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DownloadBroadcastReceiver extends BroadcastReceiver {

	private long downloadId;
	
	final MainActivity activity;
	
	public DownloadBroadcastReceiver(MainActivity activity, long downloadId){
		this.activity = activity;
		this.downloadId = downloadId;
	}

	// Opens the package installer once the tracked download completes, and stops listening.
	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast without the extra yields -1 and is ignored unless downloadId is also -1.
		long ref = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		if (ref == downloadId) {
			// Unregistering first means the install prompt opens at most once. It goes through
			// activity, so the receiver must have been registered on that same activity.
			activity.unregisterReceiver(this);
			DownloadManager dm = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			Intent in = new Intent(Intent.ACTION_VIEW);
			Uri uri = dm.getUriForDownloadedFile(ref);
			in.setDataAndType(uri, "application/vnd.android.package-archive");
			// Required to start an activity from a context that is not itself an activity.
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The uri is null when the download failed or was cancelled: nothing to install.
			if (uri != null) {
				context.startActivity(in);
			}
		}
		
	}
}
