/*
 * Callbacks telling the host whether to show the feedback and name-list buttons.
 */
package com.dorbebex.club.module.forum.fragment.details.listeners;

public interface ActionOfFeedbackListener {

    /** 用于是否需要有反馈按钮 **/
    void onFeedBack(boolean ishow);

    /** 用于是否需要有名单按钮 **/
    void onFeedUserList(boolean ishow);
}
