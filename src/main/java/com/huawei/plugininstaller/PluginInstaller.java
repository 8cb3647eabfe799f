/*
 * Installs player plugins into a directory under the base path given to init, checks each package,
 * and registers it with the native layer through the client binder. init records the path and
 * mode, registers the supported plugins with native, and in non-install mode queues a task that
 * copies the bundled asset plugins; that task then posts a Handler message that leads to
 * installAssetsFile. install asks native for permission first, parks refused requests in
 * upgradingPlugin, and otherwise runs PluginRunnable on a single-thread executor. PluginRunnable
 * optionally unzips the package, checks depends.json, install.json, the ABI library directory and
 * native verification, then records the result in plugins_register.json. The register list, status
 * map, current plugin name and failure map are instance state shared by caller threads, the
 * executor thread and the handler thread.
 */
package com.huawei.plugininstaller;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.clientplayer.ClientBinder;
import com.huawei.dmpbase.DmpLock;
import com.huawei.dmpbase.DmpLog;
import com.huawei.hvi.ability.util.StorageUtils;
import com.huawei.hvi.ability.util.TimeUtils;
import com.huawei.hvi.ability.util.Tuple;
import com.huawei.playerinterface.entity.PluginsDepend;
import com.huawei.playerinterface.entity.PluginsRegisterEntity;
import com.huawei.playerinterface.entity.PluginsRegisterListEntity;
import com.huawei.playerinterface.parameter.SupportPlugin;
import com.huawei.secure.android.common.util.SecurityCommonException;
import com.huawei.secure.android.common.util.ZipUtil;
import com.huawei.util.FileUtils;
import com.huawei.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plugin install class.
 */
public class PluginInstaller {
    /**
     * install error code: version mismatch.
     */
    public static final int INSTALL_VERSION_MISMATCH = 1;

    /**
     * install error code: plugin maybe supports higher player version.
     */
    public static final int INSTALL_MIN_VER_NOT_SUPPORT = 2;

    /**
     * install error code: install lib load failed.
     */
    public static final int INSTALL_SOLIB_LOAD_FAILED = 3;

    /**
     * install error code: install check depend func failed.
     */
    public static final int INSTALL_CHECK_DEPEND_FUNC_FAILED = 4;

    /**
     * install error code: install load class failed.
     */
    public static final int INSTALL_LOAD_CLASS_FAILED = 5;

    /**
     * install error code: create directory failed.
     */
    public static final int INSTALL_CREATE_DIR_FAILED = 6;

    /**
     * install error code: plugin file not exist.
     */
    public static final int INSTALL_PLUGIN_FILE_NOT_EXIST = 7;

    /**
     * install error code: no permission.
     */
    public static final int INSTALL_NO_PERMISSION = 8;

    /**
     * install error code: no storage space.
     */
    public static final int INSTALL_NO_STORAGE_SPACE = 9;

    /**
     * install error code: unzip exception.
     */
    public static final int INSTALL_UNZIP_EXCEPTION = 10;

    /**
     * install error code: not exist abi dir.
     */
    public static final int INSTALL_NOT_EXIST_ABI_DIR = 11;

    /**
     * install error code: file no execution permission.
     */
    public static final int INSTALL_SO_ASSIGN_EXEC_PERMISSION_FAILED = 12;

    /**
     * install error code: plugin depend file mismatch.
     */
    public static final int INSTALL_DEPEND_FILES_MISMATCH = 13;

    /**
     * install error code: repeat install.
     */
    public static final int INSTALL_REPEAT = 14;

    /**
     * install error code: install fail for the plugins version does not support Downgrade.
     */
    public static final int INSTALL_DOWN_UPGRADE = 15;

    /**
     * install error code: install fail for plugin does not belong to construct contents list.
     */
    public static final int INSTALL_UNSUPPORT = 16;

    /**
     * install error code: install fail for write register fail.
     */
    public static final int INSTALL_PLUGIN_RECORD_FAILED = 17;

    /**
     * install error code: install fail for unzip other error.
     */
    public static final int INSTALL_PLUGIN_UNZIP_FAILED = 18;

    /**
     * download error code: download fail.
     */
    public static final int DOWNLOAD_FAILED_EVENT = 1;

    /**
     * download event code: no newer version available.
     */
    public static final int DOWNLOAD_NOT_NEWVERSION_EVENT = 2;

    /**
     * Listener for plugin install results.
     */
    public interface PluginInstalledListener {
        /**
         * onSuccess.
         *
         * @param pluginName pluginName
         * @param version version
         */
        void onSuccess(String pluginName, String version);

        /**
         * onFailure.
         *
         * @param pluginName pluginName
         * @param version version
         * @param PlayerErr PlayerErr
         * @param installErr installErr
         * @param msg msg
         */
        void onFailure(String pluginName, String version, int PlayerErr, int installErr, String msg);
    }

    /**
     * The value PluginInstallerManager.isArm64Native returns when checkAbiFile may try the
     * arm64-v8a directory before the 32-bit ones.
     */
    private static final int SUPPORT_ABI_64 = 1;

    private static final String TAG = "PluginInstaller";

    /**
     * Guards creation of the singleton in getInstance.
     */
    private static final DmpLock INIT_LOCK = new DmpLock();

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance once the
     * field is non-null.
     */
    private static volatile PluginInstaller g_Instance = null;

    /**
     * Used in two ways: as the plugin status sent to native for a plugin already in the register,
     * and as the handler message code that runs a parked install.
     */
    private static final int UPGRADE_INSTALL = 0;

    /**
     * Used in two ways: as the status for a plugin not yet in the register, and as the handler
     * message code that starts installing the copied asset plugins.
     */
    private static final int FIRST_INSTALL = 1;

    /**
     * Return value of init and installAssetsFile on success.
     */
    private static final int SUCCESS = 0;

    private static final int FAILURE = -1;

    private static final int UPGRADE = 1;

    /**
     * Status given to every plugin when isPluginInstall is false, meaning no unzip-based upgrade
     * applies.
     */
    private static final int NOT_SUPPORT_UPGRADE = -1;

    private Context context;

    /**
     * Null until getAllSupportPlugin fills it with exactly two plugin names; after that it is
     * never replaced.
     */
    private List<String> supportPluginList;

    /**
     * Base directory set by init. Every plugin path is built as
     * soPath/wiseplayer_plugins/name/version, and install refuses to run while this is empty.
     */
    private String soPath;

