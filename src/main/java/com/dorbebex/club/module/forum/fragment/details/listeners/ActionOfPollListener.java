package com.dorbebex.club.module.forum.fragment.details.listeners;

import android.view.View;

/**
 * 投票操作监听
 */
public interface ActionOfPollListener {

    /**
     * 点击发送投票
     * @param view View
     * @param pollId 投票的ID
     */
    boolean onClickSendPoll(View view, String pollId);

    /**
     * 投票结束
     */
    void onPollSubmitEnded();
}
