/*
 * Combines the normal, feedback, snapshot and video publish callback interfaces into one type. Its
 * nested Agent routes each call to one of five optional delegates, assigned through chainable
 * setRealOf methods. When the matching delegate is null, a void call does nothing and a getter
 * returns a default: null, 0, false, or MODE_NORMAL for the publish type. Opening the picture
 * selector tries the snapshot delegate first, then the video-with-cover delegate.
 * setRealOfVideoWithCover fills both video slots, and release clears only the normal and feedback
 * delegates.
 */
package com.dorbebex.club.module.forum.activity.publish.base;

import com.dorbebex.club.bean.forum.AppInfo;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.PublishPlateAndSubjectInfo;
import com.dorbebex.club.bean.forum.VideoMode;
import com.dorbebex.club.bean.forum.VideoShow;
import com.dorbebex.club.module.forum.activity.publish.feedback.FeedbackInfoCallback;
import com.dorbebex.club.module.forum.activity.publish.normal.PublishView;
import com.dorbebex.club.module.forum.activity.publish.snapshot.PictureSelectorSupport;
import com.dorbebex.club.module.forum.activity.publish.video.VideoPublishCallback;

import java.util.List;

import unnamed.CoverPublishUnit;
import unnamed.ImageLoadRecord;
import unnamed.VideoSelectorCallback;

/**
 * Aggregates the normal, feedback, snapshot and video publish callbacks.
 */
public interface PublishCallback extends PublishView, FeedbackInfoCallback, PictureSelectorSupport, VideoPublishCallback {

    /**
     * Any subset of delegates may be set, in any order. Calls for a route with no delegate are
     * silently dropped, so the same Agent serves every publish mode without branching at the call
     * site.
     */
    public class Agent implements PublishCallback {
        private FeedbackInfoCallbackBase mFeedbackReal;
        private PublishViewVariant mNormalReal;
        private SnapshotPictureSupport mSnapshotReal;
        private VideoSelectorCallback mVideoReal;
        /**
         * setRealOfVideoWithCover also stores this object in mVideoReal, so one delegate can serve
         * both the plain video route and the cover route.
         */
        private VideoPublishCallback mVideoWithCoverReal;

        @Override
        public void delOpenLinkTopic() {
            if(null == mNormalReal) return;
            mNormalReal.delOpenLinkTopic();
        }

        @Override
        public void doOpenCoverSelector() {
            if(null == mVideoWithCoverReal) return;
            mVideoWithCoverReal.doOpenCoverSelector();
        }

        @Override
        public void doOpenLinkTopicSelector() {
            if(null == mNormalReal) return;
            mNormalReal.doOpenLinkTopicSelector();
        }

        /**
         * @return  true to indicate that realization do exists,
         *          maybe need open picture's selector otherwise.
         */

        @Override
        public boolean doOpenPictureSelector() {
            // The snapshot delegate wins when both are set. False is returned only when neither
            // exists, which lets the caller open a picture selector itself.
            if (mSnapshotReal != null) {
                mSnapshotReal.doOpenPictureSelector();
                return true;
            }
            if (mVideoWithCoverReal != null) {
                mVideoWithCoverReal.doOpenPictureSelector();
                return true;
            }
            return false;
        }

        @Override
        public void doOpenPlateSelector() {
            if(null == mNormalReal) return;
            mNormalReal.doOpenPlateSelector();
        }

        @Override
        public void doOpenSubjectSelector() {
            if(null == mNormalReal) return;
            mNormalReal.doOpenSubjectSelector();
        }

        @Override
        public void doOpenVideoSelector() {
            // mVideoReal may be the cover-capable delegate if it was set through
            // setRealOfVideoWithCover.
            if (null == mVideoReal) return;
            mVideoReal.doOpenVideoSelector();
        }

        @Override
        public List<Long> getAddIds() {
            // Returns null rather than an empty list when no normal delegate is set, so callers
            // must check for null; getDelIds, getContent and the other normal getters behave the
            // same way.
            return null == mNormalReal ? null : mNormalReal.getAddIds();
        }

        @Override
        public String getBlogTitle() {
            return null == mNormalReal ? null : mNormalReal.getBlogTitle();
        }

