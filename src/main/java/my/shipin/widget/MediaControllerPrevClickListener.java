package my.shipin.widget;

import android.view.View;

/**
 * Forwards the click to actionListener, if one is set.
 */
class MediaControllerPrevClickListener implements View.OnClickListener {
	final MediaController controller;

	MediaControllerPrevClickListener(MediaController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		if (controller.actionListener != null)
			 controller.actionListener.onAction();
	}
}
