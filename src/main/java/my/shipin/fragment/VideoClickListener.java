/*
 * Click listener that opens the video player activity for one video and passes the video as the
 * "video" intent extra. A null video makes the click do nothing.
 */
package my.shipin.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import my.shipin.activity.VideoPlayerActivity;
import my.shipin.entity.Video;

/**
 * 视频单击监听器，打开播放界面
 * 
 */
public class VideoClickListener implements View.OnClickListener {

	private Video video;
	private Context context;

	public VideoClickListener(Video video, Context context) {
		this.video = video;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (video != null) {
			Intent intent = new Intent(context, VideoPlayerActivity.class);
			intent.putExtra("video", video);
			context.startActivity(intent);
		}
	}

}
