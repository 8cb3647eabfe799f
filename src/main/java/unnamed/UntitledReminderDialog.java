/*
 * A bottom-anchored dialog with a message and two text buttons, loaded from a layout, whose show,
 * cancel, dismiss and button events all go to one ConfirmListener. The constructor builds and
 * wires the views; create adds dismissal when the host is destroyed, and the setters store ids or
 * text and push them to the views. Texts are applied by each setter and again on every show, so
 * they can be set before or after the dialog appears.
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

/**
 * Bottom-aligned confirm dialog. A message set by resource id takes precedence over a string
 * message.
 */
public class UntitledReminderDialog extends BaseDialog {
    public TextView messageView;
    public TextView cancelButton;
    public TextView sureButton;

    /**
     * message and messageResId are alternatives; each setter clears the other.
     */
    public String message;
    public int messageResId;
    public int cancelResId;
    public int sureResId;
    /**
     * Every callback checks this for null, so clearing it silences the dialog.
     */
    public ConfirmListener listener;

    /**
     * Forwards every dismiss, whether from a button click or from a cancel, to listener.onDismiss.
     */
    public OnDismissListener dismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (null != listener) {
                listener.onDismiss(UntitledReminderDialog.this);
            }
        }
    };

    /**
     * Runs when the dialog is cancelled, for example by the back key; it reports onCancleDialog,
     * which is a different call from the cancel button's onCancle.
     */
    public OnCancelListener cancelListener = new OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (null != listener) {
                listener.onCancleDialog(UntitledReminderDialog.this);
            }
        }
    };

    public OnShowListener showListener = new OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            if (null != listener) {
                listener.onShow(UntitledReminderDialog.this);
            }
        }
    };

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The listener runs before dismissal, so onCancle or onSure comes before onDismiss.
            if (v == cancelButton) {
                if (null != listener) {
                    listener.onCancle(UntitledReminderDialog.this);
                }
                DialogUtils.dismiss(UntitledReminderDialog.this);
            } else if (v == sureButton) {
                if (null != listener) {
                    listener.onSure(UntitledReminderDialog.this);
                }
                DialogUtils.dismiss(UntitledReminderDialog.this);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public static UntitledReminderDialog create(final Activity activity) {
        final UntitledReminderDialog dialog = new UntitledReminderDialog(activity);
        // Only BaseActionActivity hosts get automatic dismissal on destroy.
        if (activity instanceof BaseActionActivity) {
            BaseActionActivity baseActionActivity = (BaseActionActivity) activity;
            // Dismiss the dialog and drop its listener when the activity is destroyed
            baseActionActivity.addLifecycleCallback(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityDestroyed(@NonNull Activity destroyed) {
                    super.onActivityDestroyed(destroyed);
                    DialogUtils.dismiss(dialog);
                    // Dropping the listener keeps callbacks from reaching a destroyed activity.
                    dialog.listener = null;
                }
            });
        }

        return dialog;
    }

    /**
     * Configures the dialog but does not show it; the caller must call show().
     */
    public static UntitledReminderDialog create(Activity activity, int messageRes, int btnSure, int btnCancle, ConfirmListener listener) {
        UntitledReminderDialog dialog = create(activity);
        // The setters refresh the views at once, which works because the constructor has already
        // found them.
        dialog.setMessageResId(messageRes);
        dialog.setSureResId(btnSure);
        dialog.setCancelResId(btnCancle);
        // The listener is set last; the setters above never call it.
        dialog.listener = listener;
        return dialog;
    }

    public UntitledReminderDialog(@NonNull Context context) {
        super(context);
        // The title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_remind_without_title);
        // With bottom gravity, param.y below is the gap from the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // A transparent window background means only the layout's own drawing shows, with no
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full width, with the height following the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams param = getWindow().getAttributes();
        // A 16 dp gap, turned into pixels by UserSession.dp2px.
        param.y =  UserSession.dp2px(getContext(), 16f);
        getWindow().setAttributes(param);

        // The views exist only after setContentView, so the lookups must follow it.
        messageView = findViewById(R.id.remind_msg);
        cancelButton = findViewById(R.id.btn_cancel);
        sureButton = findViewById(R.id.btn_ok);

        // Both buttons share one listener, which tells them apart by identity.
        cancelButton.setOnClickListener(clickListener);
        sureButton.setOnClickListener(clickListener);

        ViewTextUtils.setBold(messageView, true);

        // These three listeners stay fixed; the caller's ConfirmListener is changed through the
        // listener field instead.
        setOnDismissListener(dismissListener);
        setOnShowListener(showListener);
        setOnCancelListener(cancelListener);

        // Keeps the soft keyboard hidden while the dialog is up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void setCancelResId(int cancelResId) {
        this.cancelResId = cancelResId;
        // refreshButtons applies both ids, so setting one also reapplies the other.
        refreshButtons();
    }

    @Override
    public void show() {
        // Texts are applied again each time the dialog is shown.
        super.show();
        // Runs after super.show(), so the texts are applied once the dialog is up.
        refreshMessage();
        refreshButtons();
    }

    public void setMessageResId(int messageResId) {
        this.messageResId = messageResId;
        // The string is cleared so that the resource id is what shows.
        this.message = null;
        refreshMessage();
    }

    public void setMessage(String message) {
        this.message = message;
        // Resets the resource id to 0, since a non-zero id would take precedence.
        this.messageResId = 0;
        refreshMessage();
    }

    public void setSureResId(int sureResId) {
        this.sureResId = sureResId;
        refreshButtons();
    }

    /**
     * Unlike refreshMessage, no null check is made; the constructor must have found both buttons.
     */
    public final void refreshButtons() {
        // A value of 0 keeps the text from the layout.
        if (0 != cancelResId) {
            cancelButton.setText(cancelResId);
        }

        if (0 != sureResId) {
            sureButton.setText(sureResId);
        }
    }

    public final void refreshMessage() {
        // Returns when the layout has no message view.
        if (null == messageView) {
            return;
        }
        // Example: after setMessageResId(r) and then setMessage("Hi"), the id is 0 and "Hi" shows;
        // in the other order the string is null and r shows.
        if (0 != messageResId) {
            messageView.setText(messageResId);
            messageView.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            // With neither a resource id nor a non-empty string, the message line is hidden.
            messageView.setVisibility(View.GONE);
        }
    }
}
