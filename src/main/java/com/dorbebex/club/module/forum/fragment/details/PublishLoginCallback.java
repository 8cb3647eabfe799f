/*
 * Follows the login prompt raised for a comment publish and reads the fragment and keepEditor of
 * the CommentPublishCallback that created it. Cancelling shows the stored publish result through
 * showPublishResult with true as the last argument, where ReplyLoginCallback passes false. A
 * successful login asks the fragment to publish the reply again through publishReplyOf.
 */
package com.dorbebex.club.module.forum.fragment.details;

import com.dorbebex.club.bean.forum.BlogPublisResult;

import unnamed.LoginCallbackDefaults;
import unnamed.StateListener;

public class PublishLoginCallback implements StateListener {
    public final CommentPublishCallback callback;
    public final BlogPublisResult publishResult;

    public PublishLoginCallback(CommentPublishCallback publishCallback, BlogPublisResult blogPublisResult) {
        this.callback = publishCallback;
        this.publishResult = blogPublisResult;
    }

    @Override
    public void onComplete() {
        LoginCallbackDefaults.onComplete(this);
    }

    @Override
    public void onCancel() {
        CommentPublishCallback publishCallback = this.callback;
        // Shows the stored result only on cancel; the editor is kept or not by the original
        // keepEditor flag.
        publishCallback.fragment.showPublishResult(this.publishResult, publishCallback.keepEditor, true);
    }

    @Override
    public void onPause() {
        LoginCallbackDefaults.onPause(this);
    }

    @Override
    public void onLoginResult(boolean z) {
        // A failed login shows nothing and does not publish again.
        if (z) {
            BaseBlogDetailsFragment.publishReplyOf(this.callback.fragment);
        }
    }
}
