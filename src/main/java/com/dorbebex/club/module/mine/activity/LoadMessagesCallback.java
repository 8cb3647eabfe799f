/*
 * Receives the reply for one history page: on success it queues a ParseMessagesTask on the
 * activity to fill and deliver the page; on error it toasts a failure and reports a null page, so
 * the activity hides its loading views and keeps its list.
 */
package com.dorbebex.club.module.mine.activity;

import com.dorbebex.club.R;

import java.util.ArrayList;

import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.ToastUtils;

public class LoadMessagesCallback extends JsonCallback<String> {
    public final MineMessageDetailsActivity activity;
    public final int mode;
    /**
     * Empty list that loadMessages creates for each request; ParseMessagesTask fills it and passes
     * it on.
     */
    public final ArrayList messages;

    @Override
    public void onSuccess(final HttpResponse<String> response) {
        activity.postToQueueUnique(new ParseMessagesTask(this, response));

    }

    @Override
    public void onError(HttpResponse<String> headers) {
        ToastUtils.showToast(this.activity.getString(R.string.load_more_fail));
        MineMessageDetailsActivity.onMessagesLoadedStatic(this.activity, null, this.mode);
    }

    public LoadMessagesCallback(MineMessageDetailsActivity activity, int mode, ArrayList messages) {
        this.activity = activity;
        this.mode = mode;
        this.messages = messages;
    }

}
