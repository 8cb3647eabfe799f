/*
 * Keeps one pending share in static state and reports it to the server later. countShare records
 * the thread id, and senddingShareCount consumes it and sends the count request. On success it
 * shows a toast that lists any rewards and tells the activity which thread was counted.
 */
package com.dorbebex.club.utils.exporter.third_app;

import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.callback.JsonCallbackHf;
import com.dorbebex.club.request.httpmodel.Response;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.RequestAgent;
import com.dorbebex.club.utils.ToastUtils;

import java.util.List;

public class ShareCountUtil {
    /**
     * Shared by the two public methods: set by countShare, read and cleared by senddingShareCount.
     */
    private static boolean mShared = false;
    private static long mShareTid;

    /**
     * 记录分享
     */
    public static void countShare(long tid) {
        mShared = true;
        mShareTid = tid;
    }

    public static void senddingShareCount(BaseActivity activity) {
        // With nothing pending or an id that is not positive, the state is cleared and no request
        // is sent. For example, countShare(0) followed by this call sends nothing.
        if(!mShared || mShareTid <= 0) {
            mShared = false;
            mShareTid = 0;
            return;
        }

        // The state is cleared before the request starts, so a second call made before the
        // response does not send the same share again. The callback uses the local copy shareTid.
        mShared = false;
        final long shareTid = mShareTid;
        mShareTid = 0;
        RequestAgent.toSendShareCount(activity, shareTid, new JsonCallbackHf<BaseStateInfo>(){
            @Override
            public void onSuccess(Response<BaseStateInfo> response) {
                BaseStateInfo stateInfo = response.body();
                showReplyRewarsToast(stateInfo.getCredits(), "分享成功");

                // The activity is notified only while it is not finishing.
                if(activity != null && !activity.isFinishing()) {
                    activity.onShareCountedSuccess(shareTid);
                }
            }
        });
    }

    /**
     * Example: prefix "P" with one reward named "coins" worth 2 shows "P   coins+2". With no
     * rewards, only the prefix is shown.
     */
    private static void showReplyRewarsToast(List<BaseStateInfo.NameValue> rewards, String prefix){
        if(!CollectionUtils.isEmpty(rewards)){
            StringBuilder builder = new StringBuilder(prefix);
            for(BaseStateInfo.NameValue rewardItem: rewards){
                builder.append("   ").append(rewardItem.getName()).append("+").append(rewardItem.getValue());
            }
            ToastUtils.show(builder.toString());
        } else {
            ToastUtils.show(prefix);
        }
    }
}
