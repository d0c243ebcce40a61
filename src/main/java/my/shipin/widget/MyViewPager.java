/*
 * Blocks all touch input: both handlers return false, so swipes neither change the page nor reach
 * ViewPager's own handling, and the page changes only when code changes it.
 */
package my.shipin.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that only the tabs move: it takes no swipes.
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Same as setAdapter, under another name.
	 */
	public void setPagerAdapter(PagerAdapter adapter) {
		setAdapter(adapter);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
