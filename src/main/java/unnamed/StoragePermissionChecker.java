package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Whether the app may read the device's pictures: the media-images permission from Android 13,
 * read storage from Android 10, write storage before.
 */
public class StoragePermissionChecker {

    public static boolean isGranted() {
        String permission;
        if (Build.VERSION.SDK_INT >= 33) {
            permission = "android.permission.READ_MEDIA_IMAGES";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        } else {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        return ContextCompat.checkSelfPermission(AppContextHolder.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
