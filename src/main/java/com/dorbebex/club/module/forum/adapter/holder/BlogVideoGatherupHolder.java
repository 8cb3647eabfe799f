/*
 * Holds the collapse button of a video post's detail list; a tap on it asks the panel listener to
 * collapse the expanded content.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;

import unnamed.HostPanelListener;
import unnamed.NonNull;
import unnamed.ViewUtils;

/**
 * 视频版帖子详情收起布局Holder
 */
public class BlogVideoGatherupHolder extends AbstractBaseViewHolder implements View.OnClickListener {
    public final TextView gatherupButton;

    public HostPanelListener mListener;

    public final Context mContext;

    public BlogVideoGatherupHolder(@NonNull ViewGroup parent, HostPanelListener callback) {
        super(parent, R.layout.item_blog_floor_video_gatherup);

        mContext = parent.getContext();

        mListener = callback;

        gatherupButton = itemView.findViewById(R.id.btn_gatherup);
        gatherupButton.setOnClickListener(this);
        // The button is enabled as soon as the holder is created.
        ViewUtils.setEnabledState(gatherupButton, true);
    }

    @Override
    public void onClick(View v) {
        // The callback given at construction must be non-null by the time the button is tapped,
        // since it is dereferenced here.
        if (v == gatherupButton) {
            mListener.setExpanded(false);
        }
    }
}
