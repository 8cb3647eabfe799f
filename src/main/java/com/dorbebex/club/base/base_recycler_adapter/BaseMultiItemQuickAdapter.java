/*
 * Lets one quick adapter show several row layouts. Each item reports its type through
 * MultiItem.getItemType, and addItemType maps that type to a layout id in a SparseIntArray that
 * onCreateDefViewHolder reads. Removal also handles expandable trees. Removing an expanded parent
 * first removes its visible children, and removing any item also takes it out of its parent's
 * sub-item list.
 */
package com.dorbebex.club.base.base_recycler_adapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;

import java.util.List;

import unnamed.ExpandableItem;
import unnamed.MultiItem;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItem, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    public static final int DEFAULT_VIEW_TYPE = -255;
    public static final int NO_LAYOUT_ID = -404;

    /**
     * layouts indexed with their types
     */
    public SparseIntArray layoutIds;

    /**
     * 构造器
     *
     * @param data 数据列表
     */
    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    public K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createViewHolderFromLayout(parent, getLayoutId(viewType));
    }

    @Override
    public int getDefaultItemViewType(int position) {
        // A null item falls back to DEFAULT_VIEW_TYPE, whose layout is registered through
        // setDefaultItemLayout.
        MultiItem item = mData.get(position);
        if (item != null) {
            return item.getItemType();
        }
        return DEFAULT_VIEW_TYPE;
    }

    public void addItemType(int type, @LayoutRes int layoutResId) {
        // The map is created lazily, so addItemType or setDefaultItemLayout must be called at
        // least once before any rows are created.
        if (layoutIds == null) {
            layoutIds = new SparseIntArray();
        }
        layoutIds.put(type, layoutResId);
    }

    public final int getLayoutId(int viewType) {
        // A type that was never registered yields NO_LAYOUT_ID (-404) instead of failing here.
        return layoutIds.get(viewType, NO_LAYOUT_ID);
    }

    /**
     * 删除指定位置的条目
     *
     * @param position
     */
    @Override
    public void remove(@IntRange(from = 0) int position) {
        // Null data or an out-of-range position is ignored without any notification.
        if (mData == null || position < 0 || position >= mData.size()) {
            return;
        }

        T removeItem = mData.get(position);
        if (removeItem instanceof ExpandableItem) {
            // This relies on the children being the rows directly after the parent. For example, a
            // parent at 2 with 3 children has index 3 removed three times.
            collapseSubItems((ExpandableItem) removeItem, position);
        }

        removeSubItem(removeItem);
        super.remove(position);
    }

    public void collapseSubItems(ExpandableItem item, int position) {
        if (item.isExpanded()) {
            List sub = item.getSubItems();
            if (sub == null || sub.size() == 0) {
                return;
            }
            int subSize = sub.size();
            for (int i = 0; i < subSize; i++) {
                // Each call goes back through remove, so expanded grandchildren are collapsed as
                // well. The size is read once beforehand because removeSubItem shrinks this same
                // list during the loop.
                remove(position + 1);
            }
        }
    }

    public void removeSubItem(T removeItem) {
        int parentPosition = getParentPosition(removeItem);
        if (parentPosition >= 0) {
            ((ExpandableItem) this.mData.get(parentPosition))
                    .getSubItems()
                    .remove(removeItem);
        }
    }

    /**
     * set a layout for default view type ({@link #DEFAULT_VIEW_TYPE})
     *
     * @param layoutResId the layout resource id
     */
    public void setDefaultItemLayout(@LayoutRes int layoutResId) {
        addItemType(DEFAULT_VIEW_TYPE, layoutResId);
    }

}
