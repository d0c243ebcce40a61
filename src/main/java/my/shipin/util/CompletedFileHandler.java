/*
 * Shows or removes one status-bar notification about a download, always with id 100. Its ticker
 * and text take one wording for DOWNLOAD_COMPLETE and another for any other status. Tapping it
 * opens MainActivity with the extra go=download and, through FLAG_AUTO_CANCEL, removes it; because
 * the id is shared, a new notification replaces the previous one.
 */
package my.shipin.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import my.shipin.R;
import my.shipin.activity.MainActivity;
import my.shipin.download.DownloadEntity;
import my.shipin.download.DownloadEntity.DownloadStatus;

public class CompletedFileHandler {
	public static void cancelNotification(Context context) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Must match the id passed to notify in showDownloadNotification.
		manager.cancel(100);
	}

	public static void showDownloadNotification(DownloadEntity entity, Context context) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = R.drawable.icon;
		
		if (entity.status == DownloadStatus.DOWNLOAD_COMPLETE) {
			notification.tickerText = entity.name + "已下载完成";
		}else{
			notification.tickerText = entity.name + "已加入下载列表";
		}
		
		Intent intent = new Intent(context,MainActivity.class);
		intent.putExtra("go", "download");
		notification.contentIntent = PendingIntent.getActivity(
				context, 100, intent, 0);
		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.download_progress);
		
		
		if (entity.status == DownloadStatus.DOWNLOAD_COMPLETE) {
			contentView.setTextViewText(R.id.download_name,entity.name + "已下载完成");
		} else {
			contentView.setTextViewText(R.id.download_name,entity.name + "已加入下载列表");
		}

		
		notification.contentView = contentView;
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		manager.notify(100, notification);
	}

}
