/*
 * Drag-to-refresh container: one content view sits between a header laid out above it and a footer
 * laid out below it, and the single offset mSpinner moves all three. Touch is intercepted only
 * when the content cannot scroll further in the drag direction. Drags are scaled by mDragRate, and
 * notifyState walks mState through pull, release, refreshing or loading, finish and back to None,
 * telling the header, footer and multi-purpose listener at each step. A RecyclerView content also
 * triggers loading from its scroll listener. Callers end work with finishRefresh or
 * finishLoadMore, which close the header or footer after its own delay.
 */
package com.dorbebex.club.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorbebex.club.view.refresh.api.DefaultRefreshFooterCreator;
import com.dorbebex.club.view.refresh.api.DefaultRefreshHeaderCreator;
import com.dorbebex.club.view.refresh.api.RefreshFooter;
import com.dorbebex.club.view.refresh.api.RefreshHeader;
import com.dorbebex.club.view.refresh.api.RefreshInternal;
import com.dorbebex.club.view.refresh.constant.RefreshState;
import com.dorbebex.club.view.refresh.footer.ClassicsFooter;
import com.dorbebex.club.view.refresh.header.ClassicsHeader;
import com.dorbebex.club.view.refresh.listener.OnLoadMoreListener;
import com.dorbebex.club.view.refresh.listener.OnMultiPurposeListener;
import com.dorbebex.club.view.refresh.listener.OnRefreshListener;
import com.dorbebex.club.view.refresh.listener.OnRefreshLoadMoreListener;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import unnamed.RefreshFooterCreator;
import unnamed.RefreshHeaderCreator;
import unnamed.RefreshLayout;

