/*
 * Builds, without showing, a modal alert that lists the missing permissions and offers to open the
 * app's system settings. The message gets one line per recognised permission, with read and write
 * storage merged into a single line. The positive button opens the app-details settings screen,
 * while the negative button and the back key both finish the activity. The dialog is also
 * dismissed when a BaseActivity host is destroyed.
 */
package com.dorbebex.club.module.forum.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;

import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.utils.AppUtils;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.LogUtil;

public class PermissionDialog {


    /**
     * 因无权限的提醒对话框
     */
    public static Dialog createPermissionTips(final Activity activity, String[] permissionGroup, DialogInterface.OnClickListener clickPositive, DialogInterface.OnClickListener clickNegative) {
        LogUtil.e("showPermissionTips");
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.fans_guide_tip);
        // A group that CollectionUtils reports as empty yields null instead of a dialog, so
        // callers must check the result before showing it.
        if (CollectionUtils.isEmpty(permissionGroup)) {
            return null;
        }

        StringBuffer permissionMsg = new StringBuffer();
        Context context = activity.getApplicationContext();
        for (String permission : permissionGroup) {
            // Matching ignores case. Permissions other than these four add nothing, and if none
            // match, the template is filled with an empty string.
            if (android.Manifest.permission.GET_ACCOUNTS.equalsIgnoreCase(permission)) {
                permissionMsg.append(".");
                permissionMsg.append(context.getString(R.string.get_accounts_permission));
                permissionMsg.append("\n");
            } else if (android.Manifest.permission.READ_PHONE_STATE.equalsIgnoreCase(permission)) {
                permissionMsg.append(".");
                permissionMsg.append(context.getString(R.string.read_phone_state_permission));
                permissionMsg.append("\n");
            } else if (android.Manifest.permission.READ_EXTERNAL_STORAGE.equalsIgnoreCase(permission)
                    || android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equalsIgnoreCase(permission)) {
                String requireRWPermission = context.getString(R.string.read_write_external_storage_permission);
                // Read and write storage map to the same text, so it is appended once:
                // [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE] gives two
                // lines, storage then phone state.
                if (permissionMsg.indexOf(requireRWPermission) == -1) {
                    permissionMsg.append(".");
                    permissionMsg.append(requireRWPermission);
                    permissionMsg.append("\n");
                }
            }
        }
        builder.setMessage(String.format(context.getString(R.string.required_permission_tips), permissionMsg.toString()));
        builder.setPositiveButton(R.string.settings_app_permissions, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The caller's callback runs before the dialog is dismissed and the app's own
                // details page, found by package name, is opened.
                if (clickPositive != null) {
                    clickPositive.onClick(dialog, id);
                }
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", AppUtils.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (clickNegative != null) {
                    clickNegative.onClick(dialog, id);
                }
                dialog.dismiss();
                // Declining ends the activity that needed the permission.
                activity.finish();
            }
        });
        final Dialog dialog = builder.create();
        // Outside taps are ignored, leaving the buttons, the back key and host destruction as the
        // ways to close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reacts to any back key event without checking its action, so the press already
                // finishes the activity. Neither callback runs on this path, and returning true
                // skips the default cancel.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    activity.finish();
                    return true;
                }
                return false;
            }
        });

        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    dialog.dismiss();
                }
            });
        }
        return dialog;

    }
}
