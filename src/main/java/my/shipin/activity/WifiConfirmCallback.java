/*
 * Answer to the non-wifi dialog raised by NetworkChangeReceiver. Confirm turns the wifi prompt
 * off, so later switches only show a toast, and resumes playback. Cancel leaves the video paused.
 */
package my.shipin.activity;

import my.shipin.util.ConfirmCallback;

class WifiConfirmCallback implements ConfirmCallback {
    final NetworkChangeReceiver receiver;

    WifiConfirmCallback(NetworkChangeReceiver networkChangeReceiver) {
        this.receiver = networkChangeReceiver;
    }

    @Override
    public void onConfirm() {
        this.receiver.activity.wifiPromptEnabled = false;
        this.receiver.activity.videoView.start();
    }

    @Override
    public void onCancel() {
    }
}
