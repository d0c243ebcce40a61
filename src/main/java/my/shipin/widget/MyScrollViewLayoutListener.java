/*
 * Runs after layout to size MyScrollView's header to one screen height and park it just above the
 * visible area with an equal negative top margin. It records the header content height, using 95
 * when the content reports 0, then unregisters itself.
 */
package my.shipin.widget;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

class MyScrollViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MyScrollView scrollView;

	MyScrollViewLayoutListener(MyScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void onGlobalLayout() {
		WindowManager manager = (WindowManager) scrollView.context
				.getSystemService(Context.WINDOW_SERVICE);
		scrollView.screenHeight = manager.getDefaultDisplay().getHeight();
		// With a 1920 px screen, topMargin is -1920 and height 1920, so the header ends exactly at
		// the top edge.
		scrollView.headerParams.topMargin = 0 - scrollView.screenHeight;
		scrollView.headerParams.height = scrollView.screenHeight;
		scrollView.headerContentHeight = scrollView.headerContent.getHeight();
		if (scrollView.headerContentHeight == 0) {
			scrollView.headerContentHeight = 95;
		}
		scrollView.headerView.setLayoutParams(scrollView.headerParams);
		scrollView.headerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

	}
}
