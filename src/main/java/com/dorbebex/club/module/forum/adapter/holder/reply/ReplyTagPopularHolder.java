/*
 * Shows the fixed "hot reply" heading, drawn with a bold outline.
 */
package com.dorbebex.club.module.forum.adapter.holder.reply;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;

import unnamed.BlogFloorData;
import unnamed.ViewTextUtils;

/**
 * The title above a post's hot replies.
 */
public class ReplyTagPopularHolder extends AbstractBaseViewHolder {
    public final TextView tabView;

    public ReplyTagPopularHolder(ViewGroup parent) {
        super(parent, R.layout.item_sub_tab);
        tabView = itemView.findViewById(R.id.sub_tab);
    }

    public void bind(BlogFloorData floorData) {
        // The floor data is not read; the text is the same on every bind.
        tabView.setText(R.string.tag_hot_reply);
        ViewTextUtils.setBoldOutline(tabView);
    }
}
