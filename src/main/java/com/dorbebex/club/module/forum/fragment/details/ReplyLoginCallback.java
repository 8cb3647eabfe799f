/*
 * Follows the login prompt that ReplyPublishCallback opens for result 2. Cancelling shows the
 * stored publish result with the callback's keepEditor flag and false as the last argument. A
 * successful login asks the fragment to publish again through publishQuoteOf. onComplete and
 * onPause use LoginCallbackDefaults.
 */
package com.dorbebex.club.module.forum.fragment.details;

import com.dorbebex.club.bean.forum.BlogPublisResult;

import unnamed.LoginCallbackDefaults;
import unnamed.StateListener;

public class ReplyLoginCallback implements StateListener {
    public final ReplyPublishCallback callback;
    public final BlogPublisResult publishResult;

    public ReplyLoginCallback(ReplyPublishCallback replyCallback, BlogPublisResult blogPublisResult) {
        this.callback = replyCallback;
        this.publishResult = blogPublisResult;
    }

    @Override
    public void onComplete() {
        LoginCallbackDefaults.onComplete(this);
    }

    @Override
    public void onCancel() {
        ReplyPublishCallback replyCallback = this.callback;
        replyCallback.fragment.showPublishResult(this.publishResult, replyCallback.keepEditor, false);
    }

    @Override
    public void onPause() {
        LoginCallbackDefaults.onPause(this);
    }

    @Override
    public void onLoginResult(boolean z) {
        // A failed login shows nothing and does not publish again.
        if (z) {
            BaseBlogDetailsFragment.publishQuoteOf(this.callback.fragment);
        }
    }
}
