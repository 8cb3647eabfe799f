/*
 * Builds a process-wide singleton that opens every database described by JSON configs in the
 * assets "database" folder and keeps a greenDAO DaoSession for each, keyed by database name. Each
 * config not filtered by ConfigMgr is loaded in turn, and its database is opened plain or
 * encrypted. The single database, databaseEncrypted, helper and daoMaster fields are overwritten
 * on each pass, so they hold the most recently opened database, while daoSessionMap keeps every
 * session. If opening throws an Exception while encryption is enabled, rebaseDataBase deletes that
 * database's file and reloads all configs, at most once per instance. closeDbConnections clears
 * the sessions and closes the handles held in the fields.
 */
package com.huawei.hvi.ability.component.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hvi.ability.component.db.dao.DaoMaster;
import com.huawei.hvi.ability.component.db.dao.DaoSession;
import com.huawei.hvi.ability.component.db.manager.base.config.ConfigMgr;
import com.huawei.hvi.ability.component.db.manager.base.config.DbConfig;
import com.huawei.hvi.ability.component.db.manager.base.config.EncryptionConfig;
import com.huawei.hvi.ability.component.db.manager.upgrade.UpgradeHelper;
import com.huawei.hvi.ability.component.encrypt.aes.EncrptKey;
import com.huawei.hvi.ability.component.log.Logger;
import com.huawei.hvi.ability.util.AppContext;
import com.huawei.hvi.ability.util.ArrayUtils;
import com.huawei.hvi.ability.util.FileUtils;
import com.huawei.hvi.ability.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.database.Database;

public final class DatabaseManager {
    /**
     * The instance is created eagerly when the class loads, and the constructor opens the
     * databases right away. AppContext.getContext() must therefore already be usable the first
     * time any code touches this class.
     */
    private static final DatabaseManager INSTANCE = new DatabaseManager(AppContext.getContext());
    private static final String TAG = "DBCM_DatabaseManager";
    private DaoMaster daoMaster;
    /**
     * Keyed by the database name from each config. BaseDBManager looks up its session here by that
     * same name.
     */
    private Map<String, DaoSession> daoSessionMap;
    private DaoSession daoSession;
    private SQLiteDatabase database;
    private Database databaseEncrypted;
    private String databaseName;
    private int dbVersionCode;
    /**
     * Becomes true after rebaseDataBase finishes deleting. The catch in loadDatabaseConfig checks
     * it so that a second failure cannot start another delete-and-reload cycle.
     */
    private boolean deleteResult;
    private UpgradeHelper helper;
    private boolean isEncrypted;
    private Context mContext;

    private DatabaseManager(Context context) {
        this.deleteResult = false;
        this.daoSessionMap = new HashMap();
        this.mContext = context;
        loadDatabaseConfig();
    }

    private void loadDatabaseConfig() {
        // Declared outside the try so the catch block can tell whether encryption was on for the
        // config that failed. It stays false if the failure happens before the EncryptionConfig
        // check.
        boolean encryptionEnabled = false;
        try {
            String[] list = this.mContext.getAssets().list("database");
            for (int i = 0; i < list.length; i++) {
                // A filtered asset is skipped entirely and gets no session in the map.
                if (ConfigMgr.getInstance().isFiltered(list[i])) {
                    Logger.i(TAG, "database " + list[i] + "is filtered.");
                } else {
                    ConfigMgr.getInstance().loadConfig(this.mContext, "database/" + list[i]);
                    this.databaseName = ConfigMgr.getInstance().getDatabaseName();
                    this.dbVersionCode = ConfigMgr.getInstance().getCurrentDbVersion();
                    this.isEncrypted = ConfigMgr.getInstance().isEncrypted();
                    this.helper = new UpgradeHelper(this.mContext, this.databaseName, null, this.dbVersionCode);
                    encryptionEnabled = EncryptionConfig.getInstance().isEncrypted();
                    // The encrypted path is used only when both the per-database config and the
                    // global EncryptionConfig say so. For example, a config with isEncrypted true
                    // under a global false opens a plain writable database.
                    if (!this.isEncrypted || !encryptionEnabled) {
                        this.database = this.helper.getWritableDatabase();
                        this.daoMaster = new DaoMaster(this.database);
                    } else {
                        // The raw key bytes are passed as a hex string, which is used as the
                        // database password.
                        this.databaseEncrypted = this.helper.getEncryptedWritableDb(StringUtils.bytesToHexString(EncrptKey.getKey()));
                        this.daoMaster = new DaoMaster(this.databaseEncrypted);
                    }
                    this.daoSession = this.daoMaster.newSession();
                    // A second config with the same database name replaces the earlier session
                    // under that key.
                    this.daoSessionMap.put(this.databaseName, this.daoSession);
                }
            }
        } catch (IOException e) {
            Logger.e(TAG, "database read assets fail", e);
        } catch (Exception e) {
            Logger.e(TAG, "database init fail", e);
            // an encrypted database that cannot be opened is deleted and recreated once
            if (!this.deleteResult && encryptionEnabled) {
                rebaseDataBase();
            }
        } catch (Error e) {
            Logger.e(TAG, "database load error", e);
        }
    }

