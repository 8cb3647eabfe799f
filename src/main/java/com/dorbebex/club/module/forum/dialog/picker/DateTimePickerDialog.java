/*
 * Shows a date-and-hour wheel picker from the pickerview library as a bottom-anchored dialog, with
 * its own OK and Cancel buttons and title. The constructor runs init, which lays out the window
 * and buttons and then calls initPicker to build a TimePickerView inside the dialog's container.
 * Pressing OK dismisses the dialog and calls returnData on the picker, so the chosen Date reaches
 * mListener and then the listener set through setListener. The show and dismiss overrides also
 * show and dismiss the embedded picker, and create ties dismissal to the host activity's
 * destruction.
 */
package com.dorbebex.club.module.forum.dialog.picker;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.bean.forum.ModeItemMenu;
import com.dorbebex.club.module.forum.dialog.BaseDialog;
import com.dorbebex.club.module.forum.listeners.OnSingleClickListener;
import com.dorbebex.club.utils.TimeUtils;
import com.dorbebex.club.utils.transform.DialogHelper;

import java.util.Calendar;
import java.util.Date;

public class DateTimePickerDialog extends BaseDialog {
    /**
     * The builder receives this wrapper during construction, before setListener can run, so the
     * real listener is looked up only when a time is delivered and can be set or replaced later.
     */
    private OnTimeSelectListener mListener
            = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            // With no listener set, a confirmed selection is silently dropped.
            if (listener != null) {
                listener.onTimeSelect(date, v);
            }
        }
    };

    /**
     * Runs inside initPicker, after the default styling and before build, so an implementation can
     * override any default or set the initial date.
     */
    public interface BuilderInitCallback {
        void onBuiderInit(DateTimePickerBuilder builder);
    }

    public static DateTimePickerDialog create(@NonNull BaseActivity ct, ModeItemMenu item, OnTimeSelectListener l,
                                              BuilderInitCallback callback) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(item.getShowExpirationForSelector() * 1000L);
        DateTimePickerDialog d = new DateTimePickerDialog(ct, callback);
        d.setListener(l);
        // Set after the constructor has already built the picker, so the item only affects the
        // title in show, not the picker's initial date.
        d.item = item;
        // Closes the dialog when the activity is destroyed, so it does not outlive its activity.
        ct.addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
            @Override
            public void onLifeStateChanged() {
                DialogHelper.dismissDialog(d);
            }
        });
        return d;
    }

    private BuilderInitCallback initCallback;

    public DateTimePickerDialog(@NonNull Context context) {
        this(context, null);
    }

    public DateTimePickerDialog(@NonNull Context context, BuilderInitCallback callback) {
        super(context);
        // Must be stored before init, because initPicker reads initCallback.
        initCallback = callback;
        init();
    }

    public void setListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    private View btnOk;

    private View btnCancle;

    private ViewGroup dateTimeContainer;

    private TimePickerView pickerView;

    private ModeItemMenu item;

    private TextView dateTimeTitle;

    @Override
    public void show() {
        super.show();
        if (pickerView != null) {
            pickerView.show();
            // Hides the picker's own top bar, since the dialog supplies its own OK and Cancel
            // buttons.
            findViewById(R.id.rv_topbar).setVisibility(View.GONE);
        }
        if (item != null && dateTimeTitle != null) {
            // The expiration value is in seconds and is formatted for the title each time the
            // dialog is shown.
            String timeTips = TimeUtils.getWholeDateTimeInfo_InSecond(item.getShowExpirationForSelector());
            dateTimeTitle.setText(timeTips);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (pickerView != null) {
            pickerView.dismiss();
        }
    }

    /**
     * 初始化dialog的UI
     */
    protected void init() {
        // The no-title feature has to be requested before setContentView, or the platform rejects
        // the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_of_date_time_picker);

        dateTimeTitle = (TextView) findViewById(R.id.date_time_title);

        btnOk = findViewById(R.id.btn_ok);
        btnCancle = findViewById(R.id.btn_cancel);

        dateTimeContainer = (ViewGroup) findViewById(R.id.date_time_container);

        btnOk.setOnClickListener(mSingleClick);
        btnCancle.setOnClickListener(mSingleClick);

        setCanceledOnTouchOutside(true);
        setOnCancelListener(null);
        setOnDismissListener(null);

        Window dialogWindow = getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Because gravity is bottom, this y offset lifts the window 16dp above the screen's bottom
        // edge.
        lp.y = FansCommon.dip2px(getContext(), 16);

        dialogWindow.setAttributes(lp);

        // Leaves a 16dp margin on each side. For example, a 1080px-wide screen at density 3 gives
        // 1080 - 48 * 2 = 984px.
        int width = FansCommon.getScreenWidth(getContext()) - FansCommon.dip2px(getContext(), 16) * 2;
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Clearing these flags lets the window take focus and interact with the input method.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        dialogWindow.setBackgroundDrawableResource(R.drawable.shape_cornor_rect_dn_ff_26_16dp);
        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialogWindow.setDimAmount(0.3f);

        initPicker();
    }

    private final View.OnClickListener mSingleClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            if (view == btnCancle) {
                DialogHelper.dismissDialog(DateTimePickerDialog.this);
            } else if (view == btnOk) {
                // Cancel and OK both close the dialog, and OK then makes the picker report its
                // current wheel value.
                DialogHelper.dismissDialog(DateTimePickerDialog.this);
                pickerView.returnData();
            }
        }
    };

    private OnTimeSelectListener listener;

    private void initPicker() {
        // The six type flags show year, month, day and hour and hide minute and second. The ":00"
        // label after the hour wheel makes each row read as a whole hour. The picker is drawn into
        // dateTimeContainer instead of its own dialog.
        DateTimePickerBuilder builder = new DateTimePickerBuilder(getContext(), mListener)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setDecorView(dateTimeContainer)
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("", "", "",
                        ":00", "", "")
                .isDialog(false)

                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setOutSideCancelable(false)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(3.0f)
                .isAlphaGradient(true);

        // textColor
        builder.setBgColor(HwFansApplication.getContext().getResources().getColor(R.color.color_dn_ff_26));
        builder.setOutSideColor(HwFansApplication.getContext().getResources().getColor(R.color.color_dn_ff_p15_00_p15));
        builder.setDividerColor(HwFansApplication.getContext().getResources().getColor(R.color.color_divider_line_dn_e0_4d));

        // 添加默认的TextSize
        float size = 15;
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, HwFansApplication.getContext().getResources().getDisplayMetrics());
        builder.setContentTextSize((int) size);
        builder.setTextColorCenter(HwFansApplication.getContext().getResources().getColor(R.color.textcolor_blue));
        builder.setTextColorOut(HwFansApplication.getContext().getResources().getColor(R.color.tc_dn_1a_8d));

        // Runs after every default above has been applied, so values set by the callback take
        // precedence.
        if (initCallback != null) {
            initCallback.onBuiderInit(builder);
        }

        pickerView = builder.build();
        // Applies whatever date the builder holds at this point, which may have been set by the
        // callback.
        pickerView.setDate(builder.getDate());
        // The back key does not cancel the embedded picker.
        pickerView.setKeyBackCancelable(false);
    }
}
