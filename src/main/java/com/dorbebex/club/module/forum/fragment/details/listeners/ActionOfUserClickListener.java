package com.dorbebex.club.module.forum.fragment.details.listeners;

/**
 * Reports a tap on a user's avatar by user id.
 */
public interface ActionOfUserClickListener {

    /**
     * 点击了头像
     * @param uid Uid
     */
    void onUidClick(long uid);
}
