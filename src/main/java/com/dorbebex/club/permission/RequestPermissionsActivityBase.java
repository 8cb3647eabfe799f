/*
 * Runs a runtime-permission round trip for another screen. The static entry points check the
 * requested permissions and, when any is missing, start this activity through an intent limited to
 * this package. That intent carries the permission array and, from an activity caller, the
 * caller's own intent. onCreate stores both extras and, on first creation, asks the system for the
 * missing permissions. The result, or a later resume, either relaunches the saved intent and
 * finishes or shows the subclass's dialog.
 */
package com.dorbebex.club.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.dorbebex.club.base.BaseStatisticsActivity;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.Logger2;
import unnamed.TextUtils2;
import unnamed.ScreenUtils;

public abstract class RequestPermissionsActivityBase extends BaseStatisticsActivity {
    /**
     * A custom action resolved only within this app, since each launcher sets the intent's package
     * to the app's own.
     */
    public static final String ACTION_REQUEST_PERMISSIONS = "huawei.intent.action.request.permissions";
    public static final String EXTRA_REQUIRED_PERMISSIONS = "required_permissions";
    public static final String EXTRA_PREVIOUS_INTENT = "previous_intent";
    /**
     * Passed to requestPermissions; onRequestPermissionsResult does not check the request code, so
     * every result takes the same path.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 1;
    public static final int MARSHMALLOW_API_LEVEL = Build.VERSION_CODES.M;
    public static final String[] EMPTY_PERMISSIONS = new String[0];
    /**
     * The last dialog built by showPermissionDialog; it is cleared only when
     * dismissPermissionDialog closes a showing dialog.
     */
    public Dialog permissionDialog;
    public Intent previousIntent = null;
    /**
     * Set when the activity is recreated from saved state, and consumed by the next onResume that
     * finds denied permissions, which then shows the dialog once.
     */
    public boolean isEventFromAppSettings = false;
    public String[] requestedPermissions = null;

    public RequestPermissionsActivityBase() {
    }

    /**
     * Returns false only when the SDK is 23 or higher and every permission is already granted.
     * True means either that nothing needed checking or that this activity was launched and the
     * caller finished.
     */
    public static boolean startPermissionActivity(Activity activity, String[] permissions) {
        Logger2.e("RequestPermissionsActivity startPermissionActivity1");
        if (Build.VERSION.SDK_INT < MARSHMALLOW_API_LEVEL) {
            return true;
        }
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        if (!hasPermissions(activity, permissions)) {
            Intent intent = new Intent(ACTION_REQUEST_PERMISSIONS);
            intent.setPackage(activity.getPackageName());
            intent.putExtra(EXTRA_REQUIRED_PERMISSIONS, permissions);
            // The caller's intent is stored so the same screen can be relaunched once the
            // permissions are granted.
            intent.putExtra(EXTRA_PREVIOUS_INTENT, activity.getIntent());
            activity.startActivity(intent);
            activity.finish();
            return true;
        }
        return false;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT < MARSHMALLOW_API_LEVEL) {
            return true;
        }

