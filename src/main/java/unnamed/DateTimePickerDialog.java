/*
 * Shows a bottom-anchored dialog that embeds a wheel date-time picker in timeContainer and
 * forwards the chosen date to a caller-supplied listener. The constructor runs setupWindow, which
 * inflates the layout and finds the views, and setupWindow then runs setupPicker, which builds the
 * picker into that container. PickerConfigListener can adjust the builder just before it is built.
 * Selections pass from the picker through innerTimeListener to timeSelectListener, while show,
 * dismiss and the OK button show or hide the dialog and the picker together.
 */
package unnamed;

import android.app.Activity;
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

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.bean.forum.ModeItemMenu;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Calendar;
import java.util.Date;

public class DateTimePickerDialog extends BaseDialog {

    /**
     * innerTimeListener reads this field at selection time, so it may be set or replaced after
     * construction. While it is null, selections are dropped.
     */
    public OnTimeSelectListener timeSelectListener;

    public void setTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public View cancelButton;

    public View okButton;

    public TextView titleView;

    public DateTimePickerView picker;

    public PickerConfigListener pickerListener;

    public ViewGroup timeContainer;

    public ModeItemMenu menuItem;

    /**
     * The activity must be a BaseActionActivity or the cast throws. A lifecycle callback
     * registered on it dismisses the dialog when the activity is destroyed. menuItem later
     * supplies the title text used in show.
     */
    public static DateTimePickerDialog create(@NonNull Activity activity, ModeItemMenu menuItem
            , OnTimeSelectListener listener, PickerConfigListener pickerListener) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(menuItem.getShowExpirationForSelector() * 1000L);
        DateTimePickerDialog dialog = new DateTimePickerDialog(activity, pickerListener);
        dialog.setTimeSelectListener(listener);
        dialog.menuItem = menuItem;
        ((BaseActionActivity) activity).addLifecycleCallback(new ActivityCallback() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                DialogUtils.dismiss(dialog);
            }
        });
        return dialog;
    }

    public DateTimePickerDialog(@NonNull Context context) {
        this(context, null);
    }

    public DateTimePickerDialog(@NonNull Context context, PickerConfigListener listener) {
        super(context);
        this.pickerListener = listener; // should be set first
        // setupWindow ends in setupPicker, which calls pickerListener.configure, so the field has
        // to hold its value before this call.
        setupWindow();
    }


    @Override
    public void dismiss() {
        // Closing the dialog also closes the embedded picker. The null check covers the case where
        // setupPicker has not assigned picker yet.
        super.dismiss();
        if (picker != null) {
            picker.dismiss();
        }
    }

    public void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_of_date_time_picker);
        titleView = findViewById(R.id.date_time_title);
        okButton = findViewById(R.id.btn_ok);
        cancelButton = findViewById(R.id.btn_cancel);
        timeContainer = findViewById(R.id.date_time_container);
        // clickListener is declared further down, but Java runs all field initializers right after
        // super(context) returns and before setupWindow. The listener is therefore already
        // assigned here, and the same holds for innerTimeListener, which setupPicker uses.
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(null);
        setOnDismissListener(null);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // With bottom gravity, the y offset lifts the window 16dp off the bottom edge. The width
        // leaves a 16dp margin on each side, so a 1080px screen at density 3 gives 1080 - 48*2 =
        // 984px.
        layoutParams.y = UserSession.dpToPx(getContext(), 16.0F);
        window.setAttributes(layoutParams);
        window.setLayout(UserSession.getScreenWidth(getContext()) - UserSession.dpToPx(getContext(), 16.0F)*2, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clearing these flags lets the window take focus and use the input method. The soft
        // keyboard starts hidden, and the window pans rather than resizes if the keyboard appears.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawableResource(R.drawable.shape_cornor_rect_dn_ff_26_16dp);
        window.setWindowAnimations(R.style.picker_view_slide_anim);
        window.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        window.setDimAmount(0.3f);
        // setupPicker needs timeContainer, so it runs only after the views above have been found.
        setupPicker();
    }

    public final OnTimeSelectListener innerTimeListener = new OnTimeSelectListener(){

        @Override
        public void onTimeSelect(Date date, View v) {
            if (timeSelectListener != null) {
                timeSelectListener.onTimeSelect(date, v);
            }
        }
    };

    public final void setupPicker() {
        // The picker is embedded in timeContainer rather than shown as its own dialog. It shows
        // only the first four of its six columns, with ":00" after the fourth, and five visible
        // rows that fade toward the edges.
        DateTimePickerBuilder builder = new DateTimePickerBuilder(getContext(), innerTimeListener)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setContainer(timeContainer)
                .setDisplayFields(new boolean[]{true, true, true, true, false, false})
                .setLabels("", "", "", ":00", "", "")
                .setCenterLabel(false)
                .setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        Log.i("pvTime", "onCancelClickListener");
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setDialogMode(false)
                .setVisibleItemCount(5)
                .setLineSpacing(3f)
                .setAlphaGradient(true);
        // 中间面板背景色
        builder.setBackgroundColor(ResourceUtils.getColor(R.color.color_dn_ff_26));
        // 选中的那一行文字
        builder.setCenterTextColor(ResourceUtils.getColor(R.color.color_dn_ff_p15_00_p15));
        // 上下两个选中行的分割线颜色
        builder.setDividerColor(ResourceUtils.getColor(R.color.color_divider_line_dn_e0_4d));
        // 选中行文字大小
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                15.0F, HwFansApplication.getInstance().getResources().getDisplayMetrics());
        builder.setTextSize(15);
        builder.setHighlightColor(ResourceUtils.getColor(R.color.textcolor_blue));
        // 取消/确认的颜色
        builder.setButtonTextColor(ResourceUtils.getColor(R.color.tc_dn_1a_8d));
        // The caller's hook runs after every default has been set, so it can override any of them.
        // It also runs before build, so its changes reach the picker.
        if (pickerListener != null) {
            pickerListener.configure(builder);
        }
        picker = builder.build();
        // The picker starts at whatever date the builder holds after the caller's configuration.
        picker.setDate(builder.getDate());
        picker.setCancelable(false);
    }



    @Override
    public void show() {
        // The picker is shown after the dialog itself. Its rv_topbar is then hidden, leaving this
        // dialog's own title and buttons.
        super.show();
        if (picker != null) {
            picker.show();
            View topbar = findViewById(R.id.rv_topbar);
            topbar.setVisibility(View.GONE);
        }
        // The title is refreshed on every show, using the menu item's expiration as formatted by
        // DateUtil.formatDateTimeSeconds.
        if (menuItem != null && titleView != null) {
            String dateTime = DateUtil.formatDateTimeSeconds(menuItem.getShowExpirationForSelector());
            titleView.setText(dateTime);
        }
    }

    public View.OnClickListener clickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            // Cancel only dismisses. OK dismisses first and only then calls picker.submit, so
            // dismiss has already closed the picker by the time submit runs.
            if (view == cancelButton) {
                DialogUtils.dismiss(DateTimePickerDialog.this);
            }
            else if (view == okButton) {
                DialogUtils.dismiss(DateTimePickerDialog.this);
                picker.submit();
            }
        }
    };

    /**
     * Called once per dialog, from setupPicker during construction, with the builder after all
     * defaults are set.
     */
    public interface PickerConfigListener {
        void configure(DateTimePickerBuilder builder);
    }
}