    private PluginInstalledListener pluginInstallerListener;

    private PluginUpgradeListener pluginUpgradeListener;

    /**
     * Name-to-version mirror of the register list, rebuilt by updatePluginNameList and pushed to
     * the binder.
     */
    private Map<String, String> pluginNameList = new HashMap<>();

    /**
     * In-memory copy of plugins_register.json. It stays null until the file is loaded or the first
     * install is recorded, and callers null-check it and its plugin list.
     */
    private PluginsRegisterListEntity pluginsRegisterListEntity;

    private PluginHandler pluginHandler;

    /**
     * True means packages are unzipped from a given file and recorded in the register. False means
     * plugins are expected already expanded on disk from assets and are not recorded.
     */
    private boolean isPluginInstall;

    /**
     * Maps plugin name to the last version that failed; the whole map is handed to the binder
     * after each failure.
     */
    private Map<String, String> installPluginFailMap = new HashMap<>();

    /**
     * Names for which native initPluginInstall returned -1. Each PluginRunnable retries them
     * before installing.
     */
    private List<String> failRegisterPluginList = new ArrayList<>();

    /**
     * Written by checkAbiFile as a side effect and read right after it by the caller. It keeps its
     * previous value when no ABI directory is found.
     */
    private String abiFilePath = "";

    /**
     * upgradeing plugin(exclude current installing plugin).
     */
    private List<PluginsRegisterEntity> upgradingPlugin = new ArrayList<>();

    /**
     * Name of the plugin whose PluginRunnable is running. It is set on the executor thread and
     * reset to "" by both onSuccessEvent and onFailureEvent.
     */
    private String currentInstallPlugin = "";

    /**
     * Status per plugin as last given to native. A successful upgrade sets it to UPGRADE_INSTALL
     * (0), which changes the error code install reports on a later native refusal.
     */
    private Map<String, Integer> pluginStatusMap = new HashMap<>();

    /**
     * Set once installAssetsFile has queued every asset plugin. From then on install and
     * eventNotify return at once.
     */
    private boolean isNotNeedInstall = false;

    /**
     * Created lazily and shared by the copy task and all installs, so they run one at a time in
     * submission order.
     */
    private ExecutorService executorService;

    private ClientBinder binder = null;

    /**
     * Package-private; other code gets the shared instance through getInstance.
     */
    PluginInstaller(Context context) {
        this.context = context;
        binder = ClientBinder.getInstance(context);
    }

    /**
     * Returns null if no instance exists yet and context is null. After the first creation the
     * context argument is ignored.
     */
    public static PluginInstaller getInstance(Context context) {
        if (g_Instance == null && context != null) {
            synchronized (INIT_LOCK) {
                if (g_Instance == null) {
                    g_Instance = new PluginInstaller(context);
                }
            }
        }

        return g_Instance;
    }

    public void setPluginUpgradeListener(PluginUpgradeListener pluginUpgradeListener) {
        this.pluginUpgradeListener = pluginUpgradeListener;
    }

    public void setPluginInstalledListener(PluginInstalledListener pluginInstalledListener) {
        pluginInstallerListener = pluginInstalledListener;
    }

    /**
     * getSupportPlugins.
     *
     * @return supported plugin names
     */
    public Vector<String> getSupportPlugins() {
        // Called first so the list is non-null before it is copied into the returned Vector.
        getAllSupportPlugin();
        Vector<String> querySupportPlugins = new Vector<String>();
        querySupportPlugins.addAll(supportPluginList);
        return querySupportPlugins;
    }

    /**
     * Returns false before getAllSupportPlugin has run even once.
     */
    public boolean supportPlugin(String pluginName) {
        if (supportPluginList != null) {
            return supportPluginList.contains(pluginName);
        }

        return false;
    }

    /**
     * getInstalledPlugins.
     *
     * @return installed plugin names and versions
     */
    public Vector<Tuple<String, String>> getInstalledPlugins() {
        // Builds a fresh snapshot of name and version pairs. It is empty when the register is not
        // loaded.
        Vector<Tuple<String, String>> queryInstalledPlugins = new Vector<Tuple<String, String>>();
        if (pluginsRegisterListEntity != null && pluginsRegisterListEntity.getPlugins() != null) {
            for (PluginsRegisterEntity pluginsRegisterEntity : pluginsRegisterListEntity.getPlugins()) {
                queryInstalledPlugins.add(new Tuple<String, String>(pluginsRegisterEntity.getName(),
                        pluginsRegisterEntity.getVersion()));
            }
        }
        return queryInstalledPlugins;
    }

    /**
     * Appends ";name" for each supported plugin whose name does not occur as a substring of the
     * input and that has no registered version. For example, input "X" with supported plugin Y
     * unregistered gives "X;Y"; an empty input gives ";Y".
     */
    public String getUninstallPlugin(String installedPlugins) {
        getAllSupportPlugin();
        StringBuffer unInstallPlugins = new StringBuffer();
        if (!TextUtils.isEmpty(installedPlugins)) {
            unInstallPlugins.append(installedPlugins);
        }
        for (String pluginName: supportPluginList) {
            if (!installedPlugins.contains(pluginName)) {
                if (TextUtils.isEmpty(getInstalledVersion(pluginName))) {
                    unInstallPlugins.append(";" + pluginName);
                }
            }
        }
        return unInstallPlugins.toString();
    }

    /**
     * Returns the version of the first register entry with this name, or "" when none matches or
     * the register is not loaded.
     */
    public String getInstalledVersion(String pluginName) {
        if (pluginsRegisterListEntity != null && pluginsRegisterListEntity.getPlugins() != null) {
            for (PluginsRegisterEntity pluginsRegisterEntity : pluginsRegisterListEntity.getPlugins()) {
                if (TextUtils.equals(pluginsRegisterEntity.getName(), pluginName)) {
                    return pluginsRegisterEntity.getVersion();
                }
            }
        }
        return "";
    }

    /**
     * Install Plugin.
     *
     * @param pluginName pluginName
     * @param version version
     * @param pkgFilePath pkgFilePath
     */
    public void install(String pluginName, String version, String pkgFilePath) {
        // if is not need install plugin, just return;
        if (isNotNeedInstall) {
            return;
        }

        // init has not set the base path yet, so no target directory can be built.
        if (TextUtils.isEmpty(soPath)) {
            onFailureEvent(pluginName, version, 143, INSTALL_VERSION_MISMATCH,
                    "Init path is empty", false);
            return;
        }

        // Same executor that init uses for the asset copy, so installs queued later run after that
        // copy.
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }

