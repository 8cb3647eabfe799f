/*
 * Runs after a successful send: it reloads the conversation in refresh mode, then, only when push
 * is off, shows a settings dialog for private messages.
 */
package com.dorbebex.club.module.mine.activity;

import unnamed.FocusUserSettingDialog;
import unnamed.PushTokenManager;
import unnamed.DialogUtils;

public class SendSuccessRunnable implements Runnable {
    public final SendMessageCallback callback;

    @Override
    public void run() {
        MineMessageDetailsActivity.loadMessagesStatic(this.callback.task.activity, MineMessageDetailsActivity.LOAD_MODE_REFRESH);
        if (PushTokenManager.isPushOn()) {
            return;
        }
        DialogUtils.show(FocusUserSettingDialog.create(this.callback.task.activity, "private_message_setting", null));
    }

    public SendSuccessRunnable(SendMessageCallback callback) {
        this.callback = callback;
    }
}
