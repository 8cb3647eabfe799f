/*
 * List adapter base whose getView first gets a view holder for one fixed item layout, then hands
 * it to the subclass's convert to fill. It returns the holder's root view. The untouched
 * convertView is passed along as well.
 */
package com.dorbebex.club.module.photograph.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorbebex.club.base.CommonAdapter;
import com.dorbebex.club.base.ViewHolder;

import java.util.List;

public abstract class SnapShotBaseAdapter<T> extends CommonAdapter<T> {
    protected Context mContext;
    protected List<T> mDatas;
    /**
     * Layout resource used for every row; it is fixed at construction.
     */
    protected  final int mItemLayoutId;


    public SnapShotBaseAdapter(Context context, List<T> datas, int itemLayoutId) {
        super(context, datas);
        this.mContext = context;
        this.mDatas = datas;
        this.mItemLayoutId = itemLayoutId;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = getViewHolder(position, convertView, parent);

        // The original convertView is passed on, so a subclass can tell a freshly inflated row,
        // where it is null, from a recycled one.
        convert(viewHolder, getItem(position), position,convertView);

        return viewHolder.getConvertView();
    }



    public abstract void convert(ViewHolder helper, T item, int position,View convertView);

    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent)
    {
        return ViewHolder.getLayout(mContext, convertView, parent, mItemLayoutId,position);
    }

}
