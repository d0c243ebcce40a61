package my.shipin.widget;

import android.support.v4.view.da;

/**
 * Adds no members of its own. It only gives a name to da.
 */
public interface PageChangeListener extends da {
}
