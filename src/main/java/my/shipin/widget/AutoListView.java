/*
 * Extends ListView with a pull-down header that triggers a refresh callback and a footer that
 * triggers load-more callbacks when scrolling stops at the end of the list. Touch events move
 * refreshState through DONE, PULLREFRESH, RELEASEREFRESH and REFRESHING. The header's top padding
 * follows the finger, and updateHeaderState redraws the arrow, text and progress bar for each
 * state. onScroll records the first visible position and whether the end is visible;
 * onScrollStateChanged then lets checkLoadMore call loadMore, which stays blocked until the owner
 * clears isLoadingMore. The owner reports each fetched page's size through setResultSize, which
 * sets isLastPage and the footer views, and ends a cycle with showRefreshInfo, cancelRefresh or
 * finishLoadingMore.
 */
package my.shipin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import my.shipin.R;
import my.shipin.util.AppInfoUtil;

/**
 * 下拉刷新和加载更多
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener
{
    /**
     * Values of refreshState: handleTouchMove and onTouchEvent switch between them, and
     * updateHeaderState draws each one.
     */
    private final static int DONE = 0x0;// 刷新完成,头部隐藏
    private final static int PULLREFRESH = 0x1;// 下拉刷新
    private final static int RELEASEREFRESH = 0x2;// 放开刷新
    private final static int REFRESHING = 0x3;// 正在刷新

    private int touchStartY; // 按下时Y值
    private int headerHeight; // 头部视图高度
    /**
     * Read from the layout before the header is hidden, so the REFRESHING state can restore the
     * layout's own padding.
     */
    private int headerPaddingTop; // 头部视图原始顶部内边距
    private int refreshState; // 刷新状态

    private View headerView; // 头部视图
    private View footerView; // 尾部视图

    private ImageView headerArrow; // 头部箭头图标
    private ProgressBar headerProgress; // 头部进度条
    private TextView headerText; // 头部标题文本
    private TextView headerTimeText; // 头部更新时间文本

    private TextView footerEmptyText; // 底部加载空文本
    private TextView footerLoadingText; // 底部加载文本
    private TextView footerHintText; // 底部提示文本
    private ProgressBar footerProgress; // 底部加载进度

    private RotateAnimation flipUpAnimation; // 向上旋转箭头动画
    private RotateAnimation flipDownAnimation; // 向下旋转箭头动画

    private Context context;

    private DoneListener loadFinishListener;
    private boolean isLoadingMore = false; // 是否正在加载更多
    private PullRefreshListener refreshListener; // 下拉刷新数据接口
    private LoadMoreListener loadMoreListener; // 加载数据接口
    private boolean refreshEnabled = true; // 是否支持下拉刷新
    private boolean isLastPage; // 是否为最后一页数据
    private LayoutInflater inflater; // 渲染工具类

    // =====滚动图片==//
    private com.nostra13.universalimageloader.core.listener.PauseOnScrollListener pauseOnScrollListener = new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(
            com.nostra13.universalimageloader.core.ImageLoader.getInstance(), true, true);

    /**
     * Set by refresh() and cleared by loadMore the first time it shows the footer progress;
     * setResultSize only records resultState while this is true.
     */
    private boolean shouldRefresh = true;
    /**
     * Stays 0 until setResultSize runs. It becomes 1 for a full page, or for a short page seen
     * while scrolled down, and 2 for a short page seen at the top; loadMore only shows the footer
     * progress when it is 1.
     */
    private int resultState = 0;

    /**
     * Set by hideFooterLoading; the next touch down or move shows the footer loading views again
     * unless isLastPage is set.
     */
    private boolean footerHidden = false;
    /**
     * When set through setScrollLoad, scroll callbacks also go to the image loader's
     * PauseOnScrollListener, built with both its pause flags true.
     */
    private boolean forwardScrollEvents = false;

    public AutoListView(Context context)
    {
        super(context);
        init(context);
    }

    public AutoListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Only the top padding changes. A negative value pulls the header up: -headerHeight hides it
     * fully, and larger values push it down as the finger drags.
     */
    private void setHeaderPadding(int top)
    {
        headerView.setPadding(headerView.getPaddingLeft(), top,
                headerView.getPaddingRight(), headerView.getPaddingBottom());
        headerView.invalidate();
    }

    /**
     * 初始化视图
     * 
     * @param context
     */
    private void init(Context context)
    {
        // 去除ListView的fadingEdge属性
        this.setFadingEdgeLength(0);

        // 动画时长250毫秒
        flipUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // fillAfter keeps the arrow at its turned angle when a flip ends, instead of snapping
        // back.
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);

        // 动画时长200毫秒
        flipDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(200);
        flipDownAnimation.setFillAfter(true);

        inflater = LayoutInflater.from(context);
        // 添加尾部视图
        footerView = inflater.inflate(R.layout.list_footer, null);
        // The footer views are looked up once here and reused by setResultSize, loadMore and the
        // touch handlers.
        footerEmptyText = (TextView) footerView
                .findViewById(R.id.auto_list_empty_text);

        // 非编辑模式下才查找
        if (!this.isInEditMode())
        {
            footerHintText = (TextView) footerView
                    .findViewById(R.id.auto_list_view_loadhint);
        }

        footerLoadingText = (TextView) footerView
                .findViewById(R.id.auto_list_loading_text);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.auto_list_loading_progress);

        // 添加头部视图,默认为下拉刷新隐藏
        headerView = inflater.inflate(R.layout.list_header, null);
        if (!this.isInEditMode())
        {
            headerArrow = (ImageView) headerView
                    .findViewById(R.id.head_arrowImageView);
        }
        headerText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        headerTimeText = (TextView) headerView
                .findViewById(R.id.head_lastUpdatedTextView);

        if (!this.isInEditMode())
        {
            headerProgress = (ProgressBar) headerView
                    .findViewById(R.id.head_progressBar);
            System.out.println(headerProgress);
        }

        // Must be read before setHeaderPadding below overwrites the padding with the hiding
        // offset.
        headerPaddingTop = this.headerView.getPaddingTop();
        // The header is not attached yet, so it is measured by hand to learn its height in the
        // constructor.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        // Hides the header by pulling it up by its full height; for example, an 80 px header gets
        // top padding -80.
        setHeaderPadding(-headerHeight);
        // The header and footer are added as non-selectable rows. The header is position 0, so
        // setSelection(1) in onTouchEvent points at the first data row.
        this.addHeaderView(headerView, null, false);
        this.addFooterView(footerView, null, false);
        // 设置滚动监听事件
        this.setOnScrollListener(this);
        this.context = context;
    }

    /**
     * Set on touch down or move while position 0 is first visible and cleared on up or cancel;
     * handleTouchMove ignores drags without it.
     */
    private boolean touchAtTop; // 按下时是否在屏幕顶部

    /**
     * 处理手指划动事件
     * 
     * @param ev
     */
    private void handleTouchMove(MotionEvent ev)
    {
        // Drags only count while refresh is enabled and the gesture started with the list at its
        // top.
        if (!refreshEnabled || !this.touchAtTop)
        {
            return;
        }

        // delaY is the drag distance since touchStartY, and headerViewTopY is the padding that
        // shows that much of the header. For example, an 80 px header dragged 50 px gives -30, so
        // it stays partly hidden.
        int y = (int) ev.getY();
        int delaY = y - this.touchStartY;
        int headerViewTopY = delaY - this.headerHeight;

        int tmpY = 0;
        // REFRESHING has no case, so drags made while a refresh runs leave the header where it is.
        switch (refreshState)
        {
        case DONE: // 头部隐藏状态
            // Any downward movement starts a pull; the padding only starts to follow on the next
            // move event.
            if (delaY > 0)
            {
                refreshState = PULLREFRESH;
                updateHeaderState();
            }
            break;
        case PULLREFRESH: // 下拉刷新状态
            if (headerViewTopY <= 0)
            {
                this.setHeaderPadding(headerViewTopY);
            } else
            { // 超过下拉释放刷新临界点
                // Past full exposure the extra drag is divided by 3 to feel like resistance: an 80
                // px header dragged 140 px gives headerViewTopY 60 and padding 20.
                tmpY = headerViewTopY / 3;
                this.setHeaderPadding(tmpY);
            }

            // Once the header's bottom is more than 20 px past its own height, releasing the
            // finger will start a refresh.
            if (headerView.getBottom() > headerHeight + 20)
            { // 超过下拉释放刷新临界点
                refreshState = RELEASEREFRESH;
                updateHeaderState();
            }
            break;
        case RELEASEREFRESH: // 放开刷新状态
            if (headerViewTopY <= 0)
            {
                this.setHeaderPadding(headerViewTopY);
            } else
            { // 超过下拉释放刷新临界点
                tmpY = headerViewTopY / 3;
                this.setHeaderPadding(tmpY);
            }
            // Pushing back below that mark while still pulled down returns to PULLREFRESH. Going
            // back to or above the start point resets to DONE, which hides the header.
            if (delaY > 0 && headerView.getBottom() < headerHeight + 20)
            { // 下拉不够

                refreshState = PULLREFRESH;
                updateHeaderState();
            } else if (delaY <= 0)
            {
                refreshState = DONE;
                updateHeaderState();
            }

            break;
        }
    }

    /**
     * 计算头部视图和尾部视图尺寸
     * 
     * @param child
     */
    private void measureView(View child)
    {
        // The header is measured before it is attached, so it may have no layout params; the
        // fallback is full width and wrap content.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null)
        {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The width spec comes from a zero parent size. The height is EXACTLY when the params give
        // a positive pixel height, otherwise UNSPECIFIED, so the view reports its natural height.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec = lpHeight > 0 ? View.MeasureSpec.makeMeasureSpec(
                lpHeight, View.MeasureSpec.EXACTLY) : View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Last firstVisibleItem from onScroll; 0 means the header row is first on screen.
     */
    private int scrollFirstVisible;
    private int scrollState;
    /**
     * Turned on by setLoadMoreListener and off by setLoadEnable(false); while false, checkLoadMore
     * does nothing.
     */
    private boolean loadEnabled = true;
    /**
     * Set in onScroll when the last row, footer included, is visible.
     */
    private boolean isAtBottom = false;

    private void checkLoadMore(AbsListView view, int scrollState)
    {

        if (!loadEnabled)
        {
            return;
        }
        try
        {
            // Loads only when scrolling has come to rest at the end, no load is pending and more
            // pages exist.
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                    && !isLoadingMore && isAtBottom && !isLastPage)
            {

                // Nothing loads while position 0 is first visible, as with a list short enough to
                // show from the top.
                if (scrollFirstVisible != 0)
                {
                    // A pull refresh still showing is closed first. showLastUpdateTime resets the
                    // header to DONE, since isLoadingMore is still false here.
                    if (refreshState == REFRESHING)
                    {
                        this.showLastUpdateTime();
                    }

                    // Set before loadMore, so further idle events do nothing until
                    // finishLoadingMore or cancelRefresh clears it.
                    this.isLoadingMore = true;
                    this.loadMore();
                }
            } else if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                    && !isLoadingMore && isAtBottom && isLastPage)
            {
                // 是最后一页，没有更多
                if (scrollFirstVisible != 0)
                {
                    // 是否支持自动加载到底了的提示
                    if (fullLoadAuto)
                    {

                        // With fullLoadAuto, the last page still calls loadMore, leaving the
                        // listener to deal with the end of data.
                        if (refreshState == REFRESHING)
                        {
                            this.showLastUpdateTime();
                        }

                        this.isLoadingMore = true;
                        this.loadMore();
                    } else
                    {
                        // Otherwise a size of 0 marks the footer as finished, because
                        // scrollFirstVisible is non-zero here, and finishLoad notifies any
                        // DoneListener.
                        this.setResultSize(0);
                        this.finishLoad();

                    }

                }

            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Timestamps for the one-second guard in refresh and loadMore; the first call overwrites the
     * starting 2000 with the clock.
     */
    private long refreshClickTime = 2000L;
    /**
     * Starting at 0 means the first refresh call is always accepted.
     */
    private long lastRefreshTime = 0;

    private long loadClickTime = 2000L;
    private long lastLoadTime = 0;

    /**
     * 更新头部视图状态
     */
    private void updateHeaderState()
    {
        // With refresh disabled, the header keeps the hidden padding set in init.
        if (!refreshEnabled)
        {
            return;
        }

        switch (refreshState)
        {
        case DONE:
            // DONE hides the header again by restoring the -headerHeight padding and the plain
            // arrow.
            this.setHeaderPadding(-headerHeight);
            headerText.setText(R.string.pull_to_refresh);
            headerProgress.setVisibility(View.GONE);
            headerArrow.clearAnimation();
            headerArrow.setImageResource(R.drawable.arrow);
            break;
        case PULLREFRESH:
            headerArrow.setVisibility(View.VISIBLE);
            headerText.setVisibility(View.VISIBLE);
            headerTimeText.setVisibility(View.VISIBLE);
            headerProgress.setVisibility(View.GONE);
            headerText.setText(R.string.pull_to_refresh);
            headerArrow.clearAnimation();
            // PULLREFRESH turns the arrow back down, and RELEASEREFRESH turns it up.
            headerArrow.setAnimation(this.flipDownAnimation);
            break;
        case RELEASEREFRESH:
            headerArrow.setVisibility(View.VISIBLE);
            headerText.setVisibility(View.VISIBLE);
            headerTimeText.setVisibility(View.VISIBLE);
            headerProgress.setVisibility(View.GONE);
            headerText.setText(R.string.release_to_refresh);
            headerArrow.clearAnimation();
            headerArrow.setAnimation(this.flipUpAnimation);
            break;
        case REFRESHING:
            // REFRESHING shows the header at its layout padding and swaps the arrow for the
            // progress bar.
            this.setHeaderPadding(headerPaddingTop);
            headerProgress.setVisibility(View.VISIBLE);
            headerArrow.clearAnimation();
            headerArrow.setVisibility(View.GONE);
            headerText.setVisibility(View.VISIBLE);
            headerTimeText.setVisibility(View.VISIBLE);
            headerText.setText(R.string.pull_to_refreshing);
            break;
        }
    }

    /**
     * 触发下拉刷新,1秒内重复触发则取消
     */
    public void refresh()
    {
        // A call within 1000 ms of the last accepted one only resets the header through
        // cancelRefresh. For example, after a call accepted at 5000 ms, one at 5600 is rejected
        // and one at 6100 passes, a gap of 1100.
        refreshClickTime = (System.currentTimeMillis());
        if ((refreshClickTime - lastRefreshTime) > 1000L)
        {
            lastRefreshTime = refreshClickTime;
            // Lets the next setResultSize record resultState for this new cycle.
            shouldRefresh = true;
            if (refreshListener != null)
                refreshListener.onRefresh();
        } else
        {
            cancelRefresh();
        }
    }

    /**
     * 设置刷新时间
     * 
     * @param refreshTime
     */
    public void showRefreshInfo(String refreshTime)
    {

        // The header time comes from AppInfoUtil.getCurrentTime(), not from the refreshTime
        // argument.
        if (refreshEnabled)
        {
            // While a load-more is pending the header is left unchanged until that load ends.
            if (isLoadingMore)
            {
                return;
            }

            headerTimeText.setText(getContext().getString(R.string.LastTime,
                    AppInfoUtil.getCurrentTime()));
            refreshState = DONE;
            updateHeaderState();
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener)
    {
        // Registering a listener turns loading back on, but does not re-add a footer removed by
        // setLoadEnable(false).
        this.loadEnabled = true;
        this.loadMoreListener = loadMoreListener;
    }

    public void setRefreshListener(PullRefreshListener refreshListener)
    {
        this.refreshListener = refreshListener;
    }

    /**
     * 加载更多
     */
    public void loadMore()
    {

        // Uses the same 1000 ms guard as refresh, with its own timestamp; a rejected call runs
        // cancelRefresh, which also clears isLoadingMore.
        loadClickTime = (System.currentTimeMillis());
        if ((loadClickTime - lastLoadTime) > 1000L)
        {
            lastLoadTime = loadClickTime;

            // The footer progress is shown only on the first load after a refresh, and only if
            // setResultSize recorded resultState 1.
            if (shouldRefresh && (resultState == 1))
            {
                shouldRefresh = false;
                footerProgress.setVisibility(View.VISIBLE);
            }
            if (loadMoreListener != null)
                loadMoreListener.onLoadMore();
        } else
        {
            cancelRefresh();
        }
    }

    public void finishLoad()
    {
        // The DoneListener is optional; without one this does nothing.
        if (loadFinishListener != null)
        {
            loadFinishListener.onDone();
        }
    }

    /**
     * 更新刷新时间
     */
    public void showLastUpdateTime()
    {
        // Delegates to showRefreshInfo, so the same isLoadingMore guard applies.
        this.showRefreshInfo(AppInfoUtil.getCurrentTime());
    }

    /**
     * 加载更多完成
     */
    public void finishLoadingMore()
    {
        // The owner calls this when a load-more ends; until then checkLoadMore starts no new load
        // and showRefreshInfo leaves the header alone.
        this.isLoadingMore = false;
    }

    public void hideFooterLoading()
    {
        // Lets the next touch down or move bring the loading views back while more pages remain.
        footerHidden = true;
        footerProgress.setVisibility(View.GONE);
        footerLoadingText.setVisibility(View.GONE);
    }

    /**
     * 取消加载操作
     */
    public void cancelRefresh()
    {
        // The header is reset only when no load-more is pending. The pending flag is then cleared,
        // so during a load-more it takes a second call to reset the header.
        if (refreshEnabled && !isLoadingMore)
        {
            headerTimeText.setText(getContext().getString(R.string.LastTime,
                    AppInfoUtil.getCurrentTime()));
            refreshState = DONE;
            updateHeaderState();
        }

        if (isLoadingMore)
        {
            this.isLoadingMore = false;
        }
    }

    /**
     * setResultSize compares each page's size with this to decide whether another page exists.
     */
    private int pageSize = 10;

    public int getPageSize()
    {
        return this.pageSize;
    }

    /**
     * When true, reaching the end on the last page still calls loadMore; when false, checkLoadMore
     * closes the footer itself.
     */
    private boolean fullLoadAuto = true;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount)
    {
        if (forwardScrollEvents)
        {
            pauseOnScrollListener.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }
        // Cached for checkLoadMore and onTouchEvent, which treat 0 as being at the top.
        this.scrollFirstVisible = firstVisibleItem;

        // The counts include header and footer rows; for example, first 5 plus 6 visible against
        // 11 total sets isAtBottom.
        if (firstVisibleItem + visibleItemCount >= totalItemCount)
        {
            isAtBottom = true;

        } else
        {
            isAtBottom = false;
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        this.scrollState = scrollState;

        if (forwardScrollEvents)
        {
            pauseOnScrollListener.onScrollStateChanged(view, scrollState);
        }
        // Checks on every state change, but checkLoadMore only acts on SCROLL_STATE_IDLE.
        checkLoadMore(view, scrollState);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            // A pull can only start when the gesture begins with position 0 first visible.
            if (scrollFirstVisible == 0)
            {
                touchAtTop = true;
                touchStartY = (int) ev.getY();
            }

            if (footerHidden && !isLastPage)
            {
                footerProgress.setVisibility(View.VISIBLE);
                footerLoadingText.setVisibility(View.VISIBLE);
                footerHidden = false;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:

            // Released before the mark: back to DONE, and if the header is still partly on screen,
            // setSelection(1) jumps to the first data row.
            if (refreshState == PULLREFRESH)
            {
                refreshState = DONE;
                if (headerView.getBottom() < headerHeight
                        || headerView.getTop() < 0)
                {
                    this.setSelection(1);
                }
                updateHeaderState();
            } else if (refreshState == RELEASEREFRESH)
            {

                // Released past the mark: the REFRESHING header is shown and refresh fires; the
                // owner ends it through showRefreshInfo or cancelRefresh.
                refreshState = REFRESHING;
                updateHeaderState();
                this.refresh();

            }
            touchAtTop = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (footerHidden && !isLastPage)
            {
                footerProgress.setVisibility(View.VISIBLE);
                footerLoadingText.setVisibility(View.VISIBLE);
                footerHidden = false;
            }

            // A drag that began lower down can still turn into a pull once scrolling reaches the
            // top; the start point is taken at that moment.
            if (!touchAtTop && scrollFirstVisible == 0)
            {
                touchAtTop = true;
                touchStartY = (int) ev.getY();
            }

            handleTouchMove(ev);
            break;
        }
        // Every event also goes to ListView, so normal scrolling keeps working alongside the pull.
        return super.onTouchEvent(ev);
    }

    public void setFullLoadAuto(boolean fullLoadAuto)
    {
        this.fullLoadAuto = fullLoadAuto;
    }

    public void setLoadEnable(boolean enable)
    {

        this.loadEnabled = enable;
        // Disabling removes the footer; enabling again does not add it back.
        if (!enable)
        {
            this.removeFooterView(footerView);
        }

    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public void setRefreshEnable(boolean enable)
    {
        // Only stops new pulls; since updateHeaderState then returns early, a header already
        // showing keeps its current look.
        this.refreshEnabled = enable;
    }

    /**
     * 设置计算获取获取结果
     * 
     * @param totalSize
     */
    public void setResultSize(int totalSize)
    {

        // With pageSize 10, a size of exactly 10 means more pages and shows the loading footer.
        // Sizes of 15 or -1 change nothing, and 4 marks the last page below.
        if (totalSize < 0 || totalSize >= pageSize)
        {
            if (totalSize == pageSize)// 有更多
            {
                isLastPage = false;
                footerEmptyText.setVisibility(View.GONE);
                footerProgress.setVisibility(View.VISIBLE);
                footerLoadingText.setVisibility(View.VISIBLE);
                footerHintText.setVisibility(View.GONE);
                if (shouldRefresh)
                {
                    resultState = 1;// 有更多
                }
            }
            return;
        }

        // 当前页面有数据
        if (scrollFirstVisible != 0)
        {
            isLastPage = true;
            footerEmptyText.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.GONE);
            footerLoadingText.setVisibility(View.GONE);
            footerHintText.setVisibility(View.GONE);
            if (shouldRefresh)
            {
                resultState = 1;
            }
        } else
        {
            isLastPage = true;
            footerEmptyText.setVisibility(View.GONE);
            footerProgress.setVisibility(View.GONE);
            footerLoadingText.setVisibility(View.GONE);
            footerHintText.setVisibility(View.GONE);
            if (shouldRefresh)
            {
                resultState = 2;
            }
        }

    }

    public void setScrollLoad(boolean forward)
    {

        // Turns forwarding of scroll callbacks to PauseOnScrollListener on or off.
        forwardScrollEvents = forward;
    }
}
