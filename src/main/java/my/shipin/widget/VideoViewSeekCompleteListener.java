/*
 * Logs a player's seek-complete event and relays it to the VideoView's onSeekCompleteListener;
 * with no listener set, the event is only logged.
 */
package my.shipin.widget;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.utils.Log;

class VideoViewSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener { 
	 final VideoView videoView;

    VideoViewSeekCompleteListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Log.d("onSeekComplete");
        if (videoView.onSeekCompleteListener != null)
       	 videoView.onSeekCompleteListener.onSeekComplete(mp);
    }
}
