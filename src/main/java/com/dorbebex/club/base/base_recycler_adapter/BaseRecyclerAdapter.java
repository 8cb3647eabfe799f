/*
 * Flat-list adapter whose rows are ListItem wrappers in mDatas, each carrying its own view type.
 * Subclasses fill mDatas in onDataUpdata. updateData runs onPrepareUpdateData, clears the list,
 * rebuilds it and calls notifyDataSetChanged; resetData does the same rebuild without the prepare
 * hook or the notify.
 */
package com.dorbebex.club.base.base_recycler_adapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListItem;
import unnamed.NonNull;

public abstract class BaseRecyclerAdapter<T> extends BaseWindowSizeRecyclerAdapter<AbstractBaseViewHolder> {

    public final List<ListItem<T>> mDatas = new ArrayList<>();

    public ListItem<T> getItemData(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        ListItem<T> itemData = getItemData(position);
        // A position outside mDatas maps to view type 0.
        return itemData == null ? 0 : itemData.viewType;
    }

    public void onPrepareUpdateData() {
    }

    public abstract void onDataUpdata();

    public void release() {
        mDatas.clear();
        adapterNotify();
    }

    /**
     * 只重建数据,不刷新界面
     */
    public final void resetData() {
        mDatas.clear();
        onDataUpdata();
    }

    /**
     * The list is cleared before onDataUpdata, so subclasses append to an empty list instead of
     * replacing its contents.
     */
    public final void updateData() {
        onPrepareUpdateData();
        mDatas.clear();
        onDataUpdata();
        adapterNotify();
    }

    public void adapterNotify() {
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(@NonNull AbstractBaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

}
