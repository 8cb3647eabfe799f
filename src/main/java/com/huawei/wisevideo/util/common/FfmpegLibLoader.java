/*
 * Chooses a folder for two native libraries and loads them in a fixed order. load runs only once:
 * it sets the flag, picks the folder with init, then loads ffmpeg_neon and, only if that worked,
 * wiseffvplayer. The static fields are shared state. nativeLibDirectory is the folder prefix that
 * loadLibrary uses, and mIsLibLoadSuccess records whether both loads succeeded. onFault logs
 * device details when a load throws.
 */
package com.huawei.wisevideo.util.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.wisevideo.util.log.Logger;

import java.io.File;
import java.io.IOException;

import unnamed.SystemProps;

public class FfmpegLibLoader {

    public static final String FFMPEG_LIB_NAME = "ffmpeg_neon";

    public static final String TAG = "FfmpegLibLoader";

    public static final String VPLAYER_LIB_NAME = "wiseffvplayer";

    /**
     * Set at the start of load, before any library is loaded. A failed load is therefore not
     * retried; its outcome is only visible through mIsLibLoadSuccess.
     */
    public static boolean mInited = false;

    public static boolean mIsLibLoadSuccess = true;

    public static String nativeLibDirectory = null;

    public static String vplayerPresetPath = "/system/priv-app/HwVPlayer";

    /**
     * Reads the first display-id property and falls back to ro.build.display.id when that is
     * empty. If both are missing, the result is an empty string.
     */
    public static String getDisplayId() {
        String displayId = SystemProps.getString("ro.huawei.build.display.id", "");
        return TextUtils.isEmpty(displayId) ? SystemProps.getString("ro.build.display.id", "") : displayId;
    }

    public static boolean getIsLibLoadSuccess() {
        return mIsLibLoadSuccess;
    }

    /**
     * The app folder (the parent of the cache dir) is used only as a null check. If it is null, or
     * the app's own lib folder has no libffmpeg_neon.so, the preset player's lib/arm folder is
     * used when it holds that file, and /system/lib/ otherwise. Every branch sets a value ending
     * in a slash, because loadLibrary appends "lib" plus name plus ".so" directly.
     */
    public static void init(Context context) {
        String path = null;
        File file = context.getApplicationContext().getCacheDir();
        if (!(file == null || file.getParentFile() == null)) {
            try {
                path = file.getParentFile().getCanonicalPath();
            } catch (IOException e) {
                Logger.e(TAG, "init:" + e.getMessage());
            }
        }
        Logger.d(TAG, "appPath=" + path);
        if (path == null || !new File(context.getApplicationInfo().nativeLibraryDir + "/libffmpeg_neon.so").exists()) {
            File vp_path = new File(vplayerPresetPath + "/lib/arm/libffmpeg_neon.so");
            if (vp_path.exists()) {
                setNativeLibDirectory(vplayerPresetPath + "/lib/arm/");
                Logger.i(TAG, "nativeLibDirectory:" + nativeLibDirectory);
                return;
            }
            setNativeLibDirectory("/system/lib/");
            Logger.i(TAG, "nativeLibDirectory=" + nativeLibDirectory);
            return;
        }
        setNativeLibDirectory(context.getApplicationInfo().nativeLibraryDir + '/');
        Logger.i(TAG, "nativeLibDirectory=" + nativeLibDirectory);
    }

    public static synchronized boolean isLoaded() {
        boolean loaded;
        synchronized (FfmpegLibLoader.class) {
            loaded = mInited;
        }
        return loaded;
    }

    /**
     * Under the class lock only the first call does any work. It picks the folder before loading,
     * because both tryLoad methods read nativeLibDirectory. wiseffvplayer is attempted only after
     * ffmpeg_neon has set mIsLibLoadSuccess without clearing it.
     */
    public static synchronized void load(Context context) {
        synchronized (FfmpegLibLoader.class) {
            if (!isLoaded()) {
                mInited = true;
                init(context);
                tryLoadFfmpeg();
                tryLoadvplayer();
            }
        }
    }

