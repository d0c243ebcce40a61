/*
 * Layout listener that stores a watched view's bottom edge as the OverlayLayout's topOffset and
 * re-pins the overlay just below it. It keeps listening until it sees a nonzero bottom, then
 * applies the margins and unregisters.
 */
package my.shipin.widget;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class OverlayTopLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final OverlayLayout owner;
	final View target;

	OverlayTopLayoutListener(OverlayLayout owner, View v) {
		this.owner = owner;
		this.target = v;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onGlobalLayout() {
		owner.topOffset = target.getBottom();
		if (owner.topOffset != 0) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// Keeps the stored bottomOffset: a top of 120 and a bottom of 80 leave the overlay
			// between those two margins.
			params.setMargins(0, owner.topOffset, 0, owner.bottomOffset);
			owner.overlayView.setLayoutParams(params);
			target.getViewTreeObserver()
					.removeOnGlobalLayoutListener(this);
		}
	}
}
