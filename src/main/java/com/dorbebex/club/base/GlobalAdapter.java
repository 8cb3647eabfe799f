/*
 * List adapter for rows that share one layout. getView gets a reused or new ViewHolder for the
 * row, lets the subclass fill it in convert with that position's item, and returns the row view.
 * It also holds a host view and two callbacks that subclasses can read while binding.
 */
package com.dorbebex.club.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import unnamed.ItemSizeHelper;
import unnamed.TagUiCallback;

/**
 * 每行用同一个布局的列表适配器：复用行视图，子类在 convert 里把数据填进 {@link ViewHolder}。
 */
public abstract class GlobalAdapter<T> extends CommonAdapter<T> {

    protected final int mItemLayoutId;

    public GlobalAdapter(Context context, List<T> datas, int itemLayoutId) {
        super(context, datas);
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder of a recycled convertView, so convert must set every widget it uses or
        // the old row's content stays visible.
        ViewHolder holder = ViewHolder.getLayout(mContext, convertView, parent, mItemLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item);

    /** The view that holds the list, such as its footer; rows may read it while binding. */
    protected View mHost;
    protected TagUiCallback mUiCallback;
    protected ItemSizeHelper mSizeCallback;

    /** Shows another list; call notifyDataSetChanged after it. */
    public void setList(List<T> list) {
        // Replaces the list reference without copying it and without notifying; setData and
        // updateList do exactly the same.
        this.mDatas = list;
    }

    public void setData(List<T> list) {
        setList(list);
    }

    public void updateList(List<T> list) {
        setList(list);
    }

    public void setHost(View host) {
        this.mHost = host;
    }

    public void setUiCallback(TagUiCallback uiCallback) {
        this.mUiCallback = uiCallback;
    }

    public void setSizeCallback(ItemSizeHelper sizeCallback) {
        this.mSizeCallback = sizeCallback;
    }

    /** Handles a click on a view of a row; rows that need it override this. */
    public void widgetClick(View v) {
    }
}
