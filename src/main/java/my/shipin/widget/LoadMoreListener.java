/*
 * A single callback with no arguments or result; the implementer decides what the next page is.
 */
package my.shipin.widget;

/**
 * Callback for loading the next page at the end of a list.
 */
public interface LoadMoreListener {
    public void onLoadMore();
}