        // Only the plugin currently running is rejected here; a second request for a name still
        // waiting in the executor queue passes this check.
        if (TextUtils.equals(pluginName, currentInstallPlugin)) {
            onFailureEvent(pluginName, version, 142, 0,
                    "Current plugin is installing", false);
            return;
        }

        // Native must accept the request before anything is queued. On any negative answer the
        // request is parked through updateFailureList so installUpgradingPlugin can run it later.
        int upgradePluginNotifyResult = binder.upgradePluginNotifyNative(pluginName);
        DmpLog.dLogcat(TAG, "upgrade plugin notify result: " + upgradePluginNotifyResult);
        if (upgradePluginNotifyResult < 0) {
            updateFailureList(pluginName, version, pkgFilePath);
            // -9 is reported with player code 142, the one code for which onFailureEvent sends no
            // failure notification to native.
            if (upgradePluginNotifyResult == -9) {
                onFailureEvent(pluginName, version, 142, 0,
                        "Current pluginName wait install", false);
            } else if (upgradePluginNotifyResult == -1) {
                onFailureEvent(pluginName, version, 143, INSTALL_UNSUPPORT,
                        "Unsupported plugin capabilities", false);
            } else {
                // For any other negative answer, a plugin whose status is UPGRADE_INSTALL (0) gets
                // code 145 and every other plugin gets 143, both with INSTALL_REPEAT.
                if (pluginStatusMap.get(pluginName) != null) {
                    // upgrade install if plugin already exist
                    if (pluginStatusMap.get(pluginName) == 0) {
                        onFailureEvent(pluginName, version,
                                145, INSTALL_REPEAT,
                                "PluginName upgrade fail", false);
                        return;
                    }
                }

                // first install
                onFailureEvent(pluginName, version, 143, INSTALL_REPEAT,
                        "PluginName install fail", false);
            }
            return;
        }
        // Runs on the executor thread; every failure inside it is reported through onFailureEvent.
        PluginRunnable pluginRunnable = new PluginRunnable(pluginName, version, pkgFilePath);
        executorService.execute(pluginRunnable);
    }

    /**
     * Keeps at most one parked request per name, holding the newest version when both versions are
     * set. For example, with "1.2" parked, "1.1" returns early and "1.3" replaces it. The package
     * path is stored in the desc field.
     */
    public void updateFailureList(String pluginName, String version, String pkgFilePath) {
        DmpLog.dLogcat(TAG, "update failure plugin:" + pluginName + ", version is :" + version);
        for (PluginsRegisterEntity pluginsRegisterEntity : upgradingPlugin) {
            if (TextUtils.equals(pluginsRegisterEntity.getName(), pluginName)) {
                if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(pluginsRegisterEntity.getVersion())) {
                    // When either version is empty no comparison happens, and the new entry is
                    // added alongside the old one.
                    if (version.compareTo(pluginsRegisterEntity.getVersion()) <= 0) {
                        return;
                    } else {
                        // The break right after the removal ends the loop, so the list is not
                        // iterated again after it changes.
                        upgradingPlugin.remove(pluginsRegisterEntity);
                        break;
                    }
                }
            }
        }

        PluginsRegisterEntity newPluginsRegisterEntity = new PluginsRegisterEntity();
        newPluginsRegisterEntity.setName(pluginName);
        newPluginsRegisterEntity.setVersion(version);
        newPluginsRegisterEntity.setDesc(pkgFilePath);
        upgradingPlugin.add(newPluginsRegisterEntity);
        DmpLog.d(TAG, "need upgrade plugin size:" + upgradingPlugin.size());
    }

    /**
     * Runs the parked request for this name, if there is one, on the executor. It is reached from
     * the handler on an UPGRADE_INSTALL message.
     */
    public void installUpgradingPlugin(String pluginName) {
        DmpLog.dLogcat(TAG, "start install plugin:" + pluginName);
        if (upgradingPlugin != null) {
            PluginsRegisterEntity mPluginsRegisterEntity = null;
            for (PluginsRegisterEntity pluginsRegisterEntity : upgradingPlugin) {
                if (TextUtils.equals(pluginName, pluginsRegisterEntity.getName())) {
                    mPluginsRegisterEntity = pluginsRegisterEntity;
                    break;
                }
            }

            if (mPluginsRegisterEntity == null) {
                return;
            }
            if (executorService == null) {
                executorService = Executors.newSingleThreadExecutor();
            }
            PluginRunnable pluginRunnable;
            pluginRunnable = new PluginRunnable(pluginName, mPluginsRegisterEntity.getVersion(),
                    mPluginsRegisterEntity.getDesc());
            executorService.execute(pluginRunnable);

            // Removing after execute is harmless because the runnable already holds the name,
            // version and path.
            upgradingPlugin.remove(mPluginsRegisterEntity);
        }
    }

    /**
     * The install pipeline for one plugin. Each failing check reports through onFailureEvent (or
     * reports inside the check) and returns, so later steps assume all earlier checks passed.
     */
    private class PluginRunnable implements Runnable {
        private String pluginName;

        private String version;

        private String pkgFile;

        public PluginRunnable(String pluginName, String version, String pkgFilePath) {
            this.pluginName = pluginName;
            this.version = version;
            this.pkgFile = pkgFilePath;
        }

        @Override
        public void run() {
            DmpLog.dLogcat(TAG, "start install plugin");
            // Set only when the task starts, so install sees the name only while this task is
            // running.
            currentInstallPlugin = pluginName;
            if (supportPluginList != null && !supportPluginList.contains(pluginName)) {
                onFailureEvent(pluginName, version, 141,
                        INSTALL_UNSUPPORT, "Unsupported plugin capabilities", false);
                return;
            }

            // Retries native registration for names that failed before. updateEnable is false
            // here, and the result is ignored.
            registerPluginList(failRegisterPluginList, false);
            // For example, soPath "/data/p", name "a" and version "1.0" give
            // "/data/p/wiseplayer_plugins/a/1.0".
            String tarPath = soPath +  File.separator + "wiseplayer_plugins" +
                    File.separator + pluginName +  File.separator + version;
            // Install mode expands pkgFile into tarPath. Otherwise tarPath must already exist from
            // the asset copy.
            if (isPluginInstall) {
                if (TextUtils.isEmpty(pluginName) || TextUtils.isEmpty(version)
                        || TextUtils.isEmpty(pkgFile)) {
                    onFailureEvent(pluginName, version, 143,
                            INSTALL_VERSION_MISMATCH, "PluginName or version or pkgFile is empty", false);
                    return;
                }

                if (!FileUtils.checkFileExist(pkgFile)) {
                    onFailureEvent(pluginName, version, 143,
                            INSTALL_PLUGIN_FILE_NOT_EXIST, "The plugin file does not exist", false);
                    return;
                }

                // checkVersion reports its own failure before returning false.
                if (!checkVersion(pluginName, version)) {
                    return;
                }

                if (!mkdirPluginFile()) {
                    onFailureEvent(pluginName, version, 143,
                            INSTALL_CREATE_DIR_FAILED, "Failed to create plugin directory", false);
                    return;
                }

                try {
                    // Unzip with limits on total size and number of entries.
                    if (!ZipUtil.unZip(pkgFile, tarPath, 419430400L,
                            50000, true)) {
                        // unZip returned false, so the cause is worked out in order: missing or
                        // unwritable target, then too little storage, then a generic failure. Each
                        // of these deletes the partial directory because needRemovePlugins is
                        // true.
                        File dataOutPath = new File(tarPath);
                        if (!dataOutPath.exists() || !dataOutPath.canRead() || !dataOutPath.canWrite()) {
                            onFailureEvent(pluginName, version, 143,
                                    INSTALL_NO_PERMISSION, "No permission to unzip the plugin file", true);
                        } else if (!haveFreeMemory(pkgFile)) {
                            onFailureEvent(pluginName, version, 143,
                                    INSTALL_NO_STORAGE_SPACE, "has not free memory", true);
                        } else {
                            onFailureEvent(pluginName, version, 143,
                                    INSTALL_PLUGIN_UNZIP_FAILED, "Plugin unzip other failures", true);
                        }
                        return;
                    }
                } catch (SecurityCommonException e) {
                    // The library's own description is passed to the listeners as the message.
                    onFailureEvent(pluginName, version, 143,
                            INSTALL_UNZIP_EXCEPTION, e.getMsgDes(), true);
                    return;
                } catch (Exception e) {
                    onFailureEvent(pluginName, version, 143,
                            INSTALL_PLUGIN_UNZIP_FAILED, "Plugin unzip other failures", true);
                    return;
                }
            } else {
                // In asset mode nothing is unzipped, so the versioned directory must already be on
                // disk.
                File installPath = new File(tarPath);
                if (!installPath.exists()) {
                    onFailureEvent(pluginName, version, 143,
                            INSTALL_VERSION_MISMATCH, "Full plugin package path is empty", true);
                    return;
                }
            }

            // The remaining checks read files from tarPath, so they run only after the package is
            // in place.
            if (!checkMinVersion(tarPath)) {
                onFailureEvent(pluginName, version, 143,
                        INSTALL_MIN_VER_NOT_SUPPORT, "Plugin minimum required player version cannot be satisfied", true);
                return;
            }

            if (!checkSoVersion(tarPath, version)) {
                onFailureEvent(pluginName, version, 143,
                        INSTALL_VERSION_MISMATCH, "The version is inconsistent with the version in the install.json",
                        true);
                return;
            }

            // Also sets abiFilePath, which the native verification below needs.
            if (!checkAbiFile(tarPath)) {
                onFailureEvent(pluginName, version, 143,
                        INSTALL_NOT_EXIST_ABI_DIR, "The abi file is Empty", true);
                return;
            }

            String assetsFilePath = tarPath + File.separator + "assets" + File.separator;
            // checkPluginNative reports its own failure; abiFilePath was just set by checkAbiFile.
            if (!checkPluginNative(pluginName, version, abiFilePath, assetsFilePath, pluginName)) {
                return;
            }

            // Install mode records the plugin and cleans up old versions in upgradeSuccess. Asset
            // mode only reports success and notifies native with status 0.
            if (isPluginInstall) {
                upgradeSuccess(soPath + File.separator + "wiseplayer_plugins",
                        pluginName, version);
            } else {
                onSuccessEvent(pluginName, version);
                binder.installPluginNotifyNative(pluginName, 0);
            }
        }
    }

    /**
     * Compares free storage with the package's own length, not its unpacked size. It returns true
     * when the package is missing, so that case ends as a generic unzip failure.
     */
    private boolean haveFreeMemory(String filePath) {
        DmpLog.dLogcat(TAG, "check free memory");
        File pkgFile = new File(filePath);
        if (pkgFile.exists()) {
            return StorageUtils.isHaveStorageSize(pkgFile.length());
        } else {
            return true;
        }
    }

    /**
     * The register is written first. Only when the write succeeds are listeners told, old version
     * directories deleted, native notified and the status set to UPGRADE_INSTALL.
     */
    private void upgradeSuccess(String pluginsRootPath, String pluginName, String version) {
        String pluginsRegisterFile = pluginsRootPath + File.separator + "plugins_register.json";
        DmpLog.iLogcat(TAG, pluginName + " verify success");
        if (updateRegisterInfo(pluginsRegisterFile, pluginName, version)) {
            onSuccessEvent(pluginName, version);
            deleteLowSoFile(pluginName, version);
            // The upgrade for player is complete, and the new plugin is registered.
            binder.installPluginNotifyNative(pluginName, 0);
            pluginStatusMap.put(pluginName, 0);
        } else {
            onFailureEvent(pluginName, version, 143,
                    INSTALL_PLUGIN_RECORD_FAILED, "Mkdir plugins_register.json fail", true);
        }
    }

    /**
     * Handles three cases. An existing entry is replaced, keeping its install time and player
     * version. A new name is appended with the current player version. If there is no list, a new
     * one is created. The name map is refreshed and pushed to native before the file is written,
     * so memory and native are updated even when the write fails.
     */
    private boolean updateRegisterInfo(String registerFile, String pluginName, String version) {
        boolean isUpgrade = false;
        if (pluginsRegisterListEntity != null && pluginsRegisterListEntity.getPlugins() != null) {
            for (PluginsRegisterEntity pluginsRegisterEntity : pluginsRegisterListEntity.getPlugins()) {
                if (TextUtils.equals(pluginsRegisterEntity.getName(), pluginName)) {
                    isUpgrade = true;
                    PluginsRegisterEntity newpluginsRegisterEntity = new PluginsRegisterEntity();
                    newpluginsRegisterEntity.setName(pluginName);
                    newpluginsRegisterEntity.setInstalltime(pluginsRegisterEntity.getInstalltime());
                    newpluginsRegisterEntity.setVersion(version);
                    newpluginsRegisterEntity.setPlayerversion(pluginsRegisterEntity.getPlayerversion());
                    newpluginsRegisterEntity.setLastupgradetime(TimeUtils.getCurrentUtcTime());
                    pluginsRegisterListEntity.getPlugins().remove(pluginsRegisterEntity);
                    pluginsRegisterListEntity.getPlugins().add(newpluginsRegisterEntity);
                    break;
                }
            }

            if (!isUpgrade) {
                PluginsRegisterEntity newpluginsRegisterEntity = new PluginsRegisterEntity();
                newpluginsRegisterEntity.setName(pluginName);
                newpluginsRegisterEntity.setInstalltime(TimeUtils.getCurrentUtcTime());
                newpluginsRegisterEntity.setVersion(version);
                newpluginsRegisterEntity.setPlayerversion(BuildConfig.VERSION_NAME);
                newpluginsRegisterEntity.setLastupgradetime(TimeUtils.getCurrentUtcTime());
                pluginsRegisterListEntity.getPlugins().add(newpluginsRegisterEntity);
            }
        } else {
            pluginsRegisterListEntity = new PluginsRegisterListEntity();
            List<PluginsRegisterEntity> pluginsRegisterEntityList = new ArrayList<PluginsRegisterEntity>();

            PluginsRegisterEntity pluginsRegisterEntity = new PluginsRegisterEntity();
            pluginsRegisterEntity.setName(pluginName);
            pluginsRegisterEntity.setInstalltime(TimeUtils.getCurrentUtcTime());
            pluginsRegisterEntity.setVersion(version);
            pluginsRegisterEntity.setPlayerversion(BuildConfig.VERSION_NAME);
            pluginsRegisterEntity.setLastupgradetime(TimeUtils.getCurrentUtcTime());
            pluginsRegisterEntityList.add(pluginsRegisterEntity);
            pluginsRegisterListEntity.setPlugins(pluginsRegisterEntityList);
        }

        updatePluginNameList();
        // An empty serialization counts as failure without touching the file.
        String pluginsRegisterContent = StringUtils.registerListToJson(pluginsRegisterListEntity.getPlugins());
        if (!TextUtils.isEmpty(pluginsRegisterContent)) {
            return FileUtils.writeFileJson(registerFile, pluginsRegisterContent);
        }

        return false;
    }

    /**
     * Steps run in this order: native error code, clearing the current name, both listeners,
     * optional directory removal, native failure notification, then the failure map.
     */
    private void onFailureEvent(String pluginName, String version, int PlayerErr, int installErr,
            String msg, boolean needRemovePlugins) {
        DmpLog.iLogcat(TAG, "current plugin name(" + pluginName + "-" + version + ") install fail, and errCode is "
                + PlayerErr + ", extraErrCode is " + installErr);
        if (binder != null) {
            binder.setErrorCode(pluginName, installErr);
        }

        currentInstallPlugin = "";
        if (pluginInstallerListener != null) {
            pluginInstallerListener.onFailure(pluginName, version, PlayerErr, installErr, msg);
        }
        if (pluginUpgradeListener != null) {
            pluginUpgradeListener.pluginUpgradeFail(installErr, msg, isPluginInstall);
        }

        // Directories are removed only in install mode, where this class unpacked them; asset-mode
        // directories are left alone.
        if (needRemovePlugins && isPluginInstall) {
            deleteCurrentPlugin(pluginName, version);
        }

        // Code 142 is used for requests native already knows about, so no -1 notification is sent
        // for it.
        if (PlayerErr != 142) {
            binder.installPluginNotifyNative(pluginName, -1);
        }

        updateInstallFailMap(pluginName, version);
    }

    /**
     * Only the last failed version per name is kept, because put overwrites the earlier one.
     */
    private void updateInstallFailMap(String pluginName, String version) {
        installPluginFailMap.put(pluginName, version);
        if (binder != null) {
            binder.setPluginFailure(installPluginFailMap);
        }
    }

    /**
     * Deletes only this version's directory, leaving other versions of the plugin in place.
     */
    private void deleteCurrentPlugin(String pluginName, String version) {
        String pluginsRootPath = soPath + File.separator + "wiseplayer_plugins"
                + File.separator + pluginName + File.separator + version;
        FileUtils.deleteFile(pluginsRootPath);
    }

    /**
     * Does not notify native; each caller does that itself after this returns.
     */
    private void onSuccessEvent(String pluginName, String version) {
        DmpLog.iLogcat(TAG, "plugin (" + pluginName + "-" + version + "）install success");
        currentInstallPlugin = "";
        if (pluginInstallerListener != null) {
            pluginInstallerListener.onSuccess(pluginName, version);
        }
    }

    /**
     * Passes a download outcome to native. DOWNLOAD_NOT_NEWVERSION_EVENT counts as success (0) and
     * every other code as failure (-1). It is ignored once the asset install phase has run.
     */
    public void eventNotify(String pluginName, int eventCode, String msg) {
        DmpLog.iLogcat(TAG, pluginName + " download fail, and eventCode is " + eventCode
                + ", reason is " + msg + ", isNotNeedInstall:" + isNotNeedInstall);
        if (isNotNeedInstall) {
            return;
        }

        if (eventCode == DOWNLOAD_NOT_NEWVERSION_EVENT) {
            binder.installPluginNotifyNative(pluginName, 0);
        } else {
            binder.installPluginNotifyNative(pluginName, -1);
        }
    }

    /**
     * Leaves the current in-memory register unchanged when the file is missing or empty. A parse
     * that yields null or no list is tolerated by updatePluginNameList.
     */
    private void initPluginsRegisterList() {
        String pluginsTarPath = soPath + File.separator + "wiseplayer_plugins" +
                File.separator + "plugins_register.json";

        if (!FileUtils.checkFileExist(pluginsTarPath)) {
            return;
        }

        String pluginRegisterContent = FileUtils.getFileContent(pluginsTarPath);
        if (TextUtils.isEmpty(pluginRegisterContent)) {
            return;
        }

        pluginsRegisterListEntity = StringUtils.getPluginRegisterValue(pluginRegisterContent);
        updatePluginNameList();
    }

    /**
     * Rebuilt from scratch each time. If the register repeats a name, the later entry's version
     * wins.
     */
    private void updatePluginNameList() {
        if (pluginsRegisterListEntity == null || pluginsRegisterListEntity.getPlugins() == null) {
            return;
        }

        pluginNameList.clear();
        for (PluginsRegisterEntity pluginsRegisterEntity : pluginsRegisterListEntity.getPlugins()) {
            pluginNameList.put(pluginsRegisterEntity.getName(), pluginsRegisterEntity.getVersion());
        }

        if (binder != null) {
            binder.setPluginRegister(pluginNameList);
        }
    }

    /**
     * Uses a plain string compareTo against the registered version. For example, registered
     * "1.2.0" with new "1.3.0" passes, "1.2.0" is a repeat, and "1.1.0" is a downgrade.
     * Unregistered plugins always pass.
     */
    private boolean checkVersion(String pluginName, String version) {
        if (pluginsRegisterListEntity == null) {
            return true;
        }

        for (PluginsRegisterEntity pluginsRegisterEntity : pluginsRegisterListEntity.getPlugins()) {
            if (TextUtils.equals(pluginsRegisterEntity.getName(), pluginName)) {
                if (!TextUtils.isEmpty(pluginsRegisterEntity.getVersion())) {
                    int compareResult = version.compareTo(pluginsRegisterEntity.getVersion());
                    if (compareResult < 0) {
                        onFailureEvent(pluginName, version, 143,
                                INSTALL_DOWN_UPGRADE, "The plugin version does not support degraded installation", false);
                        return false;
                    } else if (compareResult == 0) {
                        onFailureEvent(pluginName, version, 143,
                                INSTALL_REPEAT, "Repeat installation", false);
                        return false;
                    }
                    break;
                }
            }
        }

        return true;
    }

    /**
     * Creates only the shared plugins root; unZip is left to create the versioned directory.
     */
    private boolean mkdirPluginFile() {
        String pluginsTarPath = soPath + File.separator + "wiseplayer_plugins";
        return FileUtils.mkdirFile(pluginsTarPath);
    }

    /**
     * Fails when depends.json is missing, empty, unparsable or lacks minplayerversion. Otherwise
     * it passes when the minimum compares at or below the player's version name, for example
     * minimum "2.0" against player "2.1".
     */
    private boolean checkMinVersion(String pluginPath) {
        String depPath = pluginPath + File.separator + "depends.json";
        String content = FileUtils.getFileContent(depPath);
        DmpLog.dLogcat(TAG, "support min version is " + content
                + ", BuildConfig.VERSION_NAME=" + BuildConfig.VERSION_NAME);
        if (!TextUtils.isEmpty(content)) {
            PluginsDepend pluginsDepend = StringUtils.getPluginsDependValue(content);
            if (pluginsDepend != null && !TextUtils.isEmpty(pluginsDepend.getMinplayerversion())) {
                return pluginsDepend.getMinplayerversion().compareTo(BuildConfig.VERSION_NAME) <= 0;
            }
        }

        return false;
    }

    /**
     * The version in install.json must equal the requested version string exactly; any read or
     * parse problem fails.
     */
    private boolean checkSoVersion(String pluginPath, String version) {
        String depPath = pluginPath + File.separator + "install.json";
        String content = FileUtils.getFileContent(depPath);
        if (!TextUtils.isEmpty(content)) {
            PluginsDepend pluginsDepend = StringUtils.getPluginsDependValue(content);
            if (pluginsDepend != null) {
                if (TextUtils.equals(pluginsDepend.getVersion(), version)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Tries arm64-v8a only on a 64-bit capable device, then armeabi, then armeabi-v7a, and takes
     * the first non-empty directory.
     */
    private boolean checkAbiFile(String pluginPath) {
        int abi = PluginInstallerManager.isArm64Native();
        String abiPath = pluginPath + File.separator + "lib" + File.separator;
        if (SUPPORT_ABI_64 == abi) {
            if (FileUtils.isFileNotEmpty(abiPath + "arm64-v8a")) {
                DmpLog.dLogcat(TAG, "select abi :arm64-v8a");
                abiFilePath = abiPath + "arm64-v8a" + File.separator;
                return true;
            }
        }

        if (FileUtils.isFileNotEmpty(abiPath + "armeabi")) {
            DmpLog.dLogcat(TAG, "select abi :armeabi");
            abiFilePath = abiPath + "armeabi" + File.separator;
            return true;
        } else if (FileUtils.isFileNotEmpty(abiPath + "armeabi-v7a")) {
            DmpLog.dLogcat(TAG, "select abi :armeabi-v7a");
            abiFilePath = abiPath + "armeabi-v7a" + File.separator;
            return true;
        }

        return false;
    }

    /**
     * The last parameter receives the plugin name from the caller. 0 is success. -5 means
     * dependent file mismatch. -3 means library load failure, except on API level 24 where code
     * 140 is used. -4 and any other value mean dependent symbol failure. Every failure deletes the
     * directory in install mode.
     */
    private boolean checkPluginNative(String pluginName, String version, String tarPath, String assetsPath,
            String pluginPath) {
        int verifyResult = binder.verifyPluginNotify(tarPath, assetsPath, pluginPath);
        if (verifyResult == -4) {
            onFailureEvent(pluginName, version, 143,
                    INSTALL_CHECK_DEPEND_FUNC_FAILED, "Dependent function symbol check exception", true);
            return false;
        } else if (verifyResult == -5) {
            onFailureEvent(pluginName, version, 143,
                    INSTALL_DEPEND_FILES_MISMATCH, "Plugin dependent file mismatch(assets or lib)", true);
            return false;
        } else if (verifyResult == -3) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                onFailureEvent(pluginName, version, 140,
                        0, "The system application does not support plugin installation", true);
            } else {
                onFailureEvent(pluginName, version, 143,
                        INSTALL_SOLIB_LOAD_FAILED, "Dynamic library loading of plugin failed", true);
            }
            return false;
        } else if (verifyResult == 0) {
            return true;
        } else {
            onFailureEvent(pluginName, version, 143,
                    INSTALL_CHECK_DEPEND_FUNC_FAILED, "Dependent function symbol check exception", true);
            return false;
        }
    }

    /**
     * Deletes every entry in the plugin's directory whose name is not newVersion, so only the
     * newly installed version stays. It returns quietly when the directory cannot be listed.
     */
    private void deleteLowSoFile(String pluginName, String newVersion) {
        String pluginPath = soPath + File.separator + "wiseplayer_plugins"
                + File.separator + pluginName;
        File file = new File(pluginPath);
        String[] lowSoDirs = file.list();
        if (lowSoDirs == null) {
            return;
        }
        for (String lowSoDir : lowSoDirs) {
            if (!TextUtils.equals(lowSoDir, newVersion)) {
                FileUtils.deleteFile(pluginPath + File.separator + lowSoDir);
            }
        }
    }

    /**
     * Starts the asset install only when the copy reports success; a failed copy ends the
     * first-run flow with no message.
     */
    private void copyAssetsFiles(String pluginsSetup) {
        if (FileUtils.copyAssetsFiles(context, "wiseplayer_plugins", pluginsSetup,
                "wiseplayer_plugins")) {
            pluginHandler.sendEmptyMessage(FIRST_INSTALL);
        }
    }

    /**
     * Plugin Init, function: copy plugins assets or install assets plugins.
     *
     * @param pluginsSoPath pluginsSoPath
     * @param isInstall isPluginInstall
     * @return 0 on success, -1 on failure
     */
    public int init(String pluginsSoPath, boolean isInstall) {
        if (TextUtils.isEmpty(pluginsSoPath)) {
            DmpLog.wLogcat(TAG, "Plugin installation path is empty");
            return FAILURE;
        }

        soPath = pluginsSoPath;
        isPluginInstall = isInstall;
        getAllSupportPlugin();
        // The no-argument Handler constructor binds to the Looper of the thread calling init, so
        // handleMessage runs on that thread.
        pluginHandler = new PluginHandler();

        if (supportPluginList == null) {
            return FAILURE;
        }

        binder.setPluginHandler(pluginHandler);
        binder.pluginInit();
        binder.setFullPluginName(supportPluginList);
        initPluginsRegisterList();
        // If native registration of an upgradable plugin fails, init returns -1 after the binder
        // has already been set up.
        if (!registerPluginList(supportPluginList, true)) {
            return FAILURE;
        }

        // In install mode packages arrive through install later, so there is nothing to copy from
        // assets.
        if (!isInstall) {
            if (executorService == null) {
                executorService = Executors.newSingleThreadExecutor();
            }
            CopyAssetsFileRunnable runnable = new CopyAssetsFileRunnable(pluginsSoPath);
            executorService.execute(runnable);
        }

        return SUCCESS;
    }

    /**
     * Runs on the executor. If there is no register in the setup directory, it copies the assets
     * fully. Otherwise it compares the on-disk and asset registers and, when an asset plugin is
     * newer or missing, copies the assets to a backup directory and swaps it in before the asset
     * install is triggered.
     */
    private class CopyAssetsFileRunnable implements Runnable {
        String pluginSetupPath;

        public CopyAssetsFileRunnable(String pluginsSetupPath) {
            this.pluginSetupPath = pluginsSetupPath;
        }

        @Override
        public void run() {
            String pluginRegisterPath = pluginSetupPath + File.separator + "wiseplayer_plugins" +
                    File.separator + "plugins_register.json";
            File pluginRegisterFile = new File(pluginRegisterPath);
            if (!pluginRegisterFile.exists()) {
                copyAssetsFiles(pluginSetupPath);
            } else {
                DmpLog.dLogcat(TAG, "full plugin package is exists");
                String SDRegisterContent = FileUtils.getFileContent(pluginRegisterPath);
                if (TextUtils.isEmpty(SDRegisterContent)) {
                    return;
                }

                PluginsRegisterListEntity sdPluginsRegisterListEntity = StringUtils
                        .getPluginRegisterValue(SDRegisterContent);
                if (sdPluginsRegisterListEntity == null || sdPluginsRegisterListEntity.getPlugins() == null) {
                    return;
                }

                String assetsRegisterContent = FileUtils.getAssetsFileContent(context,
                        "wiseplayer_plugins" + File.separator
                                + "plugins_register.json");
                PluginsRegisterListEntity assetsPluginsRegisterListEntity = StringUtils
                        .getPluginRegisterValue(assetsRegisterContent);
                if (assetsPluginsRegisterListEntity == null || assetsPluginsRegisterListEntity.getPlugins() == null) {
                    return;
                }

                DmpLog.dLogcat(TAG, "start compare register json");
                boolean needUpgrade = false;
                // needUpgrade is reset for each asset entry and cleared only when the disk has the
                // same name at a version not lower. For example, disk "1.0" against asset "1.1"
                // keeps it true, and the loop stops at the first such entry.
                for (PluginsRegisterEntity asetsPluginsRegisterEntity : assetsPluginsRegisterListEntity.getPlugins()) {
                    needUpgrade = true;
                    for (PluginsRegisterEntity sdPluginsRegisterEntity : sdPluginsRegisterListEntity.getPlugins()) {
                        if (TextUtils.equals(asetsPluginsRegisterEntity.getName(), sdPluginsRegisterEntity.getName())) {
                            String sdPluginsVersion = sdPluginsRegisterEntity.getVersion();
                            String assetsPluginsVersion = asetsPluginsRegisterEntity.getVersion();
                            if (!TextUtils.isEmpty(sdPluginsVersion) && !TextUtils.isEmpty(assetsPluginsVersion)
                                    && sdPluginsVersion.compareTo(assetsPluginsVersion) >= 0) {
                                needUpgrade = false;
                                break;
                            }
                        }
                    }

                    if (needUpgrade) {
                        FileUtils.copyAssetsFiles(context, "wiseplayer_plugins",
                                pluginSetupPath, "wiseplayer_plugins_bak");
                        break;
                    }
                }

                File pluginRegisterBakFile = new File(pluginSetupPath + File.separator
                        + "wiseplayer_plugins_bak"
                        + File.separator + "plugins_register.json");
                // The swap needs both a backup register and a pending upgrade. The live directory
                // is deleted first, and FIRST_INSTALL is posted only if renameFile reports
                // success.
                if (pluginRegisterBakFile.exists() && needUpgrade) {
                    DmpLog.dLogcat(TAG, "upgrade full package start");
                    FileUtils.deleteFile(pluginSetupPath + File.separator + "wiseplayer_plugins");
                    if (FileUtils.renameFile(pluginSetupPath + File.separator + "wiseplayer_plugins",
                            pluginSetupPath + File.separator + "wiseplayer_plugins_bak")) {
                        DmpLog.iLogcat(TAG, "upgrade full package success");
                        pluginHandler.sendEmptyMessage(FIRST_INSTALL);
                    }
                } else {
                    DmpLog.dLogcat(TAG, "not need upgrade full package");
                    pluginHandler.sendEmptyMessage(FIRST_INSTALL);
                }
            }
        }
    }

    /**
     * Runs on the handler thread. It reloads the register from the copied files and calls install
     * for each entry, passing the plugins root as the package path, which asset mode does not
     * unzip. isNotNeedInstall is set right after queuing, so later install calls are ignored.
     */
    private int installAssetsFile(String pluginsSetup) {
        initPluginsRegisterList();
        if (pluginsRegisterListEntity == null || pluginsRegisterListEntity.getPlugins() == null) {
            return FAILURE;
        }

        for (PluginsRegisterEntity pluginsRegisterEntity : pluginsRegisterListEntity.getPlugins()) {
            install(pluginsRegisterEntity.getName(), pluginsRegisterEntity.getVersion(), pluginsSetup +
                    File.separator + "wiseplayer_plugins");
        }
        isNotNeedInstall = true;
        return SUCCESS;
    }

    /**
     * Gives each plugin a status: NOT_SUPPORT_UPGRADE in asset mode, UPGRADE_INSTALL if
     * registered, FIRST_INSTALL otherwise. Names native rejects with -1 are collected. A failed
     * upgrade registration returns false at once and leaves failRegisterPluginList unchanged.
     */
    private boolean registerPluginList(List<String> pluginList, boolean updateEnable) {
        List<String> registerFailList = new ArrayList<>();
        for (String pluginName : pluginList) {
            int pluginStatus = FIRST_INSTALL;
            if (!isPluginInstall) {
                pluginStatus = NOT_SUPPORT_UPGRADE;
            } else if (isRegisterContainPlugin(pluginName)) {
                pluginStatus = UPGRADE_INSTALL;
            }
            pluginStatusMap.put(pluginName, pluginStatus);
            if (binder.initPluginInstall(pluginName, pluginStatus) == -1) {
                registerFailList.add(pluginName);
            }

            if (pluginStatus == UPGRADE_INSTALL) {
                if (!registerUpgradePlugin(pluginName, updateEnable)) {
                    return false;
                }
            }
        }

        // Clearing happens after the loop, so passing failRegisterPluginList itself as pluginList
        // is not disturbed while it is being iterated.
        if (failRegisterPluginList.size() > 0) {
            failRegisterPluginList.clear();
        }
        failRegisterPluginList.addAll(registerFailList);
        return true;
    }

    /**
     * Linear search by name; false when the register is not loaded.
     */
    private boolean isRegisterContainPlugin(String pluginName) {
        if (pluginsRegisterListEntity != null && pluginsRegisterListEntity.getPlugins() != null) {
            for (PluginsRegisterEntity pluginsRegisterEntity : pluginsRegisterListEntity.getPlugins()) {
                if (TextUtils.equals(pluginsRegisterEntity.getName(), pluginName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Synchronized so callers on different threads create the list only once.
     */
    private synchronized void getAllSupportPlugin() {
        if (supportPluginList == null) {
            supportPluginList = new ArrayList<String>();
            supportPluginList.add(SupportPlugin.RENDER_ARVR_HUAWEI.getPluginName());
            supportPluginList.add(SupportPlugin.DECODER_MHM1_FRAUNHOFER.getPluginName());
        }
    }

    /**
     * Queued tasks still finish after shutdown. A later install or init creates a new executor.
     */
    public void releasePlugin() {
        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }
    }

    /**
     * Re-announces an installed version to native at startup. Native must accept the upgrade,
     * verify the files, and take status 1. The checkAbiFile result is ignored, so abiFilePath may
     * hold an earlier value or "".
     */
    private boolean setUpgradeData(String pluginName, String version) {
        if (binder == null) {
            return false;
        }

        if (binder.upgradePluginNotifyNative(pluginName) < 0) {
            return false;
        }

        String tarPath = soPath + File.separator + "wiseplayer_plugins" +
                File.separator + pluginName +  File.separator + version;
        checkAbiFile(tarPath);
        String assetsFilePath = tarPath + File.separator + "assets" + File.separator;
        if (binder.verifyPluginNotify(abiFilePath, assetsFilePath, pluginName) < 0) {
            return false;
        }

        return binder.installPluginNotifyNative(pluginName, 1) >= 0;
    }

    /**
     * True only when the plugin is registered, updateEnable is true and setUpgradeData succeeds.
     * With updateEnable false a registered plugin yields false.
     */
    private boolean registerUpgradePlugin(String pluginName, boolean updateEnable) {
        if (pluginsRegisterListEntity != null && pluginsRegisterListEntity.getPlugins() != null) {
            for (PluginsRegisterEntity pluginsRegisterEntity : pluginsRegisterListEntity.getPlugins()) {
                if (pluginsRegisterEntity != null && TextUtils.equals(pluginsRegisterEntity.getName(), pluginName)) {
                    if (updateEnable) {
                        DmpLog.dLogcat(TAG, "start register plugin to native");
                        return setUpgradeData(pluginName, pluginsRegisterEntity.getVersion());
                    } else {
                        return false;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Handles FIRST_INSTALL by installing the asset plugins and UPGRADE_INSTALL by running the
     * parked install named in msg.obj. This class posts only FIRST_INSTALL; the handler is also
     * given to the binder in init.
     */
    private class PluginHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FIRST_INSTALL:
                    DmpLog.dLogcat(TAG, "installAssetsFile:");
                    installAssetsFile(soPath);
                    break;
                case UPGRADE_INSTALL:
                    // Messages without a String name are dropped, since installUpgradingPlugin
                    // looks entries up by name.
                    if (msg.obj instanceof String) {
                        installUpgradingPlugin((String) msg.obj);
                    }

                    break;
                default:
                    break;
            }
        }
    }
}
