/*
 * Null-safe forwarding layer for the video blog-detail screen. Each OnBlogDetailOfVideoListener
 * call goes to the ActionOfVideoListener held in mVideoListener. While that field is null, the
 * void methods do nothing and the queries return null, or 0 for the int ones. Callers can
 * therefore keep this agent and call it at any time, even before setVideoListener or after
 * release. Behaviour not overridden here comes from OnBlogDetailBaseWholeListenerAgent.
 */
package com.dorbebex.club.module.forum.fragment.details.listeners;

import android.view.View;

import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.VideoPagerItemData;
import com.dorbebex.club.bean.forum.VideoSlideListData;

public class OnBlogDetailOfVideoListenerAgent extends OnBlogDetailBaseWholeListenerAgent implements OnBlogDetailOfVideoListener {

    /**
     * Target of all video calls. It is replaced by setVideoListener and cleared by release.
     */
    private ActionOfVideoListener mVideoListener;

    public void setVideoListener(ActionOfVideoListener videoListener) {
        this.mVideoListener = videoListener;
    }

    public ActionOfVideoListener getVideoListener() {
        return mVideoListener;
    }

    @Override
    public VideoSlideListData.Videoslide getVideoslide() {
        if (mVideoListener == null) {
            return null;
        }
        return mVideoListener.getVideoslide();
    }

    @Override
    public void finishActivity() {
        if (mVideoListener == null) {
            return;
        }
        mVideoListener.finishActivity();
    }

    @Override
    public void showDetailPopup(View view) {
        if (mVideoListener == null) {
            return;
        }
        mVideoListener.showDetailPopup(view);
    }

    @Override
    public BlogDetailInfo getBlogDetailsInfo(int position) {
        if (mVideoListener == null) {
            return null;
        }
        return mVideoListener.getBlogDetailsInfo(position);
    }

    /**
     * T is fixed by the caller's assignment target, and the value comes unchanged from the
     * delegate's own generic getPageItem. Because of type erasure, a wrong T shows up as a
     * ClassCastException only where the caller uses the result.
     */
    @Override
    public <T extends VideoPagerItemData> T getPageItem(int position) {
        if (mVideoListener == null) {
            return null;
        }
        return mVideoListener.getPageItem(position);
    }

    @Override
    public void showHostDialog() {
        if (mVideoListener == null) {
            return;
        }
        mVideoListener.showHostDialog();
    }

    @Override
    public void showReplyDialog() {
        if (mVideoListener == null) {
            return;
        }
        mVideoListener.showReplyDialog();
    }

    @Override
    public void hideReplyDialog() {
        if(mVideoListener == null){
            return;
        }
        mVideoListener.hideReplyDialog();
    }

    /**
     * With no delegate this returns 0, the same value as a real first index, so callers cannot
     * tell the two apart from the result alone.
     */
    @Override
    public int getCurrentVideoIndexPosition() {
        if (mVideoListener == null) {
            return 0;
        }
        return mVideoListener.getCurrentVideoIndexPosition();
    }

    @Override
    public void onVideoPlayProgressUpdated() {
        if (mVideoListener == null) {
            return ;
        }
        mVideoListener.onVideoPlayProgressUpdated();
    }

    @Override
    public int getVideoPlayProgress() {
        if (mVideoListener == null) {
            return 0;
        }
        return mVideoListener.getVideoPlayProgress();
    }

    @Override
    public int getVideoPlayDuration() {
        if (mVideoListener == null) {
            return 0;
        }
        return mVideoListener.getVideoPlayDuration();
    }

    /**
     * Runs the base release first, then drops the delegate, so every later video call in this
     * class falls back to its default.
     */
    @Override
    public void release() {
        super.release();
        setVideoListener(null);
    }
}
