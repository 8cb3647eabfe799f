/*
 * Removes both a private file and a preferences file of the given name, in that order. A null
 * context or name does nothing.
 */
package unnamed;

import android.content.Context;

/** Deletes the sign-in data the account code keeps on the device, as a file or a preferences file. */
public final class LocalDataUtil {

    private LocalDataUtil() {
    }

    public static void delete(Context context, String name) {
        if (context == null || name == null) {
            return;
        }
        context.deleteFile(name);
        context.deleteSharedPreferences(name);
    }
}
