/*
 * Shows the header above a post's replies: a comment label, the reply count and the current sort
 * order. Tapping the order selector asks the bound BlogFloorData to show its menu and marks the
 * selector selected. Every bind clears that selected state and dismisses the data's popup, so a
 * reused row starts closed.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;

import unnamed.BlogFloorData;
import unnamed.ClickUtils;
import com.dorbebex.club.utils.AssistUtils;
import unnamed.PopupMenuItem;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

public class ReplyTagHolder extends AbstractBaseViewHolder {

    private final TextView subTabView;
    private final TextView subTabCountView;
    private final TextView orderSelectorView;
    private final View orderByLayout;
    private final View itemRoot;
    private BlogFloorData replyInfo;
    private PopupMenuItem orderByOption;

    public ReplyTagHolder(ViewGroup parent) {
        super(parent, R.layout.item_reply_tab);
        itemRoot = itemView;
        // Tags the root with this holder so code that has only the view can reach it.
        itemRoot.setTag(this);
        subTabView = itemView.findViewById(R.id.sub_tab);
        subTabCountView = itemRoot.findViewById(R.id.sub_tab_count);
        orderByLayout = itemRoot.findViewById(R.id.layout_orderby);
        orderSelectorView = itemRoot.findViewById(R.id.order_selector);
        itemRoot.setOnClickListener(clickListener);
        AssistUtils.setViewAssistUnable(itemRoot);
        orderSelectorView.setOnClickListener(clickListener);

    }

    public void bind(BlogFloorData replyInfo) {
        this.replyInfo = replyInfo;
        applyStyles();

        subTabView.setText(R.string.tag_comment);

        // The count is 0 when either the data or its blog detail is null.
        int replies = replyInfo == null
                || replyInfo.getBlogDetail() == null ? 0 : replyInfo.getBlogDetail().getReplies();
        subTabCountView.setText(StringUtils.toText(replies));

        orderByOption = replyInfo == null ? null : replyInfo.getOrderMenuItem();
        // Falls back to the default label when no order option is set.
        int resId = orderByOption == null ? R.string.item_orderby_default : orderByOption.getTextResId();
        orderSelectorView.setText(resId);
        // Resets state left by an earlier tap before the row is shown again.
        orderSelectorView.setSelected(false);
        if(replyInfo != null && replyInfo.getOrderPopup()!=null) {
            replyInfo.getOrderPopup().dismiss();
        }
    }

    protected ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            // Only the order selector acts; the row root is registered too, but its clicks match
            // no branch.
            if (view == orderSelectorView) {
                if (replyInfo == null) {
                    return;
                }

                replyInfo.showTopMenu(view);
                orderSelectorView.setSelected(true);
            }
        }
    };

    private void applyStyles() {
        ViewTextUtils.setBoldOutline(subTabView);
        ViewTextUtils.setBold(subTabCountView, true);
        ViewTextUtils.setBoldOutline(orderSelectorView);
    }

}
