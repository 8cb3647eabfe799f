/*
 * The contract a player task implements. initPlayer and doReload take the video data, a
 * SurfaceHolder and the callback that receives lifecycle events. The other methods drive
 * preparation, playback, seeking, stopping and release, and expose position, duration and the
 * underlying IMediaPlayer.
 */
package com.dorbebex.club.video_player.imp;

import android.view.SurfaceHolder;

import com.dorbebex.club.bean.forum.VideoShow;

import unnamed.IMediaPlayer;

public interface IVideoTaskIMP {
    void initPlayer(VideoShow videoShow, SurfaceHolder surfaceHolder,
                    IVideoCallbackIMP videoCallback);

    void doReload(VideoShow videoShow, SurfaceHolder surfaceHolder,
                  IVideoCallbackIMP videoCallbackIMP);

    /**
     * 设置SurfaceHolder
     * @param surfaceHolder
     */
    void setDisplay(SurfaceHolder surfaceHolder);

    void doPrepare();

    boolean doContinue();

    int getCurrentPosition();

    int getDuration();

    void doSeekTo(int msec);

    void doPause();

    void doStart();

    void doStop();

    void doRelease();

    IMediaPlayer getWisePlayer();

    boolean isPlayerInited();

}
