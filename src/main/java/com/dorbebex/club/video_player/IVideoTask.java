/*
 * Controls one video playback task: it sets up a WisePlayer for a VideoShow on a SurfaceHolder,
 * then prepares, starts, pauses, stops, seeks and releases it, reporting events through the
 * IVideoCallback given at setup.
 */
package com.dorbebex.club.video_player;

import android.view.SurfaceHolder;

import com.dorbebex.club.bean.forum.VideoShow;
import com.huawei.wisevideo.WisePlayer;

/**
 * 视频播放任务
 */
public interface IVideoTask {
    boolean isPlayerInited();

    boolean isPlayerPrepared();
    void initPlayer(VideoShow video, SurfaceHolder holder, boolean autoPlayer, IVideoCallback callback);
    void initPlayer(VideoShow video, SurfaceHolder holder,IVideoCallback callback);

    void doReload( VideoShow video,SurfaceHolder holder,IVideoCallback callback);

    void setDisplay(SurfaceHolder holder);

    void doPause();

    void doStop();

    void doStart();

    void doPrepare();

    void doRelease();

    void doSeekTo(int times);

    int getCurrentPosition();

    int getDuration();



    WisePlayer getWisePlayer();
}
