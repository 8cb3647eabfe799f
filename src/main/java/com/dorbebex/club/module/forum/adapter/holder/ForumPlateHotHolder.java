/*
 * Renders one forum plate in a hot list row, showing its name and today's post count, and forwards
 * taps to an OnPlateItemListener. The holder stores itself in its view's tag; bind records the
 * plate and listener that the single-click listener reads at tap time, and release drops the
 * listener so later taps do nothing.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.module.forum.listeners.OnPlateItemListener;
import com.dorbebex.club.module.forum.listeners.OnSingleClickListener;

public class ForumPlateHotHolder {
    public final View itemView;
    private final TextView itemName;
    private final TextView itemTodaysPost;
    private Context mContext;
    private OnPlateItemListener mListener;
    private PlateItemInfo plateItem;
    public ForumPlateHotHolder(ViewGroup parent) {
        mContext = parent.getContext();
        itemView = LayoutInflater.from(mContext).inflate(R.layout.item_plate_hot, parent, false);
        itemName = itemView.findViewById(R.id.item_title);
        itemTodaysPost = itemView.findViewById(R.id.tv_todayposts);
        itemView.setTag(this);
        itemView.setOnClickListener(mClickListener);
    }

    public void bind(PlateItemInfo plateItem, OnPlateItemListener mListener) {
        this.mListener = mListener;
        this.plateItem = plateItem;
        itemView.setOnClickListener(mClickListener);
        // A null plate leaves the previous texts in place, while a tap then reports null to the
        // listener.
        if(plateItem!=null) {
            itemName.setText(plateItem.getName());
            // A null or empty count is shown as "0".
            if (!TextUtils.isEmpty(plateItem.getHotTodayposts())) {
                itemTodaysPost.setText(plateItem.getHotTodayposts());
            } else {
                itemTodaysPost.setText("0");
            }
        }
    }
    private OnSingleClickListener mClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            if(mListener!=null){
                mListener.onClickPlate(plateItem);
            }
        }
    };

    public void release() {
        mListener = null;
    }
}
