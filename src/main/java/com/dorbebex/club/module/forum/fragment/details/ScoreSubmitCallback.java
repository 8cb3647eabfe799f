/*
 * Handles the response to a score state request for a post, shown with a loading dialog. On result
 * 0 it turns the returned state into JSON and starts ScoreSubmitActivity with the fragment's event
 * tag, the thread id, the pid and that JSON. Result 2 with a valid activity prompts for login, and
 * other codes show the server message.
 */
package com.dorbebex.club.module.forum.fragment.details;

import android.app.Dialog;

import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.bean.forum.ScoreStateInfo;
import com.dorbebex.club.module.forum.activity.ScoreSubmitActivity;

import unnamed.ActivityStateUtils;
import unnamed.ConfigUtils;
import unnamed.DialogUtils;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.ToastUtils;

public class ScoreSubmitCallback extends ForumRequests.TimedRequestCallback<ScoreStateInfo> {
    public final BaseBlogDetailsFragment fragment;
    /**
     * Kept so ScoreLoginCallback can repeat showScoreSubmit for the same post.
     */
    public final long pid;

    public ScoreSubmitCallback(BaseBlogDetailsFragment baseBlogDetailsFragment, long pid) {
        this.fragment = baseBlogDetailsFragment;
        this.pid = pid;
    }

    @Override
    public Dialog initDialog() {
        return DialogUtils.createLoadingDialog(this.fragment.getActivity());
    }

    @Override
    public void onSuccess(HttpResponse<ScoreStateInfo> response) {
        // A destroyed fragment ignores the response and starts nothing.
        if (!this.fragment.isDestroyed()) {
            // Held as BaseStateInfo, but toJson still receives the object returned in the
            // response.
            BaseStateInfo data = response.getData();
            int result = data.getResult();
            String msg = data.getMsg();
            if (result != 0) {
                if (result != 2) {
                    ToastUtils.showToast(msg);
                } else if (!ActivityStateUtils.isActivityInvalid(this.fragment.getActivity())) {
                    // With an invalid activity, result 2 shows nothing.
                    ConfigUtils.handleLogin(this.fragment.getActivity(), true, new ScoreLoginCallback(this, msg));
                }
                return;
            }
            // The state reaches the started activity only as this JSON string inside the intent.
            String json = JsonUtils.toJson(data);
            BaseBlogDetailsFragment baseBlogDetailsFragment = this.fragment;
            baseBlogDetailsFragment.startActivity(ScoreSubmitActivity.createIntent(baseBlogDetailsFragment.getEventTag(), this.fragment.getTid(), this.pid, json));
        }
    }
}
