/*
 * Supplies the dialog shown after permissions are denied. The dialog lists each denied permission
 * it recognizes as a line in a formatted message, with buttons and a key listener that each
 * receive this activity.
 */
package com.dorbebex.club.permission;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;

import com.dorbebex.club.R;

import java.util.ArrayList;

import unnamed.Logger2;
import unnamed.OpenSettingsClickListener;
import unnamed.CancelClickListener;
import unnamed.DismissKeyListener;

public class RequestPermissionsActivity extends RequestPermissionsActivityBase {

    @Override
    public Dialog createPermissionDialog() {
        Logger2.e("showPermissionTips");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.fans_guide_tip);
        ArrayList<String> deniedPermissions = getDeniedPermissions();
        // With nothing denied no dialog is built; showPermissionDialog treats the null result as
        // nothing to show.
        int len = deniedPermissions.size();
        if (len <= 0) {
            return null;
        }

        StringBuffer message = new StringBuffer();
        // Permissions not matched below add no line, so the message is empty when only such
        // permissions are denied.
        for (String perms : deniedPermissions) {
            if (Manifest.permission.GET_ACCOUNTS.equalsIgnoreCase(perms)) {
                message.append(".").append(getString(R.string.get_accounts_permission)).append("\n");
            } else if (Manifest.permission.READ_PHONE_STATE.equalsIgnoreCase(perms)) {
                message.append(".").append(getString(R.string.read_phone_state_permission)).append("\n");
            } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equalsIgnoreCase(perms)
                    || Manifest.permission.WRITE_EXTERNAL_STORAGE.equalsIgnoreCase(perms)) {
                String readWriteExternalStr = getString(R.string.read_write_external_storage_permission);
                // Read and write storage share one line: when both are denied, the second finds
                // the text already present and is skipped. GET_ACCOUNTS plus both storage
                // permissions therefore yields two lines.
                if (message.indexOf(readWriteExternalStr) == -1) {
                    message.append(".").append(readWriteExternalStr).append("\n");
                }
            }
        }
        builder.setMessage(String.format(getString(R.string.required_permission_tips), message.toString()));
        builder.setPositiveButton(R.string.settings_app_permissions, new OpenSettingsClickListener(this));
        builder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
        Dialog permissionDialog = builder.create();
        // Touches outside do not close the dialog, and key events are first offered to
        // DismissKeyListener.
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.setOnKeyListener(new DismissKeyListener(this));
        return permissionDialog;
    }
}
