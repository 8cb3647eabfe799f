/*
 * Dialog for choosing how many points to offer as a reward. The user taps one of six preset
 * amounts or types a number into the text field. Every change to the field goes through one text
 * watcher, which parses the value into mValue and enables the confirm button only when the value
 * is within 1 and the total set by create. On confirm, the keyboard is hidden, the range is
 * checked again, and the dialog closes before reporting the value through its callback.
 */
package com.dorbebex.club.module.forum.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.module.forum.listeners.OnSingleClickListener;
import com.dorbebex.club.module.forum.listeners.SimpleTextWatcher;
import com.dorbebex.club.utils.CorelUtils;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.transform.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class BlogRewordDialog extends BaseDialog {
    /**
     * Parsed from the text field by mWatcher. Starts at 0, so the field first shows "0".
     */
    private int mValue; // 悬赏积分值
    private int mTotalValue;
    /**
     * The preset amounts. Entry i is shown in the views with ids "ll_value_i" and "tv_value_i", so
     * the layout must define ids for i = 0 to 5.
     */
    private final int[] mValues = {1, 5, 10, 30, 50, 100};
    private final List<View> mValueViews = new ArrayList<>();
    private final List<TextView> mTextViews = new ArrayList<>();
    private EditText mEditText;
    private TextView mTipView;

    private TextView btnOk;

    public BlogRewordDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void setTotal(int total) {
        mTotalValue = total;
    }

    @Override
    public void show() {
        super.show();
        CorelUtils.setSelectedEnd(mEditText);
    }

    protected void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_blog_reword);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mTipView = (TextView) findViewById(R.id.tv_reward_value_tip);
        final int l = mValues.length;
        int resId, tvResId;
        View view;
        TextView textView;
        for (int i = 0; i < l; i++) {
            // The ids are looked up by name at runtime, so each preset's views are found through
            // its index.
            resId = getContext().getResources().getIdentifier("ll_value_" + i, "id", getContext()
                    .getPackageName());
            tvResId = getContext().getResources().getIdentifier("tv_value_" + i, "id", getContext
                    ().getPackageName());
            view = findViewById(resId);
            textView = findViewById(tvResId);
            mValueViews.add(view);
            mTextViews.add(textView);
            view.setOnClickListener(mClick);
            textView.setText(StringUtil.getString(mValues[i]));
        }
        mEditText = (EditText) findViewById(R.id.edt_value);
        // Set before the watcher is added, so this first value does not pass through mWatcher.
        mEditText.setText(Integer.toString(mValue));
        CorelUtils.setSelectedEnd(mEditText);
        btnOk = (TextView) findViewById(R.id.btn_sure);
        btnOk.setOnClickListener(mSingleClick);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(null);
        setOnDismissListener(null);
        mEditText.addTextChangedListener(mWatcher);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
    /**
     * Text that is empty or not a number parses to 0. With a total of 20, typing 10 enables the
     * button, while 0 or 30 disables it.
     */
    private TextWatcher mWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            mValue = StringUtil.getInteger(s != null ? s.toString
                    () : "", 0);
            btnOk.setEnabled(mValue > 0 && (mTotalValue >= mValue));
        }
    };

    /**
     * Presets only write into the text field, and mWatcher then updates mValue and the button, so
     * a preset above the total still disables the confirm button.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mValueViews.contains(v)) {
                int position = mValueViews.indexOf(v);
                mEditText.setText(StringUtil.getString(mValues[position]));
            }
        }
    };

    private View.OnClickListener mSingleClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            // Without a callback the click is ignored. The range is checked again here because the
            // button state depends on the last text change.
            if (v == btnOk && mCallback != null) {
                CorelUtils.hideSoftInput(mEditText);
                if(mValue >= 1 && mValue <= mTotalValue) {
                    DialogHelper.dismissDialog(BlogRewordDialog.this);
                    mCallback.onSelectedChanged(BlogRewordDialog.this, mValue, 0);
                }
            }
        }
    };

    /**
     * The total is applied after construction and only read when the text changes or confirm is
     * pressed. The dialog is dismissed when the activity is destroyed.
     */
    public static BlogRewordDialog create(BaseActivity activity, int total, OnDialogActionListener.OnDialogListener<BlogRewordDialog, Integer> callback) {
        final BlogRewordDialog dialog = new BlogRewordDialog(activity);
        dialog.setCallback(callback);
        dialog.setTotal(total);
        if(activity instanceof BaseActivity) {
            activity.addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

}
