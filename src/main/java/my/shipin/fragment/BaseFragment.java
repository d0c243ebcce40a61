/*
 * Wraps a subclass's content view in one RelativeLayout together with a status overlay that holds
 * a loading view, an empty text and an error text, and switches between them. Subclasses supply
 * the content through createContentView. onCreateView stacks content and overlay at full size, and
 * the show* methods toggle their visibility. The show* methods need onCreateView to have built
 * these views first; before that their fields are null. context is set in onCreate, and
 * startActivity adds a slide-in transition for every subclass that calls it.
 */
package my.shipin.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import my.shipin.R;

public abstract class BaseFragment extends Fragment {

	/**
	 * Host activity taken in onCreate; it is null before that.
	 */
	protected Context context;

	private RelativeLayout rootLayout;

	private View statusLayout;

	private View contentView;

	private LinearLayout loadingView;

	private TextView emptyText;

	private TextView errorText;

	public void showLoading() {
		statusLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.GONE);
		errorText.setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
	}

	/**
	 * emptyText and errorText keep their state here, but they live inside statusLayout, so hiding
	 * statusLayout hides them too.
	 */
	public void showContent() {
		statusLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	public void showEmpty() {
		statusLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
		errorText.setVisibility(View.GONE);
		contentView.setVisibility(View.GONE);
	}

	public void showError() {
		statusLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);
		errorText.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = createContentView(inflater, container, savedInstanceState);
		// A subclass returning null gets no root and no status views, so the show* methods must
		// not be called on it.
		if (contentView == null)
			return null;
		// The content and a status overlay (loading / empty / error) share one root
		rootLayout = (RelativeLayout) inflater.inflate(
				R.layout.fragment_base_layout, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rootLayout.addView(contentView, params);

		statusLayout = inflater.inflate(R.layout.view_status, null);
		loadingView = (LinearLayout) statusLayout
				.findViewById(R.id.loadingView);
		emptyText = (TextView) statusLayout.findViewById(R.id.emptyText);
		errorText = (TextView) statusLayout.findViewById(R.id.errorText);
		// The overlay is added after the content, so it is drawn above it.
		rootLayout.addView(statusLayout, params);
		return rootLayout;
	}

	public abstract View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		getActivity()
				.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_exit_out);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.context = getActivity();
	}

}
