/*
 * Applies the response to a praise toggle on a floor. Non-zero results show the server message or
 * a default failure text. Result 2 with a logged-in session instead opens a login prompt whose
 * success repeats the praise click. On result 0 the returned status becomes the floor's attitude
 * and moves its support count by one either way. For the host post it also updates the blog's
 * recommend flag and count, records a praise and posts an event with the new count; the toast
 * depends on host or not, the blog's isfeedback value and the new status.
 */
package com.dorbebex.club.module.forum.fragment.details;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.PraiseResultInfo;

import unnamed.ConfigUtils;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.BlogStatsTracker;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

public class PraiseCallback extends ForumRequests.TimedRequestCallback<PraiseResultInfo> {
    public final BlogDetailInfo blogDetail;
    public final BaseBlogDetailsFragment fragment;
    public final BlogFloorInfo floorInfo;
    /**
     * Passed unchanged to postPraiseEvent; it plays no part in the floor update.
     */
    public final long pid;

    public PraiseCallback(BaseBlogDetailsFragment baseBlogDetailsFragment, BlogFloorInfo blogFloorInfo, BlogDetailInfo blogDetailInfo, long j) {
        this.fragment = baseBlogDetailsFragment;
        this.floorInfo = blogFloorInfo;
        this.blogDetail = blogDetailInfo;
        this.pid = j;
    }

    @Override
    public void onError(HttpResponse<PraiseResultInfo> response) {
        super.onError(response);
        ToastUtils.showToast(R.string.msg_praise_fail);
    }

    @Override
    public void onSuccess(HttpResponse<PraiseResultInfo> response) {
        PraiseResultInfo data = response.getData();
        int result = data.getResult();
        String resultmsg = data.getResultmsg();
        if (result != 0) {
            if (result != 2) {
                if (StringUtils.isEmpty(resultmsg)) {
                    ToastUtils.showToast(R.string.msg_praise_fail);
                } else {
                    ToastUtils.showToast(resultmsg);
                }
            } else if (UserSession.isLoggedIn()) {
                ConfigUtils.handleLogin(this.fragment.getActivity(), true, new PraiseLoginCallback(this, resultmsg));
            } else if (StringUtils.isEmpty(resultmsg)) {
                ToastUtils.showToast(R.string.msg_praise_fail);
            } else {
                ToastUtils.showToast(resultmsg);
            }
            return;
        }
        boolean z = false;
        // Status 1 means praised and adds one; any other status subtracts one. Example: support 10
        // with status 1 becomes 11, with status 0 becomes 9.
        int status = data.getStatus();
        if (status == 1) {
            z = true;
        }
        this.floorInfo.setAttitude(status);
        BlogFloorInfo blogFloorInfo = this.floorInfo;
        blogFloorInfo.setSupport(blogFloorInfo.getSupport() + (z ? 1 : -1));
        // The cancel text is the default and is replaced below only when a praise was added.
        int i = R.string.msg_praise_success_cancle;
        if (this.floorInfo.isHostPost()) {
            // Only adding a praise to the host post is recorded; removing one is not.
            if (z) {
                this.fragment.getStatsTracker();
                BlogStatsTracker.trackPraise(this.fragment.getTid());
            }
            this.blogDetail.setIsrecommend(status);
            BlogDetailInfo blogDetailInfo = this.blogDetail;
            // Example: recommendnums 7 with status 1 becomes 8, with status 0 becomes 6.
            blogDetailInfo.setRecommendnums(blogDetailInfo.getRecommendnums() + (z ? 1 : -1));
            this.fragment.onFloorUpdated(this.floorInfo, true);
            if (StringUtils.isEmpty(resultmsg)) {
                if (z) {
                    i = R.string.msg_praise_host_success;
                }
                ToastUtils.showToast(i);
            } else {
                ToastUtils.showToast(resultmsg);
            }
            // Sends the count after the change above, so this call must stay after the increment.
            this.fragment.postPraiseEvent(this.pid, z, this.blogDetail.getRecommendnums());
            return;
        }
        this.fragment.onFloorUpdated(this.floorInfo, true);
        // For floors other than the host post, a non-zero isfeedback value selects its own success
        // and cancel texts.
        boolean isNonZero = ViewTextUtils.isNonZero(this.blogDetail.getIsfeedback());
        // Example: empty resultmsg, isfeedback 0 and status 0 keep the default cancel text.
        if (StringUtils.isEmpty(resultmsg)) {
            if (isNonZero) {
                i = z ? R.string.msg_feedback_userfull_success : R.string.msg_feedback_userfull_success_cancle;
            } else if (z) {
                i = R.string.msg_praise_success;
            }
            ToastUtils.showToast(i);
            return;
        }
        ToastUtils.showToast(resultmsg);
    }
}
