/*
 * Holds static, process-wide plugin installation state that Java and native code share: the full
 * list of plugin names, maps of registered and failed plugins, per-plugin error codes, and the
 * callback that relays install notifications. The setters replace the list and maps as a whole by
 * clearing them and then copying. Readers such as getErrorCode and appendUnregisteredPlugins query
 * that state. The native methods are the entry points into native code for verifying, installing,
 * upgrading, registering and unregistering plugins, and onInstallNotify is the path back from
 * native code to the registered callback.
 */
package com.huawei.plugininstaller;

import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.dmpbase.DmpLog;
import com.huawei.remoteplayer.IPluginCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PluginController;

/**
 * <p>Plugin Installer Manager </p>
 */
public class PluginInstallerManager {
    public static final int DEFAULT_TIMEOUT_MS = 50000;

    /**
     * 400 * 1024 * 1024 = 419430400, which is computed in int arithmetic and fits in an int before
     * being widened to long.
     */
    public static final long MAX_PLUGIN_SIZE = 400 * 1024 * 1024;

    public static final String REGISTER_FILE_NAME = "plugins_register.json";

    public static final String DEPENDS_FILE_NAME = "depends.json";

    public static final String INSTALL_FILE_NAME = "install.json";

    public static final String ASSETS_DIR_NAME = "assets";

    public static final String PLUGINS_DIR_NAME = "wiseplayer_plugins";

    public static final String PLUGINS_BACKUP_DIR_NAME = PLUGINS_DIR_NAME + "_bak";

    public static final String LIB_DIR_NAME = "lib";

    public static final int ERROR_CODE_NEG_4 = -4;

    public static final int ERROR_CODE_NEG_5 = -5;

    public static final int ERROR_CODE_NEG_7 = -7;

    public static final int ERROR_CODE_NEG_8 = -8;

    public static final int ERROR_CODE_NEG_1 = -1;

    public static final int ERROR_CODE_NEG_3 = -3;

    public static final int ERROR_CODE_NEG_4_ALT = -4;

    public static final int ERROR_CODE_NEG_5_ALT = -5;

    public static final int ERROR_CODE_NEG_9 = -9;

    public static final int STATUS_CODE_0 = 0;

    public static final int STATUS_CODE_1 = 1;

    public static final String ABI_ARM64_V8A = "arm64-v8a";

    public static final String ABI_ARMEABI_V7A = "armeabi-v7a";

    public static final String ABI_ARMEABI = "armeabi";

    public static IPluginCallback iPluginCallback;

    public static List<String> fullPluginNames = new ArrayList<>();

    public static Map<String, String> registerSuccessMap = new HashMap<>();

    public static Map<String, String> installFailureMap = new HashMap<>();

    public static Map<String, Integer> errorCodeMap = new HashMap<>();

    /**
     * get error code for specific pepos
     *
     * @param pepos pepos
     * @return error code
     */
    public static int getErrorCode(String pepos) {
        if (TextUtils.isEmpty(pepos)) {
            return 0;
        }
        // A name with no entry, like an empty or null name, yields 0.
        return errorCodeMap.get(pepos) != null ? errorCodeMap.get(pepos) : 0;
    }

    /**
     * get install failed pepos
     *
     * @return installFailureMap
     */
    public static Map<String, String> getInstallFailureMap() {
        return installFailureMap;
    }

    /**
     * get register succeed pepos
     *
     * @return registerSuccessMap
     */
    public static Map<String, String> getRegisterSuccessMap() {
        return registerSuccessMap;
    }

    /**
     * append unregister some pepos into pepos
     *
     * @param pepos need check pepos that installed
     * @return new pepos
     */
    public static String appendUnregisteredPlugins(String pepos) {
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(pepos)) {
            stringBuffer.append(pepos);
        }
        // Each known plugin that the input does not contain as a substring and that has no
        // non-empty entry in registerSuccessMap is appended with a leading semicolon. For input
        // "a" with names a and b and neither registered, the result is "a;b". With empty input and
        // the same names, the result is ";a;b".
        for (String name : fullPluginNames) {
            if ((TextUtils.isEmpty(pepos) || !pepos.contains(name))
                    && TextUtils.isEmpty(registerSuccessMap.get(name))) {
                stringBuffer.append(";" + name);
            }
        }
        return stringBuffer.toString();
    }

    public static void setPluginCallback(IPluginCallback callback) {
        iPluginCallback = callback;
    }

    public static void setInstallFailureMap(Map<String, String> installFailureMap) {
        // Clearing before copying keeps the same shared map object, so a map obtained earlier from
        // getInstallFailureMap shows the new contents.
        PluginInstallerManager.installFailureMap.clear();
        PluginInstallerManager.installFailureMap.putAll(installFailureMap);
    }

    public static void setRegisterSuccessMap(Map<String, String> registerSuccessMap) {
        PluginInstallerManager.registerSuccessMap.clear();
        PluginInstallerManager.registerSuccessMap.putAll(registerSuccessMap);
    }

    public static void releasePlugin() {
        if (PluginController.getInstance(null) != null) {
            PluginController.getInstance(null).releasePlugin();
        }
    }

    public static void setErrorCode(String pepos, int errorCode) {
        // A repeated name overwrites its earlier code.
        errorCodeMap.put(pepos, errorCode);
    }

    public static void setFullPluginName(List<String> fullPluginName) {
        fullPluginNames.clear();
        fullPluginNames.addAll(fullPluginName);
    }

    public static void onInstallNotify(String str) {
        DmpLog.dLogcat("PluginInstaller", "install notify from native");
        try {
            // A RemoteException from the callback is logged and is not passed back to the native
            // caller.
            iPluginCallback.onPluginInstall(str);
        } catch (RemoteException ex) {
            DmpLog.eLogcat("PluginInstallerManager", "install notify from native", ex);
        }
    }

    public static native int verifyPluginNotifyNative(String md5, String plugins, String path);

    public static native int installPluginNotifyNative(String pepos, int status);

    public static native int upgradePluginNotifyNative(String pepos);

    public static native int registerPluginNative(String name, int flag);

    public static native int unregisterPluginNative(String path);

    public static native int isArm64Native();
}
