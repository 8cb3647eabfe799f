package com.dorbebex.club.module.forum.fragment.details.listeners;

/**
 * 帖子详情,投票帖
 *
 */
public interface OnBlogDetailListener extends OnBlogDetailBaseSimpleListener, ActionOfFeedbackListener, ActionOfPollListener, ActionOfPublicBetaListener {

}
