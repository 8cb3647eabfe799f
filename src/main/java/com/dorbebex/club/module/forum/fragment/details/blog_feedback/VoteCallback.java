/*
 * Handles the server answer to a feedback vote. On success it updates the loaded detail; a refusal
 * leads to a toast or a login prompt.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_feedback;

import android.app.Dialog;
import android.text.TextUtils;

import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.bean.forum.BlogDetailInfo;

import unnamed.ConfigUtils;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.DialogUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class VoteCallback extends ForumRequests.TimedRequestCallback<BaseStateInfo> {
  public final boolean same;
  public final BlogDetailsFeedbackFragment fragment;

  public VoteCallback(BlogDetailsFeedbackFragment fragment, boolean same) {
    this.fragment = fragment;
    this.same = same;
  }

  @Override
  public Dialog initDialog() {
    return DialogUtils.createLoadingDialog(fragment.getActivity());
  }

  @Override
  public void onSuccess(HttpResponse<BaseStateInfo> baseStateInfoHttpResponse) {
    // A reply that arrives after the fragment is destroyed is dropped without touching the detail.
    if (fragment.isDestroyed()) {
      return;
    }
    BaseStateInfo body = baseStateInfoHttpResponse.getBody();
    int result = body.getResult();
    String msg = body.getMsg();
    BlogDetailInfo detail = fragment.getBlogDetail();
    switch (result) {
      // Result 0 marks the post as voted and counts the vote. Example: same is true with 4 same
      // votes, so the count becomes 5 and the not-same count stays unchanged.
      case 0:
        detail.setIsvotefeedback(1);
        if (this.same) {
          detail.setSame_num(detail.getSame_num() + 1);
        } else {
          detail.setNotsame_num(detail.getNotsame_num() + 1);
        }
        BlogDetailsFeedbackFragment.refreshDetails(fragment);
        break;
      case 2:
        // The vote is retried from LoginRetryCallback once the login succeeds.
        if (UserSession.isLoggedIn()) {
          // The message goes into the retry callback, which shows it as a toast when login starts.
          ConfigUtils.requestLogin(fragment.getActivity(), true, new LoginRetryCallback(this, msg));
        } else if (!TextUtils.isEmpty(msg)) {
          ToastUtils.show(msg);
        }
        break;
      default:
        // Any other result only shows the server message, if there is one.
        if (!TextUtils.isEmpty(msg)) {
          ToastUtils.show(msg);
        }
        break;
    }
  }
}
