/*
 * Keeps the pager's position in currentPage and positionOffset and draws one page-width rectangle
 * at that fractional position. It registers itself as the pager's listener, so an outside listener
 * must be set through setOnPageChangeListener, and gets each event after the indicator has
 * updated. Any scroll makes the line opaque and cancels the fade, while selecting a page or the
 * pager going idle reposts redrawRunnable after FADE_DELAY.
 */
package my.shipin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws an underline under the current page of a ViewPager, following its scroll, and passes the
 * pager's events on. When fading is on, the line fades out while the pager rests.
 */
public class UnderlinePageIndicator extends View implements PageChangeListener {

	private static final int FADE_DELAY = 300;
	private static final int FADE_LENGTH = 400;
	static final int FADE_FRAME = 30;

	boolean fades = true;
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Alpha step per frame: 400 / 30 is 13 frames in integer division, and 255 / 13 gives 19.
	 */
	int fadeBy = 0xFF / (FADE_LENGTH / FADE_FRAME);
	final Runnable fadeRunnable = new UnderlineFadeRunnable(this);
	private final Runnable redrawRunnable = new UnderlineRedrawRunnable(this);

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private float positionOffset;

	public UnderlinePageIndicator(Context context) {
		super(context);
	}

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// This replaces whatever listener the pager already had, which is why events are forwarded
		// to listener.
		viewPager.setOnPageChangeListener(this);
		currentPage = pager.getCurrentItem();
		invalidate();
		post(redrawRunnable);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void setFades(boolean fades) {
		this.fades = fades;
		if (fades) {
			post(redrawRunnable);
		} else {
			// Turning fading off cancels a pending fade step and restores full opacity at once.
			removeCallbacks(fadeRunnable);
			paint.setAlpha(0xFF);
			invalidate();
		}
	}

	public void setSelectedColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		// A width of 1080 with no padding and 4 pages gives 270 per page; at page 1 with offset
		// 0.5 the line spans 405 to 675.
		float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
		float left = getPaddingLeft() + pageWidth * (currentPage + positionOffset);
		canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
	}

	/** Starts the fade again once the pager has rested for FADE_DELAY. */
	private void fadeLater() {
		// Removing first keeps only the latest post, so the delay counts from the most recent
		// event.
		removeCallbacks(redrawRunnable);
		postDelayed(redrawRunnable, FADE_DELAY);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		this.positionOffset = positionOffset;
		if (fades) {
			removeCallbacks(fadeRunnable);
			paint.setAlpha(0xFF);
		}
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		// The offset is cleared so the line snaps onto the selected page.
		positionOffset = 0;
		invalidate();
		fadeLater();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			fadeLater();
		}
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
