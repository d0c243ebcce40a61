package my.shipin.widget;

import android.support.v4.view.ViewPager;

/**
 * Adds no members of its own. It only gives a name to ViewPager.OnPageChangeListener.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
