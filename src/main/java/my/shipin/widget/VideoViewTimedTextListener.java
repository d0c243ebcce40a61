/*
 * Relays subtitle events from the player to the VideoView's onTimedTextListener, logging each
 * first. Text subtitles arrive through onTimedText, and bitmap subtitles come as pixel bytes with
 * width and height through onTimedTextUpdate. When no listener is set, events are only logged.
 */
package my.shipin.widget;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.utils.Log;

class VideoViewTimedTextListener implements MediaPlayer.OnTimedTextListener {
	 final VideoView videoView;

    VideoViewTimedTextListener(VideoView videoView) {
        this.videoView = videoView;
    }
    @Override
    public void onTimedText(String text) {
        Log.i("onSubtitleUpdate: %s",text);
        if (videoView.onTimedTextListener != null)
            videoView.onTimedTextListener.onTimedText(text);
    }

    @Override
    public void onTimedTextUpdate(byte[] pixels, int width, int height) {

        Log.i("onSubtitleUpdate: bitmap subtitle, %dx%d", width, height);
        if (videoView.onTimedTextListener != null)
            videoView.onTimedTextListener.onTimedTextUpdate(pixels, width, height);
    }
}
