/*
 * Handles player info events for a VideoView. It logs each event and initialises the audio track
 * on code 704. It then forwards the event to the VideoView's own info listener, or, when none is
 * set, pauses and shows the buffering indicator at buffering start and resumes and hides it at
 * buffering end. Every event is reported as handled.
 */
package my.shipin.widget;

import android.view.View;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.utils.Log;

class VideoViewInfoListener implements MediaPlayer.OnInfoListener {
	 final VideoView videoView;

    VideoViewInfoListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log.d("onInfo: (%d, %d)", what, extra);
        // 1001: the stream type is not supported
        if(1001 == what){
        	Log.e(" VITAMIO--TYPE_CHECK  stype  not include  onInfo mediaplayer unknow type ");
        }
         
        // 704: the audio track has to be initialised
        if(704 == what){
        	// The value returned by audioTrackInit is passed straight to audioInitedOk.
        	long old = videoView.mediaPlayer.audioTrackInit();
        	videoView.mediaPlayer.audioInitedOk(old);
        }
         
		Log.d("onInfo: (%d, %d)", what, extra);
		        // A custom listener replaces the built-in buffering handling entirely; the pause
		        // and resume below run only when none is set.
		        if (videoView.onInfoListener != null) {
					videoView.onInfoListener.onInfo(mp, what, extra);
				} else if (videoView.mediaPlayer != null) {
					if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
						videoView.mediaPlayer.pause();
						if (videoView.bufferingIndicator != null)
							 videoView.bufferingIndicator.setVisibility(View.VISIBLE);
					} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
						videoView.mediaPlayer.start();
						if (videoView.bufferingIndicator != null)
							 videoView.bufferingIndicator.setVisibility(View.GONE);
					}
				}
				return true;
    }
}
