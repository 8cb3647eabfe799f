/*
 * Carries out one send queued by sendMessage. It gives up and releases the sending flag when the
 * other user's uid is not positive, when no user is logged in (after starting login), or when the
 * text or image URL is empty. Otherwise it posts a JSON body with touid and message, plus sendimg,
 * width and height for images, to the sendpm interface, and SendMessageCallback handles the reply.
 */
package com.dorbebex.club.module.mine.activity;

import android.text.TextUtils;

import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsonUtils;
import unnamed.RequestFactory;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class SendMessageTask implements Runnable {
    public final MineMessageDetailsActivity activity;
    public final boolean isImage;
    public final String imageUrl;
    public final int imageWidth;
    public final int imageHeight;

    @Override
    public void run() {
        // A uid that is not positive, such as the -1 default from the intent, ends the send
        // without a message.
        if (MineMessageDetailsActivity.getHisUid(this.activity) <= 0) {
            MineMessageDetailsActivity.resetSendingFlagStatic(this.activity);
        } else if (!UserSession.isLogin()) {
            this.activity.dismissToast();
            MineMessageDetailsActivity.resetSendingFlagStatic(this.activity);
        } else {
            Map<String, Object> param = new HashMap<String, Object>();
            if (!this.isImage) {
                // Text is read from the input box when the task runs, not when the button was
                // tapped; buildMessageText keeps emoji codes and wraps the plain runs in URL tags
                // before sending.
                String sendText = MineMessageDetailsActivity.buildMessageTextStatic(this.activity, MineMessageDetailsActivity.getInputEditText(this.activity).getText().toString()).toString();
                if (TextUtils.isEmpty(sendText)) {
                    ToastUtils.showToast(this.activity.getString(R.string.send_msg_fail_air_news));
                    MineMessageDetailsActivity.resetSendingFlagStatic(this.activity);
                    return;
                } else {
                    param.put("touid", Integer.valueOf(MineMessageDetailsActivity.getHisUid(this.activity)));
                    param.put("message", sendText);
                }
            } else if (TextUtils.isEmpty(this.imageUrl)) {
                ToastUtils.showToast(this.activity.getString(R.string.send_msg_fail_air_news));
                MineMessageDetailsActivity.resetSendingFlagStatic(this.activity);
                return;
            } else {
                param.put("touid", Integer.valueOf(MineMessageDetailsActivity.getHisUid(this.activity)));
                param.put("sendimg", "1");
                param.put("width", Integer.valueOf(this.imageWidth));
                param.put("height", Integer.valueOf(this.imageHeight));
                param.put("message", this.imageUrl);
            }
            String requestUrl = ServerUrls.buildDefaultInterfaceUrl(MineMessageDetailsActivity.ACTION_SEND_PM);
            RequestFactory.post(requestUrl).tag(this).upJson(JsonUtils.toJson(param)).execute(new SendMessageCallback(this));
        }
    }

    /**
     * text is the uploaded image URL for image sends and null for text sends.
     */
    public SendMessageTask(MineMessageDetailsActivity activity, boolean isImage, String text, int imageWidth, int imageHeight) {
        this.activity = activity;
        this.isImage = isImage;
        this.imageUrl = text;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }
}
