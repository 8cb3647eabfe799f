/*
 * Builds a two-button dialog whose callback wraps the caller's. On sure it first stores true under
 * the module key in the extended-business prefs and then calls the caller's onSure, while cancel
 * goes straight to the caller. The callback passed to create must not be null.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.dorbebex.club.R;

/**
 * Tells that the feedback module is switched off in the extended-business settings: sure switches
 * it on again (the key the settings page writes), cancel goes to the caller's callback.
 */
public class FeedbackModeDialog extends TwoButtonDialog {

    public FeedbackModeDialog(Context context) {
        super(context, 0, R.string.msg_feedback_module_closed, R.string.sure, R.string.cancel);
    }

    @SuppressWarnings("unchecked")
    public static FeedbackModeDialog create(Context context, final String module,
                                            final BaseDialog.ConfirmListener.DialogClickCallback callback) {
        FeedbackModeDialog dialog = new FeedbackModeDialog(context);
        dialog.setCallback(new BaseDialog.ConfirmListener.DialogClickCallback() {
            @Override
            public void onSure(Dialog d) {
                // Written before the caller's onSure runs, so the caller already reads the module
                // as switched on.
                PrefsCache.putBoolean(PrefsCache.getExtendBusinessPrefs(), module, true);
                callback.onSure(d);
            }

            @Override
            public void onCancle(Dialog d) {
                callback.onCancle(d);
            }
        });
        return dialog;
    }
}
