/*
 * Handles the response to publishing a reply on a floor, with a loading dialog while the request
 * runs. After the base finish handling, the fragment's publishing flag is cleared and its editor
 * refreshed. On result 0 it notifies the fragment with the floor's pid, stores the publish time,
 * resets the editor for that floor and counts the upload at the stored position. Other result
 * codes have their own branches, and every path not cut short by a return ends with
 * showPublishResult.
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
import unnamed.ImageUploader;
import unnamed.PreferenceHelper;

public class ReplyPublishCallback extends ForumRequests.TimedRequestCallback<BlogPublisResult> {
    public final BaseBlogDetailsFragment fragment;
    public final BlogFloorInfo floorInfo;
    /**
     * Used only for ImageUploader.addUploadCount after a successful publish.
     */
    public final int position;
    /**
     * Forwarded to showPublishResult here and by ReplyLoginCallback on cancel.
     */
    public final boolean keepEditor;

    public ReplyPublishCallback(BaseBlogDetailsFragment baseBlogDetailsFragment, BlogFloorInfo blogFloorInfo, int i, boolean z) {
        this.fragment = baseBlogDetailsFragment;
        this.floorInfo = blogFloorInfo;
        this.position = i;
        this.keepEditor = z;
    }

    @Override
    public Dialog initDialog() {
        return DialogUtils.createLoadingDialog(this.fragment.getActivity());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onSuccess never clears this flag, so the fragment can publish again only after this line
        // runs.
        this.fragment.publishing = false;
        this.fragment.refreshEditor();
    }

    @Override
    public void onSuccess(HttpResponse<BlogPublisResult> response) {
        if (!this.fragment.isDestroyed()) {
            BlogPublisResult data = response.getData();
            int result = data.getResult();
            if (result != 0) {
                if (result != 2) {
                    if (result != 3232) {
                        // Result 10000 opens the returned account URL; if the activity is gone,
                        // the method returns and no result is shown.
                        if (result == 10000) {
                            if (this.fragment.getActivity() == null) {
                                return;
                            }
                            AccountRedirectUtils.openAccountUrl(this.fragment.getActivity(), data.getAccounturl());
                        }
                    } else {
                        // Result 3232 clears the editor state, its editor info and its text before
                        // the result is shown below.
                        this.fragment.resetEditor();
                        this.fragment.setEditorInfo(null);
                        this.fragment.getEditText().setText("");
                    }
                } else if (!ActivityStateUtils.isActivityInvalid(this.fragment.getActivity())) {
                    ConfigUtils.handleLogin(this.fragment.getActivity(), true, new ReplyLoginCallback(this, data));
                } else {
                    return;
                }
            } else {
                this.fragment.onReplyPublished(false, this.floorInfo.getPid());
                // Saved in the forum preferences as epoch milliseconds under
                // last_success_publish_time.
                PreferenceHelper.getForumPrefs().putLong("last_success_publish_time", System.currentTimeMillis());
                // Uses the same floor's pid and position that were passed to onReplyPublished
                // above.
                this.fragment.resetEditorAfterPublish(this.floorInfo.getPid(), this.floorInfo.getPosition(), null, null);
                ImageUploader.addUploadCount(this.position);
            }
            // Any non-zero code without its own branch comes straight here and only shows the
            // result.
            this.fragment.showPublishResult(data, this.keepEditor, false);
        }
    }
}
