package com.dorbebex.club.module.forum.fragment.details.listeners;

/**
 * 活动详情界面的回调监听接口
 */
public interface OnBlogDetailActiveListener extends ActionOfActiveListener{
}
