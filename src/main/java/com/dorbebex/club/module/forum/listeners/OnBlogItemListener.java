/*
 * Click callbacks for a blog list item. Taps on the item, avatar, share and topic pass the
 * BlogItemInfo, while picture taps pass the image list and the tapped index.
 */
package com.dorbebex.club.module.forum.listeners;

import com.dorbebex.club.bean.forum.BlogItemInfo;

import java.util.List;

/**
 * 帖子列表监听设置
 */
public interface OnBlogItemListener {
    void onBlogItemClick(BlogItemInfo blogItemInfo);

    void onAvatarClick(BlogItemInfo blogItemInfo);

    void onPicsClick(List<String> imgList, int position);

    void onShareClick(BlogItemInfo blogItemInfo);

    void onTopicClick(BlogItemInfo blogItemInfo);   //话题点击
}
