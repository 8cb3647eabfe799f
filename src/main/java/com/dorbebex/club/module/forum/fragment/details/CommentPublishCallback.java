/*
 * Request callback for publishing a comment under a floor. initDialog supplies the loading dialog,
 * onSuccess branches on the server's result code, and onFinish clears the publishing flag and
 * refreshes the editor. Result 0 records the reply in stats, stores the new comment's id and the
 * publish time, adds the comment to floorInfo, raises its count, resets the editor and scrolls to
 * the comment. Result 2 goes through the login flow with a PublishLoginCallback. The keepEditor
 * flag is passed through to showPublishResult.
 */
package com.dorbebex.club.module.forum.fragment.details;

import android.app.Dialog;

import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogPublisResult;

import unnamed.ActivityStateUtils;
import unnamed.AccountRedirectUtils;
import unnamed.ConfigUtils;
import unnamed.DialogUtils;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.PreferenceHelper;
import unnamed.BlogStatsTracker;
import unnamed.StringUtils;

/**
 * Handles publishing a comment under a floor and adds the new comment to that floor locally.
 */
public class CommentPublishCallback extends ForumRequests.TimedRequestCallback<BlogPublisResult> {
    public final BaseBlogDetailsFragment fragment;
    public final BlogFloorInfo floorInfo;
    /**
     * Passed unchanged to showPublishResult.
     */
    public final boolean keepEditor;

    public CommentPublishCallback(BaseBlogDetailsFragment baseBlogDetailsFragment, BlogFloorInfo blogFloorInfo, boolean z) {
        this.fragment = baseBlogDetailsFragment;
        this.floorInfo = blogFloorInfo;
        this.keepEditor = z;
    }

    @Override
    public Dialog initDialog() {
        return DialogUtils.createLoadingDialog(this.fragment.getActivity());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Clears the publishing flag on every outcome so the editor can submit again.
        this.fragment.publishing = false;
        this.fragment.refreshEditor();
    }

    @Override
    public void onSuccess(HttpResponse<BlogPublisResult> response) {
        // A destroyed fragment gets no result handling at all.
        if (!this.fragment.isDestroyed()) {
            BlogPublisResult data = response.getData();
            int result = data.getResult();
            // Codes: 0 is success, 2 needs login, 10000 needs an account page, and any other code
            // only shows the result.
            if (result != 0) {
                if (result != 2) {
                    // Code 10000 sends the user to an account page given by the server, and only
                    // while an activity exists.
                    if (result == 10000) {
                        if (this.fragment.getActivity() == null) {
                            return;
                        }
                        AccountRedirectUtils.openAccountUrl(this.fragment.getActivity(), data.getAccounturl());
                    }
                } else if (!ActivityStateUtils.isActivityInvalid(this.fragment.getActivity())) {
                    // The login flow is given this callback and the response data through
                    // PublishLoginCallback.
                    ConfigUtils.handleLogin(this.fragment.getActivity(), true, new PublishLoginCallback(this, data));
                } else {
                    // With no valid activity nothing is shown, not even the publish result.
                    return;
                }
            } else {
                this.fragment.getStatsTracker();
                // The reply is tracked under the post's tid with a true flag.
                BlogStatsTracker.trackReply(this.fragment.getTid(), true);
                if (data.getComment() != null) {
                    // The id is stored only when the server returned a comment.
                    StringUtils.saveId(String.valueOf(data.getComment().getId()));
                }
                // Saves the time of the latest successful publish.
                PreferenceHelper.getForumPrefs().putLong("last_success_publish_time", System.currentTimeMillis());
                // The new comment is added locally, so the floor shows it without being reloaded.
                this.floorInfo.addCommentItem(data.getComment());
                BlogFloorInfo blogFloorInfo = this.floorInfo;
                // The count goes up by one locally, matching the single comment added above.
                blogFloorInfo.setCommentcount(blogFloorInfo.getCommentcount() + 1);
                BaseBlogDetailsFragment baseBlogDetailsFragment = this.fragment;
                BlogFloorInfo blogFloorInfo2 = this.floorInfo;
                // The editor is reset for the floor's pid and position with the new comment.
                baseBlogDetailsFragment.resetEditorAfterPublish(blogFloorInfo2.getPid(), blogFloorInfo2.getPosition(), this.floorInfo, data.getComment());
                // The list then scrolls to the new comment inside its floor.
                this.fragment.onCommentScroll(this.floorInfo.getPid(), data.getComment());
            }
            // Runs for success and for every failure code except the early returns above.
            this.fragment.showPublishResult(data, this.keepEditor, true);
        }
    }
}
