/*
 * One-shot layout listener that stores a watched view's height as the OverlayLayout's bottomOffset
 * and re-pins the overlay with margins so it stops that far above the bottom. It unregisters on
 * its first callback, whatever the height.
 */
package my.shipin.widget;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class OverlayBottomLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final OverlayLayout owner;
	final View target;

	OverlayBottomLayoutListener(OverlayLayout owner, View v) {
		this.owner = owner;
		this.target = v;
	}

	/**
	 * removeOnGlobalLayoutListener needs API 16 (Jelly Bean); the annotation only silences the
	 * lint check for it.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onGlobalLayout() {
		int top = target.getTop();
		int bottom = target.getBottom();
		owner.bottomOffset = bottom - top;
		target.getViewTreeObserver().removeOnGlobalLayoutListener(this);

		// With a zero height the overlay keeps its current params.
		if (owner.bottomOffset != 0) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// Reuses the topOffset stored by the top listener, so the last listener to run applies
			// both margins.
			params.setMargins(0, owner.topOffset, 0, owner.bottomOffset);
			owner.overlayView.setLayoutParams(params);
		}
	}
}
