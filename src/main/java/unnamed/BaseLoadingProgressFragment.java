/*
 * Shows and hides one cancelable loading ProgressDialog for a fragment, running both actions as
 * Runnables handed to MainPost. The dialog is kept in mProgressDialog. Showing does nothing while
 * that dialog is up, and hiding dismisses it. It is also dismissed by the fragment's onDestroy
 * and, when the host is a BaseActivity, by a destroy callback registered on that activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;

public abstract class BaseLoadingProgressFragment extends EventBusFragment {
    /**
     * Null until the first show; replaced by a new dialog on each show made while the previous one
     * is not showing.
     */
    private Dialog mProgressDialog;

    @Override
    public void onDestroy() {
        if (mProgressDialog != null) {
            DialogUtils.dismiss(mProgressDialog);
        }
        super.onDestroy();
    }

    public final void showLoadingProgressDialog() {
        showLoadingProgressDialog(null);
    }

    /**
     * The listener is attached to each newly created dialog and runs when the user cancels it;
     * back cancels, but touches outside the dialog do not.
     */
    public final void showLoadingProgressDialog(final DialogInterface.OnCancelListener onCancelListener) {
        MainPost(new Runnable() {
            @Override
            public void run() {
                try {
                    // Early return so repeated calls while a dialog is up neither stack a second
                    // dialog nor swap in the new listener.
                    if (DialogUtils.isDialogShowing(mProgressDialog)) {
                        return;
                    }
                    mProgressDialog = ProgressDialog.show(getActivity(), null, ResourceUtils.getString(R.string.loading_progress_tip));
                    mProgressDialog.setCancelable(true);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setOnCancelListener(onCancelListener);
                    final FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // Only a BaseActivity host gets the destroy hook; for other hosts the dialog
                    // is closed only by onDestroy or hideLoadingProgressDialog.
                    if (!(activity instanceof BaseActivity)) {
                        return;
                    }
                    final BaseActivity baseActivity = (BaseActivity) activity;
                    baseActivity.registerLifecycleCallback(new ActivityLifecycleAdapter() {
                        @Override
                        public void onActivityDestroyed(@NonNull Activity activity) {
                            super.onActivityDestroyed(activity);
                            if (mProgressDialog != null) {
                                // Drops the caller's listener and the field, so nothing keeps
                                // referring to the destroyed activity's dialog.
                                mProgressDialog.setOnCancelListener(null);
                                DialogUtils.dismiss(mProgressDialog);
                                mProgressDialog = null;
                            }
                        }
                    });
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Dismisses but keeps the reference; a later show creates a new dialog only if
     * DialogUtils.isDialogShowing reports the old one as not showing.
     */
    public final void hideLoadingProgressDialog() {
        MainPost(new Runnable() {
            @Override
            public void run() {
                try {
                    DialogUtils.dismiss(mProgressDialog);
                } catch (final Exception e) {
                }
            }
        });
    }
}
