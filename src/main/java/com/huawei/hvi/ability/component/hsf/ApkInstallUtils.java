/*
 * Installs an APK file by one of three routes: silently through a platform PackageInstaller
 * session, through the HSF installer via HsfPackageInstaller, or by opening the system install
 * screen with a VIEW intent. Each route first checks that the file exists, the package name is
 * non-empty and the listener is non-null, then registers the listener with InstallReceiver under
 * the package name before starting. On the failure paths, unregisterReceiver undoes that
 * registration and any session callback, and then the listener is told. The static sessionCallback
 * and pendingSessionId are replaced by each silent install.
 */
package com.huawei.hvi.ability.component.hsf;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hvi.ability.component.install.ApkFileProvider;
import com.huawei.hvi.ability.component.install.InstallListener;
import com.huawei.hvi.ability.component.install.InstallReceiver;
import com.huawei.hvi.ability.component.log.Logger;
import com.huawei.hvi.ability.util.ActivityUtils;
import com.huawei.hvi.ability.util.AppContext;
import com.huawei.hvi.ability.util.CloseUtils;
import com.huawei.hvi.ability.util.FileUtils;
import com.huawei.hvi.ability.util.PackageUtils;
import com.huawei.hvi.ability.util.PermissionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 安装相关工具类
 *
 */
public class ApkInstallUtils {
    private static final String TAG = "APLG_ApkInstallUtils";

    private static final String SYSTEM_PKG_INSTALLER = "com.android.packageinstaller";

    private static final String INSTALLER_TYPE = "application/vnd.android.package-archive";

    private static final String HSF_FILEPROVIDER = ".apk.fileProvider";

    /**
     * Callback registered for the latest silent install, kept so unregisterSessionCallback can
     * remove it; null when none is stored.
     */
    private static PackageInstaller.SessionCallback sessionCallback;

    /**
     * Id of the most recently created install session; registerSessionCallback copies it at
     * creation time, so the callback keeps watching that session.
     */
    private static int pendingSessionId;

