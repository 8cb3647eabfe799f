package com.dorbebex.club.module.forum.activity.publish.video;

import com.dorbebex.club.bean.forum.VideoMode;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;

import unnamed.CoverPublishUnit;
import unnamed.VideoSelectorCallback;

/**
 * 视频发布相关的回调方法
 *
 */
public interface VideoPublishCallback extends VideoSelectorCallback {
    /**
     * 打开视频封面选择器
     */
    void doOpenCoverSelector();

    /**
     * 打开图片选择器
     */
    boolean doOpenPictureSelector();

    // 删除封面
    void toDelCover(CoverPublishUnit model, PicItem picItem);
    /**
     * 预览视频 <br>
     *
     * @param videoMode 预览视频
     */
    void previewVideo(VideoMode videoMode);

    /**
     * 修改视频封面
     *
     */
    void onModifyVideoCover(VideoMode videoMode);

    /**
     * 预览封面图 <br>
     *
     * @param picItem 封面图
     */
    void previewCover(PicItem picItem);

    /**
     * 扩展的视频发布回调
     */
    interface VideoPublishCallbackExt extends VideoPublishCallback {

    }
}
