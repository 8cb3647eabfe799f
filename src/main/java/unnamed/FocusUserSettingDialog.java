/*
 * Shows a non-cancelable dialog anchored at the bottom whose title is picked from a setting key.
 * Cancel saves true under that key, dismisses the dialog and notifies the ConfirmListener. Confirm
 * opens the honor settings screen and dismisses the dialog without saving anything. create also
 * hooks a BaseActionActivity host's lifecycle, so destroying the activity dismisses the dialog and
 * clears its callback. The constructor builds the view immediately, so the key must be known at
 * construction.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.module.mine.activity.HonorSettingFragmentContainerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 关注用户设置对话框
 */
public class FocusUserSettingDialog extends BaseDialog {
    public TextView titleView;
    public TextView cancelView;
    public TextView confirmView;
    public String settingKey;
    public Context context;
    public Bundle extras;
    public ConfirmListener callback;

    /**
     * Only BaseActionActivity hosts get the destroy hook, and other contexts receive the dialog
     * with no automatic dismissal.
     */
    public static FocusUserSettingDialog create(Context mcontext, String settingKey, ConfirmListener callback) {
        FocusUserSettingDialog dialog = new FocusUserSettingDialog(mcontext, settingKey, callback);
        if (mcontext != null && mcontext instanceof BaseActionActivity) {
            ((BaseActionActivity) mcontext).addLifecycleCallbacks(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityDestroyed(@NonNull Activity a) {
                    super.onActivityDestroyed(a);
                    DialogUtils.dismiss(dialog);
                    // Clearing the callback means a later cancel click cannot reach a listener
                    // tied to the destroyed activity.
                    dialog.callback = null;
                }
            });
        }
        return dialog;
    }

    public static FocusUserSettingDialog createWithoutCallback(Context context, String settingKey) {
        return create(context, settingKey, null);
    }

    public FocusUserSettingDialog(@NonNull Context mcontext, String settingKey, ConfirmListener callback) {
        super(mcontext);
        this.extras = new Bundle();
        // settingKey is assigned before setupView because setupView switches on it, and a null key
        // would make that String switch throw NullPointerException.
        this.settingKey = settingKey;
        this.callback = callback;
        this.setupView(mcontext);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public final void setupView(Context mcontext) {
        // Android requires window features to be requested before setContentView adds content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = mcontext;
        this.setContentView(R.layout.dialog_item_focus_user);
        titleView = (TextView) findViewById(R.id.focus_user_title_name);
        cancelView = (TextView) findViewById(R.id.edit_username_cancel_focususer);
        confirmView = (TextView) findViewById(R.id.edit_username_next_focususer);
        // A key that matches no case leaves the title from the layout unchanged.
        switch (settingKey) {
            case "gift_message_setting":
                titleView.setText(R.string.gift_message_setting);
                break;
            case "signed_message_setting":
                titleView.setText(R.string.signed_message_setting);
                break;
            case "private_message_setting":
                titleView.setText(R.string.private_message_setting);
                break;
            case "bigging_message_setting":
                titleView.setText(R.string.bigging_message_setting);
                break;
            case "privatebeta_message_setting":
                titleView.setText(R.string.privatebeta_message_setting);
                break;
            case "follow_setting":
                titleView.setText(R.string.follow_setting);
                break;
            case "pk_message_setting":
                titleView.setText(R.string.pk_message_setting);
        }

        cancelView.setOnClickListener(cancelListener);
        confirmView.setOnClickListener(confirmListener);
        // With outside touches and the back key both disabled, this class closes the dialog only
        // through its buttons or the destroy hook.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        // Centered horizontally at the bottom, with y lifting the dialog 16dp above the bottom
        // edge.
        this.getWindow().setGravity(Gravity.CENTER | Gravity.BOTTOM);
        this.getWindow().getAttributes().y = UserSession.dpToPx(this.getContext(), 16.0F);
        this.getWindow().setBackgroundDrawableResource(R.drawable.shape_cornor_rect_dn_ff_26_16dp);
        // Keeps the soft keyboard hidden while the dialog is shown.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Steps run in this order: save the flag, dismiss the dialog, then invoke the callback, which
     * may be null after create's destroy hook or createWithoutCallback.
     */
    public View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The enter and exit instrumentation calls bracket every click, and exit runs whether
            // or not the view matches.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v == cancelView) {
                saveSetting(settingKey, true);
                DialogUtils.dismiss(FocusUserSettingDialog.this);
                if (callback != null) {
                    callback.onCancle(FocusUserSettingDialog.this);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };
    public View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Confirm neither saves the setting nor calls the callback.
            if (v == confirmView) {
                // 打开设置页面
                Intent intent = HonorSettingFragmentContainerActivity.createIntent(context);
                context.startActivity(intent);
                DialogUtils.dismiss(FocusUserSettingDialog.this);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public final void saveSetting(String key, boolean b) {
        // Writes the flag under key into the store returned by getDialogSettingCancelPrefs. The
        // cancel path is the only caller here, and it passes true.
        PrefsCache.putBoolean2(PrefsCache.getDialogSettingCancelPrefs(), key, b);
    }
}
