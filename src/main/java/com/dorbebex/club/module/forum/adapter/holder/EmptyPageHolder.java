/*
 * A full-width empty-state row that shows an icon and a tip text, with one show method per kind of
 * empty screen. The row height lives in emptyHeight and is written to the layout params each time
 * the view attaches to a window, so a height chosen by a show method survives recycling and
 * re-attachment. showReplyEmpty is the only preset that changes emptyHeight; the other presets
 * keep the default of half the screen height plus 80.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;

import unnamed.DensityUtils;
import unnamed.ResourceUtils;
import unnamed.UserSession;

public class EmptyPageHolder extends AbstractBaseViewHolder {

    public ImageView iconView;

    public TextView tipView;

    /**
     * Example: a screen height of 2000 gives 1080.
     */
    public int emptyHeight = DensityUtils.getScreenHeight() / 2 + 80;

    public EmptyPageHolder(ViewGroup parent) {
        super(parent, R.layout.view_empty_page);
        iconView = (ImageView) itemView.findViewById(R.id.iv_empty_icon);
        tipView = (TextView) itemView.findViewById(R.id.tv_empty_tip);
        // attachListener is a field initializer, so Java has already set it before this
        // constructor body runs, even though it is declared further down.
        itemView.addOnAttachStateChangeListener(attachListener);
    }

    public void showPostEmpty() {
        iconView.setImageResource(R.mipmap.icon_empty_page_post);
        tipView.setText(R.string.msg_tip_empty_post);
    }

    public void showFeedbackEmpty() {
        iconView.setImageResource(R.mipmap.icon_empty_feedbacks);
        tipView.setText(R.string.msg_tip_empty_feedback_post);
    }

    /**
     * Casts itemView to RelativeLayout, so the view_empty_page root must be one. Sets emptyHeight
     * to 294dp and applies it now; the attach listener applies it again on every later attach.
     */
    public void showReplyEmpty() {
        ((RelativeLayout) itemView).setGravity(Gravity.CENTER);
        iconView.setImageResource(R.mipmap.icon_empty_reply);
        tipView.setText(R.string.msg_empty_reply);
        tipView.setPadding(0, 0, 0, 0);
        ((ViewGroup.MarginLayoutParams) tipView.getLayoutParams()).topMargin = DensityUtils.dp2px(12f);
        tipView.setTextColor(ResourceUtils.getColor(R.color.color_dn_blog_text_reply_empty));
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        emptyHeight = DensityUtils.dp2px(294f);
        itemView.getLayoutParams().height = emptyHeight;
    }

    public void showSearchEmpty() {
        // GONE removes the icon from layout, leaving the tip alone with a 24dp top padding.
        iconView.setVisibility(View.GONE);
        tipView.setText(R.string.msg_search_result_empty);
        int paddingTop = UserSession.dp2px(HwFansApplication.getInstance(), 24f);
        tipView.setPadding(0, paddingTop, 0, 0);
        tipView.setTextColor(ResourceUtils.getColor(R.color.textcolor_cc));
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
    }

    public void showNotPublicCircle() {
        iconView.setImageResource(R.mipmap.icon_not_public_circle);
        tipView.setText(R.string.msg_tip_not_public_circle);
    }

    public void showFollowEmpty() {
        iconView.setVisibility(View.GONE);
        tipView.setText(R.string.msg_empty_follows_tip);
        int paddingTop = UserSession.dp2px(HwFansApplication.getInstance(), 24f);
        tipView.setPadding(0, paddingTop, 0, 0);
        tipView.setTextColor(ResourceUtils.getColor(R.color.textcolor_cc));
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
    }

    public View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            float y = v.getY();
            // Writes the stored height on every attach and overrides whatever height the params
            // held before.
            v.getLayoutParams().height = emptyHeight;
        }

        @Override
        public void onViewDetachedFromWindow(View v) {

        }
    };
}
