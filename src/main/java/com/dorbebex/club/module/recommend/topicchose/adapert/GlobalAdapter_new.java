/*
 * Abstract list adapter that gets each row view through ViewHolder.getLayout with one fixed layout
 * id. It then hands the holder, the item and its position to the subclass's convert. Passing the
 * position lets subclasses tie row widgets, such as touch listeners, to that row's index.
 */
package com.dorbebex.club.module.recommend.topicchose.adapert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorbebex.club.base.CommonAdapter;
import com.dorbebex.club.base.ViewHolder;

import java.util.List;

public abstract class GlobalAdapter_new<T> extends CommonAdapter<T> {

    /**
     * The single layout resource used for every row.
     */
    protected final int mItemLayoutId;
    protected Context mContext;
    protected List<T> mDatas;

    public GlobalAdapter_new(Context context, List<T> datas,
                             int itemLayoutId) {

        super(context, datas);
        this.mContext = context;
        this.mDatas = datas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = getViewHolder(position, convertView, parent);
        // convert runs on every getView call, so each subclass must set every widget of the row
        // for the given item.
        convert(viewHolder, getItem(position) , position );
        return viewHolder.getConvertView();

    }

    private ViewHolder getViewHolder(int position, View convertView,
                                     ViewGroup parent) {
        return ViewHolder.getLayout(mContext, convertView, parent, mItemLayoutId,
                position);
    }

    /**
     * Receives the row holder, its item and the item's position in the list.
     */
    public abstract  void convert ( ViewHolder holder , T t , int possion  );
}
