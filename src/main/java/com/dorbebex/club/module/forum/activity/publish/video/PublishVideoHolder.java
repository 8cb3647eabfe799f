/*
 * Shows the upload state of one video in a post being published: a tip line, a percent label, a
 * seek bar the user cannot drag, and a retry button that appears on failure. Each show, start and
 * set method first records progress and the failed flag through setProgressState, then sets the
 * tip text and colour, and finally calls updateProgress to redraw. updateProgress reads the failed
 * field, so setProgressState has to run before it. setProgressState also marks the bound VideoMode
 * as uploaded only when the upload has not failed and progress is exactly 100. A retry click
 * passes the current VideoMode back to the callback's onVideoSelected.
 */
package com.dorbebex.club.module.forum.activity.publish.video;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.VideoMode;
import com.dorbebex.club.bean.forum.VideoUploadStateInfo;
import com.dorbebex.club.module.forum.activity.publish.base.PublishCallback;
import com.dorbebex.club.module.forum.activity.publish.normal.PublishView;

import unnamed.ResourceUtils;
import unnamed.NonNull;
import unnamed.ClickUtils;

/**
 * 帖子发布-视频item
 *
 */
public class PublishVideoHolder extends AbstractBaseViewHolder {
    /** 进度条最大进度 */
    public final int maxProgress = 100;

    /**
     * Its range is 0 to maxProgress, set in the constructor, and every touch on it is swallowed,
     * so it only displays progress.
     */
    public final SeekBar seekBar;

    public View rootView;

    /**
     * Whole percent, truncated from the float callers pass in; for example 99.9 becomes 99, which
     * does not count as success.
     */
    public int progress;

    /**
     * Drives the visibility of the retry and percent views and the choice of the red or normal
     * seek bar drawable in updateProgress.
     */
    public boolean failed;

    /** 视频信息 */
    public VideoMode videoMode;

    // 上传成功后，存放上传成功后返回的视频信息
    public VideoUploadStateInfo uploadStateInfo;

    // 上传重试控件
    public final View retryView;

    // 正在上传时的文案提示
    public final TextView uploadingTipView;

    // 与进度条进行联动的百分比数值
    public final TextView uploadingPercentView;

    /**
     * Receives retry requests; while it is null a retry click does nothing beyond the click
     * handling itself.
     */
    public VideoPublishCallback callback;

    public PublishView publishCallback;

    /**
     * 构造器
     *
     * @param parent 对应视图的父容器
     */
    public PublishVideoHolder(@NonNull final ViewGroup parent) {
        super(parent, R.layout.item_publish_video);
        this.rootView = this.itemView;

        // Lets code that only holds the item view get back to this holder.
        this.rootView.setTag(this);

        this.seekBar = (SeekBar) this.rootView.findViewById(R.id.seek_bar);

        this.retryView = this.rootView.findViewById(R.id.iv_to_retry);
        this.uploadingTipView = (TextView) this.rootView.findViewById(R.id.tv_uploading_tip);
        this.uploadingPercentView = (TextView) this.rootView.findViewById(R.id.tv_uploading_percent);

        this.retryView.setOnClickListener(this.retryClickListener);
        // Retry starts GONE; after the first updateProgress it switches between VISIBLE and
        // INVISIBLE, so from then on it keeps its space in the layout.
        this.retryView.setVisibility(View.GONE);

        // With a maximum of 100, the stored progress maps directly onto the bar without scaling.
        this.seekBar.setMax(maxProgress);
    }

    /**
     * 绑定回调到对应的Holder上。 <br>
     *
     * @param publishCallback 回调
     */
    public void bind(PublishCallback publishCallback) {
        this.publishCallback = publishCallback;
        this.callback = publishCallback;
    }

    /**
     * 获取进度
     *
     * @return int 进度值
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 获取已完成的视频信息
     *
     * @return VideoUploadStateInfo 视频信息
     */
    public VideoUploadStateInfo getUploadStateInfo() {
        return uploadStateInfo;
    }

    /**
     * 获取视频mode
     *
     * @return VideoMode
     */
    public VideoMode getVideoMode() {
        return videoMode;
    }

    /**
     * 设置视频mode
     *
     * @param mode 视频信息
     */
    public void setVideoMode(VideoMode mode) {
        this.videoMode = mode;
    }

    /**
     * 是否失败
     *
     * @return true - 失败
     */
    public boolean isFailed() {
        return failed;
    }

