package com.huawei.hvi.ability.component.db.manager.base.config;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hvi.ability.component.log.Logger;
import com.huawei.hvi.ability.util.ArrayUtils;
import com.huawei.hvi.ability.util.ClassUtils;
import com.huawei.hvi.ability.util.FileUtils;
import com.huawei.hvi.ability.util.ReflectionUtils;
import com.huawei.hvi.ability.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

/**
 * DB配置管理器类
 *
 */
public final class ConfigMgr {
    /**
     * Message prefix of DB Config Manager
     */
    private static final String TAG = "DBCM_ConfigMgr";

    /**
     * Single instance object
     */
    private static final ConfigMgr INSTANCE = new ConfigMgr();

    /**
     * Database config such as version, name, DaoClassList
     */
    private DbConfig dbConfig;

    /**
     * Database table model class map
     */
    private Map<String, Class<? extends AbstractDao<?, ?>>> mDaoClassMap = new HashMap<>();

    /**
     * Define list of filtered configurations, default empty, and according to you may define filtered table here (has no need to do default),
     * all db table operation will be ignored for table declared in this list, use setFilteredDB method to set
     */
    private List<String> filteredCfgNames = new ArrayList<>();

    /**
     * Current database version,
     * You must increase this number whenever you add tables to you DB or change the table definitions(add, delete and rename tables or columns)
     */
    private int mCurrentDbVersion;

    /**
     * Whether database is encrypted
     */
    private boolean isEncrypted;

    /**
     * Database name
     */
    private String databaseName;

    /**
     * Database table model class list
     */
    private List<DaoClass> daoClassList;

    /**
     * Private construct for singleton
     */
    private ConfigMgr() {
    }

    /**
     * get ConfigMgr singleton object
     *
     * @return singleton ConfigMgr object
     */
    public static ConfigMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Load user configed XXXDaoConfig file in assets dir in json format
     *
     * @param context  application context
     * @param assetsDB file name in assets dir in json format
     */
    public void loadConfig(Context context, String assetsDB) {
        // An unreadable or malformed asset leaves dbConfig null and every field below untouched,
        // so getters keep returning values from any earlier successful load.
        String json = FileUtils.getJsonFromFile(context, assetsDB);
        dbConfig = JSONObject.parseObject(json, DbConfig.class);

        if (null == dbConfig) {
            Logger.e(TAG, "load db config failed...");
            return;
        }

        // Fields are copied only after the null check, so a failed parse never wipes a previously
        // loaded version, name or encryption flag.
        mCurrentDbVersion = dbConfig.getVersion();
        isEncrypted = dbConfig.isEncrypted();
        databaseName = dbConfig.getName();
        daoClassList = dbConfig.getDaoClassList();

        // An empty or missing dao list still counts as a loaded config; name and version are set,
        // but no dao classes get registered.
        if (ArrayUtils.isEmpty(daoClassList)) {
            Logger.w(TAG, "load db config, no dao class define...");
            return;
        }
        // Registration adds to mDaoClassMap without clearing it, so loading a second config merges
        // its daos with those already registered unless clearCache is called first.
        for (DaoClass daoClass : daoClassList) {
            registerDaoClass(daoClass);
        }
    }

    /**
     * Get you database name which is defined in the loaded db config
     *
     * @return you database name
     */
    public String getDatabaseName() {
        return databaseName;
    }

    /**
     * Get you current database version which is defined in the loaded db config
     *
     * @return you current database version
     */
    public int getCurrentDbVersion() {
        return mCurrentDbVersion;
    }

    /**
     * Is database encrypted
     *
     * @return true if database is encrypted, else false
     */
    public boolean isEncrypted() {
        return isEncrypted;
    }

    /**
     * Get db config model object
     *
     * @return db config model object
     */
    public DbConfig getDaoConfig() {
        return dbConfig;
    }

    /**
     * Get all db table model class list
     *
     * @return db table model class list
     */
    public List<Class<? extends AbstractDao<?, ?>>> getAllRegistedDaoClass() {
        // Returns a new list each call, so callers can modify it without touching the registry;
        // order follows HashMap iteration, not config order.
        List<Class<? extends AbstractDao<?, ?>>> daoList = new ArrayList<>();
        daoList.addAll(mDaoClassMap.values());
        Logger.d(TAG, "daoList size = " + daoList.size());
        return daoList;
    }

    /**
     * Clear cache data, release memory
     */
    public void clearCache() {
        if (mDaoClassMap != null) {
            mDaoClassMap.clear();
        }
    }

    /**
     * Get all db table model class list, define class in you xxxDaoConfig.json
     *
     * @return all db table model class list
     */
    public List<DaoClass> getAllDaoClass() {
        // Unlike getAllRegistedDaoClass, this is the raw parsed list, including entries that
        // failed to register, and is null before any successful load.
        return daoClassList;
    }


    /**
     * Register a dao class
     *
     * @param daoClass dao class object registered in the db config
     */
    private void registerDaoClass(DaoClass daoClass) {
        if (null == daoClass) {
            Logger.w(TAG, "invalid dao class: null...");
            return;
        }
        Logger.d(TAG, "start register dao: " + daoClass.getName());

        // The package name field is used as the full class name for reflection and as the map key,
        // so two entries with the same value collapse into one.
        String daoClassPackageName = daoClass.getPackageName();
        Class<?> clzz = ReflectionUtils.getClass(daoClassPackageName);
        if (clzz == null) {
            Logger.w(TAG, "invalid dao class, package name is: " + daoClassPackageName);
            return;
        }

        // Checking the superclass first is what keeps the unchecked cast below from producing a
        // Class that fails later when the dao is instantiated.
        if (!ClassUtils.isSubClassOf(clzz, AbstractDao.class)) {
            Logger.w(TAG, "invalid dao class, your dao class not extends AbstractDao.class, package name is: " + daoClassPackageName);
            return;
        }

        mDaoClassMap.put(daoClassPackageName, (Class<? extends AbstractDao<?, ?>>) clzz);
    }

    /**
     * Set filtered DB, according to you may define filtered table here (has no need to do default),
     * all db table operation will be ignored for table declared in this list, see isFiltered method
     *
     * @param cfgNames the DB which not need to handle
     */
    public void setFilteredDB(List<String> cfgNames) {
        // Names are only ever appended; there is no removal, and duplicates are kept, which is
        // harmless for contains.
        if (ArrayUtils.isEmpty(cfgNames)) {
            return;
        }
        filteredCfgNames.addAll(cfgNames);
    }

    /**
     * Check if database is filtered according to name
     *
     * @param cfgName db name to check
     * @return true if configName already on filteredCfgNames
     */
    public boolean isFiltered(String cfgName) {
        // empty always is false
        if (StringUtils.isEmpty(cfgName)) {
            // Null or empty names are never treated as filtered, even if an empty string was added
            // through setFilteredDB.
            return false;
        }
        return filteredCfgNames.contains(cfgName);
    }

}
