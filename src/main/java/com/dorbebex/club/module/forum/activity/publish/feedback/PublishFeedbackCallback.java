/*
 * Declares what the feedback form asks of its host: opening the type, level and app selectors,
 * receiving a chosen app, and supplying the phone number, feedback fields, device ID and ROM
 * version.
 */
package com.dorbebex.club.module.forum.activity.publish.feedback;

import com.dorbebex.club.bean.forum.AppInfo;
import com.dorbebex.club.bean.forum.BlogDetailInfo;

import java.util.List;

public interface PublishFeedbackCallback {
    interface PublishFeedbackReal extends PublishFeedbackCallback {
    }

    void toOpenTypeSelector();

    void toOpenLeverSelector();

    AppInfo getFeedbackAppInfo();

    void toOpenAppSelector();

    void onAppInfoSelected(AppInfo appInfo);

    String getTelNumber();

    List<BlogDetailInfo.NameContent> getFeedbackInfos();

    String getDeviceMachineID();

    String getRomVersion();

}
