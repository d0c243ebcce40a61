package my.shipin.widget;

/**
 * Lowers the underline's alpha by fadeBy every FADE_FRAME ms until it reaches 0.
 */
class UnderlineFadeRunnable implements Runnable {
	final UnderlinePageIndicator indicator;

	UnderlineFadeRunnable(UnderlinePageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void run() {
		if (indicator.fades) {
			// Clamped at 0. For example, 255 with fadeBy 51 reaches 0 in five steps.
			final int alpha = Math.max(indicator.paint.getAlpha() - indicator.fadeBy, 0);
			indicator.paint.setAlpha(alpha);
			indicator.invalidate();
			if (alpha > 0) {
				indicator.postDelayed(this, UnderlinePageIndicator.FADE_FRAME);
			}
		}
	}
}
