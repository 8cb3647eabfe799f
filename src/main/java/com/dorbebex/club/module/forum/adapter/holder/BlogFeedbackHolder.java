/*
 * Shows the feedback block under a post: name and content rows plus agree and disagree buttons
 * with vote counts. bind hides the whole block unless feedback is enabled and has entries, then
 * sets button states and counts and fills the rows. Row views are created on demand and kept in
 * itemHolders across binds, so a later bind with fewer entries hides the extra rows instead of
 * removing them. Button clicks ask the FeedbackListener to vote, and count clicks ask it to show
 * the users behind that count.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogDetailInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlogFloorData;
import unnamed.ClickUtils;
import unnamed.FeedbackListener;

/**
 * 帖子反馈Holder
 */
public class BlogFeedbackHolder extends AbstractBaseViewHolder {
    public final static int MIN_ROWS = 2;
    public final static int MAX_ROWS = 3;

    public final View rootView;

    /**
     * 反馈项容器
     */
    public LinearLayout feedbackContainer;

    /**
     * 同意说法的人数
     */
    public TextView hasCountView;
    public TextView hasNoCountView;

    /**
     * 同意/不同意按钮
     */
    public View hasButton;
    public View hasNoButton;

    public ArrayList<FeedbackItemHolder> itemHolders;

    public BlogFloorData dataSource;
    public FeedbackListener listener;

    /**
     * Each bind replaces the data passed here; the listener stays null until bind supplies it, so
     * clicks before then do nothing.
     */
    public BlogFeedbackHolder(ViewGroup parent, BlogFloorData data) {
        super(parent, R.layout.item_blog_floor_feedback);
        dataSource = data;

        rootView = itemView;
        feedbackContainer = (LinearLayout) rootView.findViewById(R.id.feedback_container);
        hasCountView = (TextView) rootView.findViewById(R.id.tv_has_count);
        hasNoCountView = (TextView) rootView.findViewById(R.id.tv_has_no_count);
        hasButton = rootView.findViewById(R.id.btn_has);
        hasNoButton = rootView.findViewById(R.id.btn_has_no);

        itemHolders = new ArrayList<>();

        rootView.setTag(this);
        hasCountView.setOnClickListener(clickListener);
        hasNoCountView.setOnClickListener(clickListener);
        hasButton.setOnClickListener(clickListener);
        hasNoButton.setOnClickListener(clickListener);
        rootView.setOnClickListener(clickListener);
    }

    public ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == hasButton || v == hasNoButton) {
                if (listener != null) {
                    // The boolean tells the listener which side was chosen: true for agree, false
                    // for disagree.
                    listener.voteFeedback(v == hasButton);
                }
            } else if (v == hasCountView || v == hasNoCountView) {
                if (listener != null) {
                    listener.openFeedbackOnUser(v == hasCountView);
                }
            }
        }
    };

    public void bind(BlogFloorData data, FeedbackListener parentListener) {
        dataSource = data;
        listener = parentListener;
        if (dataSource == null) {
            return;
        }
        BlogDetailInfo detailInfo = dataSource.getBlogDetail();
        if (detailInfo == null) {
            return;
        }

        int isFeedback = detailInfo.getIsfeedback();
        boolean isShow = isFeedback > 0;
        List<BlogDetailInfo.NameContent> feedbackList = detailInfo.getThread_feedback();

        if (!isShow || feedbackList == null || feedbackList.size() == 0) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);

        // Both buttons are enabled only when isvotefeedback is 0; any other value disables voting.
        hasButton.setEnabled(detailInfo.getIsvotefeedback() == 0);
        hasNoButton.setEnabled(detailInfo.getIsvotefeedback() == 0);

        int rows = feedbackList.size();

        int sameNum = detailInfo.getSame_num();
        // The plural form is picked from the count, and the count is also formatted into the text.
        // A count of 0 disables the label, so no user list opens for an empty side.
        hasCountView.setText(getContext().getResources().getQuantityString(R.plurals.msg_check_users, sameNum, sameNum));
        hasCountView.setEnabled(sameNum > 0);

        int notsameNum = detailInfo.getNotsame_num();
        hasNoCountView.setText(getContext().getResources().getQuantityString(R.plurals.msg_check_users, notsameNum, notsameNum));
        hasNoCountView.setEnabled(notsameNum > 0);

        int max = itemHolders.size();

        // Adds only the missing row views: with 2 holders already and 3 entries, one new holder is
        // created and appended to the container.
        for (int index = max; index < rows; index++) {
            FeedbackItemHolder itemHolder = new FeedbackItemHolder();
            feedbackContainer.addView(itemHolder.itemView);
            itemHolders.add(itemHolder);
        }

        int i = 0;
        for (int index = 0; index < itemHolders.size(); index++) {
            // Rows past the entry count are hidden, not removed. Here i advances with index, so
            // the last argument is true for rows 0, 2, 4 and so on.
            if (index < rows) {
                BlogDetailInfo.NameContent feedback = feedbackList.get(index);
                itemHolders.get(index).itemView.setVisibility(View.VISIBLE);
                itemHolders.get(index).bind(feedback.getName(), feedback.getContent(), index, i++ % 2 == 0);
            } else {
                itemHolders.get(index).itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Re-reads the stored data and listener, so counts, button states and rows are redrawn from
     * what the data now holds.
     */
    public void refresh() {
        bind(dataSource, listener);
    }

    public class FeedbackItemHolder {
        public View itemView;

        public TextView keyView;
        public TextView infoView;

        public FeedbackItemHolder() {
            // Inflated with no parent; the outer bind adds it to the container.
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_blog_floor_feedback_sub_item, null, false);
            keyView = (TextView) itemView.findViewById(R.id.item_key);
            infoView = (TextView) itemView.findViewById(R.id.item_info);
        }

        public void bind(String key, String info, int index, boolean even) {
            keyView.setText(key);
            infoView.setText(info);
        }
    }
}
