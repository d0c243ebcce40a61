/*
 * Click handler that copies the video's id, name and url into a new DownloadEntity and passes it
 * to DownloadManager2. DownloadManager2 ignores it if that id is already waiting, downloading or
 * complete.
 */
package my.shipin.adapter;

import android.content.Context;
import android.view.View;

import my.shipin.download.DownloadEntity;
import my.shipin.download.DownloadManager2;
import my.shipin.entity.Video;

/**
 * The player's download button: adds the video to the downloads and starts it.
 */
public class VideoDownloadListener implements View.OnClickListener {

	private Video video;

	private Context context;

	public VideoDownloadListener(Video video, Context context) {
		this.video = video;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// A new entity on every click. enqueueDownload matches by id, so repeated clicks act on
		// the entry already in the list.
		DownloadEntity entity = new DownloadEntity();
		entity.id = video.getId();
		entity.name = video.getName();
		entity.url = video.getUrl();
		DownloadManager2.getInstance().enqueueDownload(entity);
	}
}
