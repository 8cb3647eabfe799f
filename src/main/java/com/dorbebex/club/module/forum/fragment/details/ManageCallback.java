package com.dorbebex.club.module.forum.fragment.details;

import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.CommentInfos;

import unnamed.BaseDialog;
import unnamed.DialogUtils;
import unnamed.ForumRequests;
import unnamed.ListDialog;
import unnamed.ModerateHolder;
import unnamed.ModerateTypes;

/**
 * Turns a choice in the moderation dialog into a moderation request for a floor, or for one of its
 * comments.
 */
public class ManageCallback extends BaseDialog.DialogListener.DialogClickCallback<ListDialog, ModerateHolder.ItemHolder> {
    public final BaseBlogDetailsFragment fragment;
    public final ModerateHolder holder;
    public final ModerateTypes.MenuInfo menuInfo;
    public final BlogFloorInfo floorInfo;
    public final CommentInfos.CommentItemInfo commentInfo;

    public ManageCallback(BaseBlogDetailsFragment baseBlogDetailsFragment, ModerateHolder moderateHolder, ModerateTypes.MenuInfo menuInfo, BlogFloorInfo blogFloorInfo, CommentInfos.CommentItemInfo commentItemInfo) {
        this.fragment = baseBlogDetailsFragment;
        this.holder = moderateHolder;
        this.menuInfo = menuInfo;
        this.floorInfo = blogFloorInfo;
        this.commentInfo = commentItemInfo;
    }

    @Override
    public void onManage(ListDialog listDialog, ModerateHolder.ItemHolder itemHolder, String str) {
        ModerateHolder moderateHolder = this.holder;
        // Nothing is sent, and the dialog stays open, when no holder was given.
        if (moderateHolder != null) {
            this.fragment.dismissManageMenu();
            // The dialog is dismissed before the request, and the same dialog is passed to the
            // delete callback to show progress.
            DialogUtils.dismiss(listDialog);
            // Only the first menu entry of the chosen type is sent, together with the holder's two
            // options.
            ForumRequests.moderatePostWithFlags(this.fragment.getActivity(), this.fragment.getTid(), this.floorInfo, this.commentInfo, this.menuInfo.type, this.menuInfo.menus.get(0), str, moderateHolder.getFirstOption(), this.holder.getSecondOption(), new ManageDeleteCallback(this, listDialog));
        }
    }

    @Override
    public void onCancle(ListDialog listDialog) {
        DialogUtils.dismiss(listDialog);
    }
}
