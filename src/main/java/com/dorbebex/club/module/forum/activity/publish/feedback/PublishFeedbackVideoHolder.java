/*
 * Shows one video attached to a feedback post and tracks its upload through the progress, failure
 * flag, upload result and current VideoMode. bind stores one PublishCallback both as the
 * VideoSelectorCallback that receives delete, preview and retry clicks and as a PublishView. The
 * upload methods go through setUploadState, which keeps the VideoMode's success flag in step. They
 * all finish in refreshProgress, which writes the percent and chooses between showing the percent
 * and showing the retry button. showVideoShow is the separate path for a video that is already
 * posted: it hides the upload overlay and shows either the thumbnail or a checking icon.
 */
package com.dorbebex.club.module.forum.activity.publish.feedback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.VideoMode;
import com.dorbebex.club.bean.forum.VideoShow;
import com.dorbebex.club.bean.forum.VideoUploadStateInfo;
import com.dorbebex.club.module.forum.activity.publish.base.PublishCallback;
import com.dorbebex.club.module.forum.activity.publish.normal.PublishView;

import unnamed.ClickUtils;
import unnamed.ImageLoadUtils;
import unnamed.NonNull;
import unnamed.VideoSelectorCallback;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.ViewClickBinder;

/**
 * 视频反馈
 */
public class PublishFeedbackVideoHolder extends AbstractBaseViewHolder {

    public final ImageView ivThumb;

    public final View layoutUpload;
    public final View ivDel;
    public final View ivPlay;
    public final View ivRetry;
    public final TextView tvUploadingTip;
    public final TextView tvUploadingPercent;

    public VideoMode videoMode;
    public VideoShow videoShow;

    public int progress;           // 视频上传进度
    public boolean uploadFailed;   // 视频是否上传失败，默认false

    /**
     * A progress of 100 means the upload is complete, and setUploadState marks success only at
     * exactly this value.
     */
    public final int maxProgress = 100;

    public VideoUploadStateInfo uploadState;       // 上传信息

    public View rootView;

    public VideoSelectorCallback callback;
    public PublishView listener;

