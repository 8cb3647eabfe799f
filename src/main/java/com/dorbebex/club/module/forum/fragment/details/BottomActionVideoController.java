/*
 * Fills the bottom action bar of a video post's details screen from one video item and sends share
 * and follow taps to the details listener. bind stores the listener and item, then refreshes the
 * views. update shows the comment, follow, share and praise state from the item.
 */
package com.dorbebex.club.module.forum.fragment.details;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.VideoSlideListData;
import com.dorbebex.club.module.forum.fragment.details.listeners.OnBlogDetailBaseWholeListener;
import com.dorbebex.club.utils.AnimationUtils;
import com.dorbebex.club.utils.StringUtil;

/**
 * 视频动态 - 底部操作栏
 */
public class BottomActionVideoController extends BaseBlogDetailsFragment.BottomActionController {

    /**
     * Video item the bar reads; while it is null, update falls back to the superclass display and
     * updatePraiseStateUpdate does nothing.
     */
    private VideoSlideListData.Videoslide mVideoslide;

    public BottomActionVideoController(Context context, ViewGroup parent) {
        super(context, parent, R.layout.view_blog_details_actions_video);
    }

    public void bind(OnBlogDetailBaseWholeListener listener, VideoSlideListData.Videoslide bean) {
        mListener = listener;
        mVideoslide = bean;
        update();
    }

    @Override
    protected void toShare() {
        // Sharing is ignored unless the listener, its blog details and the video item are all
        // present.
        if(mListener == null || mListener.getBlogDetailsInfo() == null || mVideoslide == null)
            return;

        mListener.showShareDialog();
    }

    @Override
    protected void clickFollow() {
        if(mListener == null)
            return;

        // The item's current favorite flag picks the action, and no views change here.
        if(mVideoslide.isIsfavorite())
            mListener.delFollowBlog();
        else
            mListener.addFollowBlog();
    }

    @Override
    public void update() {
        if(mVideoslide == null)
            super.update();
        else
            update(mVideoslide);
    }

    private void update(@NonNull VideoSlideListData.Videoslide info) {
        int commentCount = info.getReplies();
        mTvCommentCount.setText(StringUtil.getNumberString(commentCount));

        boolean followed = info.isIsfavorite();
        mBtnFollow.setSelected(followed);
        mTvFollow.setText(followed ? R.string.btn_blog_details_followed : R.string.btn_blog_details_follow);

        int shareCount = info.getSharetimes();
        // A zero or negative share count clears the text, while comment and praise counts always
        // show a number.
        if(shareCount > 0) {
            mTvShareCount.setText(StringUtil.getString(shareCount));
        } else
            mTvShareCount.setText(null);

        // 更新点赞状态
        int givePraiseCount = info.getLikes();
        mTvPraiseCount.setText(StringUtil.getNumberString(givePraiseCount));

        boolean praised = info.isAttitude();
        mBtnPraise.setSelected(praised);
        // Reapplies praise from the bound item without animation, clamping the count, so -1 likes
        // shows as 0.
        updatePraiseStateUpdate(false);
    }

    @Override
    public void updatePraiseStateUpdate(boolean showAnimation) {
        if(mVideoslide == null)
            return;

        int givePraiseCount = Math.max(0, mVideoslide.getLikes());
        mTvPraiseCount.setText(StringUtil.getNumberString(givePraiseCount));
        boolean praised = mVideoslide.isAttitude();
        mBtnPraise.setSelected(praised);
        // The animation plays only when the item ends up praised.
        if(praised && showAnimation) {
            AnimationUtils.startAnimation(mIvPraise);
            AnimationUtils.startShadowAnimaiton(mIvShadow);
        }
    }
}