    /**
     * 通过安装接口静默安装apk
     *
     * @param filePath 本地安装文件路径
     * @param packageName APK包名
     * @param listener 静默安装回调
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void installApkSilently(String filePath, String packageName, InstallListener listener) {
        // Bad input is only logged before returning; the listener gets no failure callback in this
        // case.
        if (!FileUtils.isFileExists(filePath) || TextUtils.isEmpty(packageName) || listener == null) {
            Logger.e(TAG, "installApkSilently param error, filePath: " + filePath
                    + " packageName: " + packageName + " installListener: " + listener);
            return;
        }

        Logger.d(TAG, "installApkSilently, filePath: " + filePath + " packageName: " + packageName);
        Logger.i(TAG, "installApkSilently begin");

        // The session API exists only from API 21 (LOLLIPOP); older devices get an immediate
        // failure callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Context context = AppContext.getContext();
            if (context == null) {
                Logger.w(TAG, "AppContext is null");
                return;
            }

            // Registered before the session is built; every failure path below calls
            // unregisterReceiver to undo it.
            InstallReceiver.getInstance().register(packageName, listener);

            FileInputStream inputStream = null;
            OutputStream outputStream = null;
            PackageInstaller.Session session = null;
            try {
                File targetFile = new File(filePath);
                long size = targetFile.length();
                Logger.d(TAG, "file size: " + size);
                // A full install session given the exact file length, so the installer knows how
                // many bytes to expect.
                PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                        PackageInstaller.SessionParams.MODE_FULL_INSTALL);
                params.setSize(size);
                PackageInstaller installer = context.getPackageManager().getPackageInstaller();
                int sessionId = installer.createSession(params);
                session = installer.openSession(sessionId);

                // Must be set before registerSessionCallback, because the callback captures this
                // value when it is created.
                pendingSessionId = sessionId;
                registerSessionCallback(installer, listener);

                inputStream = new FileInputStream(targetFile);
                // The session entry is named by the package name and written from offset 0 for the
                // whole file length.
                outputStream = session.openWrite(packageName, 0L, size);
                int count;
                // Copies in 64 KiB chunks; read returns -1 at end of file, and only count bytes of
                // each chunk are written, so a final partial chunk is not padded.
                byte[] buffer = new byte[65536];
                while ((count = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, count);
                }

                // fsync flushes the written bytes before commit, and the streams are closed first
                // because a session refuses to commit while its files are still open; nulling them
                // tells the finally block they are already closed.
                session.fsync(outputStream);
                Logger.d(TAG, "session.fsync");
                CloseUtils.close(inputStream);
                CloseUtils.close(outputStream);
                inputStream = null;
                outputStream = null;

                // The session id doubles as the request code, giving each session its own
                // PendingIntent; the installer reports the result through this broadcast.
                PendingIntent intent = PendingIntent.getBroadcast(context, sessionId,
                        new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
                if (intent != null) {
                    session.commit(intent.getIntentSender());
                }
                Logger.d(TAG, "session.commit");
            } catch (IOException e) {
                // Both catch blocks undo the receiver and session callback and report failure; the
                // finally block then closes whatever streams and session remain.
                Logger.e(TAG, "silentInstall IOException", e);
                unregisterReceiver();
                listener.onInstallFailed();
            } catch (Exception e) {
                Logger.e(TAG, "silentInstall Exception", e);
                unregisterReceiver();
                listener.onInstallFailed();
            } finally {
                CloseUtils.close(inputStream);
                CloseUtils.close(outputStream);
                CloseUtils.close(session);
            }
        } else {
            Logger.w(TAG, "API < 21, can not silentInstall!");
            listener.onInstallFailed();
        }
    }

    /**
     * 获取包安装信息
     *
     * @param context context
     * @param packageName 安装包包名
     * @return 包安装信息
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        // An empty package name or a null context returns null without querying; a package that is
        // not installed is logged and also gives null.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageInfo packageInfo = null;
        if (context == null) {
            return packageInfo;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "getPackageInfo NameNotFoundException", e);
        } catch (Exception e) {
            Logger.e(TAG, "getPackageInfo Exception", e);
        }
        return packageInfo;
    }

    /**
     * 通过HSF安装接口安装apk
     *
     * @param filePath 本地安装文件路径
     * @param packageName APK包名
     * @param listener 安装回调
     */
    public static void installApkViaHsf(String filePath, String packageName, final InstallListener listener) {
        if (!FileUtils.isFileExists(filePath) || TextUtils.isEmpty(packageName) || listener == null) {
            Logger.e(TAG, "installApkViaHsf param error, filePath: " + filePath
                    + " packageName: " + packageName + " installListener: " + listener);
            return;
        }

        Logger.d(TAG, "installApkViaHsf, filePath: " + filePath + " packageName: " + packageName);
        Logger.i(TAG, "installApkViaHsf begin");

        Context context = AppContext.getContext();
        if (context == null) {
            Logger.e(TAG, "AppContext is null");
            return;
        }

        InstallReceiver.getInstance().register(packageName, listener);

        // HSF must be installed; if it is not, the install is reported as failed at once.
        PackageInfo packageInfo = getPackageInfo(context, HsfConstants.HSF_PACKAGE_NAME);
        if (packageInfo == null) {
            unregisterReceiver();
            listener.onInstallFailed();
            return;
        }
        Logger.d(TAG, "installApkViaHsf, versionCode: " + packageInfo.versionCode);

        Uri fileUri;
        // Example: an HSF versionCode of 90000300 or more gets a content URI from HsfFileProvider
        // under the authority "<own package>.apk.fileProvider"; a lower one gets a file URI to the
        // copy made by copyApk.
        if (packageInfo.versionCode >= HsfConstants.HSF_9_0_VERSION_CODE) {
            fileUri = HsfFileProvider.getUriForFile(context, context.getPackageName() + HSF_FILEPROVIDER, new File(filePath));
        } else {
            fileUri = Uri.fromFile(copyApk(context, filePath));
        }

        Logger.d(TAG, "fileUri: " + fileUri);
        // Grants the HSF package read access to the URI so it can open the APK.
        context.getApplicationContext().grantUriPermission(HsfConstants.HSF_PACKAGE_NAME, fileUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION);
        HsfPackageInstaller.getInstance(context).installPackage(packageName, fileUri.toString(),
                new HsfInstallCallback() {
                    @Override
                    public void onServiceBindFail() {
                        Logger.e(TAG, "installApkViaHsf onServiceBindFail!");
                        unregisterReceiver();
                        listener.onInstallFailed();
                    }

                    @Override
                    public void onInstallSuccess() {
                        // Success is only logged here; the listener is not called from this
                        // callback and the receiver stays registered.
                        Logger.i(TAG, "installApkViaHsf onInstallSuccess!");
                    }

                    @Override
                    public void onInstallFailed() {
                        Logger.e(TAG, "installApkViaHsf onInstallFailed!");
                        unregisterReceiver();
                        listener.onInstallFailed();
                    }
                });
    }

