/*
 * Declares the sort popup for a forum detail screen. SortItem holds three tab string resource ids,
 * and buildSortMenu turns them into a list. The window adds nothing beyond its base class.
 */
package com.dorbebex.club.module.forum.popup;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.NonNull;
import unnamed.PopupMenuItem;

public class ForumDetailPopupWindow extends BasePopupWindow<ForumDetailPopupWindow.SortItem> {
    public static class SortItem extends PopupMenuItem {
        public static final int selected = R.string.tab_selected,
                lastPost = R.string.tab_lastpost,
                dateline = R.string.tab_dateline;

        public SortItem(int resId) {
            super(resId);
        }
    }

    /**
     * Returns a new list in the fixed order selected, last post, dateline on every call.
     */
    public static List<SortItem> buildSortMenu() {
        List<SortItem> items = new ArrayList<>();
        items.add(new ForumDetailPopupWindow.SortItem(SortItem.selected));
        items.add(new ForumDetailPopupWindow.SortItem(SortItem.lastPost));
        items.add(new ForumDetailPopupWindow.SortItem(SortItem.dateline));
        return items;
    }
    
    /**
     * Uses the one-argument base constructor, with no custom style.
     */
    public ForumDetailPopupWindow(@NonNull BaseActivity activity) {
        super(activity);
    }
}
