/*
 * Tells whether the current thread runs the main looper; a thread without a looper returns false.
 */
package unnamed;

import android.os.Looper;

public class ThreadUtil {
    /**
     * judge thread.
     *
     * @return boolean
     */
    public static boolean isOnMainThread() {
        return Looper.getMainLooper().equals(Looper.myLooper());
    }
}