    /**
     * 以指定进度显示上传中
     *
     * @param mode 视频信息
     * @param progress 进度值
     */
    public void showUploading(VideoMode mode, float progress) {
        this.videoMode = mode;
        setProgressState(progress, false);
        this.uploadStateInfo = null;
        uploadingTipView.setText(R.string.msg_tip_uploading);
        uploadingTipView.setTextColor(ResourceUtils.getColor(R.color.tc_dn_1a_8d));
        updateProgress(progress);
    }

    /**
     * 开始上传
     *
     * @param mode 视频信息
     */
    public void startUploading(VideoMode mode) {
        this.videoMode = mode;
        setProgressState(0, false);
        this.uploadStateInfo = null;
        uploadingTipView.setText(R.string.msg_tip_uploading);
        uploadingTipView.setTextColor(ResourceUtils.getColor(R.color.tc_dn_1a_8d));
        // The field passed here was just set to 0 by setProgressState, so a new upload always
        // starts from an empty bar.
        updateProgress(progress);
    }

    /**
     * 设置上传进度 <br>
     *
     * @param progress 进度值
     */
    public void setUploadingProgress(float progress) {
        setProgressState(progress, false);
        uploadingTipView.setText(R.string.msg_tip_uploading);
        uploadingTipView.setTextColor(ResourceUtils.getColor(R.color.tc_dn_1a_8d));
        updateProgress(progress);
    }

    // 设置当前的各种进度状态信息
    public final void setProgressState(float progress, boolean fail) {
        this.progress = (int) progress;
        this.failed = fail;
        if (this.videoMode != null) {
            // For example, progress 100 and not failed gives true, while progress 100 with the
            // failed flag, or progress 99, gives false.
            this.videoMode.setUploadSuccess(!failed && this.progress == maxProgress);
        }
    }

    /**
     * 显示上传失败 <br>
     *
     */
    public void showUploadFailed() {
        // Keeps the last progress, so the bar stays where the upload stopped and is only
        // recoloured red.
        setProgressState(this.progress, true);
        this.uploadStateInfo = null;
        uploadingTipView.setText(R.string.msg_tip_upload_failed);
        uploadingTipView.setTextColor(ResourceUtils.getColor(R.color.red));
        updateProgress(progress);
    }

    /**
     * 展示上传视频成功后的视频信息 <br>
     *
     * @param stateInfo 上传完成的视频信息
     */
    public void showUploadSuccess(VideoUploadStateInfo stateInfo) {
        // Success forces progress to 100, which makes setProgressState mark the VideoMode as
        // uploaded.
        setProgressState(maxProgress, false);
        this.uploadStateInfo = stateInfo;
        uploadingTipView.setText(R.string.msg_tip_upload_success);
        uploadingTipView.setTextColor(ResourceUtils.getColor(R.color.tc_dn_1a_8d));
        updateProgress(progress);
    }

    /**
     * 主动刷新界面
     */
    @Override
    public void justUpdate() {
        super.justUpdate();
        // Redraws from the stored progress and failed flag without changing either.
        updateProgress(progress);
    }

    public final void updateProgress(float progress) {
        // The bar uses this truncated value, but the label below prints the float argument as
        // given, so 42.5 shows "42.5%" while the bar sits at 42.
        this.progress = (int) progress;

        // 重试控件显示
        if (this.retryView != null) {
            this.retryView.setVisibility(failed ? View.VISIBLE : View.INVISIBLE);
        }

        // 百分比显示
        if (this.uploadingPercentView != null) {
            this.uploadingPercentView.setVisibility(failed ? View.INVISIBLE : View.VISIBLE);
            this.uploadingPercentView.setText(progress + "%");
        }

        if (this.seekBar != null) {
            // 进度条颜色变化
            Resources r = HwFansApplication.getInstance().getResources();

            int id;
            if (failed) {
                id = R.drawable.layer_seekbar_failed;
            } else {
                id = R.drawable.layer_seekbar_normal;
            }

            // The drawable is fetched again on every call, so the colour follows the failed flag
            // each time the view refreshes.
            Drawable drawable = r.getDrawable(id);
            this.seekBar.setProgressDrawable(drawable);

            // 进度条进度设置
            this.seekBar.setProgress(this.progress);

            // 拦截触摸，禁止拖动进度条
            this.seekBar.setOnTouchListener(new View.OnTouchListener() {
                // Returning true consumes every touch event, so the thumb cannot be dragged; the
                // listener is set again on each update.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    /**
     * 点击事件监听
     */
    public View.OnClickListener retryClickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // 重试按钮点击
            if (v == retryView) {
                resetTime();
                // 重新上传
                if (callback != null) {
                    // Passes the same VideoMode back through onVideoSelected with the second
                    // argument true to start the upload again.
                    callback.onVideoSelected(videoMode, true);
                }
            }
        }
    };
}
