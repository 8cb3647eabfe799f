/*
 * Offers expiry choices of a week, a month, three months, forever and a custom option, built in
 * that order by createOptions. Each ExpiryTimeOption is identified by its string resource id,
 * which both labels the row and drives isForever, isCustom and computeExpiryTime. The window also
 * holds a ModeItemMenu for callers to set and read back.
 */
package com.dorbebex.club.module.forum.popup;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.bean.forum.ModeItemMenu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.DateUtil;
import unnamed.NonNull;
import unnamed.PopupMenuItem;

public class BlogExpirionTimePopupWindow extends BasePopupWindow<BlogExpirionTimePopupWindow.ExpiryTimeOption> {

    public ModeItemMenu menu;

    public static class ExpiryTimeOption extends PopupMenuItem {

        public static final int WEEK_RES = R.string.popup_exp_a_week;
        public static final int MONTH_RES = R.string.popup_exp_a_month;
        public static final int THREE_MONTHS_RES = R.string.popup_exp_three_month;
        public static final int FOREVER_RES = R.string.popup_exp_forever;
        public static final int CUSTOM_RES = R.string.popup_exp_custom;

        /**
         * When forever is set, the given millis go into foreverMillis and durationMillis stays 0;
         * otherwise it is the other way round. The forever entry from createOptions holds
         * dayMillis() times 180 in foreverMillis.
         */
        public final boolean forever;
        public final long durationMillis;
        public final long foreverMillis;

        public ExpiryTimeOption(int res, long millis) {
            this(res, false, millis);
        }

        public ExpiryTimeOption(int res, boolean forever, long millis) {
            super(res);
            this.forever = forever;
            this.durationMillis = forever ? 0 : millis;
            this.foreverMillis = forever ? millis : 0;
        }

        /**
         * Checks the resource id, not the forever field.
         */
        public boolean isForever() {
            return getTextResId() == FOREVER_RES;
        }

        public boolean isCustom() {
            return getTextResId() == CUSTOM_RES;
        }

        /**
         * Returns an absolute time in millis counted from the current clock. The forever, custom
         * and any other ids return 0.
         */
        public long computeExpiryTime() {
            long time = 0;
            switch (getTextResId()){
                case WEEK_RES:{
                    Calendar calendar = Calendar.getInstance();
                    long millis = calendar.getTimeInMillis();
                    millis += DateUtil.weekMillis();
                    calendar.setTimeInMillis(millis);
                    time = calendar.getTimeInMillis();
                    break;
                }
                case MONTH_RES:{
                    Calendar calendar = Calendar.getInstance();
                    int month = calendar.get(Calendar.MONTH);
                    // Calendar rolls an out-of-range month into the next year, so December (month
                    // 11) plus 1 becomes January of the following year.
                    calendar.set(Calendar.MONTH,month + 1);
                    time = calendar.getTimeInMillis();
                    break;
                }
                case THREE_MONTHS_RES:{
                    Calendar calendar = Calendar.getInstance();
                    int month = calendar.get(Calendar.MONTH);
                    calendar.set(Calendar.MONTH,month + 3);
                    time = calendar.getTimeInMillis();
                    break;
                }
            }
            return time;
        }
    }

    /**
     * Durations here are fixed multiples of 30 days, while computeExpiryTime moves by calendar
     * months.
     */
    public static List<ExpiryTimeOption> createOptions() {
        List<ExpiryTimeOption> results = new ArrayList<>();
        results.add(new ExpiryTimeOption(ExpiryTimeOption.WEEK_RES, DateUtil.weekMillis()));
        results.add(new ExpiryTimeOption(ExpiryTimeOption.MONTH_RES, DateUtil.dayMillis() * 30L));
        results.add(new ExpiryTimeOption(ExpiryTimeOption.THREE_MONTHS_RES, DateUtil.dayMillis() * 30L * 3L));
        results.add(new ExpiryTimeOption(ExpiryTimeOption.FOREVER_RES, true, DateUtil.dayMillis() * 30L * 6L));
        // The custom option carries a duration of 0.
        results.add(new ExpiryTimeOption(ExpiryTimeOption.CUSTOM_RES, 0));
        return results;
    }

    public BlogExpirionTimePopupWindow(@NonNull BaseActionActivity context) {
        super(context);
    }

    public ModeItemMenu getMenu() {
        return menu;
    }

    public void setMenu(ModeItemMenu menu) {
        this.menu = menu;
    }
}
