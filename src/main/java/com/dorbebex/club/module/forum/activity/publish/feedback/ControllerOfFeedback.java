/*
 * Adds three extra views to the normal publish controller for the feedback form: a tip row, a
 * feedback-details holder and a video holder. Each one is created once by its init method,
 * appended to the given container and then bound to the publish callback. notifyDataSetChanged
 * first refreshes the inherited views, then rebinds the tip and details holders. getTel and
 * getAppName read text directly from the details holder's edit fields.
 */
package com.dorbebex.club.module.forum.activity.publish.feedback;

import android.view.ViewGroup;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.module.forum.activity.publish.base.holder.PublishFeedbackHolder;
import com.dorbebex.club.module.forum.activity.publish.normal.ControllerOfNormal;
import com.dorbebex.club.module.forum.adapter.holder.SimpleTextHolder;
import com.dorbebex.club.utils.StringUtil;

public class ControllerOfFeedback extends ControllerOfNormal {
    private PublishFeedbackHolder feedbackHolder;
    private SimpleTextHolder mTipHolder;
    private PublishFeedbackVideoHolder videoHolder;

    @Override
    protected int getLastEditContainerMin(boolean firstUint, boolean enclosuressEmpty) {
        // Only a first unit that has no enclosures gets a minimum of 300 dp converted to pixels;
        // every other case returns 0, so no minimum is imposed.
        return firstUint && enclosuressEmpty ? FansCommon.dip2px(HwFansApplication.getContext(), 300f) : 0;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The tip is rebound only while a publish callback is present, whereas the details holder
        // below is rebound even when the callback is null.
        if (mTipHolder != null && getPublishCallback() != null)
            mTipHolder.bindFeedbackTip();

        if (feedbackHolder != null) {
            feedbackHolder.bind(getPublishCallback());
        }
    }

    public PublishFeedbackHolder getFeedbackHolder() {
        return feedbackHolder;
    }

    public String getTel() {
        // A missing holder or phone field hands null to StringUtil.getString instead of failing.
        return StringUtil.getString(feedbackHolder != null && feedbackHolder.mTelEdit != null ? feedbackHolder.mTelEdit.getText() : null);
    }

    public void initTipHolder(ViewGroup viewGroup) {
        // A holder is built and added only on the first call, so repeated calls rebind the same
        // view rather than adding a second copy to the container.
        if (mTipHolder == null) {
            mTipHolder = new SimpleTextHolder(viewGroup);
            viewGroup.addView(mTipHolder.itemView);
        }
        mTipHolder.bindFeedbackTip();
    }

    public void initFeedbackHolder(ViewGroup viewGroup) {
        if (feedbackHolder == null) {
            feedbackHolder = new PublishFeedbackHolder(viewGroup);
            viewGroup.addView(feedbackHolder.itemView);
        }
        feedbackHolder.bind(getPublishCallback());
    }

    public String getAppName() {
        return StringUtil.getString(feedbackHolder != null && feedbackHolder.mAppInfosEdit != null ? feedbackHolder.mAppInfosEdit.getText() : null);
    }

    public PublishFeedbackVideoHolder getVideoHolder() {
        return videoHolder;
    }

    public void initVideoHolder(ViewGroup viewGroup) {
        if (videoHolder == null) {
            videoHolder = new PublishFeedbackVideoHolder(viewGroup);
            viewGroup.addView(videoHolder.itemView);
        }
        videoHolder.bind(getPublishCallback());
    }

    /** Takes the video holder's view out of its parent; a later initVideoHolder makes a new one. */
    public void clearVideo() {
        if (videoHolder != null && videoHolder.itemView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoHolder.itemView.getParent()).removeView(videoHolder.itemView);
        }
        videoHolder = null;
    }
}
