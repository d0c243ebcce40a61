/*
 * Confirm handler for a chosen video. Confirm switches the activity to this video and starts it,
 * and cancel closes the activity.
 */
package my.shipin.activity;

import android.view.View;

import my.shipin.entity.Video;
import my.shipin.util.ConfirmCallback;

class PlayVideoCallback implements ConfirmCallback {
    final VideoPlayerActivity activity;
    final Video video;

    PlayVideoCallback(VideoPlayerActivity videoPlayerActivity, Video video) {
        this.activity = videoPlayerActivity;
        this.video = video;
    }

    @Override
    public void onConfirm() {
        this.activity.wifiPromptEnabled = false;
        this.activity.playing = true;
        this.activity.video = this.video;
        // The current stream is paused and stopped before the new path is set, so the old video
        // stops playing. infoLayout is made visible again and the title and controller file name
        // are updated to the new video.
        this.activity.videoView.pause();
        this.activity.videoView.stopPlayback();
        this.activity.videoView.setVideoPath(this.video.getUrl());
        this.activity.infoLayout.setVisibility(View.VISIBLE);
        this.activity.titleView.setText(this.video.getName());
        this.activity.mediaController.setFileName(this.activity.video.getName());
        this.activity.videoView.start();
    }

    @Override
    public void onCancel() {
        this.activity.finishWithAnimation();
    }
}
