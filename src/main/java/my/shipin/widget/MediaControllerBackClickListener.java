/*
 * Relays a click on the back control to the controller's backListener; with no listener set, the
 * click does nothing.
 */
package my.shipin.widget;

import android.view.View;

/**
 * Forwards the click to backListener, if one is set.
 */
class MediaControllerBackClickListener implements View.OnClickListener {
	final MediaController controller;

	MediaControllerBackClickListener(MediaController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		if (controller.backListener != null)
			 controller.backListener.onBack();
	}
}
