/*
 * Handles the response to a request made for the fragment's submitPoll, and shows a loading dialog
 * while it runs. Its login follow-up calls submitPoll again with the stored view and message.
 * Result 0 reloads the post detail. Result 2, with a valid activity and a logged-in session,
 * prompts for login through ConfigUtils.handleLogin. Other results show the server message.
 */
package com.dorbebex.club.module.forum.fragment.details;

import android.app.Dialog;
import android.view.View;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BaseStateInfo;

import unnamed.ActivityStateUtils;
import unnamed.ConfigUtils;
import unnamed.DialogUtils;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class OperationCallback extends ForumRequests.TimedRequestCallback<BaseStateInfo> {
    public final BaseBlogDetailsFragment fragment;
    public final View view;
    /**
     * Kept only so OperationLoginCallback can pass it back to submitPoll after login.
     */
    public final String msg;

    public OperationCallback(BaseBlogDetailsFragment baseBlogDetailsFragment, View view, String str) {
        this.fragment = baseBlogDetailsFragment;
        this.view = view;
        this.msg = str;
    }

    @Override
    public Dialog initDialog() {
        return DialogUtils.createLoadingDialog(this.fragment.getActivity());
    }

    @Override
    public void onError(HttpResponse response) {
        super.onError(response);
        // Shown after the base class has handled the error.
        ToastUtils.showToast(R.string.OPERATION_fail);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after the base finish handling, so the fragment's progress dialog is hidden
        // whichever way the request ended.
        this.fragment.hideLoadingProgressDialog();
    }

    @Override
    public void onSuccess(HttpResponse<BaseStateInfo> response) {
        // A destroyed fragment ignores the response.
        if (!this.fragment.isDestroyed()) {
            BaseStateInfo data = response.getData();
            int result = data.getResult();
            String resultMsg = data.getMsg();
            if (result != 0) {
                if (result != 2) {
                    ToastUtils.showToast(resultMsg);
                } else if (!ActivityStateUtils.isActivityInvalid(this.fragment.getActivity())) {
                    if (UserSession.isLoggedIn()) {
                        ConfigUtils.handleLogin(this.fragment.getActivity(), true, new OperationLoginCallback(this, resultMsg));
                    } else {
                        ToastUtils.showToast(resultMsg);
                    }
                }
                return;
            }
            this.fragment.reloadDetails(false);
        }
    }
}
