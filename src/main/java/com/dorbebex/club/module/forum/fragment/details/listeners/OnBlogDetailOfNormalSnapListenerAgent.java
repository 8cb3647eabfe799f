/*
 * Adds one more forwarding slot on top of the normal detail agent, for snapshot-recommendation and
 * reply-folding calls. That slot is filled only through setNormalSnapListener, not by
 * setBaseWholeListener. Each call checks the slot for null and then either does nothing or returns
 * false. release first runs the parent chain and then clears this slot.
 */
package com.dorbebex.club.module.forum.fragment.details.listeners;

import com.dorbebex.club.bean.forum.BlogSnapItem;

/**
 * 包含有快照推荐的帖子详情的混合接口
 *
 */
public class OnBlogDetailOfNormalSnapListenerAgent extends OnBlogDetailOfNormalListenerAgent implements OnBlogDetailOfNormalSnapListener {

    private ActionOfNormalSnapListener normalSnapListener;

    public void setNormalSnapListener(ActionOfNormalSnapListener normalSnapListener) {
        this.normalSnapListener = normalSnapListener;
    }

    @Override
    public void openSnapRecommend(BlogSnapItem snapItem) {
        if (normalSnapListener == null) {
            return;
        }
        normalSnapListener.openSnapRecommend(snapItem);
    }

    /**
     * Both needShowSnap and showMinReply default to false without a delegate, so the snapshot
     * block and the reduced reply view stay off.
     */
    @Override
    public boolean needShowSnap() {
        if (normalSnapListener == null) {
            return false;
        }
        return normalSnapListener.needShowSnap();
    }

    @Override
    public boolean showMinReply() {
        if (normalSnapListener == null) {
            return false;
        }
        return normalSnapListener.showMinReply();
    }

    @Override
    public void setShowMinReply(boolean showMinReply) {
        if (normalSnapListener == null) {
            return;
        }
        normalSnapListener.setShowMinReply(showMinReply);
    }

    @Override
    public void loadMoreReply() {
        if (normalSnapListener == null) {
            return;
        }
        normalSnapListener.loadMoreReply();
    }

    /**
     * super.release() clears the ten inherited slots before this one is cleared, so after the call
     * no slot holds a handler.
     */
    @Override
    public void release() {
        super.release();
        setNormalSnapListener(null);
    }
}