        @Override
        public String getContent() {
            return null == mNormalReal ? null : mNormalReal.getContent();
        }

        @Override
        public List<Long> getDelIds() {
            return null == mNormalReal ? null : mNormalReal.getDelIds();
        }

        @Override
        public String getDeviceMachineID() {
            return null == mFeedbackReal ? null : mFeedbackReal.getDeviceMachineID();
        }

        @Override
        public String getEditUnitHint() {
            return null == mNormalReal ? null : mNormalReal.getEditUnitHint();
        }

        @Override
        public AppInfo getFeedbackAppInfo() {
            return null == mFeedbackReal ? null : mFeedbackReal.getFeedbackAppInfo();
        }

        @Override
        public List<BlogDetailInfo.NameContent> getFeedbackInfos() {
            return null == mFeedbackReal ? null : mFeedbackReal.getFeedbackInfos();
        }

        @Override
        public ImageLoadRecord.ImageSizeInfo getImageLoaded(String url) {
            return null == mNormalReal ? null : mNormalReal.getImageLoaded(url);
        }

        @Override
        public LinkItem getLinkItem() {
            return null == mNormalReal ? null : mNormalReal.getLinkItem();
        }

        @Override
        public PublishPlateAndSubjectInfo getPublishInfo() {
            return null == mNormalReal ? null : mNormalReal.getPublishInfo();
        }

        @Override
        public PublishType.Type getPublishType() {
            // Falls back to MODE_NORMAL instead of null, so callers can read fields such as flag
            // or typeForTopic without a null check.
            return null == mNormalReal ? PublishType.Type.MODE_NORMAL :mNormalReal.getPublishType();
        }

        @Override
        public String getRomVersion() {
            return null == mFeedbackReal ? null : mFeedbackReal.getRomVersion();
        }

        @Override
        public String getTelNumber() {
            return null == mFeedbackReal ? null : mFeedbackReal.getTelNumber();
        }

        @Override
        public String getTitleHint() {
            return null == mNormalReal ? null : mNormalReal.getTitleHint();
        }

        @Override
        public int getTitleMaxLenght() {
            // Both title length bounds default to 0 with no normal delegate, so a minimum check
            // passes for any title.
            return null == mNormalReal ? 0 : mNormalReal.getTitleMaxLenght();
        }

        @Override
        public int getTitleMinLenght() {
            return null == mNormalReal ? 0 : mNormalReal.getTitleMinLenght();
        }

        @Override
        public String getTitleRemindHint() {
            return null == mNormalReal ? null : mNormalReal.getTitleRemindHint();
        }

        @Override
        public VideoShow getVideoshow() {
            return null == mVideoReal ? null : mVideoReal.getVideoshow();
        }

        @Override
        public boolean isEditMode() {
            // Without a normal delegate, both edit mode and snap activity report false.
            return null == mNormalReal ? false : mNormalReal.isEditMode();
        }

        @Override
        public boolean isSnapActive() {
            return null == mNormalReal ? false : mNormalReal.isSnapActive();
        }

        @Override
        public void onAppInfoSelected(AppInfo info) {
            if(null == mFeedbackReal) return;
            mFeedbackReal.onAppInfoSelected(info);
        }

        @Override
        public void onDelVideo(VideoMode video) {
            if(null == mVideoReal) return;
            mVideoReal.onDelVideo(video);
        }

        @Override
        public void onImageLoaded(ImageLoadRecord.ImageSizeInfo is) {
            if(null == mNormalReal) return;
            mNormalReal.onImageLoaded(is);
        }

        @Override
        public void onModifyVideoCover(VideoMode video) {
            if (null == mVideoWithCoverReal) return;
            mVideoWithCoverReal.onModifyVideoCover(video);
        }

        @Override
        public void onNextFocus() {
            if(null == mNormalReal) return;
            mNormalReal.onNextFocus();
        }

        @Override
        public void onUnitFocusChanged(BasePublishUnit publishUnit, boolean hasFocus) {
            if(null == mNormalReal) return;
            mNormalReal.onUnitFocusChanged(publishUnit, hasFocus);
        }

