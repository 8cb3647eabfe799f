/*
 * Everything goes to Logcat at debug level under the single tag DebugLog. A Tracker's clock starts
 * when it is constructed, so a line reads like "load +120ms done".
 */
package unnamed;

import android.util.Log;

/**
 * Debug logging: one-off lines and named trackers that prefix each line with their tag and the
 * time since the tracker was made.
 */
public class DebugLog {
    public static final String TAG = "DebugLog";

    public static void log(String msg) {
        // String.valueOf writes a null message as the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static class Tracker {
        public final String tag;
        public final long start = System.currentTimeMillis();

        public Tracker(String tag) {
            this.tag = tag;
        }

        public void log(String msg) {
            Log.d(TAG, tag + " +" + (System.currentTimeMillis() - start) + "ms " + msg);
        }
    }
}
