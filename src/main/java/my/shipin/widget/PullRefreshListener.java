/*
 * Implementers get no arguments, so any list state must be read elsewhere.
 */
package my.shipin.widget;

/**
 * Callback for a pull-to-refresh of a list.
 */
public interface PullRefreshListener {
    public void onRefresh();
}
