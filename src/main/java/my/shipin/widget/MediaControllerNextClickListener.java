package my.shipin.widget;

import android.view.View;

/**
 * Forwards the click to nextListener, if one is set.
 */
class MediaControllerNextClickListener implements View.OnClickListener {
	final MediaController controller;

	MediaControllerNextClickListener(MediaController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		if (controller.nextListener != null)
		 controller.nextListener.onNext();
	}
}
