/*
 * Receives events from a video playback task, and each event names the IVideoTask it came from.
 * The methods cover player setup, start, pause, stop and release, with a matching failure call for
 * most of them. They also cover prepare events, notices sent before a pause, stop or start is
 * attempted, and playback events such as completion, size changes, buffering and errors.
 */
package com.dorbebex.club.video_player;

import com.dorbebex.club.bean.forum.VideoShow;

/**
 * 用于在外部获取播放视频的回调
 */

public interface IVideoCallback {
    void onPlayerIniting(IVideoTask videoTask, VideoShow video);
    void onPlayerInited(IVideoTask videoTask);
    void onPlayerPaused(IVideoTask videoTask);
    void onPlayerStoped(IVideoTask videoTask);
    void onPlayerReleased(IVideoTask videoTask);
    void onPlayerStarted(IVideoTask videoTask);
    /*尝试从指定位置恢复播放*/
    void onStartPlayerReload(IVideoTask videoTask,int currentPosition);
    /**
     * Failure calls carry the exception together with an untyped tag object.
     */
    void onPlayerInitFailed(IVideoTask videoTask, Exception e, Object tag) ;
    void onPlayerPauseFailed(IVideoTask videoTask, Exception e, Object tag) ;
    void onPlayerStopFailed(IVideoTask videoTask, Exception e, Object tag) ;
    void onPlayerStartFailed(IVideoTask videoTask, Exception e, Object tag) ;



    void onTryToPausePlay(IVideoTask videoTask) ;
    void onTryToStopPlayer(IVideoTask videoTask) ;
    /**停播后再播放*/
    void onTryToStartPlay(IVideoTask videoTask) ;




    void onPreparing(IVideoTask videoTask);
    void onPrepared(IVideoTask videoTask);
    void onPrepareFailed(IVideoTask videoTask, Exception e, Object tag) ;

    /**播放一次完成*/
    void onVideoCompletedPlay(IVideoTask videoTask) ;
    /**播放视频大小变化*/
    void onVideoSizeChanged(IVideoTask videoTask, int width, int height) ;

    void onBufferingUpdate(IVideoTask videoTask, int percent) ;
    /**播放状态变化*/
    void onInfoChanged(IVideoTask videoTask, PlayerConstance.Info info);
    void onError(IVideoTask videoTask, PlayerConstance.Error error) ;
}
