/*
 * Reads the send endpoint's reply for one SendMessageTask. Result 0 clears the input for text
 * sends, shows any rewards and schedules a reload 800 ms later. Other codes show a matching toast,
 * open an account page for 10000, or do nothing for 2. Any non-zero result hides the upload
 * progress, and the sending flag is released after the switch. A request error shows a generic
 * failure toast and releases the flag too.
 */
package com.dorbebex.club.module.mine.activity;

import com.dorbebex.club.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountRedirectUtils;
import unnamed.JsonCallback;
import unnamed.ToastUtils;
import unnamed.HttpResponse;
import com.dorbebex.club.module.mine.utils.RewardOfReplyOrPost;

public class SendMessageCallback extends JsonCallback<String> {
    public final SendMessageTask task;

    @Override
    public void onSuccess(HttpResponse<String> response) {
        try {
            JSONObject json = new JSONObject(response.getBody());
            // A missing result defaults to -1 and ends in the generic failure toast.
            int result = json.optInt("result", -1);
            String resultmsg = json.optString("resultmsg");
            if (result != 0) {
                MineMessageDetailsActivity.setUploadingStatic(task.activity,false);
            }
            switch (result) {
                case 0:
                    // Image sends leave the typed text in the input.
                    if (!this.task.isImage) {
                        MineMessageDetailsActivity.clearInputStatic(this.task.activity);
                    }
                    this.task.activity.showSendReward(RewardOfReplyOrPost.parseRewardsFromJson(json), this.task.activity.getString(R.string.send_msg_reward_message_prefix));
                    // The reload runs 800 ms later through a unique delayed post. The progress
                    // dialog of an image send stays up until onMessagesLoaded hides it.
                    this.task.activity.postToQueueUniqueDelayed(new SendSuccessRunnable(this), 800);
                    break;
                case MineMessageDetailsActivity.RESULT_NO_TIP:
                    break;
                // 10000 is RESULT_NEED_ACCOUNT; the accounturl given in the reply is opened.
                case 10000:
                    String redirectUrl = json.optString("accounturl");
                    AccountRedirectUtils.open(task.activity, redirectUrl);
                    break;
                // 4 and 6206, RESULT_SERVER_MSG and RESULT_SERVER_NOTICE, show the server's
                // resultmsg; 5 below is RESULT_ILLEGAL_WORD.
                case 4:
                case 6206:
                    ToastUtils.showToast(resultmsg);
                    break;
                case 5:
                    ToastUtils.showToast(this.task.activity.getString(R.string.reply_post_fail_illegal_word));
                    break;
                case MineMessageDetailsActivity.RESULT_CUSTOM_MSG:
                    ToastUtils.showToast(resultmsg);
                    break;
                case MineMessageDetailsActivity.RESULT_NO_PRIVILEGE:
                    ToastUtils.showToast(this.task.activity.getString(R.string.send_msg_fail_no_privilege));
                    break;
                case MineMessageDetailsActivity.RESULT_NO_IS_BLACKLIST:
                    ToastUtils.showToast(this.task.activity.getString(R.string.send_msg_fail_no_is_blacklist));
                    break;
                case MineMessageDetailsActivity.RESULT_AIR_NEWS:
                    ToastUtils.showToast(this.task.activity.getString(R.string.send_msg_fail_air_news));
                    break;
                case MineMessageDetailsActivity.RESULT_ONLY_FRIEND:
                    ToastUtils.showToast(this.task.activity.getString(R.string.send_msg_fail_only_friend));
                    break;
                case MineMessageDetailsActivity.RESULT_BAD_TOUID:
                    ToastUtils.showToast(this.task.activity.getString(R.string.send_msg_fail_bad_touid));
                    break;
                default:
                    ToastUtils.showToast(this.task.activity.getString(R.string.send_msg_fail));
                    break;
            }
            MineMessageDetailsActivity.resetSendingFlagStatic(this.task.activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(HttpResponse<String> response) {
        ToastUtils.showToast(this.task.activity.getString(R.string.send_msg_fail));
        MineMessageDetailsActivity.resetSendingFlagStatic(this.task.activity);
    }

    public SendMessageCallback(SendMessageTask task) {
        this.task = task;
    }
}