        @Override
        public void onUnitFocused(boolean hasFous) {
            if(null == mNormalReal) return;
            mNormalReal.onUnitFocused(hasFous);
        }

        @Override
        public void onVideoSelected(VideoMode video, boolean canClose) {
            if(null == mVideoReal) return;
            mVideoReal.onVideoSelected(video, canClose);
        }

        @Override
        public void preview(PicItem pic) {
            if(null == mNormalReal) return;
            mNormalReal.preview(pic);
        }

        @Override
        public void preview(VideoMode video) {
            // preview(VideoMode) goes to mVideoReal, while previewVideo goes to
            // mVideoWithCoverReal; the two match only when the same object was set through
            // setRealOfVideoWithCover.
            if(null == mVideoReal) return;
            mVideoReal.preview(video);
        }

        @Override
        public void previewCover(PicItem pic) {
            if (null == mVideoWithCoverReal) return;
            mVideoWithCoverReal.previewCover(pic);
        }

        @Override
        public void previewVideo(VideoMode video) {
            if (null == mVideoWithCoverReal) return;
            mVideoWithCoverReal.previewVideo(video);
        }

        @Override
        public void refreshSendState(boolean enable) {
            if(null == mNormalReal) return;
            mNormalReal.refreshSendState(enable);
        }

        /**
         * Clears only the normal and feedback delegates. The snapshot, video and video-with-cover
         * delegates stay referenced until replaced, so their routes keep working after release.
         */
        public void release() {
            mNormalReal = null;
            mFeedbackReal = null;
        }

        @Override
        public void setLinkItem(LinkItem item) {
            if (null == mNormalReal) return;
            mNormalReal.setLinkItem(item);
        }

        /**
         * Each setter returns this for chaining, for example new
         * Agent().setRealOfNormal(n).setRealOfFeedback(f).
         */
        public Agent setRealOfFeedback(FeedbackInfoCallbackBase feedbackReal) {
            this.mFeedbackReal = feedbackReal;
            return this;
        }

        public Agent setRealOfNormal(PublishViewVariant normalReal) {
            this.mNormalReal = normalReal;
            return this;
        }

        public Agent setRealOfSnapshot(SnapshotPictureSupport snapshotReal) {
            this.mSnapshotReal = snapshotReal;
            return this;
        }

        public Agent setRealOfVideo(VideoSelectorCallback videoReal) {
            this.mVideoReal = videoReal;
            return this;
        }

        /**
         * Call order matters because this overwrites mVideoReal. setRealOfVideo(a) followed by
         * setRealOfVideoWithCover(b) sends all video calls to b. The reverse order sends plain
         * video calls to a and cover calls to b.
         */
        public Agent setRealOfVideoWithCover(VideoPublishCallback videoReal) {
            this.mVideoWithCoverReal = videoReal;
            mVideoReal = videoReal;
            return this;
        }

        @Override
        public void toDelCover(CoverPublishUnit callback, PicItem selected) {
            if (null == mVideoWithCoverReal) return;
            mVideoWithCoverReal.toDelCover(callback, selected);
        }

        @Override
        public void toDelPic(BasePublishUnit unitview, PicItem selected) {
            if(null == mNormalReal) return;
            mNormalReal.toDelPic(unitview, selected);
        }

        @Override
        public void toDelPreUnitData(BasePublishUnit unitview) {
            if(null == mNormalReal) return;
            mNormalReal.toDelPreUnitData(unitview);
        }

        @Override
        public void toOpenAppSelector() {
            if(null == mFeedbackReal) return;
            mFeedbackReal.toOpenAppSelector();
        }

        @Override
        public void toOpenLeverSelector() {
            if(null == mFeedbackReal) return;
            mFeedbackReal.toOpenLeverSelector();
        }

        @Override
        public void toOpenTypeSelector() {
            if(null == mFeedbackReal) return;
            mFeedbackReal.toOpenTypeSelector();
        }

        @Override
        public void updateRecorderAndSaveDraft(boolean r) {
            if(null == mNormalReal) return;
            mNormalReal.updateRecorderAndSaveDraft(r);
        }
    }

}
