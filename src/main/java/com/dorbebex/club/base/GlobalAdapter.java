package com.dorbebex.club.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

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
        ViewHolder holder = ViewHolder.getLayout(mContext, convertView, parent, mItemLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item);
}
