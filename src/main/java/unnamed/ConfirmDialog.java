/*
 * Builds a confirmation AlertDialog whose message resource comes from the subclass and whose
 * single positive button calls onConfirm, which by default only dismisses the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dorbebex.club.R;

public abstract class ConfirmDialog extends BaseDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    public AlertDialog onCreateDialog() {
        // A theme id of 0 lets the builder use the default dialog theme, and getActivity here is
        // just the dialog's own context.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), getThemeId());
        builder.setMessage(getMessageResId());

        builder.setPositiveButton(getPositiveButtonResId(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                onConfirm();
            }
        });
        return builder.create();
    }

    public abstract int getMessageResId();

    public final int getPositiveButtonResId() {
        return R.string.cs_confirm;
    }

    public Context getActivity() {
        return getContext();
    }

    public int getThemeId() {
        return 0;
    }

    public void onConfirm() {
        dismiss();
    }
}
