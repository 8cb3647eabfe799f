// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): picks a date and time on one wheel for each field the options turn on, inside a view with its own top bar (ok and cancel), and reports the picked time on returnData().
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;
import com.dorbebex.club.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimePickerView {
    private final PickerOptions options;
    private final ViewGroup rootView;
    private final WheelView[] wheels = new WheelView[6];
    private final int[] mins = new int[6];
    /** The value of fields without a wheel, kept from the last setDate. */
    private final int[] fixed = new int[6];
    private boolean keyBackCancelable = true;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        FrameLayout root = new FrameLayout(context);
        if (options.outSideColor != -1) {
            root.setBackgroundColor(options.outSideColor);
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(options.bgColorWheel);
        content.addView(topBar(context));
        LinearLayout timePicker = new LinearLayout(context);
        timePicker.setId(R.id.timepicker);
        timePicker.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) {
                continue;
            }
            WheelView wheel = new WheelView(context);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                    context.getResources().getDisplayMetrics()));
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setTextColorOut(options.textColorOut);
            wheel.setDividerColor(options.dividerColor);
            wheel.setItemsVisibleCount(options.itemsVisibleCount);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.setAlphaGradient(options.isAlphaGradient);
            wheel.setCyclic(options.cyclic);
            wheel.setLabel(options.labels[i]);
            final int field = i;
            wheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (field <= 1) {
                        refreshDays();
                    }
                    if (options.timeSelectChangeListener != null) {
                        options.timeSelectChangeListener.onTimeSelectChanged(getTime());
                    }
                }
            });
            wheels[i] = wheel;
            timePicker.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(timePicker);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && isShowing()
                        && keyBackCancelable) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        if (options.cancelable) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        rootView = root;
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private View topBar(Context context) {
        RelativeLayout bar = new RelativeLayout(context);
        bar.setId(R.id.rv_topbar);
        Button cancel = new Button(context);
        cancel.setId(R.id.btnCancel);
        cancel.setText(R.string.pickerview_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options.cancelListener != null) {
                    options.cancelListener.onClick(v);
                }
                dismiss();
            }
        });
        RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        left.addRule(RelativeLayout.ALIGN_PARENT_START);
        bar.addView(cancel, left);
        TextView title = new TextView(context);
        title.setId(R.id.tvTitle);
        RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        center.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, center);
        Button submit = new Button(context);
        submit.setId(R.id.btnSubmit);
        submit.setText(R.string.pickerview_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(v);
                dismiss();
            }
        });
        RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        right.addRule(RelativeLayout.ALIGN_PARENT_END);
        bar.addView(submit, right);
        return bar;
    }

    /** Puts the wheels on that date and time (within the start and end dates when set). */
    public void setDate(Calendar date) {
        Calendar value = (Calendar) date.clone();
        if (options.startDate != null && value.before(options.startDate)) {
            value = (Calendar) options.startDate.clone();
        }
        if (options.endDate != null && value.after(options.endDate)) {
            value = (Calendar) options.endDate.clone();
        }
        int year = value.get(Calendar.YEAR);
        int firstYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : Math.min(year, 1900);
        int lastYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : Math.max(year, 2100);
        fill(0, firstYear, lastYear, year);
        fill(1, 1, 12, value.get(Calendar.MONTH) + 1);
        fill(2, 1, value.getActualMaximum(Calendar.DAY_OF_MONTH), value.get(Calendar.DAY_OF_MONTH));
        fill(3, 0, 23, value.get(Calendar.HOUR_OF_DAY));
        fill(4, 0, 59, value.get(Calendar.MINUTE));
        fill(5, 0, 59, value.get(Calendar.SECOND));
    }

    private void fill(int field, int min, int max, int current) {
        mins[field] = min;
        if (wheels[field] == null) {
            fixed[field] = current;
            return;
        }
        List<String> items = new ArrayList<>();
        for (int v = min; v <= max; v++) {
            items.add(field == 0 ? String.valueOf(v) : String.format(Locale.ROOT, "%02d", v));
        }
        wheels[field].setItems(items);
        wheels[field].setCurrentItem(current - min);
    }

    private int valueOf(int field) {
        return wheels[field] == null ? fixed[field] : mins[field] + wheels[field].getCurrentItem();
    }

    private void refreshDays() {
        if (wheels[2] == null) {
            return;
        }
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(valueOf(0), valueOf(1) - 1, 1);
        int day = Math.min(valueOf(2), month.getActualMaximum(Calendar.DAY_OF_MONTH));
        fill(2, 1, month.getActualMaximum(Calendar.DAY_OF_MONTH), day);
    }

    /** The date and time the wheels show. */
    public Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(valueOf(0), valueOf(1) - 1, 1, valueOf(3), valueOf(4), valueOf(5));
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(valueOf(2), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar.getTime();
    }

    /** Reports the picked time to the options' listener. */
    public void returnData() {
        returnData(rootView);
    }

    private void returnData(View clicked) {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(getTime(), clicked);
        }
    }

    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    /** Adds the picker's view to the decor view (or over the activity's content). */
    public void show() {
        if (isShowing()) {
            return;
        }
        // isDialog is never read here, so the picker always joins a view group. The library shows
        // it in a Dialog when that flag is set. Also, with no decor view set, this stub uses the
        // activity's content frame, while the library falls back to the window's decor view.
        ViewGroup parent = options.decorView;
        if (parent == null && options.context instanceof android.app.Activity) {
            parent = ((android.app.Activity) options.context).findViewById(android.R.id.content);
        }
        if (parent != null) {
            parent.addView(rootView);
            rootView.requestFocus();
        }
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            // Removal happens at once here. The library's picker first plays an exit animation and
            // removes its view only after that ends.
            parent.removeView(rootView);
        }
    }
}
