/*
 * Drives a MediaController from its looper's queue: message 1 hides it, and message 2 refreshes
 * progress and re-posts itself while the controller is showing and not being dragged.
 */
package my.shipin.widget;

import android.os.Handler;
import android.os.Message;

class MediaControllerHandler extends Handler {
	final MediaController controller;

	MediaControllerHandler(MediaController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		long pos;
		switch (msg.what) {
		case 1: // fade out
			controller.hide();
			break;
		case 2: // show progress
			pos = controller.setProgress();
			if (!controller.dragging && controller.showing) {
				msg = obtainMessage(2);
				// Aligns the next tick with the next whole second of position: at pos 2350 the
				// delay is 1000 - 350 = 650.
				sendMessageDelayed(msg, 1000 - (pos % 1000));
				controller.updatePausePlay();
			}
			break;
		}
	}
}
