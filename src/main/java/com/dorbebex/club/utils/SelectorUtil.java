/*
 * Builds, through an eagerly created singleton, a drawable that shows one image normally and
 * another while pressed.
 */
package com.dorbebex.club.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class SelectorUtil {

    private static SelectorUtil instance = new SelectorUtil();

    public static SelectorUtil getInstance() {
        return instance;
    }

    private SelectorUtil() {
    }

    //获取选择器
    public  Drawable getSelectDrable(Drawable norDrawable, Drawable selDrable) {

        // Order matters: a StateListDrawable uses the first entry whose states match, so the
        // not-pressed entry catches every unpressed state and the pressed entry covers the rest.
        StateListDrawable listDrawable =new StateListDrawable();

        listDrawable.addState(new int[] { -android.R.attr.state_pressed }, norDrawable);//正常状态

        listDrawable.addState(new int[] {android.R.attr.state_pressed }, selDrable);//按下状态

        return listDrawable;

    }


}
