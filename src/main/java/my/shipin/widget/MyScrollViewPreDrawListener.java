/*
 * Rebuilds MyScrollView's children once, before its first draw: the original first child is placed
 * in containerLayout between headerView and footerView, and containerLayout becomes the scroll
 * view's child. The listener then unregisters so this happens only once.
 */
package my.shipin.widget;

import android.view.View;
import android.view.ViewTreeObserver;

class MyScrollViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final MyScrollView scrollView;
	
	MyScrollViewPreDrawListener(MyScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public boolean onPreDraw() {
		View content = scrollView.getChildAt(0);
		// content must be detached from this view before it can be added to containerLayout.
		scrollView.removeAllViews();
		scrollView.containerLayout.addView(scrollView.headerView, scrollView.headerParams);
		scrollView.containerLayout.addView(content);
		content.requestFocus();
		scrollView.containerLayout.addView(scrollView.footerView);
		scrollView.addView(scrollView.containerLayout);
		scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
		// Returning true lets the pending draw go ahead.
		return true;
	}
}
