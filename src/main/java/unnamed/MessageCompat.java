/*
 * Reads and sets a Message's asynchronous flag on any platform level. From API 22 the framework
 * methods are called directly. Below that, each call is tried, and a NoSuchMethodError clears a
 * static flag so later calls skip the attempt.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * Backwards compatible access to the asynchronous flag of a {@link Message}.
 */
public final class MessageCompat {

    /**
     * These process-wide flags stay true until the first NoSuchMethodError, so each attempt fails
     * at most once before it is turned off.
     */
    public static boolean sTrySetAsynchronous = true;
    public static boolean sTryIsAsynchronous = true;

    @SuppressLint("NewApi")
    public static boolean isAsync(@NonNull Message message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return message.isAsynchronous();
        } else if (sTryIsAsynchronous) {
            try {
                return message.isAsynchronous();
            } catch (NoSuchMethodError e) {
                sTryIsAsynchronous = false;
            }
        }
        // This is reached below API 22 once the method has been found missing, so the flag reads
        // as not asynchronous.
        return false;
    }

    @SuppressLint("NewApi")
    public static void setAsync(@NonNull Message message, boolean async) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            message.setAsynchronous(async);
        } else if (sTrySetAsynchronous) {
            try {
                message.setAsynchronous(async);
            } catch (NoSuchMethodError e) {
                // After this, setAsync does nothing below API 22.
                sTrySetAsynchronous = false;
            }
        }
    }
}
