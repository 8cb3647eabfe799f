/*
 * Declares what a feedback publishing screen provides on top of video selection: ROM version,
 * device ID, contact number, the chosen app's info and a callback for a new choice, the list of
 * feedback entries, and ways to open the type, level and app selectors. The nested
 * FeedbackInfoCallbackBase adds no members and only gives the same contract a second name.
 */
package com.dorbebex.club.module.forum.activity.publish.feedback;

import com.dorbebex.club.bean.forum.AppInfo;
import com.dorbebex.club.bean.forum.BlogDetailInfo;

import java.util.List;

import unnamed.VideoSelectorCallback;

public interface FeedbackInfoCallback extends VideoSelectorCallback {

    /**
     * 获取ROM版本
     */
    String getRomVersion();

    /**
     * 获取设备ID
     */
    String getDeviceMachineID();

    /**
     * 获取联系方式
     */
    String getTelNumber();

    /**
     * 获取应用信息
     */
    AppInfo getFeedbackAppInfo();

    /**
     * 回调应用信息
     */
    void onAppInfoSelected(AppInfo appInfo);

    /**
     * 获取反馈信息列表
     */
    List<BlogDetailInfo.NameContent> getFeedbackInfos();

    /**
     * 打开类型选择器
     */
    void toOpenTypeSelector();

    void toOpenLeverSelector();

    /**
     * 打开应用选择器
     */
    void toOpenAppSelector();

    interface FeedbackInfoCallbackBase extends FeedbackInfoCallback{

    }
}
