/*
 * Confirm handler that starts loading the activity's current video. Confirm turns off the wifi
 * prompt, marks the video as playing, and sets its path with a buffer size of 1024. Cancel closes
 * the activity.
 */
package my.shipin.activity;

import my.shipin.util.ConfirmCallback;

class PlayerCallback implements ConfirmCallback {
    final VideoPlayerActivity activity;

    PlayerCallback(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void onConfirm() {
        this.activity.wifiPromptEnabled = false;
        this.activity.playing = true;
        this.activity.videoView.setVideoPath(this.activity.video.getUrl());
        this.activity.videoView.setBufferSize(1024);
    }

    @Override
    public void onCancel() {
        this.activity.finishWithAnimation();
    }
}
