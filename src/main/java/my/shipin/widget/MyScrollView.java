/*
 * Turns a downward drag at the top of the scroll into a pull gesture, tracked by one RefreshState
 * that onTouchEvent, onScrollChanged and setState share. The header is shown by giving it a
 * negative top margin based on screenHeight, so an offset of zero hides it and larger offsets
 * reveal it. The caller gets onRefresh or onLoadMore from refreshListener and must call refresh()
 * or loadMore() afterwards, because until then the state blocks new pulls and load-mores. Only
 * loadComplete survives a save and restore, through SavedState.
 */
package my.shipin.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import my.shipin.R;

/**
 * A ScrollView with pull-to-refresh at the top and load-more at the bottom. Its only child is
 * wrapped between a pull header and a loading footer before the first draw. refresh() ends a
 * refresh and loadMore() ends a load-more.
 */
public class MyScrollView extends ScrollView {

	Context context;
	int screenHeight;
	int headerContentHeight;
	View headerView;
	View headerContent;
	View footerView;
	LinearLayout containerLayout;
	LinearLayout.LayoutParams headerParams;

	private TextView headerText;
	private View headerProgress;
	private View headerArrow;
	private TextView footerEmptyText;
	private View footerLoadingText;
	private View footerProgress;
	private RefreshListener refreshListener;
	/**
	 * LOADMORE is entered only from onScrollChanged and left only through loadMore(); setState is
	 * never given it.
	 */
	private RefreshState state = RefreshState.NONE;
	private boolean loadComplete;
	private int downY;
	/**
	 * Pixels of header currently revealed, half the drag distance; reset to 0 whenever the state
	 * returns to NONE.
	 */
	private int pulled;

	public MyScrollView(Context context) {
		super(context);
		init(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Builds the header and footer but attaches neither to this view. The header is a
	 * bottom-gravity wrapper, so when its top margin is negative the lower part of the content
	 * stays visible.
	 */
	private void init(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		containerLayout = new LinearLayout(context);
		containerLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setGravity(android.view.Gravity.BOTTOM);
		headerContent = inflater.inflate(R.layout.list_header, header, false);
		header.addView(headerContent);
		headerView = header;
		headerText = (TextView) headerContent.findViewById(R.id.head_tipsTextView);
		headerArrow = headerContent.findViewById(R.id.head_arrowImageView);
		headerProgress = headerContent.findViewById(R.id.head_progressBar);
		headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		footerView = inflater.inflate(R.layout.list_footer, containerLayout, false);
		footerEmptyText = (TextView) footerView.findViewById(R.id.auto_list_empty_text);
		footerLoadingText = footerView.findViewById(R.id.auto_list_loading_text);
		footerProgress = footerView.findViewById(R.id.auto_list_loading_progress);
		getViewTreeObserver().addOnPreDrawListener(new MyScrollViewPreDrawListener(this));
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new MyScrollViewLayoutListener(this));
	}

	public void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	/** true: every page is loaded, and reaching the end loads no more. */
	public void setLoadComplete(boolean complete) {
		loadComplete = complete;
		footerEmptyText.setVisibility(complete ? View.VISIBLE : View.GONE);
		footerLoadingText.setVisibility(complete ? View.GONE : View.VISIBLE);
		footerProgress.setVisibility(complete ? View.GONE : View.VISIBLE);
	}

	/** Ends a refresh: the header goes back out of sight. */
	public void refresh() {
		// Also cancels a pull still in progress, returning the header to offset 0; in LOADMORE it
		// does nothing, so refresh() cannot end a load-more.
		if (state == RefreshState.REFRESHING || state == RefreshState.PULL
				|| state == RefreshState.RELEASE) {
			setState(RefreshState.NONE);
		}
	}

	/** Ends a load-more. */
	public void loadMore() {
		if (state == RefreshState.LOADMORE) {
			setState(RefreshState.NONE);
		}
	}

	/**
	 * Turns a visible height into a top margin: with screenHeight 1920, offset 0 gives -1920 and
	 * offset 120 gives -1800, bringing 120 pixels of the header into view.
	 */
	private void setHeaderOffset(int offset) {
		headerParams.topMargin = offset - screenHeight;
		headerView.setLayoutParams(headerParams);
	}

	/**
	 * Only NONE and REFRESHING move the header; PULL and RELEASE change just the text, because
	 * onTouchEvent has already set the offset.
	 */
	private void setState(RefreshState newState) {
		state = newState;
		switch (newState) {
		case NONE:
			pulled = 0;
			setHeaderOffset(0);
			headerText.setText(R.string.pull_to_refresh);
			headerArrow.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.GONE);
			break;
		case PULL:
			headerText.setText(R.string.pull_to_refresh);
			break;
		case RELEASE:
			headerText.setText(R.string.release_to_refresh);
			break;
		case REFRESHING:
			setHeaderOffset(headerContentHeight);
			headerText.setText(R.string.pull_to_refreshing);
			headerArrow.setVisibility(View.GONE);
			headerProgress.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A child may take the down event, so the pull starts from here
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = (int) ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// A pull starts only when the view is scrolled to the very top and no refresh or
			// load-more is running; pulled > 0 keeps the pull going when the finger moves back
			// above downY.
			if (getScrollY() == 0 && (state == RefreshState.NONE || state == RefreshState.PULL
					|| state == RefreshState.RELEASE) && (y > downY || pulled > 0)) {
				// The header follows the finger at half speed
				pulled = Math.max(0, (y - downY) / 2);
				setHeaderOffset(pulled);
				setState(pulled > headerContentHeight ? RefreshState.RELEASE : RefreshState.PULL);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// ACTION_CANCEL counts as a lift, so a cancelled gesture in RELEASE still calls
			// onRefresh. The header then stays at headerContentHeight until refresh() is called.
			if (state == RefreshState.RELEASE) {
				setState(RefreshState.REFRESHING);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
				return true;
			} else if (state == RefreshState.PULL) {
				setState(RefreshState.NONE);
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View content = getChildAt(0);
		// Reaching the bottom starts one load-more until loadMore() ends it
		if (content != null && t > oldt && t + getHeight() >= content.getBottom()
				&& state == RefreshState.NONE && !loadComplete) {
			// This is set directly, not through setState, so the header is left alone; until
			// loadMore() resets it, the NONE checks block both another load-more and a new pull.
			state = RefreshState.LOADMORE;
			if (refreshListener != null) {
				refreshListener.onLoadMore();
			}
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState saved = new SavedState(super.onSaveInstanceState());
		saved.loadComplete = loadComplete;
		return saved;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		// This goes through setLoadComplete rather than the field alone, so the footer views match
		// the restored flag.
		setLoadComplete(saved.loadComplete);
	}

	static class SavedState extends BaseSavedState {

		public static final Parcelable.Creator<SavedState> CREATOR = new MyScrollViewSavedStateCreator();

		boolean loadComplete;

		SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Reads in the same order writeToParcel writes: superclass state first, then loadComplete
		 * as an int.
		 */
		SavedState(Parcel in) {
			super(in);
			loadComplete = in.readInt() != 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(loadComplete ? 1 : 0);
		}
	}
}
