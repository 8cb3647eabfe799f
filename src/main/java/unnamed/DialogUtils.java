/*
 * Creates, shows and dismisses dialogs while tracking at most one current dialog in a static
 * field. showCurrentDialog dismisses the previous current dialog, then shows and records the new
 * one. dismissDialog with false dismisses both the given and the current dialog and clears the
 * slot. Dismissal swallows any throwable, and failed shows are logged rather than thrown.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.Window;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;

public class DialogUtils {
    public static Dialog currentDialog;

    public static ProgressDialog createProgressDialog(final Activity activity, String msg) {
        // Returns null for a missing or destroyed Activity; the show helpers accept that null.
        if (activity == null || activity.isDestroyed()) {
            return null;
        }
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(msg);
        if (activity instanceof BaseActionActivity) {
            ((BaseActionActivity) activity).addActivityLifecycleCallback(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityDestroyed(@NonNull Activity destroyedActivity) {
                    super.onActivityDestroyed(destroyedActivity);
                    // dismiss also dismisses and clears whatever dialog is current, not only this
                    // one.
                    DialogUtils.dismiss(dialog);
                }
            });
        }
        return dialog;
    }

    public static ProgressDialog createLoadingDialog(Activity activity) {
        return createProgressDialog(activity, HwFansApplication.getInstance().getString(R.string.msg_on_loading));
    }

    /**
     * true dismisses just the given dialog and leaves currentDialog alone. false also dismisses
     * currentDialog and clears it, even when the given dialog is null.
     */
    public static void dismissDialog(Dialog dialog, boolean clearCurrentDialog) {
        if (clearCurrentDialog) {
            if (dialog == null) {
                return;
            }
            dismissSafely(dialog);
        } else {
            dismissSafely(dialog);
            dismissSafely(currentDialog);
            currentDialog = null;
        }
    }

    public static void dismissSafely(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Only forgets the reference; the dialog itself stays shown.
     */
    public static void clearCurrentDialog() {
        if (currentDialog != null) {
            currentDialog = null;
        }
    }

    public static void dismiss(Dialog dialog) {
        dismissDialog(dialog, false);
    }

    public static boolean isDialogShowing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    public static void showCurrentDialog(Dialog dialog) {
        dismissSafely(currentDialog);
        currentDialog = null;
        if (dialog == null) {
            return;
        }
        if (!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                Logger2.logger.logStep("dialog show failed");
            }
        }
        // Recorded as current even if show threw, so a later dismiss still targets it.
        currentDialog = dialog;
    }

    public static void setDialogShown(Dialog dialog, boolean isShown) {
        if (isShown) {
            if (dialog == null) {
                return;
            }
            if (!dialog.isShowing()) {
                try {
                    dialog.show();
                } catch (Exception e) {
                    Logger2.logger.logStep("dialog show failed");
                }
            }
        } else {
            // false routes through showCurrentDialog, which still shows the dialog but first
            // replaces the current one. true shows it without touching the slot.
            showCurrentDialog(dialog);
        }
    }

    public static void show(Dialog dialog, boolean isShown) {
        setDialogShown(dialog, isShown);
    }

    public static void show(Dialog dialog) {
        showCurrentDialog(dialog);
    }

    public static void showLoadingDialog(Activity activity) {
        // A null dialog from createLoadingDialog only dismisses the current dialog and leaves the
        // slot empty.
        showCurrentDialog(createLoadingDialog(activity));
    }
}
