package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * 用于返回外部存储状态的辅助类
 */
public final class StorageStateHelper {
    public static final String TAG = "EnvironmentCompat";

    /** Unknown storage state, such as when a path isn't backed by known storage media. */
    public static final String UNKNOWN_STATE = "unknown";

    @NonNull
    public static String getStorageState(@NonNull File path) {
        // Returns the platform state string for the storage that holds the given path.
        return Environment.getExternalStorageState(path);
    }
}