    /**
     * With a folder set, this loads the full path: "/system/lib/" and "ffmpeg_neon" give
     * "/system/lib/libffmpeg_neon.so". When the folder is null, the system search path finds the
     * library by name. After load, init has always set a folder.
     */
    public static synchronized void loadLibrary(String libName) {
        synchronized (FfmpegLibLoader.class) {
            if (nativeLibDirectory != null) {
                System.load(nativeLibDirectory + "lib" + libName + ".so");
            } else {
                System.loadLibrary(libName);
            }
        }
    }

    /**
     * A null message becomes empty, so the text starts with " - onFault()...". The rest follows as
     * brand/model | release | sdk plus SDK number | codename | display id, logged at warn level.
     */
    public static void onFault(String message) {
        String prefix = message == null ? "" : message;
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(" - onFault()...");
        sb.append(Build.BRAND == null ? "" : Build.BRAND).append('/');
        sb.append(Build.MODEL == null ? "" : Build.MODEL);
        sb.append(" | ").append(Build.VERSION.RELEASE);
        sb.append(" | sdk").append(Build.VERSION.SDK);
        sb.append(" | ").append(Build.VERSION.CODENAME);
        sb.append(" | ").append(getDisplayId());
        Logger.w(TAG, sb.toString());
    }

    public static void setNativeLibDirectory(String directory) {
        nativeLibDirectory = directory;
    }

    /**
     * When the folder is set but the file is not there, this logs a warning and marks failure
     * without calling System.load. Link errors and initializer errors are also caught, mark
     * failure and log device details. Other throwables are not caught.
     */
    public static void tryLoadFfmpeg() {
        try {
            if (nativeLibDirectory == null || new File(nativeLibDirectory + "libffmpeg_neon.so").exists()) {
                Logger.i(TAG, "tryLoadFfmpeg()/try load ffmpeg_neon");
                loadLibrary("ffmpeg_neon");
                Logger.i(TAG, "tryLoadFfmpeg()/load ffmpeg_neon OK.");
                return;
            }
            Logger.w(TAG, "tryLoadFfmpeg()/not found: " + (nativeLibDirectory + "libffmpeg_neon.so"));
            mIsLibLoadSuccess = false;
        } catch (UnsatisfiedLinkError e) {
            mIsLibLoadSuccess = false;
            onFault("tryLoadFfmpeg()/ Catch UnsatisfiedLinkError error.");
        } catch (ExceptionInInitializerError e) {
            mIsLibLoadSuccess = false;
            onFault("tryLoadFfmpeg()/ Catch ExceptionInInitializerError error.");
        }
    }

    /**
     * Does nothing once mIsLibLoadSuccess is false, so a failed ffmpeg_neon load skips this
     * library entirely. Otherwise it follows the same file check and error handling as
     * tryLoadFfmpeg.
     */
    public static void tryLoadvplayer() {
        if (mIsLibLoadSuccess) {
            try {
                if (nativeLibDirectory == null || new File(nativeLibDirectory + "libwiseffvplayer.so").exists()) {
                    Logger.i(TAG, "tryLoadvplayer()/try load wiseffvplayer");
                    loadLibrary("wiseffvplayer");
                    Logger.i(TAG, "tryLoadvplayer()/load wiseffvplayer OK.");
                    return;
                }
                Logger.w(TAG, "tryLoadvplayer()/not found: " + (nativeLibDirectory + "libwiseffvplayer.so"));
                mIsLibLoadSuccess = false;
            } catch (UnsatisfiedLinkError e) {
                Logger.e(TAG, e.getMessage());
                mIsLibLoadSuccess = false;
                onFault("tryLoadvplayer()/ Catch UnsatisfiedLinkError error.");
            } catch (ExceptionInInitializerError e) {
                mIsLibLoadSuccess = false;
                onFault("tryLoadvplayer()/ Catch ExceptionInInitializerError error.");
            }
        }
    }
}
