/*
 * Logs the forum screens' failures and timings under one tag with android.util.Log. start and end
 * time a plate load, and the report methods write a click or a failure; nothing is kept
 * afterwards.
 */
package unnamed;

import android.util.Log;

import java.util.Date;

/**
 * Writes the forum screens' failures and timings to the log: a failed upload or publish, a timed
 * plate load (start, then end with the start's time), a click on the plate's top image.
 */
public class ErrorReporter {
    public static final String TAG = "ForumReport";

    public static Date start(boolean specialPlate) {
        return new Date();
    }

    public static void end(boolean specialPlate, Date start) {
        if (start != null) {
            // The elapsed time is the current time minus the start's time, so a start taken 250 ms
            // ago logs "plate shown for 250 ms". A null start logs nothing.
            Log.i(TAG, (specialPlate ? "special plate" : "plate") + " shown for "
                    + (System.currentTimeMillis() - start.getTime()) + " ms");
        }
    }

    public static void report() {
        Log.i(TAG, "top image clicked");
    }

    public static void reportClick() {
        report();
    }

    public static void report(boolean shown, Throwable error, String message) {
        // A null message falls back to "failure", and the Throwable's stack trace goes into the
        // log entry.
        Log.w(TAG, message == null ? "failure" : message, error);
    }

    public static void reportUploadFailure(boolean shown, Throwable error, String message) {
        report(shown, error, message);
    }

    public static void reportPublishFailure() {
        Log.w(TAG, "publish failed");
    }
}
