/*
 * Callbacks for taps on a user or their avatar, plus the boolean query isAddable.
 */
package com.dorbebex.club.module.forum.listeners;

import com.dorbebex.club.bean.forum.UserInfo;

/**
 * 类描述：帖子用户点击监听
 */
public interface OnUserClickListener {

    void onUserClick(UserInfo userInfo);

    void onAvatarClick(UserInfo userInfo);

    boolean isAddable();
}
