/*
 * Drives a RecyclerView from a data list plus up to three extra rows: one header row and one
 * footer row, each a LinearLayout that wraps any number of added views, and one empty row shown
 * while the data is empty. Adapter positions are data positions shifted by the header count, so
 * every data change notifies at index plus getHeaderLayoutCount, and click callbacks report
 * positions with the header subtracted. While the empty row shows, the header and footer appear
 * only if setHeaderFooterEmpty enabled them. Grid and staggered layouts give the extra rows the
 * full width.
 */
package com.dorbebex.club.base.base_recycler_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorbebex.club.base.base_recycler_adapter.entity.IExpandable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.ItemSizeHelper;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.TagUiCallback;

/**
 * Recycler adapter over a list of items that all use one layout (or a type per item in the
 * subclasses), with optional header and footer rows, an empty view shown when the list is empty,
 * and item, child and long-click listeners. Subclasses bind one item to its row in convert.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * These are the view types of the extra rows; getDefaultItemViewType must not return these
     * values, or data rows are created and bound as extra rows.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first row is created.
     */
    public Context mContext;
    /**
     * Stays 0 when the constructor got 0; onCreateDefViewHolder inflates this layout unless it is
     * overridden.
     */
    public int mLayoutResId;
    public LayoutInflater mLayoutInflater;
    public List<T> mData;

    /**
     * Each wrapper is created by the first header or footer view added, and all views of its kind
     * sit inside that one row.
     */
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    /**
     * setEmptyView sets this back to true, so isUseEmpty(false) has to be called after it to keep
     * the empty row off.
     */
    private boolean mIsUseEmpty = true;
    /**
     * These flags decide whether the header row and the footer row stay in the list next to the
     * empty row.
     */
    private boolean mHeadAndEmptyEnable;
    private boolean mFootAndEmptyEnable;

    /**
     * Set when the adapter is attached or bound; getViewByPosition and the size helpers read it.
     */
    private RecyclerView mRecyclerView;
    private TagUiCallback mTagUICallback;
    private ItemSizeHelper mSizeCallback;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemChildLongClickListener mOnItemChildLongClickListener;

    public BaseQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        // A null list becomes a new empty ArrayList, so mData is never null after construction.
        this.mData = data == null ? new ArrayList<>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * Binds one item to its row.
     */
    public void convert(K helper, T item) {
    }

    // ---------------------------------------------------------------- data

    public List<T> getData() {
        return mData;
    }

    /**
     * The item at the position in the data (header rows not counted), or null out of range.
     */
    public T getItem(@IntRange(from = 0) int position) {
        // Callers pass adapter positions minus the header count; anything outside the data, such
        // as -1, gives null.
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public void setNewData(List<T> data) {
        // Keeps the given list itself, not a copy, turns null into an empty list, and always
        // refreshes everything.
        this.mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void replaceData(Collection<? extends T> data) {
        // Passing the adapter's own list skips clear and addAll, which would otherwise empty the
        // list before copying from it.
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(T data) {
        // Checked before adding: if the empty row was showing, the whole row set changes, so a
        // full refresh replaces the insert notice.
        boolean wasEmpty = getEmptyViewCount() == 1;
        mData.add(data);
        if (wasEmpty) {
            notifyDataSetChanged();
            return;
        }
        // With a header and 3 items before, the new item has data index 3 and is inserted at
        // adapter position 4.
        notifyItemInserted(mData.size() - 1 + getHeaderLayoutCount());
    }

    public void addData(@IntRange(from = 0) int position, T data) {
        boolean wasEmpty = getEmptyViewCount() == 1;
        mData.add(position, data);
        if (wasEmpty) {
            notifyDataSetChanged();
            return;
        }
        // The adapter position is the data position plus the header row; for example, data index 0
        // with a header is position 1.
        notifyItemInserted(position + getHeaderLayoutCount());
    }

    public void addData(Collection<? extends T> newData) {
        boolean wasEmpty = getEmptyViewCount() == 1;
        mData.addAll(newData);
        if (wasEmpty) {
            notifyDataSetChanged();
            return;
        }
        // The start is the first new item's adapter position: with a header, 5 old and 3 new
        // items, it is 8 - 3 + 1 = 6.
        notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
    }

    public void setData(@IntRange(from = 0) int index, T data) {
        // The index must lie inside the data, because List.set throws otherwise.
        mData.set(index, data);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    /**
     * Removes the item at the position in the data and its row.
     */
    public void remove(@IntRange(from = 0) int position) {
        mData.remove(position);
        int internalPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(internalPosition);
        // Rebinds the rows after the removed one, whose positions moved down: removing data index
        // 2 of 5 with a header notifies from position 3 for 4 - 2 = 2 rows.
        notifyItemRangeChanged(internalPosition, mData.size() - position);
    }

    /**
     * The position of the expanded item whose sub-items hold this item, or -1.
     */
    public int getParentPosition(T item) {
        // indexOf compares with equals, so the first equal item is used.
        int position = mData.indexOf(item);
        if (position == -1) {
            return -1;
        }
        // An item that is not IExpandable gets the highest level, so any expandable item above it
        // with level 0 or more counts as its parent.
        int level = item instanceof IExpandable ? ((IExpandable) item).getLevel() : Integer.MAX_VALUE;
        // A level-0 item is its own parent; an item with level -1 has no parent.
        if (level == 0) {
            return position;
        } else if (level == -1) {
            return -1;
        }
        // Walks up from the item itself, and the first expandable item with a non-negative level
        // lower than its own is the parent; with levels 0, 1, 2 at positions 0, 1, 2, the item at
        // 2 gets 1.
        for (int i = position; i >= 0; i--) {
            T temp = mData.get(i);
            if (temp instanceof IExpandable) {
                IExpandable expandable = (IExpandable) temp;
                if (expandable.getLevel() >= 0 && expandable.getLevel() < level) {
                    return i;
                }
            }
        }
        return -1;
    }

    // ---------------------------------------------------------------- header, footer, empty

    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public LinearLayout getFooterLayout() {
        return mFooterLayout;
    }

    public int addHeaderView(View header) {
        return addHeaderView(header, -1);
    }

    public int addHeaderView(View header, int index) {
        return addHeaderView(header, index, LinearLayout.VERTICAL);
    }

    public int addHeaderView(View header, int index, int orientation) {
        // The orientation takes effect only when the first header creates the wrapper; later calls
        // keep the existing one.
        if (mHeaderLayout == null) {
            mHeaderLayout = newWrapper(header.getContext(), orientation);
        }
        int childCount = mHeaderLayout.getChildCount();
        // An index out of range, such as the default -1, appends the view at the end.
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        mHeaderLayout.addView(header, index);
        // Only the first view creates the header row; later views go into the row that is already
        // in the list.
        if (mHeaderLayout.getChildCount() == 1) {
            int position = getHeaderViewPosition();
            // -1 means the empty row is showing without the header, so the header row is not in
            // the list and nothing is notified.
            if (position != -1) {
                notifyItemInserted(position);
            }
        }
        return index;
    }

    public int setHeaderView(View header) {
        return setHeaderView(header, 0);
    }

    public int setHeaderView(View header, int index) {
        // When there is no view at that index, this adds one; otherwise it swaps the view in
        // place, and because the row count stays the same nothing is notified.
        if (mHeaderLayout == null || mHeaderLayout.getChildCount() <= index) {
            return addHeaderView(header, index);
        }
        mHeaderLayout.removeViewAt(index);
        mHeaderLayout.addView(header, index);
        return index;
    }

    public void removeHeaderView(View header) {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        mHeaderLayout.removeView(header);
        // The row disappears only when its last view is removed.
        if (mHeaderLayout.getChildCount() == 0) {
            int position = getHeaderViewPosition();
            if (position != -1) {
                notifyItemRemoved(position);
            }
        }
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        mHeaderLayout.removeAllViews();
        int position = getHeaderViewPosition();
        if (position != -1) {
            notifyItemRemoved(position);
        }
    }

    public int addFooterView(View footer) {
        return addFooterView(footer, -1);
    }

    public int addFooterView(View footer, int index) {
        // The footer wrapper is always vertical.
        if (mFooterLayout == null) {
            mFooterLayout = newWrapper(footer.getContext(), LinearLayout.VERTICAL);
        }
        int childCount = mFooterLayout.getChildCount();
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        mFooterLayout.addView(footer, index);
        // As with headers, only the first footer view inserts the footer row.
        if (mFooterLayout.getChildCount() == 1) {
            int position = getFooterViewPosition();
            if (position != -1) {
                notifyItemInserted(position);
            }
        }
        return index;
    }

    public int setFooterView(View footer) {
        return setFooterView(footer, 0);
    }

    public int setFooterView(View footer, int index) {
        if (mFooterLayout == null || mFooterLayout.getChildCount() <= index) {
            return addFooterView(footer, index);
        }
        mFooterLayout.removeViewAt(index);
        mFooterLayout.addView(footer, index);
        return index;
    }

    public void removeFooterView(View footer) {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeView(footer);
        if (mFooterLayout.getChildCount() == 0) {
            int position = getFooterViewPosition();
            if (position != -1) {
                notifyItemRemoved(position);
            }
        }
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeAllViews();
        int position = getFooterViewPosition();
        if (position != -1) {
            notifyItemRemoved(position);
        }
    }

    /**
     * A vertical wrapper fills the list's width and wraps its height, and a horizontal one does
     * the reverse; RecyclerView.LayoutParams are used because the wrapper itself becomes a row.
     */
    private static LinearLayout newWrapper(Context context, int orientation) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        if (orientation == LinearLayout.VERTICAL) {
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return layout;
    }

    /**
     * 1 while there is a header row, else 0.
     */
    public int getHeaderLayoutCount() {
        // A wrapper without views counts as no header, so removing all its views also removes the
        // row.
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getHeaderViewPosition() {
        // The header row is at position 0 unless the empty row hides it.
        if (getEmptyViewCount() == 1 && !mHeadAndEmptyEnable) {
            return -1;
        }
        return 0;
    }

    private int getFooterViewPosition() {
        // While the empty row shows, the footer comes after it and after the kept header: with
        // both kept it is at position 2, and it is -1 when the footer is not kept.
        if (getEmptyViewCount() == 1) {
            int position = 1;
            if (mHeadAndEmptyEnable && getHeaderLayoutCount() != 0) {
                position++;
            }
            return mFootAndEmptyEnable ? position : -1;
        }
        // Otherwise the footer comes after the header and all data, so one header and 4 items put
        // it at position 5.
        return getHeaderLayoutCount() + mData.size();
    }

    /**
     * Shown in place of the rows while the data is empty.
     */
    public void setEmptyView(View emptyView) {
        boolean insert = false;
        // The FrameLayout wrapper is made once; later calls only swap its child view.
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            // The empty view's own width and height, when set, become the wrapper's; otherwise the
            // wrapper fills the list in both directions.
            if (lp != null) {
                params.width = lp.width;
                params.height = lp.height;
            }
            mEmptyLayout.setLayoutParams(params);
            insert = true;
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        mIsUseEmpty = true;
        // Refreshes only when the wrapper was just made and the data is empty, because only then
        // does a new row appear; swapping the view inside an existing wrapper notifies nothing.
        if (insert && getEmptyViewCount() == 1) {
            notifyDataSetChanged();
        }
    }

    public void setEmptyView(@LayoutRes int layoutResId, ViewGroup viewGroup) {
        // Inflated against the list to get its layout params, but not attached.
        setEmptyView(LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false));
    }

    public View getEmptyView() {
        return mEmptyLayout;
    }

    public void isUseEmpty(boolean isUseEmpty) {
        mIsUseEmpty = isUseEmpty;
    }

    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        setHeaderFooterEmpty(isHeadAndEmpty, false);
    }

    public void setHeaderFooterEmpty(boolean isHeadAndEmpty, boolean isFootAndEmpty) {
        // Only the flags are set; rows already shown change at the next refresh.
        mHeadAndEmptyEnable = isHeadAndEmpty;
        mFootAndEmptyEnable = isFootAndEmpty;
    }

    /**
     * 1 while the empty view is shown (there is one, it is in use and the data is empty), else 0.
     */
    public int getEmptyViewCount() {
        if (mEmptyLayout == null || mEmptyLayout.getChildCount() == 0 || !mIsUseEmpty) {
            return 0;
        }
        return mData.size() != 0 ? 0 : 1;
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        // With the empty row, the count is 1 plus 1 for each of header and footer that exists and
        // is kept; for example, a kept header and an unkept footer give 2.
        if (getEmptyViewCount() == 1) {
            int count = 1;
            if (mHeadAndEmptyEnable && getHeaderLayoutCount() != 0) {
                count++;
            }
            if (mFootAndEmptyEnable && getFooterLayoutCount() != 0) {
                count++;
            }
            return count;
        }
        // Otherwise the count is header row, data rows and footer row, for example 1 + 10 + 1 =
        // 12.
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            // Order while the empty row shows: the header first if it is kept, then the empty row,
            // then the footer.
            boolean header = mHeadAndEmptyEnable && getHeaderLayoutCount() != 0;
            switch (position) {
                case 0:
                    return header ? HEADER_VIEW : EMPTY_VIEW;
                case 1:
                    return header ? EMPTY_VIEW : FOOTER_VIEW;
                default:
                    return FOOTER_VIEW;
            }
        }
        int numHeaders = getHeaderLayoutCount();
        if (position < numHeaders) {
            return HEADER_VIEW;
        }
        int adjPosition = position - numHeaders;
        if (adjPosition < mData.size()) {
            // Data rows ask getDefaultItemViewType with the data position, so subclasses see
            // positions without the header.
            return getDefaultItemViewType(adjPosition);
        }
        return FOOTER_VIEW;
    }

    /**
     * The view type of the item at the data position; one type for all unless overridden.
     */
    public int getDefaultItemViewType(int position) {
        // RecyclerView's default, which is 0 for every row.
        return super.getItemViewType(position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context and inflater are taken from the list each time a row is created.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                // Each wrapper is a single view, so it is taken off any earlier parent before it
                // becomes this holder's row.
                holder = createBaseViewHolder(detach(mHeaderLayout));
                break;
            case FOOTER_VIEW:
                holder = createBaseViewHolder(detach(mFooterLayout));
                break;
            case EMPTY_VIEW:
                holder = createBaseViewHolder(detach(mEmptyLayout));
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                // Only data rows get the row click listeners.
                bindViewClickListener(holder);
        }
        holder.setAdapter(this);
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    public K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    public K createBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }

    public K createViewHolderFromLayout(ViewGroup parent, @LayoutRes int layoutResId) {
        return createBaseViewHolder(parent, layoutResId);
    }

    @SuppressWarnings("unchecked")
    public K createBaseViewHolder(View view) {
        // Builds a plain BaseViewHolder and casts it to K; a subclass whose K is a BaseViewHolder
        // subclass must override this, or the cast fails where K is used.
        return (K) new BaseViewHolder(view);
    }

    public View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        // Creates the inflater from the list when this is called before onCreateViewHolder has set
        // one.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    /**
     * Row clicks go to the listeners set when they happen (also ones set after the row was made).
     */
    private void bindViewClickListener(final BaseViewHolder holder) {
        View view = holder.itemView;
        view.setOnClickListener(v -> {
            // The position is read at click time, so it stays correct after inserts and removals;
            // NO_POSITION during a pending change drops the click.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                // Reports the data position, so adapter position 3 with a header becomes item 2.
                mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
            }
        });
        view.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            // Returns false, leaving the long click unconsumed, when no listener is set or the row
            // has no position.
            return position != RecyclerView.NO_POSITION && mOnItemLongClickListener != null
                    && mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v,
                    position - getHeaderLayoutCount());
        });
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
            case LOADING_VIEW:
                break;
            default:
                // Binds the item at the position minus the header row; getItem gives null when
                // that is outside the data.
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }

    /**
     * Header, footer and empty rows take the whole width of a grid.
     */
    public boolean isFixedViewType(int type) {
        return type == EMPTY_VIEW || type == HEADER_VIEW || type == FOOTER_VIEW || type == LOADING_VIEW;
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        // In a staggered grid the extra rows span all columns; this happens on attach, when the
        // row already has its layout params.
        if (isFixedViewType(holder.getItemViewType())) {
            setFullSpan(holder);
        }
    }

    public void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // Keeps the lookup that was set before, so data rows still get its spans, or one span
            // each without it; only a manager set before the adapter is attached is handled.
            final GridLayoutManager.SpanSizeLookup old = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isFixedViewType(getItemViewType(position))) {
                        return gridManager.getSpanCount();
                    }
                    return old == null ? 1 : old.getSpanSize(position);
                }
            });
        }
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        // Stores the list before setting the adapter; onAttachedToRecyclerView then stores it
        // again.
        mRecyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * The view with the id in the row at the data position, while that row is shown.
     */
    public View getViewByPosition(int position, int viewId) {
        if (mRecyclerView == null) {
            return null;
        }
        // The layout position includes the header row; the result is null when no holder is laid
        // out at that position.
        BaseViewHolder holder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(
                position + getHeaderLayoutCount());
        return holder == null ? null : holder.getView(viewId);
    }

    // ---------------------------------------------------------------- screen and sizes

    public void setTagUICallback(TagUiCallback tagUICallback) {
        mTagUICallback = tagUICallback;
    }

    public TagUiCallback getTagUICallback() {
        return mTagUICallback;
    }

    public void setSizeCallback(ItemSizeHelper sizeCallback) {
        mSizeCallback = sizeCallback;
    }

    public ItemSizeHelper getSizeCallback() {
        return mSizeCallback;
    }

    /**
     * The screen's context for loading images and starting screens: the one of the TagUiCallback,
     * else the list's.
     */
    public Context getUIContextTag() {
        // Tries the TagUiCallback's context first, then the list's, then the one from the last
        // created row, and can still end up null.
        Context context = mTagUICallback == null ? null : mTagUICallback.getUIContextTag();
        if (context == null && mRecyclerView != null) {
            context = mRecyclerView.getContext();
        }
        return context != null ? context : mContext;
    }

    /**
     * When the size helper is set it answers all the sizes; otherwise this uses the display's
     * pixel width, or 0 when there is no context.
     */
    public int getWindowWidth() {
        if (mSizeCallback != null) {
            return mSizeCallback.getWindowWidth();
        }
        Context context = getUIContextTag();
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getWindowHeight() {
        if (mSizeCallback != null) {
            return mSizeCallback.getWindowHeight();
        }
        Context context = getUIContextTag();
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getRootViewWidth() {
        if (mSizeCallback != null) {
            return mSizeCallback.getRootViewWidth();
        }
        // Uses the list's width once it has been laid out; a width of 0 before layout falls back
        // to the window width.
        return mRecyclerView != null && mRecyclerView.getWidth() > 0 ? mRecyclerView.getWidth() : getWindowWidth();
    }

    // ---------------------------------------------------------------- listeners

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        mOnItemChildLongClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public final OnItemLongClickListener getOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public final OnItemChildLongClickListener getOnItemChildLongClickListener() {
        return mOnItemChildLongClickListener;
    }

    /**
     * Drops the listeners, so that the adapter no longer holds the page that set them.
     */
    public void release() {
        // The tag and size callbacks are kept.
        mOnItemClickListener = null;
        mOnItemLongClickListener = null;
        mOnItemChildClickListener = null;
        mOnItemChildLongClickListener = null;
    }

    /**
     * Told when a row is clicked.
     */
    public interface OnItemClickListener {
        /**
         * The position is in the data, with the header row subtracted.
         */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        /**
         * Returning true consumes the long click.
         */
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Told when a view named in BaseViewHolder.addOnClickListener is clicked.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * A page whose list refreshes and loads more through its refresh layout.
     */
    public interface OnLoadMoreListener extends OnRefreshLoadMoreListener {
    }
}
