/*
 * Handles a tap on the update dialog's download button: it dismisses the dialog, enqueues the
 * update package with the system DownloadManager, and registers a DownloadBroadcastReceiver for
 * download-complete broadcasts, giving it the enqueued id.
 */
package my.shipin.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import my.shipin.entity.Update;
import my.shipin.util.LogUtil;

class DownloadClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;
    final Update update;

    DownloadClickListener(MainActivity mainActivity, Dialog dialog, Update update) {
        this.activity = mainActivity;
        this.dialog = dialog;
        this.update = update;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        DownloadManager downloadManager = (DownloadManager) this.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The address is LogUtil.baseUrl and the update's url joined by plain string
        // concatenation, with no separator added between them.
        Uri uri = Uri.parse(LogUtil.baseUrl + this.update.url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The file goes to the public Downloads folder and is named after the update version, so
        // version 12 gives shipin12.apk.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "shipin" + this.update.version + ".apk");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);
        // The id returned here is the one handed to the receiver below.
        long enqueue = downloadManager.enqueue(request);
        DownloadBroadcastReceiver downloadBroadcastReceiver = new DownloadBroadcastReceiver(this.activity, enqueue);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        this.activity.registerReceiver(downloadBroadcastReceiver, intentFilter);
    }
}
