/*
 * Extends the base forwarding agent with three more slots for feedback, poll and public-beta
 * actions, which setBaseWholeListener does not fill and which must be set through their own
 * setters. The blog-item avatar click is redirected so that it resolves the item's author id and
 * reaches the user-click slot through onUidClick, like the floor and comment avatar clicks.
 * release clears the seven base slots first and then these three.
 */
package com.dorbebex.club.module.forum.fragment.details.listeners;

import android.view.View;

import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.CommentInfos;

/**
 * 普通贴详情,投票帖,pk帖
 *
 */
public class OnBlogDetailOfNormalListenerAgent extends OnBlogDetailBaseWholeListenerAgent implements OnBlogDetailOfNormalListener {

    private ActionOfFeedbackListener mFeedbackListener;
    private ActionOfPollListener mPollListener;
    private ActionOfPublicBetaListener mPublicBetaListener;

    public void setFeedbackListener(ActionOfFeedbackListener feedbackListener) {
        this.mFeedbackListener = feedbackListener;
    }

    public void setPollListener(ActionOfPollListener pollListener) {
        this.mPollListener = pollListener;
    }

    public void setPublicBetaListener(ActionOfPublicBetaListener publicBetaListener) {
        this.mPublicBetaListener = publicBetaListener;
    }

    /**
     * Overrides the base routing: instead of handing the item to the blog-item slot, it takes the
     * author id and calls onUidClick; a null item is ignored.
     */
    @Override
    public void onAvatarClick(BlogItemInfo blogItemInfo) {
        if (blogItemInfo != null) {
            onUidClick(blogItemInfo.getAuthorid());
        }
    }

    @Override
    public void onFeedBack(boolean isFav) {
        if (mFeedbackListener == null) {
            return;
        }
        mFeedbackListener.onFeedBack(isFav);
    }

    @Override
    public void onFeedUserList(boolean isFav) {
        if (mFeedbackListener == null) {
            return;
        }
        mFeedbackListener.onFeedUserList(isFav);
    }

    /**
     * Returns false when no poll delegate is set, otherwise whatever the delegate returns for this
     * view and id.
     */
    @Override
    public boolean onClickSendPoll(View view, String id) {
        if (mPollListener == null) {
            return false;
        }
        return mPollListener.onClickSendPoll(view, id);
    }

    @Override
    public void onPollSubmitEnded() {
        if (mPollListener == null) {
            return;
        }
        mPollListener.onPollSubmitEnded();
    }

    @Override
    public void onClickToPublicBeta() {
        if (mPublicBetaListener == null) {
            return;
        }
        mPublicBetaListener.onClickToPublicBeta();
    }

    @Override
    public void onAvatarClick(BlogFloorInfo floorInfo) {
        if (floorInfo != null) {
            onUidClick(floorInfo.getAuthorid());
        }
    }

    @Override
    public void onAvatarClick(boolean clickComment, CommentInfos.CommentItemInfo commentItemInfo) {
        onUidClick(clickComment ? commentItemInfo.getAuthorid() : commentItemInfo.getTouid());
    }

    @Override
    public void onAvatarClick(long uid) {
        onUidClick(uid);
    }

    /**
     * Calls super first so the seven base slots are emptied, then clears the three slots declared
     * here; a subclass adding slots keeps this chain by calling super.release() as well.
     */
    @Override
    public void release() {
        super.release();
        setFeedbackListener(null);
        setPollListener(null);
        setPublicBetaListener(null);
    }
}
