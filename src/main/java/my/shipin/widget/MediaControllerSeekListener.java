/*
 * Turns seek-bar touches into player seeks by reading and writing a MediaController's shared
 * fields. The bar counts in thousandths of the duration. With instantSeeking the player seeks on
 * every user change while music is muted; otherwise a single seek happens on release. Touch start
 * keeps the controls up and stops the progress ticks (message 2), and touch stop restores the
 * normal timeout and restarts them.
 */
package my.shipin.widget;

import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;

import io.vov.vitamio.utils.StringUtils;

class MediaControllerSeekListener implements SeekBar.OnSeekBarChangeListener {
	final MediaController controller;

	MediaControllerSeekListener(MediaController controller) {
		this.controller = controller;
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress,
			boolean fromUser) {
		if (!fromUser)
			return;

		// Progress 250 on a 120000 ms clip gives 120000 * 250 / 1000 = 30000 ms.
		long newpos = (controller.duration * progress) / 1000;
		String time = StringUtils.generateTime(newpos);
		if (controller.instantSeeking)
			 controller.player.seekTo(newpos);
		if (controller.infoView != null)
			 controller.infoView.setText(time);
		if (controller.currentTimeView != null)
			 controller.currentTimeView.setText(time);
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
		 controller.dragging = true;
		 // A one-hour timeout keeps the controls visible for the whole drag.
		 controller.show(3600000);
		 // Stops the periodic progress refresh for the duration of the drag.
		 controller.handler.removeMessages(2);
		if (controller.instantSeeking)
			controller.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
		if (controller.infoView != null) {
			 controller.infoView.setText("");
			 controller.infoView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		if (!controller.instantSeeking)
			 controller.player.seekTo((controller.duration * bar.getProgress()) / 1000);
		if (controller.infoView != null) {
			 controller.infoView.setText("");
			 controller.infoView.setVisibility(View.GONE);
		}
		 controller.show(MediaController.DEFAULT_TIMEOUT);
		 controller.handler.removeMessages(2);
		// Unmutes even when instantSeeking was off and nothing was muted.
		controller.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
		 controller.dragging = false;
		 // dragging is cleared first because the handler only re-posts this tick while not
		 // dragging.
		 controller.handler.sendEmptyMessageDelayed(2, 1000);
	}
}
