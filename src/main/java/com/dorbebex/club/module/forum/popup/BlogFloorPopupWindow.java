/*
 * Builds the action menu for one blog floor and keeps the BlogFloorInfo it applies to.
 * createMenuItems chooses which rows appear, and the constructor styles the window with
 * popup_of_details.
 */
package com.dorbebex.club.module.forum.popup;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.bean.forum.BlogFloorInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.NonNull;
import unnamed.PopupMenuItem;

public class BlogFloorPopupWindow extends BasePopupWindow<BlogFloorPopupWindow.FloorMenuOption> {

    public BlogFloorInfo floorInfo;

    public static class FloorMenuOption extends PopupMenuItem {

        public static final int EDIT_RES = R.string.popup_edit;
        public static final int REPLY_RES = R.string.reply_prefix;
        public static final int REPORT_RES = R.string.popup_jubao;
        public static final int MANAGER_RES = R.string.popup_mananger;

        public FloorMenuOption(int res) {
            super(res);
        }
    }

    /**
     * Rows come in this order: reply, edit if isAuthor, report, then manage if isManager. An
     * author who is also a manager gets four rows, and anyone else gets at least two.
     */
    public static List<FloorMenuOption> createMenuItems(boolean isAuthor,boolean isManager) {
        List<FloorMenuOption> results = new ArrayList<>();
        results.add(new FloorMenuOption(FloorMenuOption.REPLY_RES));
        if (isAuthor) {
            results.add(new FloorMenuOption(FloorMenuOption.EDIT_RES));
        }
        results.add(new FloorMenuOption(FloorMenuOption.REPORT_RES));
        if (isManager){
            results.add(new FloorMenuOption(FloorMenuOption.MANAGER_RES));
        }
        return results;
    }

    public BlogFloorPopupWindow(@NonNull BaseActionActivity context) {
        // Passes no attributes and no default style attribute, so only popup_of_details styles the
        // window.
        super(context, null, 0, R.style.popup_of_details);
    }

    public BlogFloorInfo getFloorInfo() {
        return floorInfo;
    }

    /**
     * Returns this for chaining, for example with setListener.
     */
    public BlogFloorPopupWindow setFloorInfo(BlogFloorInfo floorInfo) {
        this.floorInfo = floorInfo;
        return this;
    }
}
