/*
 * Hosts a bottom-sheet dialog that lists blog floors in a RecyclerView inside a pull-to-refresh
 * layout, with a bottom action bar and a hide button. Construction inflates and wires every view
 * through initViews, so subclasses only supply the adapter through createAdapter. The adapter and
 * the bottom bar read from the shared dataManager until setFloorData hands the adapter a new
 * source. The show method refreshes the list and shows a spinner while it is empty.
 * ReplyTagDecoration pins a copy of the first view-type-22 item into tagContainer once the list
 * scrolls past it. The scroll helpers locate items by floor, page or adapter bounds and defer some
 * jumps with postDelayed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.adapter.holder.ReplyTagHolder;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.widget.card_recycler.BaseCardItemDecoration;
import com.dorbebex.club.widget.card_recycler.CardItemProvider;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

@SuppressWarnings("WeakerAccess")
public abstract class BlogDetailsDialog extends BaseDialog {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BaseBlogDetailsAdapter adapter;
    public View progressBar;
    public View hideButton;
    public BlogDetailView loadMoreListener;
    public Context context;
    public BaseBlogDetailsFragment.BottomActionsHolder bottomLayout;
    /**
     * Set to false for good by hideProgress, so later calls to show no longer display the spinner.
     */
    public boolean progressEnabled = true;
    public Activity activity;
    /**
     * Shared by the bottom action bar and the adapter; setFloorData fills it and refreshData
     * resets it.
     */
    public final BlogViewDelegate dataManager = new BlogViewDelegate();
    public View contentView;
    public ViewGroup tagContainer;

    public BlogDetailsDialog(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public BlogDetailsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    public BlogDetailsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews(context);
    }

    public BaseBlogDetailsAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    // 完成刷新（刷新布局可能尚未创建）
    public void finishRefreshingSafely() {
        if (refreshLayout != null) {
            // Only active states are finished, so a refresh and a load-more in progress together
            // are both closed.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    // 完成刷新
    public void finishRefreshing() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void show() {
        super.show();
        // The list is refreshed only after the window is shown; the item count checked next
        // reflects that refresh.
        refreshData(false,0);
        boolean showProgress = adapter == null || adapter.getItemCount() == 0;
        if (progressEnabled && showProgress) {
            DialogLoadListener listener = loadMoreListener;
            if (listener != null) {
                // The listener receives the refresh layout so it can begin the first load.
                listener.onDialogLoad(refreshLayout);
            }
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs inside every constructor, before a subclass's own fields are assigned, so createAdapter
     * must not depend on them. The activity and loadMoreListener fields are still null here, and
     * setLoadMoreListener registers the listener again later.
     */
    public final void initViews(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_of_blog_details, null, false);
        setContentView(contentView);
        progressBar = contentView.findViewById(R.id.progressBar);
        hideButton = contentView.findViewById(R.id.btn_hide);
        tagContainer = (ViewGroup) contentView.findViewById(R.id.fl_tag);
        progressBar.setVisibility(View.GONE);
        bottomLayout = new BaseBlogDetailsFragment.BottomActionsHolder(getContext(), (ViewGroup) contentView.findViewById(R.id.fl_bottom_layout));
        bottomLayout.bind(dataManager);

        refreshLayout = contentView.findViewById(R.id.refresh_layout);
        recyclerView = contentView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = createAdapter();
        // The adapter first reads from dataManager; setFloorData later replaces that source.
        adapter.setSizeCallback(getSizeProvider());
        adapter.setDataSource(dataManager);
        // With no cache of off-screen views, each item scrolled back into view goes through the
        // pool and is bound again.
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setAdapter(adapter);
        // The decoration finds card styles by position through the adapter to group adjacent
        // cards.
        recyclerView.addItemDecoration(new ReplyTagDecoration() {
            @Override
            public CardItemProvider getCardItem(int i) {
                return adapter.getCardItem(i);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(loadMoreListener);

        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        Drawable windowBgDrawable = ResourceUtils.getDrawable(R.drawable.shape_blog_detalls_dialog_bg);
        getWindow().setBackgroundDrawable(windowBgDrawable);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setWindowAnimations(R.style.dialog_of_snap_details);
        // 更改底部dialog高度
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight() - DensityUtils.dpToPx(80));
        // Removing the decor view padding lets the content reach the window edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        hideButton.setContentDescription("收起");
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                DialogUtils.dismiss(BlogDetailsDialog.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public abstract BaseBlogDetailsAdapter createAdapter();

    public void hideProgress(boolean show) {
        progressEnabled = false;
        progressBar.setVisibility(View.GONE);
    }

    /**
     * @param isRest 是否恢复
     */
    public void refreshData(boolean isRest, int position) {
        // Without floor data nothing is reset, so calling this before setFloorData does nothing.
        BlogFloorData blogItemData = dataManager.getFloorData();
        if (blogItemData == null) {
            return;
        }
        dataManager.resetData();
        if (bottomLayout != null) {
            bottomLayout.refreshViews();
        }
        // A nonzero position means jump to the floor at that position after updating;
        // scrollToFloor performs the jump half a second later.
        if (position != 0) {
            adapter.updateData();
            scrollToFloor(position, 0);
        } else {
            if (isRest) {
                adapter.resetData();
                // Setting the same adapter again makes RecyclerView discard its current item views
                // and lay out from scratch after the reset.
                recyclerView.setAdapter(adapter);
            } else {
                adapter.updateData();
            }
        }
    }

    public void setPreLoadConfig(boolean enableAutoPreLoadMore, int preCount, int autoPreCount) {
        if (refreshLayout != null) {
            refreshLayout.setEnableAutoPreLoadMore(enableAutoPreLoadMore);
            refreshLayout.setAutoMinTotalCountLoadMore(preCount);
            refreshLayout.setAutoPreCountLoadMore(autoPreCount);
        }
    }

    public void loadMore() {
        BlogFloorData blogItemData = dataManager.getFloorData();
        if (blogItemData == null) {
            return;
        }
        if (bottomLayout == null) {
            return;
        }
        // Acts only when floor data and the bottom bar both exist.
        bottomLayout.updatePraise(true);
    }

    public void resetLoadMore() {
        if (refreshLayout != null) {
            // Starts a refresh programmatically; the registered refresh listener then carries out
            // the loading.
            refreshLayout.autoRefresh();
        }
    }

    public void setFloorData(BlogFloorData data) {
        // The data is copied into the shared manager, and the adapter switches to the given object
        // as its direct source before the list is refreshed.
        dataManager.attachAll(data);
        if (adapter != null) {
            adapter.setDataSource(data);
            refreshData(false,0);
        }
    }

    public void setLoadMoreListener(BlogDetailView loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        if (refreshLayout != null) {
            // Registers the listener again because initViews ran while this field was still null.
            refreshLayout.setOnRefreshLoadMoreListener(loadMoreListener);
        }
    }

    /**
     * Lays out list items as cards whose neighbours share a group id. It also keeps a sticky copy
     * of the first view-type-22 item in tagContainer while the list is scrolled at or past that
     * item.
     */
    public abstract class ReplyTagDecoration extends BaseCardItemDecoration {
        public ReplyTagHolder replyTagHolder;

        public void applyItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, int viewPos) {
            CardItemProvider item = getCardItem(viewPos);
            if (item == null) {
                return;
            }
            CardItemProvider.CardStyle cs = item.getCardStyle();
            if (cs == null) {
                return;
            }

            // Only the first item of a group gets a top inset and only the last gets a bottom
            // inset, so a group renders as one card. For example, if positions 3 to 5 share group
            // 7, 3 gets the top, 5 gets the bottom, 4 gets neither, and all three get side insets.
            int groupId = cs.getGroupId();
            outRect.left = cs.getPaddingLeft() + cs.getMarginLeft();
            outRect.right = cs.getPaddingRight() + cs.getMarginRight();
            CardItemProvider lastItem = getCardItem(viewPos - 1);
            CardItemProvider.CardStyle lastCs = lastItem == null ? null : lastItem.getCardStyle();
            if (lastCs == null || lastCs.getGroupId() != groupId) {
                outRect.top = cs.getPaddingTop() + cs.getMarginTop();
            }
            CardItemProvider nextItem = getCardItem(viewPos + 1);
            CardItemProvider.CardStyle nextCs = nextItem == null ? null : nextItem.getCardStyle();
            if (nextCs == null || nextCs.getGroupId() != groupId) {
                outRect.bottom = cs.getPaddingBottom() + cs.getMarginBottom();
            }

        }

        public final void bindTagHolder(BaseBlogDetailsAdapter adapter, ReplyTagHolder holder, int firstIndex, int width, CardItemProvider.CardStyle cs) {
            adapter.onBindViewHolder(holder, firstIndex);
            layoutTagView(width, cs);
        }

        /**
         * The sticky view sits outside the RecyclerView, so it is measured and laid out here by
         * hand. This happens only when it has requested layout, which avoids remeasuring on every
         * frame.
         */
        public final void layoutTagView(int width, CardItemProvider.CardStyle cs) {
            if (replyTagHolder == null) {
                return;
            }
            if (!replyTagHolder.itemView.isLayoutRequested()) {
                return;
            }
            View tag = replyTagHolder.itemView;
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            int l = cs.getPaddingLeft() + cs.getMarginLeft();
            int r = cs.getPaddingRight() + cs.getMarginRight();
            int t = cs.getPaddingTop() + cs.getMarginTop();
            int b = cs.getPaddingBottom() + cs.getMarginBottom();
            // The width is exact at the list width minus the horizontal card insets; the height is
            // exact for a fixed positive layout height, otherwise it wraps its content.
            int childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width - l - r, View.MeasureSpec.EXACTLY);
            int childHeightMeasureSpec;
            if (lp != null && lp.height > 0) {
                childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
            } else {
                childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            tag.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            tag.layout(l, t, l + tag.getMeasuredWidth(), t + tag.getMeasuredHeight());
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            BaseBlogDetailsAdapter adapter = (BaseBlogDetailsAdapter) parent.getAdapter();
            if (adapter == null || adapter.getItemCount() == 0) {
                return;
            }
            int firstIndex = -1;
            // A linear scan finds the first item of view type 22 on every draw.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItemData(i).getViewType() == 22) {
                    firstIndex = i;
                    break;
                }
            }

            if (firstIndex == -1) {
                return;
            }

            LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
            int firstVisiblePos = lm.findFirstVisibleItemPosition();
            // The pinned copy is shown once the first visible item is that item or any later one,
            // and hidden while earlier items lead the list.
            if (firstVisiblePos >= firstIndex) {
                tagContainerOf(BlogDetailsDialog.this).setVisibility(View.VISIBLE);
                CardItemProvider tagItem = adapter.getCardItem(firstIndex);
                CardItemProvider.CardStyle cs = tagItem.getCardStyle();
                if (cs == null) {
                    // Items without a card style fall back to a white style so the insets below
                    // are always defined.
                    cs = CardItemProvider.CardStyle.create(Color.WHITE);
                }
                // The holder is created once through the adapter, with tagContainer as its parent,
                // and reused afterwards; each draw only rebinds it.
                if (replyTagHolder == null) {
                    // adapter participate tag holder init action;
                    replyTagHolder = (ReplyTagHolder) adapterOf(BlogDetailsDialog.this).onCreateViewHolder(tagContainerOf(BlogDetailsDialog.this), 22);
                    ViewGroup.MarginLayoutParams tagLp = new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // adapter participate add tag to fl root;
                    tagContainerOf(BlogDetailsDialog.this).addView(replyTagHolder.itemView, tagLp);
                }
                ViewGroup.MarginLayoutParams tagLp = (ViewGroup.MarginLayoutParams) replyTagHolder.itemView.getLayoutParams();
                // Margins are reapplied on every draw from the current card style's padding.
                tagLp.leftMargin = cs.getPaddingLeft();
                tagLp.rightMargin = cs.getPaddingRight();
                tagLp.topMargin = cs.getPaddingTop();
                tagLp.bottomMargin = cs.getPaddingBottom();
                bindTagHolder(adapter, replyTagHolder, firstIndex, parent.getMeasuredWidth(), cs);
            } else {
                tagContainerOf(BlogDetailsDialog.this).setVisibility(View.GONE);
            }
        }
    }

    public void scrollToTop() {
        if (adapter == null) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The jump to position 0 is deferred by 50 ms through the view's message queue instead of
        // happening at once.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                lm.scrollToPositionWithOffset(0, 0);
            }
        }, 50);
    }

    public void scrollToFloor(int floor, int offsetY) {
        if (adapter == null) {
            return;
        }
        final LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int index = -1;
        int itemCount = adapter.getItemCount();
        // Finds the first adapter item whose floor position equals the requested floor; if none
        // matches, no scroll happens.
        for (int i = 0; i < itemCount; i++) {
            BaseBlogDetailsAdapter.BlogDetailsData data = (BaseBlogDetailsAdapter.BlogDetailsData) adapter.getItemData(i).getData();
            if (data != null && data.floorInfo != null) {
                BlogFloorInfo info = data.floorInfo;
                if (info.getPosition() == floor) {
                    index = i;
                    break;
                }
            }
        }
        if (index != -1) {
            final int targetIndex = index;
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The target floor is placed 56 dp below the top of the list.
                    lm.scrollToPositionWithOffset(targetIndex, DensityUtils.dpToPx(56));
                }
            }, 500);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void scrollToPage(int page) {
        int index = -1;
        // Picks the first item whose page index is at or beyond the requested page, counting items
        // without floor info as page 0. For example, with pages [0,1,1,2,2] and page 2, the index
        // is 3.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            BaseBlogDetailsAdapter.BlogDetailsData data = (BaseBlogDetailsAdapter.BlogDetailsData) adapter.getItemData(i).getData();
            int pageInfo = 0;
            if (data != null && data.floorInfo != null) {
                pageInfo = data.floorInfo.getAtPageIndex();
            }
            if (pageInfo >= page) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Unlike scrollToFloor, this jumps at once without a delay.
            lm.scrollToPositionWithOffset(index, 0);
        }
    }

    public void scrollToFirstNow() {
        scrollToFirst(recyclerView, adapter);
    }

    public void scrollToLastDelayed(long timeout) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToLast(recyclerView, adapter);
            }
        }, timeout);
    }

    public void scrollToLastNow() {
        scrollToLast(recyclerView, adapter);
    }

    public void scrollToFirstDelayed(long timeout) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToFirst(recyclerView, adapter);
            }
        }, timeout);
    }

    public final void scrollToFirst(RecyclerView rv, BaseBlogDetailsAdapter dialogAdapter) {
        if (rv == null) {
            return;
        }
        if (dialogAdapter == null) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        if (lm == null) {
            return;
        }
        int firstIndex = dialogAdapter.getFirstPosition();
        lm.scrollToPositionWithOffset(firstIndex, 0);
    }

    public final void scrollToLast(RecyclerView rv, BaseBlogDetailsAdapter dialogAdapter) {
        if (rv == null) {
            return;
        }
        if (dialogAdapter == null) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        if (lm == null) {
            return;
        }
        int first = lm.findFirstVisibleItemPosition();
        int lastIndex = dialogAdapter.getLastPosition();
        // Acts as a toggle: at the bottom, or once the first visible item is already at or past
        // the last position, it jumps to the top instead. For example, with lastIndex 40 and the
        // view at 10, the first call goes to 40 and the next returns to 0.
        if (!rv.canScrollVertically(1) || first >= lastIndex) {
            lastIndex = 0;
        }
        lm.scrollToPositionWithOffset(lastIndex, 0);
    }

    /**
     * Static accessors let the inner decoration reach the outer dialog's fields explicitly.
     */
    public static BaseBlogDetailsAdapter adapterOf(BlogDetailsDialog dialog) {
        return dialog.adapter;
    }

    public static RecyclerView recyclerViewOf(BlogDetailsDialog dialog) {
        return dialog.recyclerView;
    }

    public static void scrollToLastOf(BlogDetailsDialog dialog, RecyclerView rv, BaseBlogDetailsAdapter dialogAdapter) {
        dialog.scrollToLast(rv, dialogAdapter);
    }

    public static void scrollToFirstOf(BlogDetailsDialog dialog, RecyclerView rv, BaseBlogDetailsAdapter dialogAdapter) {
        dialog.scrollToFirst(rv, dialogAdapter);
    }

    public static ViewGroup tagContainerOf(BlogDetailsDialog dialog) {
        return dialog.tagContainer;
    }

}
