/*
 * Keeps per-theme download state in the preferences from PrefsCache, keyed by tid and file name.
 * The id is written when a download is enqueued, and the downloaded flag lives under a separate
 * key.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * What the theme pages remember of their downloads, per post tid and theme file name: the system
 * download's id while it runs, and that the file was downloaded.
 */
public class ThemeDownloadStore {

    public static SharedPreferences getPrefs() {
        return PrefsCache.getThemeDownloadPrefs();
    }

    public static String key(long tid, String themeName) {
        // For example, tid 42 and "a.zip" give "42_a.zip", and the flag key is
        // "downloaded_42_a.zip", so removeDownloadId leaves the flag in place.
        return tid + "_" + themeName;
    }

    /** 0 when no download was started. */
    public static long getDownloadId(long tid, String themeName) {
        return getPrefs().getLong(key(tid, themeName), 0L);
    }

    public static void saveDownloadId(long tid, String themeName, long downloadId) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // read right after returns the new id.
        getPrefs().edit().putLong(key(tid, themeName), downloadId).apply();
    }

    public static void removeDownloadId(long tid, String themeName) {
        getPrefs().edit().remove(key(tid, themeName)).apply();
    }

    public static void saveDownloaded(long tid, String themeName) {
        getPrefs().edit().putBoolean("downloaded_" + key(tid, themeName), true).apply();
    }

    public static boolean isDownloaded(long tid, String themeName) {
        return getPrefs().getBoolean("downloaded_" + key(tid, themeName), false);
    }
}
