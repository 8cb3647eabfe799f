/*
 * Callbacks through which the blog editor's content reaches its host: picture preview and
 * deletion, the uids of followed users, send-state refresh, and the inherited emoji callback.
 */
package com.dorbebex.club.module.forum.listeners;

import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.adapter.holder.EmojiGridHoder;

import java.util.List;

/**
 * 博客编辑控制监听
 */
public interface BlogEditContentUpdateListener extends EmojiGridHoder.EmojiCallback {

    void preview(PicItem piItem);

    void onDelPic(PicItem piItem);

    List<Long> getFollowUserUids(); //获取@用户列表

    void refreshSendState();    // 刷新发送按钮状态
}
