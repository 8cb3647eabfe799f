/*
 * Shows one tappable title row naming the topic linked to a blog post, and passes taps on that row
 * to the post's host context. bind takes the link from the post and hides the row when there is
 * none, and onClick hands the stored link to the host.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.module.forum.activity.publish.base.LinkItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.BlogFloorData;
import unnamed.UserSession;

/**
 * Holder for a talk or video link title; the title row shows only when the post has a linked topic.
 */
@NBSInstrumented
public class BlogTalkVideoHolder extends AbstractBaseViewHolder implements View.OnClickListener {
    /**
     * Computed once at class load: the screen width minus the value cachedString returns for 79,
     * used as the topic text's maximum width.
     */
    public static final int talkMaxWidth = UserSession.getScreenWidth(HwFansApplication.getInstance()) - UserSession.cachedString(HwFansApplication.getInstance(), 79.0F);
    public final View rootView;
    public final View titleLayout;
    public final TextView talkText;

    public LinkItem linkItem;
    public BlogFloorData host;

    public BlogTalkVideoHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_blog_video_talk);
        rootView = itemView;
        // Lets the holder be recovered from its item view through getTag.
        rootView.setTag(this);
        titleLayout = rootView.findViewById(R.id.ll_title);
        talkText = rootView.findViewById(R.id.tv_talk);
        titleLayout.setOnClickListener(this);
        talkText.setMaxWidth(talkMaxWidth);
    }

    /**
     * The host is stored before the null checks, so binding with a null host also stops clicks
     * from reaching an earlier host.
     */
    public void bind(BlogFloorData host, BlogDetailInfo item) {
        this.host = host;
        if (host == null) return;
        if (item == null) return;
        // The link is taken from each bound post, so a click on a recycled holder passes this
        // post's link to the host.
        linkItem = item.getLinkItem();
        titleLayout.setVisibility(linkItem != null ? View.VISIBLE : View.GONE);
        if (linkItem != null) talkText.setText(linkItem.getTopic_name());
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handling for the instrumentation agent; only the
        // title row's id reaches the host.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.ll_title) {
            if (host != null) host.onLinkClick(linkItem);

        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
