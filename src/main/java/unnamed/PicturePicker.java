/*
 * Bottom-anchored dialog for choosing a page between 1 and totalPages. Every constructor calls
 * initViews, which builds the layout and wires the listeners; setPageRange then stores the current
 * and total pages and refreshes the tip and the input. The minus and plus buttons step inputPage
 * within range and write it into the text field. OK parses the field, clamps high values,
 * dismisses the dialog and reports the page through callback, while create also ties dismissal to
 * the destruction of a BaseActionActivity host.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PicturePicker extends BaseDialog {

    public TextView totalPageTip;
    public ImageView subtractButton;
    public ImageView addButton;
    public EditText pageInput;
    public View okButton;
    public View cancelButton;
    public View pageInfoLayout;

    /**
     * Upper bound for stepping and for the value accepted on OK; it stays 0 until setPageRange
     * runs.
     */
    public int totalPages;
    /**
     * Page shown when the range was set; it feeds only the tip text and the accessibility
     * descriptions, and the dialog never changes it.
     */
    public int currentPage;
    /**
     * Page being edited: the step buttons move it, and on OK it is overwritten from the text
     * field.
     */
    public int inputPage;

    public PicturePicker(@NonNull Context context) {
        super(context);
        // initViews runs while currentPage and totalPages are still 0, so the first texts show
        // zeros until setPageRange updates them.
        initViews();
    }

    public PicturePicker(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public PicturePicker(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    /**
     * Both step buttons share this listener and are told apart by identity. Typed text is not read
     * back into inputPage here, so stepping continues from the last stepped or set value.
     */
    public View.OnClickListener stepClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The enter and exit calls bracket the handler, and no branch returns early, so exit
            // is always reached.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v == subtractButton) {
                if (inputPage > 1) {
                    // The pre-decrement updates the field before it is shown, e.g. 3 becomes 2 and
                    // "2" is written.
                    pageInput.setText("" + (--inputPage));
                    ViewTextUtils.moveCursorToEnd(pageInput);
                }
            } else if (v == addButton) {
                if (inputPage < totalPages) {
                    pageInput.setText("" + (++inputPage));
                    ViewTextUtils.moveCursorToEnd(pageInput);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Refreshes the accessibility description on every text change, passing the typed text, the
     * total page and the current page.
     */
    public TextWatcherAdapter pageTextWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            AccessibilityUtils.setContentDescription(pageInfoLayout, AccessibilityUtils.formatString(R.string.ass_msg_page_jump, s, StringUtils.toText(totalPages), StringUtils.toText(currentPage)));
        }

    };

    public View.OnClickListener actionClickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == okButton) {
                // Without a callback, OK does nothing, not even dismiss the dialog.
                if (callback != null) {
                    // 隐藏软键盘
                    ViewTextUtils.hideKeyboard(pageInput);
                    String text = StringUtils.toText(pageInput.getText());
                    inputPage = StringUtils.toInt(text);
                    // Values that are too large are clamped, e.g. total 10 and typed 25 gives 10.
                    // Values below 1 are not raised, so the next check returns and the dialog
                    // stays open.
                    if (inputPage > totalPages) {
                        inputPage = totalPages;
                    }
                    if (inputPage < 1 || inputPage > totalPages) {
                        return;
                    }
                    // Dismissal is requested before the callback gets the chosen page; the
                    // trailing 0 is passed as a constant.
                    DialogUtils.dismissSafely(PicturePicker.this);
                    // 通知 页面选择变更
                    callback.onSelectedChanged(PicturePicker.this, inputPage, 0);
                }
            } else if (v == cancelButton) {
                ViewTextUtils.hideKeyboard(pageInput);
                DialogUtils.dismissSafely(PicturePicker.this);
            }
        }
    };

    /**
     * If the activity is a BaseActionActivity, registers a destroy callback so the dialog is
     * dismissed together with its host.
     */
    public static PicturePicker create(final Activity activity, int currentPage, int totalPages) {
        PicturePicker picker = new PicturePicker(activity).setPageRange(currentPage, totalPages);
        if (activity instanceof BaseActionActivity) {
            ((BaseActionActivity)activity).registerActivityLifecycleCallback(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityDestroyed(@NonNull Activity destroyedActivity) {
                    super.onActivityDestroyed(destroyedActivity);
                    picker.dismiss();
                }
            });
        }
        return picker;
    }

    /**
     * Resets inputPage to currentPage, which discards any earlier stepping; the null checks guard
     * the views.
     */
    public PicturePicker setPageRange(int currentPage, int totalPages) {
        this.currentPage = currentPage;
        this.totalPages = totalPages;
        this.inputPage = currentPage;
        if (totalPageTip != null) {
            totalPageTip.setText(getContext().getString(R.string.msg_current_page_tip, this.currentPage, this.totalPages));
        }
        if (pageInput != null) {
            final String page = StringUtils.toText(currentPage);
            // Setting the text fires pageTextWatcher, which rewrites the accessibility description
            // with the new total and current page.
            pageInput.setText(page);
        }
        ViewTextUtils.moveCursorToEnd(pageInput);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Moves the cursor again once the dialog is shown, leaving it after the last digit.
        ViewTextUtils.moveCursorToEnd(pageInput);
    }

    /**
     * requestWindowFeature has to precede setContentView, as Android requires, or the title
     * feature cannot be changed.
     */
    public void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_blog_page_selector);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Because gravity is BOTTOM, this y value lifts the dialog 16dp above the bottom edge.
        layoutParams.y = UserSession.dp2px(getContext(), 16.0F);
        int width = DensityUtils.getScreenWidth();
        // Width is the screen width minus 16dp on each side, e.g. a 1080px screen at 3x density
        // gives 1080 - 96 = 984px.
        getWindow().setLayout(width - 2 * DensityUtils.dpToPx(16.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setAttributes(layoutParams);
        pageInfoLayout = findViewById(R.id.layout_page_info);
        AccessibilityUtils.setContentDescription(pageInfoLayout, AccessibilityUtils.formatString(R.string.ass_msg_page_jump, StringUtils.toText(currentPage), StringUtils.toText(totalPages), StringUtils.toText(currentPage)));
        totalPageTip =  findViewById(R.id.tv_total_page_tip);
        final String totalPage = getContext().getString(R.string.msg_current_page_tip, currentPage, totalPages);
        totalPageTip.setText(totalPage);
        pageInput = findViewById(R.id.et_input_page_number);
        // The watcher is attached before setText, so the initial text already updates the
        // description.
        pageInput.addTextChangedListener(pageTextWatcher);
        pageInput.setText(Integer.toString(currentPage));
        ViewTextUtils.moveCursorToEnd(pageInput);

        subtractButton = findViewById(R.id.iv_subtract_btn);
        addButton = findViewById(R.id.iv_add_btn);
        cancelButton = findViewById(R.id.btn_cancel);
        okButton = findViewById(R.id.btn_ok);

        addButton.setOnClickListener(stepClickListener);
        AccessibilityUtils.setContentDescriptionRes(addButton, R.string.ass_option_next_page);
        subtractButton.setOnClickListener(stepClickListener);
        AccessibilityUtils.setContentDescriptionRes(subtractButton, R.string.ass_option_pre_page);
        cancelButton.setOnClickListener(actionClickListener);
        okButton.setOnClickListener(actionClickListener);

        // Tapping outside cancels the dialog, and any cancel or dismiss listeners are cleared.
        this.setCanceledOnTouchOutside(true);
        this.setOnCancelListener(null);
        this.setOnDismissListener(null);
        // Clearing these flags lets the window take focus and show the soft keyboard for the
        // input; the keyboard starts hidden and the window pans instead of resizing.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_cornor_rect_dn_ff_26_16dp);
    }

}
