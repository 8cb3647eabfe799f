/*
 * Creates a BaseDialog from a layout and wires its click_next and click_cancel views to the
 * dialog's callback. The listeners look up dialog.callback at click time, so a callback replaced
 * after create is the one called, and they never dismiss the dialog themselves; the callback
 * receives the dialog and decides.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.dorbebex.club.R;

/**
 * Builds a dialog from a layout with a click_next and a click_cancel view: next calls onSure,
 * cancel calls onCancle.
 */
public class LayoutDialogFactory {

    public static Dialog create(Activity activity, int layoutId, BaseDialog.ConfirmListener.DialogClickCallback callback) {
        BaseDialog dialog = new BaseDialog(activity, R.style.edit_AlertDialog_style);
        dialog.setCallback(callback);
        // Content must be set before findViewById, or both lookups return null and neither button
        // is wired.
        dialog.setContentView(layoutId);
        View next = dialog.findViewById(R.id.click_next);
        // A layout lacking either view still works; that action simply has no handler.
        if (next != null) {
            next.setOnClickListener(v -> {
                if (dialog.callback != null) {
                    dialog.callback.onSure(dialog);
                }
            });
        }
        View cancel = dialog.findViewById(R.id.click_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(v -> {
                if (dialog.callback != null) {
                    dialog.callback.onCancle(dialog);
                }
            });
        }
        return dialog;
    }
}
