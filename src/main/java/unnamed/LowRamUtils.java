/*
 * Asks the given ActivityManager whether the device is classed as low-RAM.
 */
package unnamed;

import android.app.ActivityManager;

public final class LowRamUtils {

    public static boolean isLowRamDevice(@NonNull ActivityManager am) {
        return am.isLowRamDevice();
    }
}
