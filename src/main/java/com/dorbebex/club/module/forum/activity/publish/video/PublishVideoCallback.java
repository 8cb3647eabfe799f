/*
 * Callback for the video part of a post: picking, previewing, opening the selector for and
 * deleting a video.
 */
package com.dorbebex.club.module.forum.activity.publish.video;

import com.dorbebex.club.bean.forum.VideoMode;

/**
 * 视频的回调
 */
public interface PublishVideoCallback
{
    void onVideoSelected(VideoMode video, boolean isReselect);

    void preview(VideoMode video);
    void doOpenVideoSelector();
    void onDelVideo(VideoMode video);
    
    interface PublishVideoReal extends PublishVideoCallback
    {
    }
}
