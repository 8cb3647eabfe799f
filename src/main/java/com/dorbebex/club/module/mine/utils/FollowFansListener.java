/*
 * Callback pair that reports a follow or unfollow code for a user id.
 */
package com.dorbebex.club.module.mine.utils;

public interface FollowFansListener {
    public void onFollow(int followCode, int uid);

    public void onUnFollow(int followCode, int uid);
}
