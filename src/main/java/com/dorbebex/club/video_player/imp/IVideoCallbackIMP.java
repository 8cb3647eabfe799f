/*
 * Declares the callbacks that a video task reports through. For init, prepare, start, pause and
 * stop, each stage has a begin call, a success call and a failed call. Each failed call carries an
 * Exception and an untyped info object. Release, reload count, buffering percent, completion, size
 * change, info and error are reported separately. Every method receives the IVideoTaskIMP that
 * fired it, so one callback object can serve several tasks.
 */
package com.dorbebex.club.video_player.imp;

import com.dorbebex.club.bean.forum.VideoShow;
import com.dorbebex.club.video_player.PlayerConstance;

public interface IVideoCallbackIMP {

    /**
     * 视频配置参数
     * @param configData 视频数据
     */
    void onPlayerIniting(IVideoTaskIMP task , VideoShow configData);

    /**
     * Closes the stage opened by onPlayerIniting; onPlayerInitFailed is the failure path of the
     * same stage.
     */
    void onPlayerInited(IVideoTaskIMP task);

    /**
     * failedInfo is typed as Object, so its meaning is left to the task implementation that
     * reports it.
     */
    void onPlayerInitFailed(IVideoTaskIMP task , Exception exception, Object failedInfo);

    /**
     * 准备视频
     */
    void onPreparing(IVideoTaskIMP task);

    void onPrepared(IVideoTaskIMP task);

    void onPrepareFailed(IVideoTaskIMP task ,Exception exception, Object failedInfo);



    /**
     * 开始播放
     */
    void onTryToStartPlay(IVideoTaskIMP task);

    void onPlayerStarted(IVideoTaskIMP task);
    // 播放失败
    void onPlayerStartFailed(IVideoTaskIMP task ,Exception exception,
                             Object failedInfo);


    /**
     * 暂停视频
     */
    void onTryToPausePlay(IVideoTaskIMP task);

    void onPlayerPaused(IVideoTaskIMP task);

    void onPlayerPauseFailed(IVideoTaskIMP task ,Exception exception,
                             Object failedInfo);


    /**
     * 停止播放
     */
    void onTryToStopPlayer(IVideoTaskIMP task);

    void onPlayerStoped(IVideoTaskIMP task);

    void onPlayerStopFailed(IVideoTaskIMP task ,Exception exception,
                            Object failedInfo);

    /**
     * Separate from the stop callbacks; it has no begin or failed counterpart.
     */
    void onPlayerReleased(IVideoTaskIMP task);


    /**
     * 尝试重新加载
     * @param reloadedTimes
     */
    void onStartPlayerReload(IVideoTaskIMP task, int reloadedTimes);

    /**
     * 缓冲进度更新
     * @param percent 百分比
     */
    void onBufferingUpdate(IVideoTaskIMP task, int percent);

    /**
     * 播放完成
     */
    void onVideoCompletedPlay(IVideoTaskIMP task);

    /**
     * 获取视频大小
     * @param width 宽
     * @param height 高
     */
    void onVideoSizeChanged(IVideoTaskIMP task, int width, int height);




    /**
     * 视频信息的回调
     * @param info 视频状态详细
     */
    void onInfoChanged(IVideoTaskIMP task, PlayerConstance.Info info);

    /**
     * 错误信息的回调
     * @param  error 回调错误的详细内容
     */
    void onError(IVideoTaskIMP task, PlayerConstance.Error error);






}
