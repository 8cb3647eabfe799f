/*
 * Shows a dialog at the bottom of the screen where the user picks a page number, by typing it or
 * by stepping it with minus and plus buttons, and then confirms it through a callback. Every
 * constructor runs init, which builds the views while the page counts are still zero, so create or
 * update must run afterwards to fill in the current and total pages. The step buttons and the OK
 * button all re-read the number from the text field, so the field holds the working value. A text
 * watcher keeps the accessibility description of the page area in step with what is typed.
 */
package com.dorbebex.club.module.forum.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.module.forum.listeners.OnSingleClickListener;
import com.dorbebex.club.module.forum.listeners.SimpleTextWatcher;
import com.dorbebex.club.utils.AssistUtils;
import com.dorbebex.club.utils.CorelUtils;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.transform.DialogHelper;
import com.dorbebex.club.view.refresh.util.DensityUtil;

public class BlogPageSelectorDialog extends BaseDialog {

    private ImageView mSubtractBtn;
    private ImageView mAddBtn;
    private EditText mDirectPageEditText;
    private View btnCancel;
    private View btnOk;
    /**
     * Page last read from the text field; it is overwritten on each button press.
     */
    private int mPageSelected;
    private int mCurrentPage;
    private int mTotalPage;
    private TextView mTotalPageTip;
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The field is parsed on every press, so typed digits and button steps combine: with 5
            // pages and "3" typed, plus gives 4.
            mPageSelected = StringUtil.getInteger(StringUtil.getString(mDirectPageEditText.getText()));
            if (v == mSubtractBtn) {
                // Stepping stays within 1 to mTotalPage, so a press at either end changes nothing;
                // for example, plus on "5" of 5 pages does nothing.
                if (mPageSelected > 1) {
                    mPageSelected -= 1;
                    mDirectPageEditText.setText(mPageSelected + "");
                    CorelUtils.setSelectedEnd(mDirectPageEditText);
                }
            } else if (v == mAddBtn) {
                if (mPageSelected < mTotalPage) {
                    mPageSelected += 1;
                    mDirectPageEditText.setText(mPageSelected +"");
                    CorelUtils.setSelectedEnd(mDirectPageEditText);
                }
            }
        }
    };
    private SimpleTextWatcher mWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // Rebuilt on every edit from the typed text, the total and the current page, so screen
            // readers hear the live value.
            AssistUtils.setAssist(mRlPageInfo, AssistUtils.getStrings(R.string.ass_msg_page_jump, s, StringUtil.getString(Integer.valueOf(mTotalPage)),StringUtil.getString(Integer.valueOf(mCurrentPage))));
        }
    };

    private View.OnClickListener mSingleClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            // Without a callback, OK does nothing at all, not even dismiss the dialog.
            if (view == btnOk) {
                if (mCallback != null) {
                    CorelUtils.hideSoftInput(mDirectPageEditText);
                    String inputPage = StringUtil.getString(mDirectPageEditText.getText());
                    mPageSelected = StringUtil.getInteger(inputPage);
                    // Numbers above the last page are clamped to it: with 10 pages, typing 25
                    // confirms page 10.
                    if (mPageSelected > mTotalPage) {
                        mPageSelected = mTotalPage;
                    }
                    // A number below 1 keeps the dialog open and sends no callback.
                    if (mPageSelected < 1 || mPageSelected > mTotalPage) {
                        return;// 页码不对
                    } else {
                        DialogHelper.dismissDialog(BlogPageSelectorDialog.this);
                        // The chosen page is passed as the selection, and the position argument is
                        // always 0 here.
                        mCallback.onSelectedChanged(BlogPageSelectorDialog.this, mPageSelected, 0);
                    }
                }
            } else if (view == btnCancel) {
                CorelUtils.hideSoftInput(mDirectPageEditText);
                DialogHelper.dismissDialog(BlogPageSelectorDialog.this);
            }
        }
    };
    private View mRlPageInfo;

    public BlogPageSelectorDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public BlogPageSelectorDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected BlogPageSelectorDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    @Override
    public void show() {
        super.show();
        CorelUtils.setSelectedEnd(mDirectPageEditText);
    }

    /**
     * Called from each constructor before update runs, so the tip and the field first show page 0.
     */
    protected void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_blog_page_selector);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Lifts the dialog 16dp above the bottom edge.
        params.y = FansCommon.dip2px(getContext(), 16);
        int screenWidth = DensityUtil.getAppWindowWidth();
        // The width is the app window width minus a 16dp margin on each side.
        getWindow().setLayout(screenWidth - DensityUtil.dp2px(16) * 2, WindowManager.LayoutParams.WRAP_CONTENT);

        getWindow().setAttributes(params);
        mRlPageInfo = findViewById(R.id.layout_page_info);
        AssistUtils.setAssist(mRlPageInfo, AssistUtils.getStrings(R.string.ass_msg_page_jump, StringUtil.getString(Integer.valueOf(mCurrentPage)), StringUtil.getString(Integer.valueOf(mTotalPage)), StringUtil.getString(Integer.valueOf(mCurrentPage))));
        mTotalPageTip = (TextView) findViewById(R.id.tv_total_page_tip);
        String totalPageTip = getContext().getString(R.string.msg_current_page_tip, mCurrentPage, mTotalPage);
        mTotalPageTip.setText(totalPageTip);
        mDirectPageEditText = (EditText) findViewById(R.id.et_input_page_number);
        // The watcher is added before the field is first filled, so this first setText already
        // refreshes the accessibility text.
        mDirectPageEditText.addTextChangedListener(mWatcher);
        mDirectPageEditText.setText(Integer.toString(mCurrentPage));
        CorelUtils.setSelectedEnd(mDirectPageEditText);
        mSubtractBtn = (ImageView) findViewById(R.id.iv_subtract_btn);
        mAddBtn = (ImageView) findViewById(R.id.iv_add_btn);
        btnCancel = findViewById(R.id.btn_cancel);
        btnOk = findViewById(R.id.btn_ok);
        mAddBtn.setOnClickListener(mClick);
        AssistUtils.setAssist(mAddBtn, R.string.ass_option_next_page);
        mSubtractBtn.setOnClickListener(mClick);
        AssistUtils.setAssist(mSubtractBtn, R.string.ass_option_pre_page);
        btnCancel.setOnClickListener(mSingleClick);
        btnOk.setOnClickListener(mSingleClick);

        setCanceledOnTouchOutside(true);
        // Leaves no cancel or dismiss listener set once init finishes.
        setOnCancelListener(null);
        setOnDismissListener(null);
        // 允许窗口获取焦点并弹出输入法
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // The keyboard stays hidden when the dialog opens, and when it does appear the window pans
        // instead of resizing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_cornor_rect_dn_ff_26_16dp);
    }

    /**
     * Resets the selection to currentPage, refreshes the tip and the field, and returns this for
     * chaining. Each setText on the field also fires the watcher.
     */
    public BlogPageSelectorDialog update(int currentPage, int totalPage) {
        mCurrentPage = currentPage;
        mTotalPage = totalPage;
        mPageSelected = currentPage;
        if (mTotalPageTip != null)
            mTotalPageTip.setText(getContext().getString(R.string.msg_current_page_tip, mCurrentPage, mTotalPage));
        if (mDirectPageEditText != null)
            mDirectPageEditText.setText(StringUtil.getString(Integer.valueOf(currentPage)));
        CorelUtils.setSelectedEnd(mDirectPageEditText);
        return this;
    }

    /**
     * Fills in the page counts at once and, for a BaseActivity host, dismisses the dialog when the
     * activity is destroyed.
     */
    public static BlogPageSelectorDialog create(Activity activity, int currentPage, int totalPage) {
        final BlogPageSelectorDialog dialog = new BlogPageSelectorDialog(activity);
        dialog.update(currentPage, totalPage);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

}