    public PublishFeedbackVideoHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_publish_video_of_feedback);

        rootView = itemView;
        // The holder is stored as the item view's tag so that code holding only the view can reach
        // it.
        rootView.setTag(this);

        ivThumb = $(R.id.iv_icon);

        layoutUpload = $(R.id.ly_upload);
        ivDel = $(R.id.iv_del);
        ivDel.setContentDescription("删除视频");
        ivPlay = $(R.id.iv_play);
        ivPlay.setContentDescription("播放视频");
        ivRetry = $(R.id.iv_to_retry);
        // Retry starts GONE, and refreshProgress later switches it only between VISIBLE and
        // INVISIBLE, so after the first refresh it keeps its space.
        ivRetry.setVisibility(View.GONE);
        tvUploadingTip = $(R.id.tv_uploading_tip);
        tvUploadingPercent = $(R.id.tv_uploading_percent);

        ViewClickBinder.bind(ivDel, clickListener);
        ViewClickBinder.bind(ivRetry, clickListener);
        ViewClickBinder.bind(ivPlay, clickListener);
    }

    public void bind(PublishCallback publishCallback) {
        listener = publishCallback;
        callback = publishCallback;
        // With a null callback both callback fields are cleared, but the views keep what they
        // showed before.
        if (publishCallback != null) {
            showVideoShow(publishCallback.getVideoshow());
        }
    }

    @Override
    public void justUpdate() {
        super.justUpdate();
        // Reapplying the stored progress brings the percent text and the retry visibility back in
        // line with the holder's state.
        refreshProgress(progress);
    }

    public void showUploadedVideo(VideoMode videoMode, VideoUploadStateInfo uploadInfo) {
        // Nothing changes, including the stored mode, unless the mode is marked uploaded and
        // upload info is given.
        if (videoMode != null && videoMode.isUploadSuccess() && uploadInfo != null) {
            this.videoMode = videoMode;
            if (ivPlay != null) {
                ivPlay.setEnabled(true);
            }
            onUploadSuccess(uploadInfo);
            ImageLoadUtils.loadCenterCropNoPlaceholder(
                    getUIContextTag(),
                    videoMode.getPath(),
                    ivThumb);
        }
    }

    public void showUploading(VideoMode videoMode, int progress) {
        this.videoMode = videoMode;
        setUploadState(progress, false);
        // A new upload drops any earlier upload result.
        uploadState = null;
        tvUploadingTip.setText(R.string.msg_tip_uploading);
        tvUploadingTip.setTextColor(ResourceUtils.getColor(R.color.tc_dn_1a_8d));

        refreshProgress(progress);
    }

    public final void refreshProgress(int progress) {
        // For example, progress 45 without failure hides retry and shows "45%". After
        // onUploadFailed, the percent is hidden and retry is shown, while the text stays "45%".
        this.progress = progress;

        if (ivRetry != null) {
            ivRetry.setVisibility(uploadFailed ? View.VISIBLE : View.INVISIBLE);
        }

        if (tvUploadingPercent != null) {
            tvUploadingPercent.setVisibility(uploadFailed ? View.INVISIBLE : View.VISIBLE);
            tvUploadingPercent.setText(this.progress + "%");
        }
    }

    public void showLocalUploading(VideoMode videoMode) {
        // Unlike showUploading, this also shows the overlay, starts at 0 and loads the local
        // thumbnail. videoMode must not be null, because its path is read directly.
        layoutUpload.setVisibility(View.VISIBLE);
        this.videoMode = videoMode;
        setUploadState(0, false);
        uploadState = null;
        tvUploadingTip.setText(R.string.msg_tip_uploading);
        tvUploadingTip.setTextColor(ResourceUtils.getColor(R.color.tc_dn_1a_8d));

        ImageLoadUtils.loadCenterCropNoPlaceholder(
                getUIContextTag(),
                videoMode.getPath(),
                ivThumb);

        refreshProgress(progress);
    }

    public void updateUploadProgress(int progress) {
        setUploadState(progress, false);
        tvUploadingTip.setText(R.string.msg_tip_uploading);
        tvUploadingTip.setTextColor(ResourceUtils.getColor(R.color.tc_dn_1a_8d));
        // this.progress already holds the argument, because setUploadState has just stored it.
        refreshProgress(this.progress);
    }

    public final void setUploadState(int progress, boolean failed) {
        this.progress = progress;
        this.uploadFailed = failed;
        // For example, progress 100 without failure sets success to true, and 99 or any failure
        // sets it to false. With no mode, only the holder's own fields change.
        if (this.videoMode != null) {
            this.videoMode.setUploadSuccess(
                    !failed && progress == maxProgress);
        }
    }

    public void showVideoShow(VideoShow videoShow) {
        this.videoShow = videoShow;
        if (videoShow != null) {
            if (ivPlay != null) {
                ivPlay.setEnabled(false);
            }

            layoutUpload.setVisibility(View.GONE);

            // A viewvideo value of 1 loads the approved thumbnail from videoimg. Any other value
            // shows the checking icon, centered inside the view.
            if (videoShow.getViewvideo() == 1) {
                //视频审核通过
                ImageLoadUtils.loadCenterCropDefault(
                        getUIContextTag(),
                        videoShow.getVideoimg(),
                        ivThumb);
            } else {
                // 审核中
                ivThumb.setImageResource(R.mipmap.icon_video_checking);
                ivThumb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        } else {
            if (ivPlay != null) {
                ivPlay.setEnabled(true);
            }
            // With no posted video, the upload overlay is shown and play is enabled.
            layoutUpload.setVisibility(View.VISIBLE);
        }
    }

    public View.OnClickListener clickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Delete and retry call resetTime before reaching the callback, and play does not.
            if (v == ivDel) {
                resetTime();
                // 删除
                if (callback != null) {
                    callback.onDelVideo(videoMode);
                }
            } else if (v == ivPlay) {
                // Preview needs a mode, but delete and retry pass videoMode even when it is null.
                if (videoMode != null) {
                    // 播放视频
                    if (callback != null) {
                        callback.preview(videoMode);
                    }
                }
            } else if (v == ivRetry) {
                resetTime();
                // 重试
                if (callback != null) {
                    // Retry hands the same mode back to the selector, with true as the second
                    // argument.
                    callback.onVideoSelected(videoMode, true);
                }
            }
        }
    };

    public void onUploadFailed() {
        ToastUtils.showShort(R.string.msg_remind_to_del_upload_failed_video);
        // The current progress is kept and the failure flag is set, so the mode's success flag
        // becomes false.
        setUploadState(
                this.progress,
                true);
        // A failed upload leaves no upload result.
        uploadState = null;
        tvUploadingTip.setText(R.string.msg_tip_upload_failed);
        tvUploadingTip.setTextColor(ResourceUtils.getColor(R.color.red));
        refreshProgress(progress);
    }

    public void onUploadSuccess(VideoUploadStateInfo uploadInfo) {
        // Success always forces the progress to 100.
        setUploadState(maxProgress, false);
        uploadState = uploadInfo;
        tvUploadingTip.setText(R.string.msg_tip_upload_success);
        tvUploadingTip.setTextColor(ResourceUtils.getColor(R.color.tc_dn_1a_8d));
        refreshProgress(progress);
    }

    public int getProgress() {
        return progress;
    }

    public VideoUploadStateInfo getUploadState() {
        return uploadState;
    }

    public VideoMode getVideoMode() {
        return videoMode;
    }

    public boolean isUploadFailed() {
        return uploadFailed;
    }

    public boolean isRetryable() {
        // For example, progress 60 without failure gives true, a failure at 60 gives false, and
        // progress 100 gives false.
        return !isUploadFailed() && progress < 100;
    }
}
