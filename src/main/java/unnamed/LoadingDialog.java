/*
 * Shows at most one plain cancelable dialog holding a spinner, replacing any previous one on each
 * show.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ProgressBar;

/**
 * 转圈的等待框。
 */
public class LoadingDialog {

    private Dialog dialog;

    public void show(Activity activity, DialogInterface.OnCancelListener onCancel) {
        // Nothing is shown for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss();
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(true);
        // A cancel calls onCancel, which may be null.
        dialog.setOnCancelListener(onCancel);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when not showing, so isShowing is false afterwards.
        dialog = null;
    }
}
