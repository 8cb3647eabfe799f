/*
 * Builds an install prompt with Install and Cancel buttons that hand off to onConfirm and
 * onCancel. It logs its creation and gives back no dialog when there is no activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dorbebex.openSdk.R;

public class InstallConfirmDialog extends BaseDialog {
    @Override
    public AlertDialog onCreateDialog() {
        LogUtil.d("UpdateWizard", "InstallConfirm onCreateDialog", true);

        Context activity = getActivity();
        // Callers then receive null from onCreateDialog and must handle the missing dialog.
        if (activity == null) {
            LogUtil.e("UpdateWizard", "activity is null.", true);

            return null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, getThemeId());

        // The message resource is formatted with a second string resource as its argument.
        builder.setMessage(activity.getString(R.string.cs_update_message_new, activity.getString(R.string.cs_update_honor_title)));

        builder.setPositiveButton(R.string.CS_install, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                onConfirm();
            }
        });

        builder.setNegativeButton(R.string.cs_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                onCancel();
            }
        });

        return builder.create();
    }

    public void setMessage(String message) {

    }

}