/**
 * 智能刷新布局: holds one content view between a header and a footer. Pulling the content down
 * past the header's height refreshes, pulling it up past the footer's height loads more; a list
 * content also loads more by itself when it is scrolled near its end.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    /**
     * Static, so shared by every instance; read in onAttachedToWindow for layouts that have no
     * header of their own, with ClassicsHeader used when it is unset.
     */
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected View mContent;

    /**
     * Dragging and auto-loading start only from None, and notifyState is the only place that
     * changes this value.
     */
    protected RefreshState mState = RefreshState.None;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected OnMultiPurposeListener mMultiPurposeListener;
    protected Object mLoadMoreAnimalEnded;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    protected boolean mEnableAutoLoadMore = true;
    protected boolean mEnableAutoPreLoadMore = false;
    protected boolean mEnableOverScrollBounce = true;
    protected boolean mEnableOverScrollDrag = false;
    protected boolean mEnablePureScrollMode = false;
    protected boolean mEnableLoadMoreWhenContentNotFull = true;
    protected boolean mFooterNoMoreData = false;
    protected boolean mEnableTranslationContent = true;
    /**
     * Used by checkAutoLoadMore only while pre-loading is on; 0 means loading starts when the last
     * item is shown.
     */
    protected int mAutoPreCountLoadMore = 0;
    protected int mAutoMinTotalCountLoadMore = 0;

    protected int mHeaderHeight;
    protected int mFooterHeight;
    /**
     * Share of finger travel that moves the spinner: at 0.5, a 240 px drag shows 120 px of header.
     */
    protected float mDragRate = 0.5f;
    /** Positive: the header shows that far; negative: the footer shows that far. */
    protected int mSpinner = 0;

    private boolean mScrollable = true;
    /**
     * The platform's distance a finger must move before a move counts as a drag, so taps stay with
     * the content.
     */
    private final int mTouchSlop;
    private float mTouchY;
    private boolean mDragging;

    private final RecyclerView.OnScrollListener mPreLoadScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only scrolling toward the list's end (dy > 0) checks for loading; scrolling back up
            // never triggers it.
            if (dy > 0) {
                checkAutoLoadMore(recyclerView);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp each by default; setHeaderHeight and setFooterHeight change them, and the release
        // thresholds in onDrag compare against them.
        mHeaderHeight = DensityUtil.dp2px(60);
        mFooterHeight = DensityUtil.dp2px(60);
    }

    /**
     * The header made for every layout that has none of its own.
     */
    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull final RefreshHeaderCreator creator) {
        // Adapts the other creator type into the stored one, casting the layout argument to
        // RefreshLayout.
        sHeaderCreator = (context, layout) -> creator.createRefreshHeader(context, (RefreshLayout) layout);
    }

    /**
     * The footer made for every layout that has none of its own.
     */
    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(@NonNull final RefreshFooterCreator creator) {
        sFooterCreator = (context, layout) -> (RefreshFooter) creator.createRefreshFooter(context, (RefreshLayout) layout);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children declared in the layout: a header, the content and a footer, each found
        // by its type; the content is the one that is neither.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        // Attaches the load-more scroll watcher when the content found is a RecyclerView.
        watchContent();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach but fills only empty slots, so a header from the layout file or
        // from setRefreshHeader takes precedence over the defaults.
        if (mRefreshHeader == null) {
            setRefreshHeader(sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext()));
        }
        if (mRefreshFooter == null) {
            setRefreshFooter(sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext()));
        }
    }

    private void watchContent() {
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).removeOnScrollListener(mPreLoadScrollListener);
            ((RecyclerView) mContent).addOnScrollListener(mPreLoadScrollListener);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Children added through addView, including those added during inflation, arrive here; the
        // first one that is not itself a RefreshInternal becomes the content.
        if (mContent == null && !(child instanceof RefreshInternal)) {
            mContent = child;
            watchContent();
        }
    }

    // ---------------------------------------------------------------- measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childHeightSpec;
            if (child == mContent) {
                // The content gets the full height in the parent's mode, while the header and
                // footer are forced to exactly their configured heights; every child gets exactly
                // the full width.
                childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec));
            } else {
                int h = isHeaderView(child) ? mHeaderHeight : mFooterHeight;
                childHeightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            }
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
        }
        // Without an exact height, the layout takes the content's height; for example, 800 px of
        // content under WRAP_CONTENT gives an 800 px layout.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mContent != null) {
            height = mContent.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mContent != null) {
            // With setFeatureEnabled(false) the content stays put, and only the header and footer
            // move over it.
            int offset = mEnableTranslationContent ? mSpinner : 0;
            mContent.layout(0, offset, width, offset + mContent.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            // The header's bottom edge sits at mSpinner: at 0 the header lies wholly above the
            // top, out of view, and at mHeaderHeight it is fully shown.
            header.layout(0, mSpinner - mHeaderHeight, width, mSpinner);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            // Mirrors the header: with mSpinner at -mFooterHeight, the footer's top is at height -
            // mFooterHeight, so it fills the bottom band.
            footer.layout(0, height + mSpinner, width, height + mSpinner + mFooterHeight);
        }
    }

    private boolean isHeaderView(View child) {
        return mRefreshHeader != null && mRefreshHeader.getView() == child;
    }

    private void moveSpinner(int spinner) {
        if (mSpinner != spinner) {
            mSpinner = spinner;
            // Positions change only in onLayout, so each new offset needs a layout pass; an
            // unchanged value skips it.
            requestLayout();
        }
    }

    // ---------------------------------------------------------------- touch

    /**
     * False stops the header and footer from being pulled (the content still scrolls).
     */
    public SmartRefreshLayout setScrollable(boolean scrollable) {
        mScrollable = scrollable;
        return this;
    }

    /**
     * Closes the header at once, whatever it shows.
     */
    public SmartRefreshLayout resetHeader() {
        // Also acts when the spinner is already 0 but the state reports itself as a header state.
        if (mSpinner > 0 || getState().isHeader()) {
            moveSpinner(0);
            notifyState(RefreshState.None);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mScrollable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                // A drag starts only from idle, past the touch slop, and in a direction that
                // canPullDown or canPullUp allows; mTouchY is reset so the offset is measured from
                // here, not from the down point.
                if (mState == RefreshState.None && Math.abs(dy) > mTouchSlop
                        && (dy > 0 ? canPullDown() : canPullUp())) {
                    mDragging = true;
                    mTouchY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Once true, the rest of the gesture goes to onTouchEvent; it stays true until up or
        // cancel there, or until the next down.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                // A down on this view is claimed only when idle, so no drag starts during
                // refreshing or loading.
                return mState == RefreshState.None;
            case MotionEvent.ACTION_MOVE:
                // The offset is finger travel from mTouchY times the drag rate; for example, 200
                // px at 0.5 gives a spinner of 100.
                onDrag((int) ((ev.getY() - mTouchY) * mDragRate));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                onRelease();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean canPullDown() {
        // Pull-down needs the content at its top, that is, unable to scroll up (direction -1).
        return mEnableRefresh && !mEnablePureScrollMode
                && (mContent == null || !mContent.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        // Pull-up additionally stops once the no-more-data flag is set.
        return mEnableLoadMore && !mEnablePureScrollMode && !mFooterNoMoreData
                && (mContent == null || !mContent.canScrollVertically(1));
    }

    private void onDrag(int spinner) {
        if (spinner > 0 && canPullDown()) {
            moveSpinner(spinner);
            // Past the header height the state becomes ReleaseToRefresh: with a 180 px header, a
            // spinner of 200 asks for release, while 150 is still a pull.
            notifyState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            if (mMultiPurposeListener != null) {
                // The fraction is spinner over height, so 90 of 180 gives 0.5; the last two
                // arguments are the height and twice the height.
                mMultiPurposeListener.onHeaderMoving(mRefreshHeader, true, spinner / (float) mHeaderHeight,
                        spinner, mHeaderHeight, mHeaderHeight * 2);
            }
        } else if (spinner < 0 && canPullUp()) {
            moveSpinner(spinner);
            notifyState(-spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onFooterMoving(mRefreshFooter, true, -spinner / (float) mFooterHeight,
                        -spinner, mFooterHeight, mFooterHeight * 2);
            }
        } else {
            // A drag back past the start, or in a direction no longer allowed, snaps everything
            // shut and returns to idle.
            moveSpinner(0);
            notifyState(RefreshState.None);
        }
    }

    private void onRelease() {
        // Only a release beyond the threshold starts work; a shorter pull jumps straight back to
        // 0.
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefreshing();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoading();
        } else if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.PullUpToLoad) {
            moveSpinner(0);
            notifyState(RefreshState.None);
        }
    }

    // ---------------------------------------------------------------- states

    protected void notifyState(RefreshState state) {
        RefreshState old = mState;
        // Calls with the same state are dropped, so listeners hear each transition once.
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onStateChanged(this, old, state);
        }
    }

    protected void startRefreshing() {
        // The header stays open at its full height for as long as the refresh runs.
        moveSpinner(mHeaderHeight);
        notifyState(RefreshState.Refreshing);
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onHeaderReleased(mRefreshHeader, mHeaderHeight, mHeaderHeight * 2);
            mMultiPurposeListener.onHeaderStartAnimator(mRefreshHeader, mHeaderHeight, mHeaderHeight * 2);
        }
        // A refresh listener, when set, must call finishRefresh itself; the multi-purpose listener
        // is also told, after it.
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else if (mMultiPurposeListener == null) {
            // Nobody refreshes: the header closes by itself.
            finishRefresh(500);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onRefresh(this);
        }
    }

    protected void startLoading() {
        moveSpinner(-mFooterHeight);
        notifyState(RefreshState.Loading);
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onFooterReleased(mRefreshFooter, mFooterHeight, mFooterHeight * 2);
            mMultiPurposeListener.onFooterStartAnimator(mRefreshFooter, mFooterHeight, mFooterHeight * 2);
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else if (mMultiPurposeListener == null) {
            // As with refresh, when there are no listeners at all the footer closes itself after
            // 500 ms.
            finishLoadMore(500);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onLoadMore(this);
        }
    }

    /**
     * Loads more on its own when the list content is scrolled to its end, or, with pre-loading on,
     * when at most autoPreCount items are left below the last one shown and the list holds at
     * least autoMinTotalCount items.
     */
    protected void checkAutoLoadMore(RecyclerView list) {
        // Never loads while another action runs, while load-more is off, after no-more-data, or in
        // pure scroll mode.
        if (mState != RefreshState.None || !mEnableLoadMore || mFooterNoMoreData || mEnablePureScrollMode) {
            return;
        }
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        int total = adapter == null ? 0 : adapter.getItemCount();
        boolean load = false;
        if (mEnableAutoPreLoadMore && total > 0 && total >= mAutoMinTotalCountLoadMore) {
            int last = lastVisiblePosition(list.getLayoutManager());
            // For example, with 50 items and a pre-count of 5, loading starts once position 44 or
            // later is shown (44 >= 50 - 1 - 5).
            load = last >= 0 && last >= total - 1 - mAutoPreCountLoadMore;
        }
        if (!load && mEnableAutoLoadMore) {
            // Fallback when pre-loading did not fire: load once the list cannot scroll further
            // down, that is, at its very end.
            load = !list.canScrollVertically(1);
        }
        if (load) {
            startLoading();
        }
    }

    private static int lastVisiblePosition(RecyclerView.LayoutManager manager) {
        // GridLayoutManager extends LinearLayoutManager and is covered here; any other manager
        // gives -1, which keeps pre-loading from firing.
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            // A staggered grid reports one last position per span, and the largest one counts.
            for (int p : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        return -1;
    }

    private void finishState(final boolean header, int delayed, final boolean success, final boolean noMoreData) {
        // Both steps are posted to the UI thread with delays in milliseconds, and a negative delay
        // becomes 0.
        postDelayed(() -> {
            // Does nothing if the state has moved on by the time it runs, for example a second
            // finish call for the same refresh, which finds RefreshFinish already set.
            if (header ? mState != RefreshState.Refreshing : mState != RefreshState.Loading) {
                return;
            }
            RefreshInternal internal = header ? mRefreshHeader : mRefreshFooter;
            notifyState(header ? RefreshState.RefreshFinish : RefreshState.LoadFinish);
            // The header or footer returns how many milliseconds its finish display lasts; the
            // spinner closes after that delay, or at once when there is no header or footer.
            int closeDelay = internal == null ? 0 : internal.onFinish(SmartRefreshLayout.this, success);
            if (mMultiPurposeListener != null) {
                if (header) {
                    mMultiPurposeListener.onHeaderFinish(mRefreshHeader, success);
                } else {
                    mMultiPurposeListener.onFooterFinish(mRefreshFooter, success);
                }
            }
            // No-more-data is set after the finish state, and from then on canPullUp and
            // checkAutoLoadMore refuse further loads.
            if (!header && noMoreData) {
                setNoMoreData(true);
            }
            postDelayed(() -> {
                moveSpinner(0);
                notifyState(RefreshState.None);
            }, closeDelay);
        }, Math.max(0, delayed));
    }

    // ---------------------------------------------------------------- RefreshLayout

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (mRefreshHeader != null) {
            // The old view is removed first, so there is only ever one header child.
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        // A new footer starts out with the current no-more-data flag.
        footer.setNoMoreData(mFooterNoMoreData);
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    @Override
    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    @Override
    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /**
     * Turns on loading more before the end of the list is reached (see setAutoPreCountLoadMore).
     */
    public SmartRefreshLayout setEnableAutoPreLoadMore(boolean enabled) {
        mEnableAutoPreLoadMore = enabled;
        return this;
    }

    /**
     * How many items may be left below the last one shown when pre-loading starts.
     */
    public SmartRefreshLayout setAutoPreCountLoadMore(int count) {
        mAutoPreCountLoadMore = count;
        return this;
    }

    /**
     * The fewest items the list must hold before it pre-loads.
     */
    public SmartRefreshLayout setAutoMinTotalCountLoadMore(int count) {
        mAutoMinTotalCountLoadMore = count;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnablePureScrollMode(boolean enabled) {
        mEnablePureScrollMode = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderHeight(float dp) {
        mHeaderHeight = DensityUtil.dp2px(dp);
        // The height feeds measuring, layout and the thresholds, so a layout pass is requested.
        requestLayout();
        return this;
    }

    @Override
    public SmartRefreshLayout setFooterHeight(float dp) {
        mFooterHeight = DensityUtil.dp2px(dp);
        requestLayout();
        return this;
    }

    @Override
    public SmartRefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setFeatureEnabled(boolean enabled) {
        // This flag decides whether onLayout moves the content together with the spinner.
        mEnableTranslationContent = enabled;
        requestLayout();
        return this;
    }

    @Override
    public SmartRefreshLayout setRatio(float ratio) {
        return setDragRate(ratio);
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        // Stored here for canPullUp and checkAutoLoadMore, and passed on so the footer can show
        // it.
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /**
     * Setting a load-more listener also turns loading more on.
     */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // This can only turn loading on: a null listener leaves the current setting as it is.
        mEnableLoadMore = mEnableLoadMore || listener != null;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        // Both slots receive the same object.
        return setOnLoadMoreListener(listener);
    }

    @Override
    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }

    /**
     * Told when a load-more animation ends; kept for the pages that set it.
     */
    public SmartRefreshLayout setLoadMoreAnimalEnded(Object listener) {
        mLoadMoreAnimalEnded = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        // Reports success, never sets no-more-data, and waits the given number of milliseconds.
        finishState(true, delayed, true, false);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        finishState(true, 0, success, false);
        return this;
    }

    public SmartRefreshLayout finishRefreshWithState(boolean success) {
        return finishRefresh(success);
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        finishState(false, delayed, true, false);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        finishState(false, 0, success, false);
        return this;
    }

    public SmartRefreshLayout finishLoadMoreWithState(boolean success) {
        return finishLoadMore(success);
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        // Finishes the load at once, then switches the footer to no-more-data.
        finishState(false, 0, true, true);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        // Starts refreshing without a drag, but only from idle with refresh enabled; the return
        // value tells whether it started.
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        startRefreshing();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        // The same as autoRefresh, for the footer.
        if (mState != RefreshState.None || !mEnableLoadMore) {
            return false;
        }
        startLoading();
        return true;
    }

    // Longer names that some callers use for the same members.

    public SmartRefreshLayout setRefreshEnabled(boolean enabled) {
        return setEnableRefresh(enabled);
    }

    public SmartRefreshLayout setLoadMoreEnabled(boolean enabled) {
        return setEnableLoadMore(enabled);
    }

    public SmartRefreshLayout setEnableFooter(boolean enabled) {
        return setEnableLoadMore(enabled);
    }

    public SmartRefreshLayout setAutoLoadMoreEnabled(boolean enabled) {
        return setEnableAutoLoadMore(enabled);
    }

    public SmartRefreshLayout setOverScrollDragEnabled(boolean enabled) {
        return setEnableOverScrollDrag(enabled);
    }

    public SmartRefreshLayout setRefreshListener(OnRefreshLoadMoreListener listener) {
        return setOnRefreshLoadMoreListener(listener);
    }

    public SmartRefreshLayout setRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        return setOnRefreshLoadMoreListener(listener);
    }

    public SmartRefreshLayout setMultiListener(OnMultiPurposeListener listener) {
        return setOnMultiPurposeListener(listener);
    }
}
