/*
 * Delegates clicks on the pause control to the controller it was built with; it keeps no state,
 * and the toggling itself happens in doPauseResume.
 */
package my.shipin.widget;

import android.view.View;

/**
 * Toggles play and pause, then restarts the DEFAULT_TIMEOUT hide timeout.
 */
class MediaControllerPauseClickListener implements View.OnClickListener {
	final MediaController controller;

	MediaControllerPauseClickListener(MediaController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.doPauseResume();
	    controller.show(MediaController.DEFAULT_TIMEOUT);
	}
}
