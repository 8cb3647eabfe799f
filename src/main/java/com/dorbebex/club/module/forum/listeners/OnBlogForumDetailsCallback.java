/*
 * Exposes getTid, getPid and a position. It is given the BlogDetailInfo, position and new type
 * when a post's type changes.
 */
package com.dorbebex.club.module.forum.listeners;

import com.dorbebex.club.bean.forum.BlogDetailInfo;

/**
 * @Desc 帖子详情界面回调
 */

public interface OnBlogForumDetailsCallback {
    long getTid();

    long getPid();

    int getPosition();

    void onBlogForumDetailsTypeChanged(BlogDetailInfo blogDetailInfo, int position, int newType);
}
