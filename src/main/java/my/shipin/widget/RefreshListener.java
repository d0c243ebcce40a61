/*
 * Declares two no-argument callbacks, onRefresh and onLoadMore, for implementers to handle.
 */
package my.shipin.widget;

public interface RefreshListener {
	public void onRefresh();
	public void onLoadMore();
}
