/*
 * Processes the response to a moderation request started by ManageCallback, with loading shown on
 * the delete dialog from start to finish. On success it reads result and resultmsg from the JSON
 * body, and a missing body counts as result -1. Only result 0 dismisses the dialog and updates the
 * page. Result 2 runs the fragment's network and login check, and any other value passes the
 * server message and a failure string to showMessage. The update either reloads the detail or
 * removes the deleted comment or floor from the in-memory lists before refreshing the list.
 */
package com.dorbebex.club.module.forum.fragment.details;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BlogFloorInfo;

import org.json.JSONObject;

import unnamed.DialogUtils;
import unnamed.GetRequest;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import com.dorbebex.club.module.forum.dialog.BlogManageDeleteListDialog;

public class ManageDeleteCallback extends JsonCallback<JSONObject> {
    public final ManageCallback parent;
    public final BlogManageDeleteListDialog listDialog;

    public ManageDeleteCallback(ManageCallback manageCallback, BlogManageDeleteListDialog listDialog) {
        this.parent = manageCallback;
        this.listDialog = listDialog;
    }

    @Override
    public void onStart(GetRequest getRequest) {
        super.onStart(getRequest);
        this.listDialog.showLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.listDialog.hideLoading();
    }

    @Override
    public void onSuccess(HttpResponse<JSONObject> response) {
        String str;
        int i;
        // Nothing runs once the fragment is destroyed, so a late response cannot touch its views
        // or lists.
        if (!this.parent.fragment.isDestroyed()) {
            JSONObject data = response.getData();
            if (data != null) {
                str = data.optString("resultmsg");
            } else {
                str = null;
            }
            if (data != null) {
                i = data.optInt("result", -1);
            } else {
                i = -1;
            }
            // Example: a body with result 2 goes to the login check; result 5 with resultmsg "x"
            // passes "x" to showMessage; no body gives -1 and a null message.
            if (i != 0) {
                if (i != 2) {
                    this.parent.fragment.showMessage(str, R.string.msg_operation_fail);
                } else {
                    this.parent.fragment.checkNetAndLoginState();
                }
                return;
            }
            // Dismissed only after result 0; on any failure the dialog stays open.
            DialogUtils.dismiss(this.listDialog);
            BlogFloorInfo blogFloorInfo = this.parent.floorInfo;
            // A null floor or the host post leads to a full reload rather than a local edit.
            if (blogFloorInfo == null || blogFloorInfo.isHostPost()) {
                this.parent.fragment.reloadDetails(false);
                return;
            }
            ManageCallback manageCallback = this.parent;
            // For a comment target, the comment is taken out of its floor's comment list and the
            // floor's comment count drops by one, e.g. 4 becomes 3.
            if (manageCallback.commentInfo != null) {
                manageCallback.floorInfo.getCommentdata().remove(this.parent.commentInfo);
                BlogFloorInfo blogFloorInfo2 = this.parent.floorInfo;
                blogFloorInfo2.setCommentcount(blogFloorInfo2.getCommentcount() - 1);
                this.parent.fragment.refreshList(false, 0);
            } else {
                // For a floor target, the floor is removed from the post list of the fragment's
                // current detail.
                BaseBlogDetailsFragment.getBlogDetailOf(manageCallback.fragment).getPostlist().remove(this.parent.floorInfo);
                this.parent.fragment.refreshList(false, 0);
            }
        }
    }
}
