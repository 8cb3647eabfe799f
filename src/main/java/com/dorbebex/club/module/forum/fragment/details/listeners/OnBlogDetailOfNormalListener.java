package com.dorbebex.club.module.forum.fragment.details.listeners;

/**
 * 普通帖详情
 *
 */
public interface OnBlogDetailOfNormalListener extends OnBlogDetailBaseWholeListener, ActionOfFeedbackListener, ActionOfPollListener, ActionOfPublicBetaListener {

}
