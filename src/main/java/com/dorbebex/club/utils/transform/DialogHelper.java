/*
 * Keeps at most one tracked dialog in a static field, so showing a new one through
 * showDialog(Dialog) first dismisses the previous one. It also builds spinner progress dialogs
 * that dismiss themselves when their activity is destroyed. showDialog(dialog, true) shows a
 * dialog without tracking it, removeDialog forgets the tracked dialog without closing it, and
 * dismissDialog(dialog) closes both the given dialog and the tracked one.
 */
package com.dorbebex.club.utils.transform;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.Window;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.BaseAppCompatActivity;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;

//对话框帮助类
public class DialogHelper {
    /**
     * Shared by every caller. It is set by showDialog(Dialog) and cleared by removeDialog and by
     * the dismiss methods.
     */
    private static Dialog mDialog;

    public static void showDialog(Dialog dialog, boolean remove) {
        // With remove true the dialog is shown but not recorded, so a later showDialog(Dialog)
        // will not dismiss it.
        if (remove) {
            if (dialog == null) {
                return;
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            showDialog(dialog);
        }
    }

    public static void showDialog(Dialog dialog) {
        // The old tracked dialog is dismissed even when the new one is null. If the old dialog was
        // not showing, it stays tracked after a null argument.
        dismissDialog();
        if (dialog == null) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        mDialog = dialog;
    }

    public static void removeDialog() {
        if (mDialog != null) {
            mDialog = null;
        }
    }


    /**
     * 关闭当前记录的对话框
     */
    private static void dismissDialog() {
        // A tracked dialog that is no longer showing stays recorded until it is replaced, removed
        // or passed through dismissDialog(Dialog).
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * 关闭Dialog
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Tracking is cleared even when the given dialog was not the tracked one.
        mDialog = null;
    }

    public static void showNetProgressDialog(BaseActivity activity) {
        showDialog(createNetProgressDialog(activity));
    }

    //加载网络中的进度
    public static ProgressDialog createNetProgressDialog(BaseActivity activity) {
        return createDialog(activity, HwFansApplication.getContext().getString(R.string.msg_on_loading));
    }

    //加载网络中的进度
    public static ProgressDialog createNetProgressDialog(BaseAppCompatActivity activity) {
        return createDialog(activity, HwFansApplication.getContext().getString(R.string.msg_on_loading));
    }

    public static ProgressDialog createDialog(BaseActivity activity, String message) {
        // Returns null for a missing or destroyed activity. showNetProgressDialog then passes that
        // null to showDialog, which dismisses the tracked dialog and shows nothing.
        if (activity == null || activity.isDestroyed()) return null;

        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 圆形
        dialog.setMessage(message);
        // When the activity is destroyed, this listener dismisses the dialog and clears tracking
        // through dismissDialog(Dialog).
        activity.addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
            @Override
            public void onLifeStateChanged() {
                DialogHelper.dismissDialog(dialog);
            }
        });
        return dialog;
    }

    /**
     * Same steps as the BaseActivity overload, for BaseAppCompatActivity hosts.
     */
    public static ProgressDialog createDialog(BaseAppCompatActivity activity, String message) {
        if (activity == null || activity.isDestroyed()) return null;

        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 圆形
        dialog.setMessage(message);
        activity.addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
            @Override
            public void onLifeStateChanged() {
                DialogHelper.dismissDialog(dialog);
            }
        });
        return dialog;
    }

    public static boolean isShowing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }
}