    /**
     * 通过跳转系统安装界面手动安装apk
     *
     * @param filePath 本地安装文件路径
     * @param packageName APK包名
     * @param listener 安装回调
     */
    public static void installApkManually(String filePath, String packageName, InstallListener listener) {
        if (!FileUtils.isFileExists(filePath) || TextUtils.isEmpty(packageName) || listener == null) {
            Logger.e(TAG, "installApkManually param error, filePath: " + filePath
                    + " packageName: " + packageName + " installListener: " + listener);
            return;
        }

        Logger.d(TAG, "installApkManually, filePath: " + filePath + " packageName: " + packageName);
        Logger.i(TAG, "installApkManually begin");

        Context context = AppContext.getContext();
        if (context == null) {
            Logger.w(TAG, "AppContext is null");
            return;
        }

        InstallReceiver.getInstance().register(packageName, listener);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The intent is pinned to the system installer when present; otherwise any app handling
        // the VIEW intent may answer.
        if (PackageUtils.isPackageInstalled(SYSTEM_PKG_INSTALLER)) {
            intent.setPackage(SYSTEM_PKG_INSTALLER);
        }

        Uri fileUri;
        // From API 24 (N) a file URI passed to another app causes FileUriExposedException, so a
        // content URI with a read grant is used; older releases get a file URI to the copied APK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = ApkFileProvider.getUriForFile(context,
                    context.getPackageName() + HSF_FILEPROVIDER, new File(filePath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            fileUri = Uri.fromFile(copyApk(context, filePath));
        }

        Logger.d(TAG, "fileUri: " + fileUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setDataAndType(fileUri, INSTALLER_TYPE);
        // If no activity can be started, the receiver is undone and failure is reported; otherwise
        // the outcome is left to InstallReceiver.
        if (!ActivityUtils.safeStartActivity(context, intent)) {
            Logger.w(TAG, "safeStartActivity failed");
            unregisterReceiver();
            listener.onInstallFailed();
        }
    }

    /**
     * 注销安装状态广播及安装会话回调
     */
    public static void unregisterReceiver() {
        // Undoes both registrations made by the install methods: the receiver keyed by package
        // name and, for silent installs, the session callback.
        Logger.d(TAG, "unregisterReceiver isRegistered: " + InstallReceiver.getInstance().isRegistered()
                + " sessionCallback: " + (sessionCallback == null ? "null" : "not null"));
        InstallReceiver.getInstance().unregister();
        unregisterSessionCallback();
    }

    /**
     * Copies the APK into the app's external cache directory under its own file name, e.g.
     * "/sdcard/dl/app.apk" gives the suffix "/app.apk" after the last slash, appended to the cache
     * path. Without WRITE_EXTERNAL_STORAGE, or if the copy fails, the original path is returned.
     */
    private static File copyApk(Context context, String filePath) {
        if (!PermissionUtil.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Logger.w(TAG, "copyApk need request WRITE_EXTERNAL_STORAGE permission");
            return new File(filePath);
        }

        int index = filePath.lastIndexOf("/");
        String targetFilePath = FileUtils.getCanonicalPath(context.getExternalCacheDir()) +
                filePath.substring(index);
        if (FileUtils.copyFile(filePath, targetFilePath)) {
            Logger.d(TAG, "copyFile success");
            return new File(targetFilePath);
        }
        Logger.d(TAG, "copyFile failed");
        return new File(filePath);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void registerSessionCallback(PackageInstaller packageInstaller,
                                                 final InstallListener listener) {
        // A final local copy, so the anonymous callback compares against this session even after
        // pendingSessionId is changed by a later install.
        final int ownSessionId = pendingSessionId;
        sessionCallback = new PackageInstaller.SessionCallback() {
            @Override
            public void onCreated(int sessionId) {
                Logger.d(TAG, "SessionCallback onCreated sessionId:" + sessionId);
            }

            @Override
            public void onBadgingChanged(int sessionId) {
                Logger.d(TAG, "SessionCallback onBadgingChanged sessionId:" + sessionId);
            }

            @Override
            public void onActiveChanged(int sessionId, boolean active) {
                Logger.d(TAG, "SessionCallback onActiveChanged sessionId:" + sessionId + " active:" + active);
                // An inactive session of this install is taken as a failure, so the listener may
                // be told of failure here and again in onFinished.
                if (sessionId == ownSessionId && !active) {
                    unregisterReceiver();
                    listener.onInstallFailed();
                }
            }

            @Override
            public void onProgressChanged(int sessionId, float progress) {
                Logger.d(TAG, "SessionCallback onProgressChanged sessionId:" + sessionId + " progress:" + progress);
            }

            @Override
            public void onFinished(int sessionId, boolean success) {
                Logger.d(TAG, "SessionCallback onFinished sessionId:" + sessionId + " success:" + success);
                // Only a failed finish of this session reports failure; a successful finish and
                // events of other sessions only log.
                if (sessionId == ownSessionId && !success) {
                    unregisterReceiver();
                    listener.onInstallFailed();
                }
            }
        };

        // The callback's methods run on the main thread through a Handler on the main looper.
        packageInstaller.registerSessionCallback(sessionCallback, new Handler(Looper.getMainLooper()));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void unregisterSessionCallback() {
        // Does nothing when no callback is stored; with a null context it returns early, and the
        // callback stays stored and registered.
        if (sessionCallback != null) {
            Context context = AppContext.getContext();
            if (context == null) {
                Logger.w(TAG, "AppContext is null");
                return;
            }

            PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
            packageInstaller.unregisterSessionCallback(sessionCallback);
            sessionCallback = null;
        }
    }
}
