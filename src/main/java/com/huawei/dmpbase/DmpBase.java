/*
 * Wraps a native base library behind static methods. The static block loads the native libraries,
 * and a one-time open reads the bundled license asset and constructs the native side. open then
 * sets up either the client process (startup thread and handler handed to ClientBinder) or the
 * process whose name ends in ":player" (crash handler, log outputs, CA certificate refresh).
 * Almost every other method checks the shared isOpened flag and either forwards to a native call
 * or logs and returns a fixed fallback, so open must succeed first. Static fields such as context,
 * wifi_mac and currentCertPath are shared by the helpers and by the background threads that open
 * starts.
 */
package com.huawei.dmpbase;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.UserManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.ca.ChinaDrmShell;
import com.huawei.ca.MediaDrmShell;
import com.huawei.clientplayer.ClientBinder;
import com.huawei.hvi.ability.util.network.NetworkStartup;
import com.huawei.loadlibrary.DmpLibLoader;
import com.huawei.remoteplayer.RemoteParameter;
import com.huawei.util.EncryptorUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import unnamed.Dua;
import unnamed.Jua;
import unnamed.Swa;
import unnamed.awa;
import unnamed.fua;
import unnamed.nwa;
import unnamed.qwa;
import unnamed.tua;
import unnamed.wua;

/**
 * App sdk entrance
 */
public class DmpBase {
    /**
     * 初始化成功
     */
    public static final int DMP_OK = 0;
    /**
     * DmpBase初始化失败
     */
    public static final int DMP_ERR = -1;
    /**
     * 日志模块初始化失败
     */
    public static final int DMP_LOGINIT_ERR = 1;
    /**
     * getNetworkType returns one of these five values; the two failure cases are negative and
     * every usable connection type is positive.
     */
    public static final int NET_TYPE_UNKNOWN = -2;
    public static final int NET_TYPE_NONET = -1;
    public static final int NET_TYPE_WIFI = 1;
    public static final int NET_TYPE_MOBILE = 2;
    public static final int NET_TYPE_WIRE = 3;
    public static final int STATUS_STARTUP_SUCCESS = 0;
    public static final int STATUS_STARTUP_FAILED = 1;
    public static final String TAG = "DmpBase";
    public static final String STARTUP_THREAD_NAME = "Startup_LoopThread :";
    /**
     * Created when the class loads but started only by open, in a non-player process that passed a
     * listener; a HandlerThread can be started just once, so once close quits it the startup
     * handler can't run again in this process.
     */
    public static final HandlerThread STARTUP_THREAD = new HandlerThread(STARTUP_THREAD_NAME);
    /**
     * Scheme identifier passed to MediaDrmShell, both to check support and to create the instance
     * used for the provisioning request.
     */
    public static final UUID CDRM_1_0_UUID = new UUID(-8760226481013240579L, -5146995548912496616L);
    public static final int MSG_STARTUP_STATUS_CHANGE = 101;
    public static final String LIBCURL = "curl";
    public static final String LIBSTLBASE = "c++_player";
    public static final String LIBDMPBASE = "dmpbase";
    public static final String LOG_TAG = "HAPlayer:";
    public static final String DMP_WIFI_MAC = "dmp_wifi_mac";
    /**
     * In milliseconds; ChinaDrmPreLoadThread treats two estimated boot moments that differ by up
     * to 30 seconds as the same boot.
     */
    public static final long BOOT_TIME_MAXIMUM_ERROR = 30000;
    public static final String CACERT_PEM = "cacert.pem";
    public static final String CACERT_NEW_PEM = "cacert-new.pem";
    public static final String CURRENT_CERTS_PATH = "current_certs_path";
    /**
     * The same type and key names build the JSON in saveDeviceResolution and read the values back
     * through nativeGetDmpConfigString.
     */
    public static final String DEVICE_RESOLUTION_AVC = "DeviceResolutionAvc";
    public static final String DEVICE_RESOLUTION_KEY_WIDTH = "MaxWidth";
    public static final String DEVICE_RESOLUTION_KEY_HEIGHT = "MaxHeight";
    /**
     * Set only by open; getDevUid4AndroidQ, isUserUnlocked and both background threads read it, so
     * they depend on open having run first.
     */
    public static Context context;
    public static StartupHandler startupHandler;
    public static StartupListener startupListener;
    /**
     * Cache filled by getWifiMacFromSystem; once it is non-null it is returned without any lookup,
     * and getWifiMac only reports this field.
     */
    public static String wifi_mac = null;
    /**
     * Uptime in milliseconds, captured right after the native side is constructed; it stays 0
     * until open succeeds.
     */
    public static long initial_uptime = 0;
    /**
     * Set once in open after nativeOnConstruct succeeds and never cleared here, not even by close;
     * nearly every wrapper checks it before touching native code.
     */
    public static boolean isOpened = false;
    public static boolean isLogInit = false;
    /**
     * Written only by setLibMPLoaded and read by isLibMPLoaded; nothing in this class sets it on
     * its own.
     */
    public static boolean isMPLoaded = false;
    public static boolean isLoadSuccess = false;
    /**
     * Paired by index with heightArray and ordered from the largest size down, because
     * configMediaCodec keeps the first pair the decoder accepts; both arrays must stay the same
     * length.
     */
    public static int[] widthArray = {4096, 3840, 1920, 1280};
    public static int[] heightArray = {2160, 2160, 1080, 720};
    /**
     * Empty means no certificate path is known. open fills it from the stored setting in the
     * player process, and UpdateCertificatesThread reads it to choose which file to write.
     */
    public static String currentCertPath = "";

    static {
        DmpLog.iLogcat(TAG, "DmpBase begin load static code.");
        // The three libraries load in this order; with && a failed load skips the remaining ones,
        // and a false result makes every open call return DMP_ERR.
        isLoadSuccess = DmpLibLoader.load(LIBSTLBASE);
        isLoadSuccess = isLoadSuccess && DmpLibLoader.load(LIBCURL);
        isLoadSuccess = isLoadSuccess && DmpLibLoader.load(LIBDMPBASE);
    }

