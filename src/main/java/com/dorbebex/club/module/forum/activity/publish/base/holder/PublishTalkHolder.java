/*
 * Shows the topic linked to a post being published as one row holding the topic name and a delete
 * button, and forwards taps to the PublishCallback given at bind. bind hides the whole row when
 * there is no callback or the callback returns no LinkItem. Otherwise it fills in the name and
 * enables the row and the delete button only when the item allows deletion. A tap on the delete
 * button asks the callback to remove the topic, and a tap on the row asks it to open the topic
 * selector.
 */
package com.dorbebex.club.module.forum.activity.publish.base.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.module.forum.activity.publish.base.LinkItem;
import com.dorbebex.club.module.forum.activity.publish.base.PublishCallback;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.DensityUtils;
import unnamed.NonNull;
import unnamed.ResourceUtils;

/**
 * 引导话题
 */
@NBSInstrumented
public class PublishTalkHolder extends AbstractBaseViewHolder implements View.OnClickListener {

    private final View mConvertView;

    private final TextView tvTalk;
    private final ImageView ivTalkDel;
    private final View llContainer;

    private PublishCallback mListener;

    public PublishTalkHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_publish_talk);
        mConvertView = itemView;
        // The holder is stored as the item view's tag so that code holding only the view can reach
        // it.
        mConvertView.setTag(this);

        llContainer = mConvertView.findViewById(R.id.ll_title);
        tvTalk = mConvertView.findViewById(R.id.tv_talk);
        ivTalkDel = mConvertView.findViewById(R.id.btn_del);

        ivTalkDel.setOnClickListener(this);
        llContainer.setOnClickListener(this);
    }

    public void bind(PublishCallback mListener) {
        // setMax runs before anything else, so the name's width cap follows the current window
        // width on every bind, even when the row ends up hidden.
        setMax();
        this.mListener = mListener;
        // A null callback is treated like a missing item, so the row is hidden.
        LinkItem mLinkItem = mListener == null ? null : mListener.getLinkItem();
        if (mLinkItem == null) {
            mConvertView.setVisibility(View.GONE);
        } else {
            mConvertView.setVisibility(View.VISIBLE);
            tvTalk.setText(mLinkItem.getTopic_name());
            ivTalkDel.setEnabled(mLinkItem.isDelete());
            // Both controls follow isDelete, so a topic that cannot be deleted cannot be
            // reselected either, because disabled views receive no clicks.
            llContainer.setEnabled(mLinkItem.isDelete());
            String contentDescription = ResourceUtils.getString(R.string.ass_option_reselecte_extra_topic);
            // The accessibility text is the topic name and the reselect hint, joined by a
            // semicolon.
            llContainer.setContentDescription(mLinkItem.getTopic_name() + ";" + contentDescription);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_del:
                // mListener stays null until bind runs and can be null after it, so each branch
                // checks it.
                if (mListener != null) {
                    mListener.delOpenLinkTopic();
                }
                break;
            case R.id.ll_title:
                if (mListener != null) {
                    mListener.doOpenLinkTopicSelector();
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 重新设置最大宽度
     */
    public void setMax() {
        int windowWidth = getWindowWidth();
        int margin = DensityUtils.dip2px(107.0F);
        // The cap is the window width from the base holder minus 107 dp in pixels. For example, if
        // one dp is 3 px, a 1080 px window gives a 321 px margin and a 759 px maximum.
        int maxWidth = windowWidth - margin;
        tvTalk.setMaxWidth(maxWidth);
    }
}
