/*
 * Bottom-anchored confirmation dialog with a title, a message and OK and cancel buttons, reporting
 * show, dismiss, cancel and confirm to an optional Callback2. The constructor builds the window
 * and wires the listeners. The title and message each come from either a resource id or a string,
 * whichever was set last, and reach the views on every setter call and again after show. The
 * static factories create the dialog for an activity; for BaseActionActivity hosts they also
 * dismiss it and drop the callback when the activity is destroyed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ReminderDialog extends BaseDialog {
    public TextView titleView;
    public TextView messageView;
    public TextView cancelButton;
    public TextView okButton;
    public int titleRes;
    public int messageRes;
    public int okTextRes;
    public int cancelTextRes;
    public String titleText;
    public String messageText;
    public BaseDialog.Callback2 callback2;

    public ReminderDialog(@NonNull Context context) {
        super(context);
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_remind_with_title2);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full screen width is set first and is then replaced by screen width minus 24 dp in the
        // attributes below.
        getWindow().setLayout(UserSession.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = Dimens.getScreenWidth() - Dimens.dp2px(24f);//减去两侧边的间距
        // With bottom gravity, y lifts the dialog 16 dp above the bottom edge of the screen.
        lp.y = UserSession.dp2px(getContext(), 16f);//距离底部16
        getWindow().setAttributes(lp);
        titleView = findViewById(R.id.remind_title);
        messageView = findViewById(R.id.remind_msg);
        cancelButton = findViewById(R.id.btn_cancel);
        okButton = findViewById(R.id.btn_ok);
        // clickListener and the other listener fields are already non-null here, because field
        // initializers run before the constructor body.
        cancelButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
        TextStyles.setBold(titleView, true);
        setOnDismissListener(dismissListener);
        setOnShowListener(showListener);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Fires for every dismissal of the dialog, whatever caused it.
            if (callback2 != null) {
                callback2.onDismiss(ReminderDialog.this);
            }
        }
    };
    public DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            if (callback2 != null) {
                callback2.onShow(ReminderDialog.this);
            }
        }
    };
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Instrumentation enter and exit calls bracket the whole handler.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v == cancelButton) {
                // The callback hears cancel or confirm while the dialog is still showing, before
                // it is dismissed.
                if (callback2 != null) {
                    callback2.onCancle(ReminderDialog.this);
                }
                DialogUtils.dismiss(ReminderDialog.this);
            } else if (v == okButton) {
                if (callback2 != null) {
                    callback2.onSure(ReminderDialog.this);
                }
                DialogUtils.dismiss(ReminderDialog.this);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Sets each text from a resource; a title resource of 0 hides the title, because no title
     * string is set either.
     */
    public static ReminderDialog createWithTexts(Activity activity, int titleRes, int msgRes, int okTextRes, int cancelTextRes, BaseDialog.Callback2 callback2) {
        ReminderDialog dialog = createForActivity(activity);
        dialog.setTitle(titleRes);
        dialog.setMessageRes(msgRes);
        dialog.setOkTextRes(okTextRes);
        dialog.setCancelTextRes(cancelTextRes);
        dialog.callback2 = callback2;
        return dialog;
    }

    public static ReminderDialog createForActivity(Activity activity) {
        final ReminderDialog dialog = new ReminderDialog(activity);
        // Only BaseActionActivity hosts get automatic cleanup; for other activities nothing here
        // dismisses the dialog on destroy.
        if (activity instanceof BaseActionActivity) {
            final ActivityCallback cb = new ActivityCallback() {
                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    super.onActivityDestroyed(activity);
                    DialogUtils.dismiss(dialog);
                    // Clearing the callback stops later show or dismiss events from reaching code
                    // tied to the destroyed activity.
                    dialog.callback2 = null;
                }
            };
            ((BaseActionActivity) activity).registerActivityCallback(cb);
        }
        return dialog;
    }

    public void setCancelTextRes(int cancelTextRes) {
        this.cancelTextRes = cancelTextRes;
        // Writes straight to the button, so the resource must exist; no later refresh applies it
        // again.
        cancelButton.setText(cancelTextRes);
    }

    public void setOkTextRes(int okTextRes) {
        this.okTextRes = okTextRes;
        okButton.setText(okTextRes);
    }

    @Override
    public void setTitle(int titleRes) {
        // Resource and string titles are exclusive: setting one clears the other, so the last
        // setter wins.
        this.titleRes = titleRes;
        this.titleText = null;
        updateTitleView();
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        this.titleRes = 0;
        updateTitleView();
    }

    public void setMessageRes(int messageRes) {
        this.messageRes = messageRes;
        this.messageText = null;
        updateMessageView();
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
        this.messageRes = 0;
        updateMessageView();
    }

    @Override
    public void show() {
        // Applies the title and message again after the base show.
        super.show();
        updateTitleView();
        updateMessageView();
    }

    public final void updateMessageView() {
        if (messageView == null) {
            return;
        }
        // A resource id takes precedence over text. When neither is set, the message keeps its
        // current visibility, unlike the title, which is hidden.
        if (messageRes != 0) {
            messageView.setText(messageRes);
            messageView.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isEmpty(messageText)) {
            messageView.setText(messageText);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    public final void updateTitleView() {
        if (titleView == null) {
            return;
        }
        if (titleRes != 0) {
            titleView.setText(titleRes);
            titleView.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }
}