    /**
     * Re-reads each config's JSON directly rather than through ConfigMgr, so the filter is not
     * applied here. It deletes only the file whose name matches databaseName, the database being
     * opened when loading failed; other databases are kept.
     */
    private void rebaseDataBase() {
        try {
            String[] list = this.mContext.getAssets().list("database");
            for (int i = 0; i < list.length; i++) {
                DbConfig dbConfig = JSONObject.parseObject(FileUtils.getJsonFromFile(this.mContext, "database/" + list[i]), DbConfig.class);
                if (dbConfig == null) {
                    Logger.e(TAG, "load db config failed...");
                } else if (!this.databaseName.equals(dbConfig.getName())) {
                    Logger.i(TAG, "keep database: " + dbConfig.getName());
                } else {
                    // Derives the databases directory from the files directory by removing
                    // "files". For example, "/data/user/0/app/files" becomes "/data/user/0/app/",
                    // and the result is "/data/user/0/app/databases/" followed by the name.
                    String databaseFile = AppContext.getFileDirPath().replace("files", "") + "databases/" + dbConfig.getName();
                    Logger.d(TAG, "databaseFile = " + databaseFile);
                    if (FileUtils.isFileExists(databaseFile)) {
                        Logger.i(TAG, "isExistDB is true, need delete database file!");
                        if (FileUtils.deleteFile(databaseFile)) {
                            Logger.i(TAG, "delete database success\uff1a" + dbConfig.getName());
                        } else {
                            Logger.i(TAG, "delete database failed\uff1a" + dbConfig.getName());
                            // If the delete fails, the method returns without setting deleteResult
                            // or reloading, so the manager keeps only the sessions loaded before
                            // the failure.
                            return;
                        }
                    }
                }
            }
            // Set before the reload so that, if loadDatabaseConfig fails again, its catch does not
            // call back into this method.
            this.deleteResult = true;
            loadDatabaseConfig();
        } catch (IOException e) {
            Logger.e(TAG, "database read assets fail", e);
        }
    }

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    public Map<String, DaoSession> getDaoSessionMap() {
        return this.daoSessionMap;
    }

    public void closeDbConnections() {
        // Each session's entity cache is cleared, but the map entries themselves are kept.
        List<DaoSession> sessionList = ArrayUtils.objToList(this.daoSessionMap, DaoSession.class);
        // When the map yields no sessions, nothing is closed, including the helper.
        if (!ArrayUtils.isEmpty(sessionList)) {
            for (DaoSession daoSession : sessionList) {
                if (daoSession != null) {
                    daoSession.clear();
                }
            }
            SQLiteDatabase sqLiteDatabase = this.database;
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                this.database.close();
                // The fields are nulled so a repeated call skips these handles instead of closing
                // them twice.
                this.database = null;
            }
            Database encryptedDatabase = this.databaseEncrypted;
            if (encryptedDatabase != null) {
                encryptedDatabase.close();
                this.databaseEncrypted = null;
            }
            UpgradeHelper upgradeHelper = this.helper;
            if (upgradeHelper != null) {
                upgradeHelper.close();
                this.helper = null;
            }
        }
    }
}
