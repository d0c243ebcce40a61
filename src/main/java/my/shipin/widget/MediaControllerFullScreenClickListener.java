/*
 * Relays a click on the full-screen control to the controller's fullScreenListener, which is read
 * at click time, so a listener set later still applies.
 */
package my.shipin.widget;

import android.view.View;

/**
 * Forwards the click to fullScreenListener, if one is set.
 */
class MediaControllerFullScreenClickListener implements View.OnClickListener {
	final MediaController controller;

	MediaControllerFullScreenClickListener(MediaController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		if (controller.fullScreenListener != null)
		 controller.fullScreenListener.onFullScreen();
	}
}
