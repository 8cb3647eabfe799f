/*
 * Popup menu window whose options are integers taken from string resources for adding to and
 * removing from the blacklist and for reporting.
 */
package com.dorbebex.club.module.mine.utils;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.module.forum.popup.BasePopupWindow;

import unnamed.NonNull;
import unnamed.PopupMenuItem;

public class MineHisCenterPopupWindow extends BasePopupWindow<MineHisCenterPopupWindow.PopupOption> {

    public MineHisCenterPopupWindow(@NonNull BaseActivity context) {
        super(context);
    }

    public static class PopupOption extends PopupMenuItem {

        public static final int ADD_BLACK_LIST = R.string.add_black_list;
        public static final int DEL_BLACK_LIST = R.string.del_black_list;
        public static final int REPORT = R.string.report;

        /**
         * The option is built from one of the string resource ids above.
         */
        public PopupOption(int resId) {
            super(resId);
        }
    }
}
