/*
 * Reacts to a login prompt raised after a vote was refused. It shows the server message when the
 * prompt starts and repeats the same vote when the app comes back to the foreground.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_feedback;

import android.text.TextUtils;

import unnamed.LoginCallbackDefaults;
import unnamed.StateListener;
import unnamed.ToastUtils;

public class LoginRetryCallback implements StateListener {
  public final VoteCallback voteCallback;
  public final String message;

  public LoginRetryCallback(VoteCallback voteCallback, String message) {
    this.voteCallback = voteCallback;
    this.message = message;
  }

  @Override
  public void onPause() {
    LoginCallbackDefaults.onPause(this);
  }

  @Override
  public void onComplete() {
    LoginCallbackDefaults.onComplete(this);
  }

  @Override
  public void onStart() {
    if (!TextUtils.isEmpty(message)) {
      ToastUtils.show(message);
    }
  }

  @Override
  public void onVisibilityChanged(boolean foreground) {
    if (foreground) {
      // The retry goes through the network and login check in voteFeedback again.
      voteCallback.fragment.voteFeedback(voteCallback.same);
    }
  }
}
