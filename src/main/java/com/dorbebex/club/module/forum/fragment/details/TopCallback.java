/*
 * Handles the response to setting or clearing the user's stick state on a blog. Result 0 writes 1
 * or 0 into the blog's mypostisstick, shows the matching toast and posts a stick-state-changed
 * event on the shared bus. Result 2 with a valid activity prompts for login through
 * TopLoginCallback. Other codes go to ErrorHandler.checkError with the code and message.
 */
package com.dorbebex.club.module.forum.fragment.details;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;

import unnamed.ActivityStateUtils;
import unnamed.ConfigUtils;
import unnamed.ErrorHandler;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.ToastUtils;

public class TopCallback extends JsonCallback<BaseStateInfo> {
    public final BaseBlogDetailsFragment fragment;
    public final BlogDetailInfo blogDetail;
    /**
     * The requested state; it is written to the blog only after result 0, and TopLoginCallback
     * sends it again after login.
     */
    public final boolean isTop;

    public TopCallback(BaseBlogDetailsFragment baseBlogDetailsFragment, BlogDetailInfo blogDetailInfo, boolean z) {
        this.fragment = baseBlogDetailsFragment;
        this.blogDetail = blogDetailInfo;
        this.isTop = z;
    }

    @Override
    public void onError(HttpResponse<BaseStateInfo> response) {
        super.onError(response);
        // A generic failure toast, shown after the base error handling.
        ToastUtils.showToast(R.string.msg_operation_fail);
    }

    @Override
    public void onSuccess(HttpResponse<BaseStateInfo> response) {
        BaseStateInfo data = response.getData();
        int result = data.getResult();
        if (result != 0) {
            if (result != 2) {
                ErrorHandler.checkError(data.getResult(), data.getResultmsg());
            } else if (!ActivityStateUtils.isActivityInvalid(this.fragment.getActivity())) {
                // With an invalid activity, result 2 shows nothing.
                ConfigUtils.handleLogin(this.fragment.getActivity(), true, new TopLoginCallback(this, data));
            }
            return;
        }
        // Example: isTop true stores 1 and shows the stick text; false stores 0 and shows the
        // cancelled text.
        this.blogDetail.setMypostisstick(this.isTop ? 1 : 0);
        ToastUtils.showToast(this.isTop ? R.string.msg_top_for_user : R.string.msg_top_for_user_cancled);
        // The event carries only its code, so listeners must fetch any state they need themselves.
        Event event = new Event(CommonEvent.EventCode.CODE_STICK_BLOG_STATE_CHANGED);
        BusFactory.getBus().post(event);
    }
}