    /**
     * Only logs whether the user is unlocked on API 24 and up and returns nothing; it runs after
     * reading the preferences fails, so the lock state is recorded in the log. It uses the static
     * context set by open.
     */
    public static void isUserUnlocked() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            UserManager mUserManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
            if (mUserManager != null) {
                DmpLog.dLogcat(TAG, " Unlocked:" + mUserManager.isUserUnlocked());
            }
        }
    }

    /**
     * 初始化已执行
     *
     * @return 获取初始化是否执行
     */
    public static synchronized boolean isLibSuccess() {
        // Reports whether open finished the native construct, not whether the libraries loaded;
        // the load result is in isLoadSuccess and getLoadSoErrorMessage.
        return isOpened;
    }

    /**
     * get the native load library error message
     *
     * @return String
     */
    public static String getLoadSoErrorMessage() {
        return DmpLibLoader.getLoadSoErrorMessage();
    }

    /**
     * \brief: 打开App SDK，调用其他SDK结构之前必须首先调用这个接口
     * <p>
     * {@link #open(Context, DmpBaseParam, StartupListener)}
     *
     * @param context     上下文
     * @param logLevel    日志等级
     * @param logFullPath 日志文件路径
     * @return int 参考DmpBase.DMP_OK和DMP_LOGINIT_ERR状态码
     */
    public static synchronized int open(Context context, int logLevel, String logFullPath) {
        // Passes no listener, so no startup thread or handler is created.
        return open(context, logLevel, logFullPath, null);
    }

    /**
     * \brief: 打开App SDK，调用其他SDK结构之前必须首先调用这个接口
     * <p>
     * {@link #open(Context, DmpBaseParam, StartupListener)}
     *
     * @param context         上下文
     * @param logLevel        日志等级
     * @param logFullPath     日志文件路径
     * @param startupListener startupListener
     * @return int 参考DmpBase.DMP_OK和DMP_LOGINIT_ERR状态码
     */
    public static synchronized int open(Context context, int logLevel, String logFullPath,
            StartupListener startupListener) {
        // Wraps the level and path in a DmpBaseParam with the three middle arguments set to 0, and
        // passes the listener through.
        return open(context, new DmpBaseParam(logLevel, 0, 0, 0, logFullPath), startupListener);
    }

    /**
     * \brief: 打开App SDK，调用其他SDK结构之前必须首先调用这个接口
     * <p>
     * {@link #open(Context, int, String, StartupListener)}
     *
     * @param context         上下文
     * @param param           DMP Base参数
     * @param startupListener startupListener
     * @return 返回结果
     */
    public static synchronized int open(Context context, DmpBaseParam param, StartupListener startupListener) {
        // A null param fails before anything else, log setup included.
        if (param == null) {
            DmpLog.eLogcat(TAG, "DmpBaseParam param is null");
            return DMP_ERR;
        }

        // Logging is set up on the first call only, and before the load check, so a call that
        // fails because the libraries didn't load still leaves logging initialised; isLogInit
        // later picks DMP_OK or DMP_LOGINIT_ERR.
        if (!isLogInit) {
            isLogInit = DmpLog.init(context, LOG_TAG, param.getLogFilePath(), param.getLogLevel());
            PlayerLog.init(param.getLogLevel());
        }
        DmpLog.iLogcat(TAG, "DmpBase.Open() begin, logLevel is:" + param.getLogLevel() + " isLogInit:" + isLogInit);
        // The libraries failed to load in the static block, so no native call may be made;
        // isOpened stays false and every gated method keeps returning its fallback.
        if (!isLoadSuccess) {
            return DMP_ERR;
        }
        // Repeat calls return without redoing any setup, and they ignore the new context, param
        // and listener.
        if (isOpened) {
            DmpLog.iLogcat(TAG, "DmpBase.Open() already called.");
            return isLogInit ? DMP_OK : DMP_LOGINIT_ERR;
        }
        // Stored before native setup because later helpers and the background threads read this
        // static field instead of taking a context argument.
        DmpBase.context = context;
        DmpLibLoader.init(DmpBase.context, LIBDMPBASE);
        // Reads the bundled license asset fully into memory in 1 KB chunks; read returns -1 at the
        // end of the stream, which ends the loop.
        InputStream inputStream = null;
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            inputStream = context.getAssets().open("dmp_player.lic");
            int bufferLen;
            while ((bufferLen = inputStream.read(buffer)) > 0) {
                byteArrayOutputStream.write(buffer, 0, bufferLen);
            }
            // Decoded as UTF-8 and handed straight to nativeSetLicense; setLicense can't be used
            // here because it refuses every call until isOpened is true.
            String source = byteArrayOutputStream.toString("UTF-8");
            DmpLog.iLogcat(TAG, "The license for DMP Player is loaded.");
            nativeSetLicense(source);
        } catch (IOException e) {
            DmpLog.eLogcat(TAG, "DmpBase.Open: " + e.getMessage());
            DmpLog.wLogcat(TAG, "The license file for DMP Player (dmp_player.lic) is missing!");
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    DmpLog.eLogcat(TAG, "DmpBase.Open: " + e.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    DmpLog.eLogcat(TAG, "DmpBase.Open: " + e.getMessage());
                }
            }
        }
        // The result of awa.sp() only picks which line is logged; it doesn't change the path open
        // takes.
        if (awa.sp()) {
            DmpLog.wLogcat(TAG, "Device is rooted!");
        } else {
            DmpLog.iLogcat(TAG, "Device is not rooted!");
        }
        nativeInitAres();
        // Gives the native side the app's data and native library directories, the log path and
        // the crash log count limit. Any non-zero result aborts open with isOpened still false, so
        // a later call can try again.
        int ret = nativeOnConstruct(DmpBase.context.getApplicationInfo().dataDir,
                DmpBase.context.getApplicationInfo().nativeLibraryDir,
                param.getLogFilePath(), param.getCrashLogFileMaxCount());
        if (ret != DMP_OK) {
            DmpLog.eLogcat(TAG, "DMP native construct failed!");
            return DMP_ERR;
        }
        // Set before the rest of the setup because the log, config and resolution helpers called
        // below all refuse to work while it is false; it also means a failure after this point
        // leaves the SDK marked open.
        isOpened = true;
        initial_uptime = getUpTime();
        String processName = getCurProcessName(context);
        DmpLog.iLogcat(TAG, "processName:" + processName);
        // Processes whose name ends in ":player" get the playback setup. Any other process gets
        // the client setup, including one whose name couldn't be read and came back as "".
        if (!processName.endsWith(":player")) {
            nativeStopDebugAgent();
            if (startupListener != null) {
                // getLooper blocks until the new thread has prepared its looper and returns null
                // only if the thread isn't alive. In that case open returns DMP_ERR, but isOpened
                // is already true, so later open calls return early instead of retrying.
                STARTUP_THREAD.start();
                Looper looper = STARTUP_THREAD.getLooper();
                if (looper == null) {
                    DmpLog.eLogcat(TAG, "STARTUP_THREAD  getLooper failed!");
                    return DMP_ERR;
                } else {
                    startupHandler = new StartupHandler(looper);
                    DmpBase.startupListener = startupListener;
                }
            }
            // startupHandler is still null here when no listener was given, and it is passed on as
            // it is.
            ClientBinder.getInstance(context, startupHandler);
        } else {
            // In the player process this handler replaces the default uncaught-exception handler
            // for all threads, and the ANR monitor starts.
            DmpExceptionHandler dmpExceptionHandler = new DmpExceptionHandler(context);
            Thread.setDefaultUncaughtExceptionHandler(dmpExceptionHandler);
            dmpExceptionHandler.startAnrMonitor();
            // A level of 10 switches off both native outputs, the same level closeLogCatLog
            // applies on the Java side; any other level opens both, using the size and count
            // limits from param.
            if (param.getLogLevel() == 10) {
                closeLocalFileLog();
                closeLogCatLog();
            } else {
                openLocalFileLog(param.getLogFilePath(), param.getLogLevel(), param.getLogFileMaxSize(),
                        param.getLogFileMaxCount());
                openLogCatLog(param.getLogLevel());
            }
            // 适配新证书，仅在播放进程中做
            try {
                // A stored path is made canonical by wua and handed to the native side before the
                // update thread starts, so the thread compares against the file already in use.
                String tempPath = readSystemSettings(DmpBase.context, CURRENT_CERTS_PATH);
                if (tempPath != null && !tempPath.isEmpty()) {
                    currentCertPath = wua.getCanonicalPath(new File(tempPath));
                    nativeSetCaCertPath(currentCertPath);
                }
                // The thread also runs when no path was stored, and in that case it writes the
                // first certificate file; an exception while reading or applying the stored path
                // means it is not started.
                new UpdateCertificatesThread().start();
            } catch (RuntimeException e) {
                DmpLog.wLogcat(TAG, "read or set ca certs path failed, RuntimeException.");
            } catch (Exception e) {
                DmpLog.eLogcat(TAG, "read or set ca certs path failed!");
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Runs only on API 28 and up; the thread itself decides whether a provisioning request
            // is needed.
            new ChinaDrmPreLoadThread().start();
        }
        // Runs after isOpened is true because both the existence check and the save go through
        // gated config calls.
        detectDevMaxResolution();
        try {
            // The short name is the text after the last dot, so "com.example.player" gives
            // "player"; a name with no dot is passed whole.
            String packageName = context.getPackageName();
            int index = packageName.lastIndexOf('.');
            if (index == -1) {
                nativeSetAppPackageShortName(packageName);
            } else {
                nativeSetAppPackageShortName(packageName.substring(index + 1));
            }
        } catch (StringIndexOutOfBoundsException e) {
            DmpLog.wLogcat(TAG, "packageName is error, can't set package short name, error name: "
                    + context.getPackageName());
        }
        DmpLog.iLogcat(TAG, "DmpBase.Open() end");
        // Even a fully successful open returns DMP_LOGINIT_ERR when log setup failed earlier.
        return isLogInit ? DMP_OK : DMP_LOGINIT_ERR;
    }

    /**
     * 获取进程名称
     *
     * @param context 上下文
     * @return 进程名称
     */
    public static String getCurProcessName(Context context) {
        // Matches this process's pid against the running app process list; returns "" when the
        // service, the list or a matching entry is missing.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList =
                    activityManager.getRunningAppProcesses();
            if (runningAppProcessInfoList == null) {
                DmpLog.dLogcat(TAG, "runningAppProcesses is null");
                return "";
            }

            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return "";
    }

    /**
     * Detect the maximum AVC video decoding resolution of the device and save it in the DmpBase config,
     * if the DeviceResolutionAvc is already exist do not detect the max resolution of the device
     */
    public static void detectDevMaxResolution() {
        DmpLog.iLogcat(TAG, "detectDevMaxResolution begin.");
        // Detection runs once: if MaxWidth and MaxHeight can both already be read from the native
        // config, the decoder probe is skipped.
        if (hasDmpBaseDeviceResolution(DEVICE_RESOLUTION_AVC)) {
            DmpLog.iLogcat(TAG, "detectDevMaxResolution exist.");
            return;
        }
        int[] resolution = {0, 0};
        configMediaCodec(resolution);
        int width = resolution[0];
        int height = resolution[1];
        // The array stays {0, 0} when the API level is too low, the decoder can't be created or no
        // size configures; the product is then 0 and nothing is saved.
        if (width * height > 0) {
            saveDeviceResolution(DEVICE_RESOLUTION_AVC, width, height);
        }
        DmpLog.iLogcat(TAG, "detectDevMaxResolution end.");
    }

    /**
     * 配置解码器
     *
     * @param resolution 分辨率
     */
    public static void configMediaCodec(int[] resolution) {
        // On API 18 and below the probe is skipped and the caller's array is left untouched.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }

        MediaCodec mediaCodec;
        try {
            mediaCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "CreateDecoderByType Error:" + e);
            return;
        }

        // 从高到低尝试配置，第一个配置成功的分辨率即为最大分辨率
        for (int i = 0; i < widthArray.length; i++) {
            // A size the decoder rejects throws from configure, and the next smaller pair is
            // tried. A decoder that rejects 4096x2160 and 3840x2160 but accepts 1920x1080 writes
            // {1920, 1080}.
            try {
                MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
                        widthArray[i], heightArray[i]);
                DmpLog.iLogcat(TAG, "begin config:" + mediaFormat.toString());
                mediaCodec.configure(mediaFormat, null, null, 0);
                resolution[0] = widthArray[i];
                resolution[1] = heightArray[i];
                DmpLog.iLogcat(TAG, "The maximum resolution detected is:" + resolution[0] + " x "
                        + resolution[1]);
                break;
            } catch (Exception e) {
                DmpLog.eLogcat(TAG, "ConfigError:" + e);
            }
        }

        if (mediaCodec != null) {
            // The decoder is released whatever the outcome, so no codec instance outlives the
            // probe.
            mediaCodec.release();
        }
    }

    /**
     * check the DmpBase has the resolution file
     *
     * @param resolutionType the resolution type has check type, such as "DeviceResolutionAvc"
     * @return true while exist value in the DmpBase
     */
    public static boolean hasDmpBaseDeviceResolution(String resolutionType) {
        // Both values come through the isOpened-gated getter, so this reports false before open.
        String width = getDmpBaseDeviceResolution(resolutionType, DEVICE_RESOLUTION_KEY_WIDTH);
        String height = getDmpBaseDeviceResolution(resolutionType, DEVICE_RESOLUTION_KEY_HEIGHT);
        if (width != null && height != null && !width.isEmpty() && !height.isEmpty()) {
            DmpLog.iLogcat(TAG, "dmpbase resolution:" + width + " x " + height);
            return true;
        } else {
            DmpLog.iLogcat(TAG, "Failed to check dmpbase resolution:" + width + " x " + height);
            return false;
        }
    }

    /**
     * save the resolution of the resolutionType to the DmpBase config
     *
     * @param resolutionType the resolution type, such as "DeviceResolutionAvc"
     * @param width          the max width
     * @param height         the max height
     */
    public static void saveDeviceResolution(String resolutionType, int width, int height) {
        // Builds, for example, {"DeviceResolutionAvc": { "MaxWidth":"1920","MaxHeight":"1080"}},
        // with the numbers as JSON strings under the same names hasDmpBaseDeviceResolution reads
        // back.
        String commitJson = "{\"" + resolutionType + "\": { \"" + DEVICE_RESOLUTION_KEY_WIDTH + "\":\"" + width
                + "\",\"" + DEVICE_RESOLUTION_KEY_HEIGHT + "\":\"" + height + "\"}}";
        DmpLog.iLogcat(TAG, "saveDeviceResolution:commitJson=" + commitJson);
        if (setJsonConfig(commitJson) == DMP_ERR) {
            DmpLog.wLogcat(TAG, "saveDeviceResolution:failed to setJsonConfig");
        }
    }

    /**
     * get the resolution of the resolutionType has check type, such as "DeviceResolutionAvc"
     *
     * @param resolutionType the type has check, such as "DeviceResolutionAvc"
     * @param resolutionKey  the key of the retrun value, such as "MaxWidth" or "MaxHeight"
     * @return the value of the resolutionKey has return
     */
    public static synchronized String getDmpBaseDeviceResolution(String resolutionType, String resolutionKey) {
        if (isOpened) {
            // Returns whatever the native config holds for this type and key; a null or empty
            // result is treated as absent by hasDmpBaseDeviceResolution.
            return nativeGetDmpConfigString(resolutionType, resolutionKey);
        } else {
            DmpLog.eLogcat(TAG, "getDmpBaseDeviceResolution fail.Should Call DmpBase.Open(this) before");
            return null;
        }
    }

    /**
     * 将url中的参数和路径部分替换为掩码
     *
     * @param url 原始url
     * @return 掩码后的url
     */
    public static synchronized String darkenString(String url) {
        // A null URL gives an empty string rather than null, so callers can log the result
        // directly.
        if (url == null) {
            return "";
        }
        int queryStart = url.indexOf("?");
        // A '?' at index 0 or as the last character leaves the query as it is.
        if (queryStart > 0) {
            queryStart++;
            if (queryStart < url.length()) {
                // String.replace swaps every occurrence of the query text, not only the one after
                // the '?'.
                url = url.replace(url.substring(queryStart, url.length()), "******");
            }
        }
        // Without "://" the host search starts at index 0, so in "host/a/b" the first slash found
        // ends the host part.
        int hostStart = url.indexOf("://");
        if (hostStart >= 0) {
            hostStart += 3;
        } else {
            hostStart = 0;
        }
        int pathStart = url.indexOf("/", hostStart);
        // lastIndexOf runs on the text whose query is already masked, so a slash that was in the
        // query no longer counts.
        int lastSlash = url.lastIndexOf("/");
        if (pathStart >= 0 && lastSlash >= 0) {
            pathStart++;
            if (pathStart == url.length()) {
                return url;
            }
            if (pathStart > lastSlash) {
                lastSlash = url.length();
            } else if (pathStart == lastSlash) {
                return url;
            }
            // Like the query pass, replace masks every occurrence of this segment in the string.
            return url.replace(url.substring(pathStart, lastSlash), "******");
        }
        return url;
    }

    /**
     * 获取当前网络类型
     *
     * @return NET_TYPE_NONET, NET_TYPE_MOBILE, NET_TYPE_WIFI, NET_TYPE_WIRE or NET_TYPE_UNKNOWN
     */
    public static int getNetworkType() {
        try {
            // Any exception from NetworkStartup.init yields NET_TYPE_UNKNOWN, and none of the
            // checks run.
            NetworkStartup.init();
        } catch (Exception e) {
            DmpLog.wLogcat(TAG, "getNetworkType fail. NetworkStartup init failed!");
            return NET_TYPE_UNKNOWN;
        }
        // The checks run in a fixed order: a connection passing both oZ and tZ reports
        // NET_TYPE_MOBILE, and one passing qZ but neither of the others falls through to
        // NET_TYPE_WIRE.
        if (!NetworkStartup.qZ()) {
            return NET_TYPE_NONET;
        }
        if (NetworkStartup.oZ()) {
            return NET_TYPE_MOBILE;
        }
        if (NetworkStartup.tZ()) {
            return NET_TYPE_WIFI;
        }
        return NET_TYPE_WIRE;
    }

    /**
     * 获取Wifi Mac地址
     *
     * @return 获取Wifi Mac地址
     */
    public static synchronized String getWifiMacFromSystem() {
        // A cached value returns at once; the lookup chain below runs only while wifi_mac is null.
        if (wifi_mac != null) {
            return wifi_mac;
        }
        try {
            wifi_mac = readSystemSettings(context, DMP_WIFI_MAC);
        } catch (IllegalStateException e) {
            // This branch returns null without caching anything, so a later call tries again;
            // isUserUnlocked only adds a log line.
            DmpLog.eLogcat(TAG, "readSystemSettings:" + e.getMessage());
            isUserUnlocked();
            return null;
        }
        // Sources are tried in order: the stored setting, WifiManager, the interface named by
        // nativeGetWifiName, then createPseudoWifiMac. Each later step runs only when the earlier
        // result is null, or equals or starts with the fixed value compared here.
        if (wifi_mac == null) {
            wifi_mac = loadWifiMacFromManager(context);
            if (wifi_mac == null || wifi_mac.equals("02:00:00:00:00:00")) {
                wifi_mac = loadWifiMacFromNetworkInterface(context);
            }
            if (wifi_mac == null || wifi_mac.startsWith("00:90:4c")) {
                // createPseudoWifiMac returns a built string rather than null, so a completed
                // chain leaves a non-null cache.
                wifi_mac = createPseudoWifiMac(context);
            }
        }
        return wifi_mac;
    }

    /**
     * 载入Wifi Mac地址
     *
     * @param context 上下文
     * @return Wifi Mac
     */
    public static String loadWifiMacFromManager(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String ret = null;
        try {
            // Any exception while reading the connection info, for example from a missing
            // permission, returns null.
            if (wifiManager.getConnectionInfo() != null) {
                ret = wifiManager.getConnectionInfo().getMacAddress();
            }
        } catch (Exception e) {
            DmpLog.wLogcat(TAG, "Failed to get wifi state, \"android.permission.ACCESS_WIFI_STATE\" maybe missing!");
            return null;
        }

        // A non-empty address is returned as it is. An empty one with Wi-Fi already on is returned
        // without switching anything, so the caller can get "" instead of null.
        if (!TextUtils.isEmpty(ret)) {
            return ret;
        }
        if (wifiManager.isWifiEnabled()) {
            return ret;
        }
        try {
            // When Wi-Fi is off, it is switched on for a short time so the address can be read.
            wifiManager.setWifiEnabled(true);
        } catch (Exception ex) {
            DmpLog.wLogcat(TAG, "Failed to change wifi state, \"android.permission.CHANGE_WIFI_STATE\" maybe missing!");
            return null;
        }
        // Polls up to 1000 times with 10 ms sleeps, about ten seconds at most, and stops at the
        // first non-empty address; an interrupt only logs and the loop goes on.
        for (int i = 0; i < 1000; ++i) {
            ret = wifiManager.getConnectionInfo().getMacAddress();
            if (!TextUtils.isEmpty(ret)) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                DmpLog.eLogcat(TAG, "loadWifiMacFromManager: " + e.getMessage());
            }
        }
        // Wi-Fi is switched back off after polling, whether or not an address was found.
        wifiManager.setWifiEnabled(false);
        return ret;
    }

    /**
     * 创建WiFi MAC
     *
     * @param context 上下文
     * @return WiFi MAC
     */
    public static String createPseudoWifiMac(Context context) {
        StringBuilder resultSb = new StringBuilder();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // With an Android ID, the first twelve characters are paired with colons, so
        // "0123456789abcdef" gives "01:23:45:67:89:ab"; indices 0 to 11 are read, so the ID needs
        // at least twelve characters.
        if (androidId != null) {
            for (byte i = 0; i < 6; i = (byte) (i + 1)) {
                resultSb.append(androidId.charAt(i * 2));
                resultSb.append(androidId.charAt(i * 2 + 1));
                resultSb.append(":");
            }
            // Drops the colon left after the last pair.
            resultSb.deleteCharAt(resultSb.length() - 1);
            return resultSb.toString();
        }

        // Without an Android ID, the six bytes are the four bytes of Build.TAGS's hash followed by
        // the two high bytes of Build.SERIAL's hash, in lowercase hex. Hashes 0x12345678 and
        // 0xABCD1234 give "12:34:56:78:ab:cd", and the same build values always give the same
        // result.
        int software_id = Build.TAGS.hashCode();
        int hardware_id = Build.SERIAL.hashCode();
        resultSb.append(String.format(Locale.ENGLISH, "%02x:", software_id >> 24 & 0xFF))
                .append(String.format(Locale.ENGLISH, "%02x:", software_id >> 16 & 0xFF))
                .append(String.format(Locale.ENGLISH, "%02x:", software_id >> 8 & 0xFF))
                .append(String.format(Locale.ENGLISH, "%02x:", software_id >> 0 & 0xFF))
                .append(String.format(Locale.ENGLISH, "%02x:", hardware_id >> 24 & 0xFF))
                .append(String.format(Locale.ENGLISH, "%02x", hardware_id >> 16 & 0xFF));
        return resultSb.toString();
    }

    /**
     * 载入网络接口的Wifi Mac地址
     *
     * @param context 上下文
     * @return Wifi Mac地址
     */
    public static String loadWifiMacFromNetworkInterface(Context context) {
        String ret = null;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return null;
            }
            // Only the interface whose name equals the native Wi-Fi name is used; one with no
            // hardware address is skipped and the search continues.
            String wifiName = nativeGetWifiName();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (networkInterface.getName().equals(wifiName)) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress == null || hardwareAddress.length == 0) {
                        continue;
                    }

                    StringBuilder sb = new StringBuilder();
                    for (byte b : hardwareAddress) {
                        // %02x prints a negative byte as its unsigned value, so the bytes {0x02,
                        // 0xAB} become "02:ab" once the trailing colon is removed.
                        sb.append(String.format(Locale.ENGLISH, "%02x:", b));
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    ret = sb.toString();
                    break;
                }
            }
        } catch (SocketException e) {
            // 获取失败时返回null
        }
        // Null when the interface list is unavailable, no name matches or a SocketException
        // occurs.
        return ret;
    }

    /**
     * read the Settings
     *
     * @param context the context
     * @param mac     the key to read
     * @return String
     */
    public static String readSystemSettings(Context context, String mac) {
        // Every setting lives in one private preferences file named after LIBDMPBASE. The
        // parameter called mac is just the key, and it also carries the certificate path key; an
        // absent key gives null.
        SharedPreferences primes = context.getSharedPreferences(LIBDMPBASE, Context.MODE_PRIVATE);
        return primes.getString(mac, null);
    }

    /**
     * write the Settings
     *
     * @param context the context
     * @param key     the key to write
     * @param value   the value to write
     */
    public static void writeSystemSettings(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(LIBDMPBASE, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously, and its boolean result is not checked.
        editor.commit();
    }

    /**
     * 关闭App SDK，停止启动线程
     */
    public static synchronized void close() {
        DmpLog.eLogcat(TAG, "DmpBase.Close()");
        if (startupHandler != null) {
            // Clearing queued messages first means no further startup notification reaches the
            // listener.
            startupHandler.removeCallbacksAndMessages(null);
        }
        // isOpened stays true, so open won't run the startup setup again, and the quit thread
        // can't be restarted.
        STARTUP_THREAD.quit();
    }

    /**
     * \brief: 获取DmpBase初始化时的开机运行时间
     *
     * @return 初始化时的开机运行时间
     */
    public static long getInitialTime() {
        // 0 until open succeeds; comparing it with getUpTime gives the time since open.
        return initial_uptime;
    }

    /**
     * \brief: 设置AppPackageName, DmpBase需要设置对应的AppPackageName
     *
     * @param packageName App的包名
     * @return 0: Success -1: Failed
     */
    public static synchronized int setAppPackageName(String packageName) {
        if (isOpened) {
            return nativeSetAppPackageName(packageName);
        } else {
            DmpLog.eLogcat(TAG, "setAppPackageName fail.Should Call DmpBase.Open(this) before");
            return DMP_ERR;
        }
    }

    /**
     * \brief: 获取能力信息
     *
     * @param key          获取能力信息主key
     * @param defaultValue 未初始化时返回的默认值
     * @return 是否支持能力
     */
    public static synchronized boolean getLicenseBool(String key, boolean defaultValue) {
        // Before open, each license getter returns the caller's default and doesn't touch native
        // code.
        return isOpened ? nativeGetLicenseBool(key, defaultValue) : defaultValue;
    }

    /**
     * \brief: 获取数字信息，用于传递Int等数据型的信息
     *
     * @param key          获取数字信息主key
     * @param defaultValue 未初始化时返回的默认值
     * @return 获取到的数字信息
     */
    public static synchronized int getLicenseInt(String key, int defaultValue) {
        return isOpened ? nativeGetLicenseInt(key, defaultValue) : defaultValue;
    }

    /**
     * \brief: 获取字符串信息
     *
     * @param key          获取字符串信息主key
     * @param defaultValue 未初始化时返回的默认值
     * @return 获取到的字符串信息
     */
    public static synchronized String getLicenseString(String key, String defaultValue) {
        return isOpened ? nativeGetLicenseString(key, defaultValue) : defaultValue;
    }

    /**
     * 启用log输出至本地文件
     *
     * @param logFullPath 存储路径
     * @param logLevel    日志等级
     * @see #openLocalFileLog(String, int, int, int)
     */
    public static synchronized void openLocalFileLog(String logFullPath, int logLevel) {
        // Like the other log switches below, this needs isOpened; before open it only logs an
        // error line.
        if (isOpened) {
            nativeOpenLocalFileLog(logFullPath, logLevel);
            DmpLog.dLogcat(TAG, "DmpBase.openLocalFileLog(" + logFullPath + " , " + logLevel + ")");
        } else {
            DmpLog.eLogcat(TAG, "Call DmpBase.Open(this) at Application.onCreate() first!");
        }
    }

    /**
     * 启用log输出至本地文件
     *
     * @param logFullPath    存储路径
     * @param logLevel       日志等级
     * @param logFileMaxSize 文件大小限制
     * @param logFileMaxCount 文件数量限制
     */
    public static synchronized void openLocalFileLog(String logFullPath, int logLevel, int logFileMaxSize,
            int logFileMaxCount) {
        if (isOpened) {
            nativeOpenLocalFileLogWithParam(logFullPath, logLevel, logFileMaxSize, logFileMaxCount);
            DmpLog.dLogcat(TAG, "DmpBase.openLocalFileLog(" + logFullPath + " , " + logLevel + " , " + logFileMaxSize
                    + " , " + logFileMaxCount + ")");
        } else {
            DmpLog.eLogcat(TAG, "Call DmpBase.Open(this) at Application.onCreate() first!");
        }
    }

    /**
     * 设置Local File Log level
     *
     * @param logLevel 日志等级
     */
    public static synchronized void setLocalFileLogLevel(int logLevel) {
        if (isOpened) {
            nativeSetLocalFileLogLevel(logLevel);
            DmpLog.dLogcat(TAG, "DmpBase.SetLocalFileLogLevel(" + logLevel + ")");
        } else {
            DmpLog.eLogcat(TAG, "Call DmpBase.Open(this) at Application.onCreate() first!");
        }
    }

    /**
     * 关闭Local File Log
     */
    public static synchronized void closeLocalFileLog() {
        if (isOpened) {
            nativeCloseLocalFileLog();
        } else {
            DmpLog.eLogcat(TAG, "Call DmpBase.Open(this) at Application.onCreate() first!");
        }
    }

    /**
     * Turn on Logcat Log
     *
     * @param logLevel 日志等级
     */
    public static synchronized void openLogCatLog(int logLevel) {
        if (isOpened) {
            nativeOpenLogCatLog(logLevel);
            DmpLog.dLogcat(TAG, "DmpBase.openLogCatLog(" + logLevel + ")");
        } else {
            DmpLog.eLogcat(TAG, "Call DmpBase.Open(this) at Application.onCreate() first!");
        }
        // The Java-side levels change even when the native call was skipped, so DmpLog and
        // PlayerLog filter at the new level before open too.
        DmpLog.updateLogLevel(logLevel);
        PlayerLog.updateLogLevel(logLevel);
    }

    /**
     * 设置logcat log级别。
     *
     * @param logLevel int
     */
    public static synchronized void setLogCatLogLevel(int logLevel) {
        if (isOpened) {
            nativeSetLogCatLogLevel(logLevel);
            DmpLog.dLogcat(TAG, "DmpBase.setLogCatLogLevel(" + logLevel + ")");
        } else {
            DmpLog.eLogcat(TAG, "Call DmpBase.Open(this) at Application.onCreate() first!");
        }
        DmpLog.updateLogLevel(logLevel);
        PlayerLog.updateLogLevel(logLevel);
    }

    /**
     * Turn off Logcat Log
     */
    public static synchronized void closeLogCatLog() {
        if (isOpened) {
            nativeCloseLogCatLog();
            DmpLog.dLogcat(TAG, "DmpBase.closeLogCatLog");
        } else {
            DmpLog.eLogcat(TAG, "Call DmpBase.Open(this) at Application.onCreate() first!");
        }
        // 10 is the same level open uses to turn both native outputs off.
        DmpLog.updateLogLevel(10);
        PlayerLog.updateLogLevel(10);
    }

    /**
     * 提交黑匣子文件
     *
     * @param inputFileList 用于存储在黑匣子中的本地文件。
     */
    public static synchronized void blackBoxSubmit(String[] inputFileList) {
        if (isOpened) {
            // A null list is rejected here before it can reach native code.
            if (inputFileList == null) {
                DmpLog.eLogcat(TAG, "blackBoxSubmit fail, input_file_list is null !");
                return;
            }
            nativeBlackBoxSubmit(inputFileList);
            return;
        }
        DmpLog.eLogcat(TAG, "blackBoxSubmit fail.Should Call DmpBase.Open(this) before !");
    }

    /**
     * 获取wifi MAC 地址
     *
     * @return the wifi mac
     */
    public static synchronized String getWifiMac() {
        if (isOpened) {
            // Returns "" when open has run but nothing has filled the cache, and null when not
            // opened; only getWifiMacFromSystem fills the cache.
            return wifi_mac == null ? "" : wifi_mac;
        } else {
            DmpLog.eLogcat(TAG, "getWifiMac fail.Should Call DmpBase.Open(this) before !");
            return null;
        }
    }

    /**
     * 打开网络时间服务功能
     *
     * @param ntpServerList NTP服务器列表
     * @return the int
     */
    public static synchronized int openNtpClient(String ntpServerList) {
        if (isOpened) {
            return nativeOpenNtpClient(ntpServerList);
        } else {
            DmpLog.eLogcat(TAG, "openNtpClient fail.Should Call DmpBase.Open(this) before");
            return DMP_ERR;
        }
    }

    /**
     * 关闭网络服务功能
     */
    public static synchronized void closeNtpClient() {
        if (isOpened) {
            nativeCloseNtpClient();
        } else {
            DmpLog.eLogcat(TAG, "closeNtpClient fail.Should Call DmpBase.Open(this) before");
        }
    }

    /**
     * 获取网络时间
     *
     * @return long型系统时间，-1为失败
     */
    public static synchronized long getNtpTime() {
        if (isOpened) {
            return nativeGetNtpTime();
        }
        DmpLog.eLogcat(TAG, "getNtpTime fail.Should Call DmpBase.Open(this) before");
        // DMP_ERR is widened to long, so -1 is the failure value here.
        return DMP_ERR;
    }

    /**
     * 设置服务器主动下发配置参数
     *
     * @param jsonConfig 配置参数
     * @return 0:成功; -1:失败
     */
    public static synchronized int setJsonConfig(String jsonConfig) {
        if (isOpened) {
            return nativeSetJsonConfig(jsonConfig);
        } else {
            DmpLog.eLogcat(TAG, "setJsonConfig fail.Should Call DmpBase.Open(this) before");
            return DMP_ERR;
        }
    }

    /**
     * @return 获取CPU占用率
     */
    public static synchronized int getCpuUsage() {
        if (isOpened) {
            return nativeGetCpuUsage();
        }
        DmpLog.eLogcat(TAG, "getCpuUsage fail.Should Call DmpBase.Open(this) before");
        // These resource getters return 0 before open, which callers can't tell apart from a real
        // reading of zero.
        return 0;
    }

    /**
     * @return 获取APP内存占用(virtual)
     */
    public static synchronized int getAppVirtualMemory() {
        if (isOpened) {
            return nativeGetAppVirtualMemory();
        }
        DmpLog.eLogcat(TAG, "getAppVirtualMemory fail.Should Call DmpBase.Open(this) before");
        return 0;
    }

    /**
     * @return 获取APP内存占用(resident)
     */
    public static synchronized int getAppResidentMemory() {
        if (isOpened) {
            return nativeGetAppResidentMemory();
        }
        DmpLog.eLogcat(TAG, "getAppResidentMemory fail.Should Call DmpBase.Open(this) before");
        return 0;
    }

    /**
     * 获取当前可用内存
     *
     * @return 当前剩余可用内存
     */
    public static synchronized int getFreeMemory() {
        if (isOpened) {
            return nativeGetFreeMemory();
        }
        DmpLog.eLogcat(TAG, "getFreeMemory fail.Should Call DmpBase.Open(this) before");
        return 0;
    }

    /**
     * @return 获取总内存
     */
    public static synchronized int getTotalMemory() {
        if (isOpened) {
            return nativeGetTotalMemory();
        }
        DmpLog.eLogcat(TAG, "getTotalMemory fail.Should Call DmpBase.Open(this) before");
        return 0;
    }

    /**
     * 获取黑匣子任务数
     *
     * @return 当前黑匣子任务数
     */
    public static synchronized int getBlackBoxTaskNum() {
        if (isOpened) {
            return nativeGetBlackBoxTaskNum();
        }
        DmpLog.eLogcat(TAG, "getBlackBoxTaskNum fail.Should Call DmpBase.Open(this) before");
        return 0;
    }

    /**
     * 获取设备Uid，需要在初始化成功后调用。
     *
     * @return 设备Uid
     */
    public static synchronized String getDevUid() {
        if (isOpened) {
            return nativeGetDevUid();
        }
        DmpLog.eLogcat(TAG, "GetDevUid fail.Should Call DmpBase.Open(this) before !");
        return null;
    }

    /**
     * 获取设备Uid，仅适用Android Q及以上版本
     *
     * @return 设备Uid
     */
    public static synchronized String getDevUid4AndroidQ() {
        // 仅支持Android Q及以上
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            DmpLog.wLogcat(TAG, "getDevUid4AndroidQ failed, api level is " + Build.VERSION.SDK_INT);
            return null;
        }

        // Tries three sources in order and encrypts the first non-blank one with EncryptorUtil:
        // the value of tua.lY() after Dua.MY(), the Android ID, then a random UUID. The UUID
        // fallback gives a different value on every call that reaches it.
        Dua.MY();
        String udid = tua.lY();

        if (!Jua.isBlank(udid)) {
            DmpLog.iLogcat(TAG, "get udid success");
            return EncryptorUtil.getEncryptedDevUid(udid);
        }
        DmpLog.iLogcat(TAG, "get udid failed");

        // Unlike getDevUid this method doesn't check isOpened, but reading the Android ID uses the
        // static context that open sets.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (!Jua.isBlank(androidId)) {
            DmpLog.iLogcat(TAG, "get android id success");
            return EncryptorUtil.getEncryptedDevUid(androidId);
        }
        DmpLog.iLogcat(TAG, "get android id failed");

        UUID randomUUID = UUID.randomUUID();

        String uuidStr = randomUUID.toString();
        if (!Jua.isBlank(uuidStr)) {
            DmpLog.iLogcat(TAG, "get uuid success");
            return EncryptorUtil.getEncryptedDevUid(uuidStr);
        }

        DmpLog.iLogcat(TAG, "get uuid failed");
        return null;
    }

    /**
     * Create a tech support file on the appointed address specified by file_path.
     *
     * @param filePath 待创建文件路径
     * @return -2: 参数非法或DmpBase未初始化，其他为native返回值
     */
    public static synchronized int createTechSupportFile(String filePath) {
        if (isOpened) {
            if (filePath == null) {
                DmpLog.eLogcat(TAG, "createTechSupportFile fail, file_path is null");
                // DMP_ERR - 1 is -2, the value the doc gives for a null path or an unopened SDK.
                return DMP_ERR - 1;
            }
            return nativeCreateTechSupportFile(filePath);
        }
        DmpLog.eLogcat(TAG, "createTechSupportFile fail.Should Call DmpBase.Open(this) before ");
        return DMP_ERR - 1;
    }

    /**
     * 开始收集事件数据
     *
     * @param jsonConfig json格式配置
     * @return -1: DmpBase未初始化，其他为native返回值
     */
    public static synchronized int startEventTrace(String jsonConfig) {
        if (isOpened) {
            return nativeStartEventTrace(jsonConfig);
        } else {
            DmpLog.eLogcat(TAG, "startEventTrace fail.Should Call DmpBase.Open(this) before !");
            return DMP_ERR;
        }
    }

    /**
     * 停止收集事件数据
     *
     * @param outputName 输出名称
     * @return -1: DmpBase未初始化，其他为native返回值
     */
    public static synchronized int stopEventTrace(String outputName) {
        if (isOpened) {
            return nativeStopEventTrace(outputName);
        }
        DmpLog.eLogcat(TAG, "StopDiagTrace fail.Should Call DmpBase.Open(this) before ");
        return DMP_ERR;
    }

    /**
     * 在trace的数据中加入一条打印信息
     *
     * @param tag        事件标签
     * @param prio       优先级
     * @param logMessage 待写入的数据
     * @return -1: DmpBase.Open()未被正常执行，其他为native返回值
     */
    public static synchronized int writeEventTrace(String tag, int prio, String logMessage) {
        if (isOpened) {
            return nativeWriteEventTrace(tag, prio, logMessage);
        } else {
            DmpLog.eLogcat(TAG, "writeDiagTrace fail.Should Call DmpBase.Open(this) before !");
            return DMP_ERR;
        }
    }

    /**
     * 写日志，未初始化时输出到logcat
     *
     * @param level   日志等级
     * @param tag     日志标签
     * @param message 日志内容
     */
    public static synchronized void writeLog(int level, String tag, String message) {
        if (isOpened) {
            // 取调用者所在的文件名和行号
            StackTraceElement element = Thread.currentThread().getStackTrace()[4];
            // The fixed stack index means the file and line reported depend on how many calls sit
            // between the logging site and this method; adding or removing a wrapper shifts which
            // frame is reported.
            nativeWriteLog(level, tag, element.getFileName(), element.getLineNumber(), message);
        } else {
            // Before open the message goes to logcat without a file name or line number.
            DmpLog.printLogByLogcat(level, tag, message);
        }
    }

    /**
     * 写日志，文件名和行号由调用者指定，未初始化时输出到logcat
     *
     * @param level    日志等级
     * @param tag      日志标签
     * @param fileName 文件名
     * @param line     行号
     * @param message  日志内容
     */
    public static synchronized void writeRawLog(int level, String tag, String fileName, int line, String message) {
        if (isOpened) {
            nativeWriteLog(level, tag, fileName, line, message);
        } else {
            DmpLog.printLogByLogcat(level, tag, message);
        }
    }

    /**
     * libmp播放器是否加载成功
     *
     * @return true：加载成功，false：加载失败
     */
    public static boolean isLibMPLoaded() {
        return isMPLoaded;
    }

    /**
     * 设置libmp播放器是否加载成功
     *
     * @param loadSuccess 加载结果。加载成功返回true，否则返回false。
     */
    public static void setLibMPLoaded(boolean loadSuccess) {
        // Only stores the flag; nothing in this class acts on it.
        DmpBase.isMPLoaded = loadSuccess;
    }

    /**
     * \brief: 判断设备是否Rooted
     *
     * @return true：Rooted false：未Rooted
     */
    public static synchronized boolean isRooted() {
        if (isOpened) {
            // Returns whatever awa.sp() reports, the same call open uses to choose its log line;
            // before open it returns false without calling it.
            return awa.sp();
        }
        DmpLog.eLogcat(TAG, "isRooted fail.Should Call DmpBase.Open(this) before !");
        return false;
    }

    /**
     * \brief: Check whether it is in debugging.
     *
     * @return true If debug is satisfied, false Otherwise
     */
    public static synchronized boolean isUnderDebug() {
        // The Java debugger check works even before open; only the native check needs isOpened.
        if (Debug.isDebuggerConnected()) {
            return true;
        }
        if (isOpened) {
            return nativeIsUnderDebug();
        }
        DmpLog.eLogcat(TAG, "IsUnderDebug fail.Should Call DmpBase.Open(this) before !");
        return false;
    }

    /**
     * \brief: 获取当前开机时间
     *
     * @return 开机启动后到现在的时间戳
     */
    public static long getUpTime() {
        return SystemClock.uptimeMillis();
    }

    /**
     * 获取设备加密Uid，用于DRM鉴权。
     *
     * @return drm 设备Id
     */
    public static synchronized String getDrmDevUid() {
        if (isOpened) {
            // Uses the key value from getDrmDevUidKeyValue when there is one; when neither source
            // gives one it falls back to getDevUid, so the result can come from a different
            // derivation.
            String udid = getDrmDevUidKeyValue();
            if (Jua.isEmpty(udid)) {
                DmpLog.wLogcat(TAG, "can't get keyValue(UDID>IMEI), use getDevUid!");
                return getDevUid();
            } else {
                return nativeGetDrmDevUid(udid);
            }
        } else {
            DmpLog.eLogcat(TAG, "getDrmDevUid fail.Should Call DmpBase.Open(this) before !");
            return null;
        }
    }

    /**
     * 获取用于生成DRM设备Id的关键值，优先UDID，其次IMEI。
     *
     * @return 设备标识的关键值
     */
    public static String getDrmDevUidKeyValue() {
        // Not synchronized itself; getDrmDevUid calls it while holding the class lock.
        String udid = null;
        if (!isOpened) {
            DmpLog.eLogcat(TAG, "getDrmDevUidKeyValue fail.Should Call DmpBase.Open(this) before !");
            return null;
        }
        // The first source is Dua.lY() after fua.init and Dua.MY(); an empty result falls through
        // to tua.getImei().
        fua.init(context);
        Dua.MY();
        udid = Dua.lY();
        if (!Jua.isEmpty(udid)) {
            DmpLog.iLogcat(TAG, "use UDID generate drm deviceId.");
            return udid;
        } else {
            udid = null;
        }
        try {
            udid = tua.getImei();
            // An empty IMEI or the fifteen-zero value counts as absent, and a SecurityException
            // while reading it also ends with null.
            if (Jua.isEmpty(udid) || udid.equals("000000000000000")) {
                udid = null;
            } else {
                DmpLog.iLogcat(TAG, "use IMEI generate drm deviceId.");
                return udid;
            }
        } catch (SecurityException e) {
            udid = null;
            DmpLog.wLogcat(TAG, "has no permission to get IMEI.");
        }
        return udid;
    }

    /**
     * 获取崩溃的原因
     *
     * @param crashFile 崩溃文件名
     * @return 由crashFile指示的本地崩溃文件的描述
     */
    public static synchronized String getCrashCause(String crashFile) {
        if (isOpened) {
            if (crashFile == null) {
                DmpLog.eLogcat(TAG, "getCrashCause fail, crash_file is null");
                return null;
            }
            return nativeGetCrashCause(crashFile);
        } else {
            DmpLog.eLogcat(TAG, "getCrashCause fail.Should Call DmpBase.Open(this) before");
            return null;
        }
    }

    /**
     * 获取崩溃报告
     *
     * @param crashFileName 崩溃文件名称
     * @return 崩溃报告
     */
    public static synchronized String getCrashReport(String crashFileName) {
        if (isOpened) {
            return nativeGetCrashReport(crashFileName);
        }
        DmpLog.eLogcat(TAG, "getCrashReport fail.Should Call DmpBase.Open(this) before");
        return null;
    }

    /**
     * 获取崩溃时间
     *
     * @param crashFile 崩溃文件名
     * @return 由crashFile指示的本地崩溃文件的时间
     */
    public static synchronized long getCrashTime(String crashFile) {
        if (isOpened) {
            if (crashFile == null) {
                DmpLog.eLogcat(TAG, "getCrashTime fail, crash_file is null");
                // Failure returns DMP_OK, that is 0, as the time value; the boot-time getter below
                // does the same.
                return DMP_OK;
            }
            return nativeGetCrashTime(crashFile);
        } else {
            DmpLog.eLogcat(TAG, "getCrashTime fail.Should Call DmpBase.Open(this) before");
            return DMP_OK;
        }
    }

    /**
     * 获取崩溃时系统的开机启动时间
     *
     * @param crashFile 崩溃文件名
     * @return 由crashFile指示的本地崩溃文件的开机启动时间
     */
    public static synchronized long getCrashBootTime(String crashFile) {
        if (isOpened) {
            if (crashFile == null) {
                DmpLog.eLogcat(TAG, "getCrashBootTime fail, crash_file is null");
                return DMP_OK;
            }
            return nativeGetCrashBootTime(crashFile);
        } else {
            DmpLog.eLogcat(TAG, "getCrashBootTime fail.Should Call DmpBase.Open(this) before");
            return DMP_OK;
        }
    }

    /**
     * 获取崩溃文件列表
     *
     * @return 本地崩溃文件名列表
     */
    public static synchronized String[] getCrashList() {
        if (isOpened) {
            return nativeGetCrashList();
        } else {
            DmpLog.eLogcat(TAG, "getCrashList fail.Should Call DmpBase.Open(this) before");
            // An empty array rather than null before open, so callers can iterate the result
            // directly.
            return new String[] {};
        }
    }

    /**
     * 启动debug agent
     *
     * @param jsonConfig json格式配置
     * @return -1: DmpBase未初始化，其他为native返回值
     */
    public static synchronized int startDebugAgent(String jsonConfig) {
        if (isOpened) {
            return nativeStartDebugAgent(jsonConfig);
        } else {
            DmpLog.eLogcat(TAG, "StartDebugAgent fail. Should Call DmpBase.Open(this) before !");
            return DMP_ERR;
        }
    }

    /**
     * 停止debug agent
     */
    public static synchronized void stopDebugAgent() {
        if (isOpened) {
            nativeStopDebugAgent();
        } else {
            DmpLog.eLogcat(TAG, "stopDebugAgent fail.Should Call DmpBase.Open(this) before !");
        }
    }

    /**
     * 设置域名列表
     *
     * @param domainList 域名列表
     */
    public static synchronized void setDomainList(String domainList) {
        if (isOpened) {
            nativeSetDomainList(domainList);
        } else {
            DmpLog.eLogcat(TAG, "setDomainList fail.Should Call DmpBase.Open(this) before");
        }
    }

    /**
     * 通过JNI接口获取libdmpbase.so版本号
     *
     * @return 版本号
     */
    public static synchronized String getDmpBaseVer() {
        // Not gated by isOpened; the native call works as long as the static block loaded the
        // library, and otherwise it throws UnsatisfiedLinkError.
        return nativeGetDmpBaseVer();
    }

    /**
     * 设置HTTP协议配置
     *
     * @param httpProtocol 协议号
     */
    public static synchronized void setHttpProtocol(int httpProtocol) {
        if (!isOpened) {
            DmpLog.eLogcat(TAG, "setHttpProtocol fail.Should Call DmpBase.Open(this) before !");
            return;
        }
        nativeSetHttpProtocol(httpProtocol);
    }

    /**
     * 初始化云License
     *
     * @param appPkgName String
     * @param appId      String
     * @return -1: DmpBase未初始化，其他为native返回值
     */
    public static synchronized int cloudLicenseInit(String appPkgName, String appId) {
        if (isOpened) {
            return nativeCloudLicenseInit(appPkgName, appId);
        } else {
            DmpLog.eLogcat(TAG, "cloudLicenseInit fail.Should Call DmpBase.Open(this) before");
            return DMP_ERR;
        }
    }

    /**
     * 重置能力信息
     *
     * @param capabilities json格式化能力信息
     * @return -2: DmpBase未初始化，其他为native返回值
     */
    public static synchronized int setLicense(String capabilities) {
        PlayerLog.d(TAG, "setLicense");
        if (isOpened) {
            return nativeSetLicense(capabilities);
        } else {
            // Returns -2 before open; open itself applies the bundled license through
            // nativeSetLicense directly.
            return DMP_ERR - 1;
        }
    }

    /**
     * 切换播放进程的日志输出
     *
     * @param logLevel 日志等级
     * @param logType  日志类型
     */
    public static void switchDmpLog(int logLevel, String logType) {
        // Not gated by isOpened. Any exception from dmpExecute, including one caused by a null
        // instance, is logged and swallowed.
        ClientBinder clientBinder = ClientBinder.getInstance(null);
        try {
            String[] args = {logType, String.valueOf(logLevel)};
            // 1101: 切换日志
            clientBinder.dmpExecute(1101, new RemoteParameter(args));
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "ACTION_SWITCH_LOG: " + e.getMessage());
        }
    }

    /**
     * setSDKProperties
     *
     * @param key   sdk properties key
     * @param value sdk properties value
     * @return 0:success -1:fail
     */
    public static synchronized int setSDKProperties(SDKPropertiesKey key, Object value) {
        if (!isOpened) {
            DmpLog.eLogcat(TAG, "setSDKProperties fail.Should Call DmpBase.Open(this) before");
            return DMP_ERR;
        }

        // Only APP_PACKAGENAME is handled; every other key returns DMP_ERR. The remote reply is
        // parsed as an int: "0" gives 0, any other number gives DMP_ERR, and a null or non-numeric
        // reply throws and is caught as DMP_ERR.
        switch (key) {
            case APP_PACKAGENAME:
                if (value instanceof String) {
                    ClientBinder clientBinder = ClientBinder.getInstance(null);
                    try {
                        // 1111: 设置App包名
                        String res = clientBinder.dmpExecute(1111, new RemoteParameter(value));
                        int ret = Integer.parseInt(res);
                        return ret == 0 ? 0 : DMP_ERR;
                    } catch (Exception e) {
                        DmpLog.eLogcat(TAG, "ACTION_SET_APP_PACKAGE_NAME: " + e.getMessage());
                        return DMP_ERR;
                    }
                } else {
                    DmpLog.eLogcat(TAG, "setSDKProperties of APP_PACKAGENAME fail. Not String value");
                    return DMP_ERR;
                }
            default:
                DmpLog.eLogcat(TAG, "setSDKProperties fail.Unsupport key: " + key);
                return DMP_ERR;
        }
    }

    /**
     * getSDKProperties
     *
     * @param key sdk properties key
     * @return sdk properties value, null if failed
     */
    public static synchronized Object getSDKProperties(SDKPropertiesKey key) {
        if (!isOpened) {
            DmpLog.eLogcat(TAG, "getSDKProperties failed, Shoule call DmpBase.Open(this) before");
            return null;
        }

        switch (key) {
            case ALGORITHMSMODE: {
                // Only ALGORITHMSMODE is handled; its int comes back boxed as an Integer, and any
                // other key gives null.
                int algorithmsMode = ChinaDrmShell.getAlgorithmsMode();
                DmpLog.iLogcat(TAG, "ChinaDrm AlgorithmsMode: " + algorithmsMode);
                return algorithmsMode;
            }
            default:
                DmpLog.eLogcat(TAG, "getSDKProperties fail.Unsupport key: " + key);
                return null;
        }
    }

    /**
     * Called only from ChinaDrmPreLoadThread. It checks scheme support, creates the MediaDrmShell
     * instance, asks for a provisioning request and releases the instance; the result code filled
     * by getProvisionRequest is not examined here.
     */
    private static void getChinaDRMProvisionRequest() {
        if (!MediaDrmShell.isCryptoSchemeSupported(CDRM_1_0_UUID)) {
            DmpLog.iLogcat(TAG, "crypto scheme not supported chinaDrm 1.0, not need getProvisionRequest");
            return;
        }
        MediaDrmShell mediaDrmShell = new MediaDrmShell();
        if (mediaDrmShell.newMediaDrm(CDRM_1_0_UUID) != 0) {
            DmpLog.iLogcat(TAG, "new chinaDrm 1.0 failed, can't getProvisionRequest.");
            return;
        }
        MediaDrmShell.ResultCode resultCode = new MediaDrmShell.ResultCode();
        mediaDrmShell.getProvisionRequest(resultCode);
        mediaDrmShell.release();
        DmpLog.iLogcat(TAG, "complete GetChinaDRMProvisionRequest.");
    }

    /**
     * 封装回调加载库结果
     */
    public interface StartupListener {
        /**
         * 通知加载库结果
         *
         * @param result 加载结果
         * @param resultMsg 加载结果提示消息
         */
        void notifyStartupResult(int result, String resultMsg);
    }

    /**
     * The enum Sdk properties
     */
    public enum SDKPropertiesKey {
        /**
         * App packagename sdk properties
         */
        APP_PACKAGENAME,
        /**
         * The ALGORITHMSMODE.
         */
        ALGORITHMSMODE
    }

    /**
     * Runs on STARTUP_THREAD's looper; open hands it to ClientBinder, which is where it can
     * receive messages from.
     */
    private static class StartupHandler extends Handler {
        private StartupHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            DmpLog.dLogcat(TAG, "StartupHandler handleMessage msg: " + msg.what);
            // Only MSG_STARTUP_STATUS_CHANGE with a String obj reaches the listener, with arg1 as
            // the result code; any other message is logged and dropped.
            if (msg.what == MSG_STARTUP_STATUS_CHANGE) {
                if (startupListener != null && msg.obj instanceof String) {
                    startupListener.notifyStartupResult(msg.arg1, (String) msg.obj);
                }
            }
        }
    }

    /**
     * 预加载ChinaDRM的子线程，开机时间变化时重新获取provision请求
     */
    private static class ChinaDrmPreLoadThread extends Thread {

        @Override
        public void run() {
            try {
                // Wall-clock time minus time since boot estimates when the device booted, and the
                // stored value defaults to the current estimate, so the first run requests
                // nothing. A stored 1,000,000 against a current 1,040,000 differs by 40,000 ms,
                // above the 30,000 limit, so provisioning is requested; changing the wall clock
                // also shifts the estimate.
                long time = System.currentTimeMillis() - SystemClock.elapsedRealtime();
                SharedPreferences sharedPref = DmpBase.context.getSharedPreferences("BootTime", Context.MODE_PRIVATE);
                long oldTime = sharedPref.getLong("boot_time", time);
                if (Math.abs(time - oldTime) > BOOT_TIME_MAXIMUM_ERROR) {
                    getChinaDRMProvisionRequest();
                }

                // The current estimate is stored on every run that gets this far, so the next
                // comparison is made against this boot.
                SharedPreferences.Editor editor =
                        DmpBase.context.getSharedPreferences("BootTime", Context.MODE_PRIVATE).edit();
                editor.putLong("boot_time", time);
                editor.apply();
            } catch (Exception e) {
                // Any exception, including one from the provisioning call, skips the write and is
                // only logged.
                DmpLog.eLogcat(TAG, "get ChinaDRM provision request failed: " + e.getMessage());
            }
        }
    }

    /**
     * 更新证书
     */
    private static class UpdateCertificatesThread extends Thread {
        @Override
        public void run() {
            StringBuilder caCertInfo = new StringBuilder();
            BufferedOutputStream bufferedOutputStream = null;
            try {
                // Takes the accepted issuers from Swa for this context; an empty list stops the
                // update and leaves the current file in use.
                X509Certificate[] x509Certificates = Swa.getInstance(context).getAcceptedIssuers();
                if (x509Certificates.length == 0) {
                    DmpLog.wLogcat(TAG, "can't get certs list from security-ssl");
                    return;
                }
                String[] array = new String[x509Certificates.length];

                for (int i = 0; i < x509Certificates.length; i++) {
                    array[i] = Base64.encodeToString(x509Certificates[i].getEncoded(), Base64.DEFAULT);
                }
                // Sorting the Base64 text makes the PEM output independent of issuer order, so an
                // unchanged set yields the same text and the same qwa.Wq value. Base64.DEFAULT
                // wraps lines and ends with a newline, which puts each END marker on its own line.
                Arrays.sort(array);
                for (int i = 0; i < array.length; i++) {
                    caCertInfo.append("-----BEGIN CERTIFICATE-----");
                    caCertInfo.append(System.lineSeparator());
                    caCertInfo.append(array[i]);
                    caCertInfo.append("-----END CERTIFICATE-----");
                    caCertInfo.append(System.lineSeparator());
                }
                // The same value is passed to nwa.e twice: once to test the current file and once
                // to check the newly written one.
                String sha256String = qwa.Wq(caCertInfo.toString());

                String newCARealPath = "";
                // 如果存在证书且内容不等于上次的则进行保存
                if (!currentCertPath.isEmpty()) {
                    File file = new File(currentCertPath);
                    // On true the thread returns and the current file stays as it is.
                    if (nwa.e(file, sha256String)) {
                        DmpLog.iLogcat(TAG, "ca certs has no change, not need update.");
                        return;
                    } else {
                        DmpLog.iLogcat(TAG, "ca certs has change, try to update.");
                        // The new file alternates with the current one: a path containing
                        // "cacert.pem" gets "cacert-new.pem" and the reverse. "cacert-new.pem"
                        // doesn't contain "cacert.pem", so the second branch handles it. A path
                        // with neither name leaves newCARealPath empty and the update stops below.
                        if (currentCertPath.indexOf(CACERT_PEM) != -1) {
                            newCARealPath = currentCertPath.replace(CACERT_PEM, CACERT_NEW_PEM);
                        } else if (currentCertPath.indexOf(CACERT_NEW_PEM) != -1) {
                            newCARealPath = currentCertPath.replace(CACERT_NEW_PEM, CACERT_PEM);
                        }
                    }
                } else {
                    DmpLog.iLogcat(TAG, "has not update ca certs before, try to update.");
                    // With no stored path, the first file is dataDir/certs/cacert-new.pem, made
                    // canonical by wua.
                    String aCertsPath = context.getApplicationInfo().dataDir + "/certs/cacert-new.pem";
                    newCARealPath = wua.getCanonicalPath(new File(aCertsPath));
                }

                if (newCARealPath.isEmpty()) {
                    DmpLog.eLogcat(TAG, "update ca certs failed, can't get new certs path.");
                    return;
                }
                DmpLog.iLogcat(TAG, "new ca certs path is " + newCARealPath);

                File nCaCertsFile = new File(newCARealPath);
                // 如果存在新文件则先删除
                if (nCaCertsFile.exists()) {
                    // An old file at the target is removed first; if it can't be deleted, the
                    // update stops and the current file stays in use.
                    if (nCaCertsFile.delete()) {
                        DmpLog.iLogcat(TAG, "ca certs file of new path exists, delete it successfully.");
                    } else {
                        DmpLog.eLogcat(TAG, "ca certs file of new path exists, delete failed, can't update.");
                        return;
                    }
                }
                File parentDir = nCaCertsFile.getParentFile();
                // A failed mkdirs only warns; opening the stream then throws, and the generic
                // catch logs the failure.
                if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs()) {
                    DmpLog.wLogcat(TAG, "create ca certs folder failed.");
                }
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(nCaCertsFile));
                bufferedOutputStream.write(caCertInfo.toString().getBytes(StandardCharsets.UTF_8));
                bufferedOutputStream.flush();
                DmpLog.iLogcat(TAG, "save new ca certs to file finished.");
                // The stored setting and the native path move to the new file only after it passes
                // the check, so a bad write leaves the previous path in both places.
                if (nwa.e(new File(newCARealPath), sha256String)) {
                    writeSystemSettings(context, CURRENT_CERTS_PATH, newCARealPath);
                    nativeSetCaCertPath(newCARealPath);
                    DmpLog.iLogcat(TAG, "updateCertificates successfully.");
                } else {
                    DmpLog.eLogcat(TAG, "update ca certs failed, maybe write file has error.");
                }
            } catch (RuntimeException exception) {
                DmpLog.wLogcat(TAG, "updateCertificates failed, RuntimeException.");
            } catch (Exception exception) {
                DmpLog.wLogcat(TAG, "updateCertificates failed.");
            } finally {
                try {
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }
                } catch (IOException e) {
                    DmpLog.wLogcat(TAG, "BufferedOutputStream IOException when close.");
                }
            }
        }
    }

    /**
     * These bind to the libraries loaded in the static block. Wrappers gated on isOpened can reach
     * them only after a successful load, because open returns before setting isOpened when the
     * load failed.
     */
    public static native void nativeBlackBoxSubmit(String[] inputFileList);

    public static native void nativeCloseLocalFileLog();

    public static native void nativeCloseLogCatLog();

    public static native void nativeCloseNtpClient();

    public static native int nativeCloudLicenseInit(String appPkgName, String appId);

    public static native int nativeCreateTechSupportFile(String filePath);

    public static native int nativeGetAppResidentMemory();

    public static native int nativeGetAppVirtualMemory();

    public static native int nativeGetBlackBoxTaskNum();

    public static native int nativeGetCpuUsage();

    public static native String nativeGetCpuUsageHistory();

    public static native long nativeGetCrashBootTime(String crashFile);

    public static native String nativeGetCrashCause(String crashFile);

    public static native String[] nativeGetCrashList();

    public static native String nativeGetCrashReport(String crashFileName);

    public static native long nativeGetCrashTime(String crashFile);

    public static native String nativeGetDevUid();

    public static native String nativeGetDmpBaseVer();

    public static native String nativeGetDmpConfigString(String type, String key);

    public static native String nativeGetDrmDevUid(String keyValue);

    public static native int nativeGetFreeMemory();

    public static native boolean nativeGetLicenseBool(String key, boolean defaultValue);

    public static native int nativeGetLicenseInt(String key, int defaultValue);

    public static native String nativeGetLicenseString(String key, String defaultValue);

    public static native long nativeGetNtpTime();

    public static native int nativeGetTotalMemory();

    public static native long nativeGetUpTime();

    public static native String nativeGetWifiName();

    public static native void nativeInitAres();

    public static native boolean nativeIsUnderDebug();

    /**
     * Returns DMP_OK, that is 0, on success, as open checks; any other value aborts open.
     */
    public static native int nativeOnConstruct(String dataDir, String nativeLibraryDir, String logFilePath,
            int crashLogFileMaxCount);

    public static native void nativeOnDestruct();

    public static native void nativeOpenLocalFileLog(String logFullPath, int logLevel);

    public static native void nativeOpenLocalFileLogWithParam(String logFullPath, int logLevel, int logFileMaxSize,
            int logFileMaxCount);

    public static native void nativeOpenLogCatLog(int logLevel);

    public static native int nativeOpenNtpClient(String ntpServerList);

    public static native int nativeSetAppPackageName(String packageName);

    public static native void nativeSetAppPackageShortName(String shortName);

    public static native int nativeSetCaCertPath(String path);

    public static native void nativeSetDomainList(String domainList);

    public static native void nativeSetHttpProtocol(int httpProtocol);

    public static native int nativeSetJsonConfig(String jsonConfig);

    public static native int nativeSetLicense(String license);

    public static native void nativeSetLocalFileLogLevel(int logLevel);

    public static native void nativeSetLogCatLogLevel(int logLevel);

    public static native int nativeStartDebugAgent(String jsonConfig);

    public static native int nativeStartEventTrace(String jsonConfig);

    public static native void nativeStopDebugAgent();

    public static native int nativeStopEventTrace(String outputName);

    public static native void nativeWriteCrashLog(String crashLog);

    public static native int nativeWriteEventTrace(String tag, int prio, String logMessage);

    public static native void nativeWriteLog(int level, String tag, String fileName, int line, String message);
}
