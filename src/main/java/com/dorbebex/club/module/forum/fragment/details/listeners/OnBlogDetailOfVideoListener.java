package com.dorbebex.club.module.forum.fragment.details.listeners;

/**
 * 视频详情
 *
 */
public interface OnBlogDetailOfVideoListener extends OnBlogDetailBaseWholeListener, ActionOfVideoListener {

}
