package com.dorbebex.club.module.forum.fragment.details.listeners;

import android.widget.EditText;

/**
 * 活动帖子详情页面操作监听
 */
public interface ActionOfActiveListener {

    /** 视图是否依旧存在 **/
    boolean isAlived();

    /** 回复框内容发生变化 **/
    void onJoinContentChanged() ;

    /** 检测用户是否联网并且已经登录 **/
    boolean checkNetAndLogin();

    /** 回复框文本选中 **/
    void onTextSelector(EditText editText, boolean isKeyBoardVisible);
}
