/*
 * Callbacks a video details page uses to read the current video index and item, post details and
 * page items by position, and playback duration and progress. It also uses them to ask the host to
 * show or hide the reply dialog, show the detail popup or host dialog, report a progress update or
 * finish the activity.
 */
package com.dorbebex.club.module.forum.fragment.details.listeners;

import android.view.View;

import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.VideoPagerItemData;
import com.dorbebex.club.bean.forum.VideoSlideListData;

/**
 * 视频动态 - 操作监听
 */
public interface ActionOfVideoListener {

    /** 当前播放第几个视频播放 **/
    int getCurrentVideoIndexPosition();

    /** 获取一个视频 **/
    VideoSlideListData.Videoslide getVideoslide();

    /** 获取指定位置的帖子详情 **/
    BlogDetailInfo getBlogDetailsInfo(int position);

    /** 结束Activity **/
    void finishActivity();

    /** 展示详情弹窗 **/
    void showDetailPopup(View anchor);

    /** 显示回复框 **/
    void showReplyDialog();

    /** 隐藏回复框 **/
    void hideReplyDialog();

    /** 获取指定位置的页面数据 **/
    <T extends VideoPagerItemData> T getPageItem(int position);

    /** 获取视频播放的时长 **/
    int getVideoPlayDuration();

    /** 更新视频播放的进度 **/
    void onVideoPlayProgressUpdated();

    /** 获取视频播放的进度 **/
    int getVideoPlayProgress();

    void showHostDialog();
}
