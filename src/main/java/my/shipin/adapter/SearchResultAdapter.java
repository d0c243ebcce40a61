/*
 * Adds no behaviour: binding, counting and list replacement all come from VideoGridAdapter.
 */
package my.shipin.adapter;

import android.content.Context;

import java.util.List;

/**
 * Search results and related videos, shown as the video grid shows them.
 */
public class SearchResultAdapter extends VideoGridAdapter {

	public SearchResultAdapter(Context context, List videos) {
		super(context, videos);
	}
}
