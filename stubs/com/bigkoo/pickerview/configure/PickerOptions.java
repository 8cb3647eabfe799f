// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): the settings a time picker is built from; a builder fills them and hands them to TimePickerView.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public View.OnClickListener cancelListener;

    /** Which of year, month, day, hour, minute and second get a wheel. */
    public boolean[] type = {true, true, true, false, false, false};
    /** The label after each of those six wheels' centre item. */
    public String[] labels = {"", "", "", "", "", ""};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public boolean cyclic;

    /** Where the picker's view goes on show(); null puts it over the activity's content. */
    public ViewGroup decorView;
    public boolean isDialog;
    public boolean cancelable = true;

    public int itemsVisibleCount = 7;
    public float lineSpacingMultiplier = 1.6f;
    public boolean isAlphaGradient;
    public int textSizeContent = 18;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int dividerColor = 0xFFD5D5D5;
    public int bgColorWheel = Color.WHITE;
    public int outSideColor = -1;

    /**
     * The library's PickerOptions takes a picker type here instead of a context, and its builders
     * set the context afterwards.
     */
    public PickerOptions(Context context) {
        this.context = context;
    }
}
