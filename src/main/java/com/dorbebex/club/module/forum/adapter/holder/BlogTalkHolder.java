/*
 * Shows the topic name of the post's link item in one row, hides the row when there is no link
 * item, and passes taps on the title container to the panel listener.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.module.forum.activity.publish.base.LinkItem;

import unnamed.HostPanelListener;
import unnamed.NonNull;
import unnamed.ScreenUtils;

public class BlogTalkHolder extends AbstractBaseViewHolder implements View.OnClickListener {
    /**
     * Screen width minus 79dp, computed once when the class loads; for example a 1080px-wide
     * screen at density 3 gives 1080 - 237 = 843px.
     */
    public static final int MAX =
        ScreenUtils.getScreenWidth(HwFansApplication.getContext()) - ScreenUtils
            .dp2px(HwFansApplication.getContext(), 79.0F);

    public final View mConvertView;

    public HostPanelListener mListener;

    public final View llContainer;

    public final TextView tvTalk;

    public LinkItem linkItem;

    public BlogTalkHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_blog_talk);
        mConvertView = itemView;
        mConvertView.setTag(this);
        llContainer = mConvertView.findViewById(R.id.ll_title);
        tvTalk = mConvertView.findViewById(R.id.tv_talk);

        llContainer.setOnClickListener(this);

        tvTalk.setMaxWidth(MAX);
    }

    public void bind(HostPanelListener listener) {
        mListener = listener;

        // A null listener leaves the row's visibility and text as they were.
        if (mListener == null) {
            return;
        }

        // The detail info from the listener must be non-null here.
        linkItem = mListener.getDetailInfo().getLinkItem();
        if (linkItem == null) {
            mConvertView.setVisibility(View.GONE);
        } else {
            mConvertView.setVisibility(View.VISIBLE);
            tvTalk.setText(linkItem.getTopic_name());
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Only the title container is registered for clicks in the constructor.
        if (i == R.id.ll_title) {
            if (null != mListener) {
                // Passes the link item from the last bind.
                mListener.onLinkClick(linkItem);
            }
        }
    }
}
