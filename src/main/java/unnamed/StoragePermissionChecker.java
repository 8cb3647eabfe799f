/*
 * Decides whether saving a picture needs a storage permission and helps ask for it. Below Android
 * 10 isGranted checks the runtime write permission through the application context; from Android
 * 10 it reports true. From Android 11 whole-storage access is a separate special grant, checked by
 * isSpecialPermissionGranted and requested through the settings page from createPermissionIntent.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

/**
 * Whether the app may save pictures to shared storage now, or must ask for the permission first.
 */
public class StoragePermissionChecker {

    /**
     * From Android 10 pictures are saved through the media store, which needs no permission;
     * before that the write permission must have been granted.
     */
    public static boolean isGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        Context context = AppContextHolder.getContext();
        // Without an application context the permission is treated as not granted.
        return context != null && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** From Android 11 whole-storage access is a special grant made in the system settings. */
    public static boolean isSpecialPermissionMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isSpecialPermissionGranted() {
        // The version test runs first, so isExternalStorageManager, which exists only from Android
        // 11, is never called on older systems.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager();
    }

    /** The settings page where the user grants this app whole-storage access. */
    public static Intent createPermissionIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        // The package URI opens the settings screen on this app's own entry.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        return intent;
    }
}
