/*
 * Fluent builder for a TimePickerView from the pickerview library. Each setter writes one field of
 * the PickerOptions made in the constructor and returns this, so calls can be chained. build
 * passes that same options object to a new TimePickerView, so all settings must be made before
 * build is called.
 */
package com.dorbebex.club.module.forum.dialog.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Collects the settings of the expiry date picker of the moderation dialogs and builds its
 * TimePickerView.
 */
public class DateTimePickerBuilder {
    private final PickerOptions options;

    public DateTimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options = new PickerOptions(context);
        // The select listener is needed from the start, so it is a constructor argument rather
        // than a setter.
        options.timeSelectListener = listener;
    }

    public DateTimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        options.timeSelectChangeListener = listener;
        return this;
    }

    public DateTimePickerBuilder setDecorView(ViewGroup decorView) {
        options.decorView = decorView;
        return this;
    }

    public DateTimePickerBuilder setType(boolean[] type) {
        // The flags choose which wheels are shown, in the same year, month, day, hours, minutes,
        // seconds order as setLabel.
        options.type = type;
        return this;
    }

    public DateTimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        // Labels are stored in the fixed order year, month, day, hours, minutes, seconds.
        options.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public DateTimePickerBuilder isDialog(boolean isDialog) {
        options.isDialog = isDialog;
        return this;
    }

    public DateTimePickerBuilder addOnCancelClickListener(View.OnClickListener listener) {
        options.cancelListener = listener;
        return this;
    }

    public DateTimePickerBuilder setOutSideCancelable(boolean cancelable) {
        options.cancelable = cancelable;
        return this;
    }

    public DateTimePickerBuilder setItemVisibleCount(int count) {
        options.itemsVisibleCount = count;
        return this;
    }

    public DateTimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    public DateTimePickerBuilder isAlphaGradient(boolean gradient) {
        options.isAlphaGradient = gradient;
        return this;
    }

    public DateTimePickerBuilder setBgColor(int color) {
        options.bgColorWheel = color;
        return this;
    }

    public DateTimePickerBuilder setOutSideColor(int color) {
        options.outSideColor = color;
        return this;
    }

    public DateTimePickerBuilder setDividerColor(int color) {
        options.dividerColor = color;
        return this;
    }

    public DateTimePickerBuilder setContentTextSize(int size) {
        options.textSizeContent = size;
        return this;
    }

    public DateTimePickerBuilder setTextColorCenter(int color) {
        options.textColorCenter = color;
        return this;
    }

    public DateTimePickerBuilder setTextColorOut(int color) {
        options.textColorOut = color;
        return this;
    }

    /** The wheels offer the years from start to end, both included. */
    public DateTimePickerBuilder setYearRange(int startYear, int endYear) {
        Calendar start = Calendar.getInstance();
        // Calendar.set leaves the millisecond field from getInstance untouched, so both bounds
        // carry the current millisecond.
        start.set(startYear, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar end = Calendar.getInstance();
        // The end is the last second of endYear, so the whole of that year can be chosen.
        end.set(endYear, Calendar.DECEMBER, 31, 23, 59, 59);
        options.startDate = start;
        options.endDate = end;
        return this;
    }

    public DateTimePickerBuilder setSelectedDate(Calendar date) {
        options.date = date;
        return this;
    }

    public Calendar getDate() {
        // With no selected date, a new current-time Calendar is returned on each call and is not
        // stored in the options.
        return options.date != null ? options.date : Calendar.getInstance();
    }

    public TimePickerView build() {
        // Each call makes a new picker; all of them share and see later changes to the same
        // options object.
        return new TimePickerView(options);
    }
}
