/*
 * When the indicator fades, posts its fadeRunnable to the view's queue so fading starts later;
 * otherwise it does nothing.
 */
package my.shipin.widget;

class UnderlineRedrawRunnable implements Runnable {
	final UnderlinePageIndicator indicator;

	UnderlineRedrawRunnable(UnderlinePageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void run() {
		if (indicator.fades) {
			indicator.post(indicator.fadeRunnable);
		}
	}
}
