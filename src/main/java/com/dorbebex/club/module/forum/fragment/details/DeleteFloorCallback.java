/*
 * Reads the JSON reply to a floor delete. Result 0 removes every floor with the matching pid from
 * the loaded post, shows a success message and refreshes the list. Result 2 starts a network and
 * login check, and any other code, or a missing body, shows the server message with a failure
 * fallback.
 */
package com.dorbebex.club.module.forum.fragment.details;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;

import org.json.JSONObject;

import java.util.List;

import unnamed.HttpResponse;
import unnamed.JsonCallback;

/**
 * Handles the reply to the user's request to delete one of their own floors: on success the floor
 * leaves the loaded post and the list is shown again.
 */
public class DeleteFloorCallback extends JsonCallback<JSONObject> {
    public final BaseBlogDetailsFragment fragment;
    public final long pid;

    public DeleteFloorCallback(BaseBlogDetailsFragment fragment, long pid) {
        this.fragment = fragment;
        this.pid = pid;
    }

    @Override
    public void onSuccess(HttpResponse<JSONObject> response) {
        if (fragment.isDestroyed()) {
            return;
        }
        JSONObject data = response.body();
        String msg = data != null ? data.optString("resultmsg") : null;
        // A missing body or a missing result field gives -1, which takes the failure branch.
        int result = data != null ? data.optInt("result", -1) : -1;
        if (result != 0) {
            if (result == 2) {
                fragment.checkNetAndLoginState();
            } else {
                fragment.showMessage(msg, R.string.msg_operation_fail);
            }
            return;
        }
        BlogDetailInfo detail = BaseBlogDetailsFragment.getBlogDetailOf(fragment);
        List<BlogFloorInfo> floors = detail != null ? detail.getPostlist() : null;
        if (floors != null) {
            // The loop runs backwards so that removing a floor does not shift floors not yet
            // checked; every floor with the pid is removed, not just the first.
            for (int i = floors.size() - 1; i >= 0; i--) {
                if (floors.get(i).getPid() == pid) {
                    floors.remove(i);
                }
            }
        }
        // The server's message is shown, with the success string as the fallback resource.
        fragment.showMessage(msg, R.string.msg_option_success);
        fragment.refreshList(false, 0);
    }
}