        // A null array throws inside the try and is caught, so it also yields true.
        try {
            int len = permissions.length;
            for (int i = 0; i < len; ++i) {
                if (context.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } catch (Exception e) {
            // 检查失败时视为已授权
        }
        return true;
    }

    public static boolean startPermissionActivityFromContext(Context context, String[] permissions) {
        Logger2.e("RequestPermissionsActivity startPermissionActivity2");
        if (Build.VERSION.SDK_INT < MARSHMALLOW_API_LEVEL) {
            return true;
        }
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        if (!hasPermissions(context, permissions)) {
            Intent intent = new Intent(ACTION_REQUEST_PERMISSIONS);
            intent.setPackage(context.getPackageName());
            intent.putExtra(EXTRA_REQUIRED_PERMISSIONS, permissions);
            // A non-activity context needs a new task to start an activity. With no previous
            // intent stored, the permission screen simply finishes once everything is granted.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public static boolean startPermissionActivityIfNeeded(Activity activity) {
        Logger2.e("RequestPermissionsActivity startPermissionActivity");
        if (Build.VERSION.SDK_INT < MARSHMALLOW_API_LEVEL) {
            return true; // 系统版本小于23的情况下不进行权限检查了，因为默认已经全部同意
        } else if (ScreenUtils.isSystemApp(activity, TextUtils2.getPackageName())) {
            if (ScreenUtils.isPermissionCheckExempt()) {
                return true;
            } else {
                return startPermissionActivity(activity, EMPTY_PERMISSIONS);
            }
        } else {
            return startPermissionActivity(activity, EMPTY_PERMISSIONS);
        }
    }

    private void launchPreviousIntentAndFinish() {
        if (hasPreviousIntent()) {
            // setFlags replaces any flags the saved intent had with NO_ANIMATION alone, and
            // overridePendingTransition(0, 0) drops this activity's exit animation, so the
            // hand-off shows no transition.
            previousIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(previousIntent);
        }

        overridePendingTransition(0, 0);
        finish();
    }

    public boolean hasPreviousIntent() {
        return previousIntent != null;
    }

    @SuppressLint("NewApi")
    public void requestMissingPermissions() {
        Logger2.e("RequestPermissionsActivity requestPermissionsReally");
        ArrayList<String> missingPermissions = new ArrayList<String>();
        // Relies on onCreate having stored a non-empty array before this runs.
        String[] permissions = getRequestedPermissions();
        int len = permissions.length;
        for (int i = 0; i < len; i++) {
            String perm = permissions[i];
            if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(perm);
            }
        }

        // With nothing missing, the system request is skipped and the saved intent relaunches at
        // once.
        if (missingPermissions.size() == 0) {
            launchPreviousIntentAndFinish();
        } else {
            Logger2.e("RequestPermissionsActivity requestPermissionsReally requestPermissions");
            this.requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]),
                    REQUEST_CODE_PERMISSIONS);
        }
    }

    public void showPermissionDialog() {
        Logger2.e("showPermissionDialog");
        try {
            // Each call builds a fresh dialog and overwrites the field; an exception from building
            // or showing it is logged, not rethrown.
            permissionDialog = createPermissionDialog();
            if (permissionDialog != null && !permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        } catch (Exception e) {
            Logger2.e("open ChangeLog dialog error" + ":" + e.toString());
        }
    }

    public boolean isPermissionRequested(String permission) {
        // Matches by exact string against the array received in the intent.
        return Arrays.asList(getRequiredPermissions()).contains(permission);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger2.e("RequestPermissionsActivity onCreate savedInstanceState " + savedInstanceState);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent there is nothing to request, so the screen closes at once.
        if (intent == null) {
            finish();
            return;
        }
        previousIntent = intent.getParcelableExtra(EXTRA_PREVIOUS_INTENT);
        Logger2.e("RequestPermissionsActivity onCreate mPreviousActivityIntent " + previousIntent);
        requestedPermissions = intent.getStringArrayExtra(EXTRA_REQUIRED_PERMISSIONS);
        if (requestedPermissions == null || requestedPermissions.length == 0) {
            // 没有指定权限时直接结束
            finish();
            return;
        }
        Logger2.e("RequestPermissionsActivity onCreate requestedPermissions " + requestedPermissions.length);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android Q 及以上对窗口进行适配
            ScreenUtils.adaptWindow(getWindow());
        }

        if (savedInstanceState == null) {
            // 由首次加载时才执行检查权限的操作
            requestMissingPermissions();
        } else {
            // A recreated instance, as after a configuration change or a process restart, skips
            // the request and leaves it to onResume to show the dialog if permissions are still
            // denied.
            isEventFromAppSettings = true;
        }
    }

    @Override
    public void onDestroy() {
        Logger2.e("RequestPermissionsActivity onDestroy");
        // Dismissing before super.onDestroy keeps the dialog window from outliving the activity.
        dismissPermissionDialog();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Logger2.e("RequestPermissionsActivity onPause");
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // An empty result, which the system delivers when the request is interrupted, shows the
        // dialog instead of relaunching.
        if (permissions != null && permissions.length > 0 && areAllPermissionsGranted(permissions, grantResults)) {
            launchPreviousIntentAndFinish();
        } else {
            showPermissionDialog();
        }
    }

    @Override
    public void onResume() {
        Logger2.info("RequestPermissionsActivity onResume");
        // Any resume with nothing denied, such as after the permissions were granted elsewhere,
        // relaunches the saved intent and finishes. With denials, the dialog shows only when the
        // restored-instance flag is set, and the flag is then cleared so later resumes stay quiet.
        ArrayList<String> permissions = getDeniedPermissions();
        if (permissions.size() > 0) {
            Logger2.info("RequestPermissionsActivity has denied permissions isEventFromAppSettings "
                    + isEventFromAppSettings);
            if (isEventFromAppSettings) {
                isEventFromAppSettings = false;
                showPermissionDialog();
            }
        } else {
            Logger2.info("RequestPermissionsActivity has no denied permissions isEventFromAppSettings "
                    + isEventFromAppSettings);
            launchPreviousIntentAndFinish();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        Logger2.e("RequestPermissionsActivity onStop");
        super.onStop();
    }

    public abstract Dialog createPermissionDialog();

    public void dismissPermissionDialog() {
        try {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
                // The field is cleared only after a showing dialog is dismissed, so a dialog that
                // was built but is not showing stays referenced.
                permissionDialog = null;
            }
        } catch (Exception e) {
            Logger2.e("dismiss ChangeLog dialog error" + ":" + e.toString());
        }
    }

    public String[] getRequestedPermissions() {
        return requestedPermissions;
    }

    public ArrayList<String> getDeniedPermissions() {
        ArrayList<String> permissions = new ArrayList<String>();
        // Below API 23 the list is empty, since permissions are granted at install time.
        if (Build.VERSION.SDK_INT < MARSHMALLOW_API_LEVEL) {
            return permissions;
        }

        String[] requiredPermissions = getRequiredPermissions();
        for (String perm : requiredPermissions) {
            if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(perm);
            }
        }

        return permissions;
    }

    /**
     * Returns the same array as getRequestedPermissions, but the denied-permission check and the
     * result filtering both go through this method, so a subclass overriding it changes which
     * permissions count.
     */
    public String[] getRequiredPermissions() {
        return requestedPermissions;
    }


    /**
     * Denials count only for permissions this activity requires, and grantResults must be at least
     * as long as permissions. For results [A granted, B denied] with only A required, the answer
     * is true.
     */
    public boolean areAllPermissionsGranted(String[] permissions, int[] grantResults) {
        int len = permissions.length;
        for (int i = 0; i < len; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (isPermissionRequested(permissions[i])) {
                    return false;
                }
            }
        }

        return true;
    }
}
