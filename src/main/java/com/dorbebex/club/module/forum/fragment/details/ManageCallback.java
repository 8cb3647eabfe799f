/*
 * Handles the moderator's answer in the delete-reason dialog for a floor or one of its comments.
 * On confirm it closes the fragment's manage menu and sends a moderation request built from the
 * captured fragment, mode, floor and comment. The response goes to a ManageDeleteCallback tied to
 * the same dialog; on cancel the dialog is only dismissed. Each instance holds its targets in
 * final fields, so the response handler later edits the same floor or comment that was chosen.
 */
package com.dorbebex.club.module.forum.fragment.details;

import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.CommentInfos;

import com.dorbebex.club.module.forum.dialog.BaseDialog;
import com.dorbebex.club.module.forum.dialog.BlogManageDeleteListDialog;
import com.dorbebex.club.module.forum.dialog.BlogManageTypeListDialog;
import unnamed.DialogUtils;
import unnamed.ForumRequests;

public class ManageCallback extends BaseDialog.OnDialogActionListener.OnDialogListener<BlogManageDeleteListDialog, BlogManageDeleteListDialog.DeleteReasion> {
    public final BaseBlogDetailsFragment fragment;
    public final BlogManageDeleteListDialog holder;
    /**
     * Supplies both the menu info and the item list whose first entry is sent with the request.
     */
    public final BlogManageTypeListDialog.ManageMode menuInfo;
    /**
     * May be null or the host post; in both cases the delete callback reloads the whole detail
     * instead of editing the list.
     */
    public final BlogFloorInfo floorInfo;
    /**
     * Null when the action targets a whole floor; ManageDeleteCallback chooses between removing a
     * comment and removing a floor on this field.
     */
    public final CommentInfos.CommentItemInfo commentInfo;

    public ManageCallback(BaseBlogDetailsFragment baseBlogDetailsFragment, BlogManageDeleteListDialog moderateHolder, BlogManageTypeListDialog.ManageMode menuInfo, BlogFloorInfo blogFloorInfo, CommentInfos.CommentItemInfo commentItemInfo) {
        this.fragment = baseBlogDetailsFragment;
        this.holder = moderateHolder;
        this.menuInfo = menuInfo;
        this.floorInfo = blogFloorInfo;
        this.commentInfo = commentItemInfo;
    }

    @Override
    public void onManage(BlogManageDeleteListDialog listDialog, BlogManageDeleteListDialog.DeleteReasion itemHolder, String str) {
        BlogManageDeleteListDialog moderateHolder = this.holder;
        // With a null holder nothing is sent, the manage menu stays open and the dialog is left as
        // it is.
        if (moderateHolder != null) {
            this.fragment.dismissManageMenu();
            // The dialog stays open during the request: the delete callback shows progress on it
            // and dismisses it only on success.
            // Only the first menu entry of the chosen type is sent, together with the holder's two
            // options.
            ForumRequests.moderatePostWithFlags(this.fragment.getActivity(), this.fragment.getTid(), this.floorInfo, this.commentInfo, this.menuInfo.menuInfo, this.menuInfo.itemMenu.get(0), str, moderateHolder.isCount(), this.holder.isNotifyAuthor(), new ManageDeleteCallback(this, listDialog));
        }
    }

    @Override
    public void onCancle(BlogManageDeleteListDialog listDialog) {
        // Only closes the dialog; no request is made and the page is not changed.
        DialogUtils.dismiss(listDialog);
    }
}
