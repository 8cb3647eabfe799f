/*
 * Static entry point that sets up the component's shared pieces: application context, logging,
 * network, AES encryption, database filtering, HTTP settings and the global HTTP client pool. Most
 * init methods do their work and then mark success in the shared AbilityInitStatus, which the
 * matching is...Init query reads back. If a step throws, it is not marked. initContext should run
 * first because other modules depend on the Context, and it also verifies that all modules declare
 * the same version code.
 */
package com.huawei.hvi.ability.component.init;

import android.content.Context;

import com.huawei.hms.framework.network.restclient.hwhttp.okhttp.OkHttpClientGlobal;
import com.huawei.hvi.ability.component.db.DBConfig;
import com.huawei.hvi.ability.component.db.manager.base.config.ConfigMgr;
import com.huawei.hvi.ability.component.encrypt.aes.AES128Encrypter;
import com.huawei.hvi.ability.component.exception.UnHandleException;
import com.huawei.hvi.ability.component.http.transport.beans.HttpGlobalConfig;
import com.huawei.hvi.ability.component.log.ILog;
import com.huawei.hvi.ability.component.log.Logger;
import com.huawei.hvi.ability.util.AppContext;
import com.huawei.hvi.ability.util.PackageUtils;
import com.huawei.hvi.ability.util.StringUtils;
import com.huawei.hvi.ability.util.network.NetworkStartup;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * HVI ability component初始化
 */
public final class HVIAbilitySDK {
    private static final String TAG = "HVIAbilitySDK";
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Derived from the processor count; with 4 processors it is 4 * 2 + 1 = 9.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * Interpreted as minutes by initRestClient.
     */
    private static final int KEEP_ALIVE_TIME = 10;

    /**
     * 初始化状态记录类
     */
    private static AbilityInitStatus initStatus = new AbilityInitStatus();

    /**
     * 初始化全局ApplicationContext,如果其它模块用到了Context，需要最优先初始化
     *
     * @param appContext Application Context
     */
    public static void initContext(Context appContext) {
        // Rejects null before getApplicationContext would be called on it.
        if (appContext == null) {
            throw new UnHandleException("invalid app context, it is null...");
        }
        // Stores the application-level context obtained from the argument, not the argument
        // itself.
        AppContext.init(appContext.getApplicationContext());
        // The version check runs before the status is marked, so a version mismatch exception
        // leaves isContextInit false.
        checkModuleVersions();
        initStatus.triggerContextInit();
    }

    /**
     * 是否已初始化Context
     *
     * @return true 初始化过；false 未初始化过
     */
    public static boolean isContextInit() {
        return initStatus.isContextInit();
    }


    /**
     * 初始化网络
     */
    public static void initNetwork() {
        NetworkStartup.init();
        initStatus.triggerNetworkInit();
    }

    /**
     * 是否已初始化Network
     *
     * @return true 初始化过；false 未初始化过
     */
    public static boolean isNetworkInit() {
        return initStatus.isNetworkInit();
    }

    /**
     * 初始化hvi log组件
     *
     * @param logConfig LogConfig
     */
    public static void initLogger(LogConfig logConfig) {
        Logger.initialize(logConfig == null ? LogConfig.build() : logConfig);
        initStatus.triggerLoggerInit();
    }

    /**
     * 初始化第三方log组件
     *
     * @param logConfig LogConfig
     * @return 第三方日志对象
     */
    public static ILog initThirdLogger(LogConfig logConfig) {
        ILog log = Logger.initializeThird(logConfig == null ? LogConfig.buildThird() : logConfig);
        initStatus.triggerThirdLoggerInit();
        return log;
    }

    /**
     * 此处暴露接口给其它模块进行修改,其它模块可以用自己的日志方式来实现ilog,完全屏蔽Logger
     *
     * @param log 自定义日志实现
     */
    public static void initLogger(ILog log) {
        // Routes logging to the caller's implementation and marks the logger as initialised, the
        // same as the LogConfig overload does.
        Logger.setOtherLogUtils(log);
        initStatus.triggerLoggerInit();
    }

    /**
     * 是否已初始化Logger
     *
     * @return true 初始化过；false 未初始化过
     */
    public static boolean isLoggerInit() {
        return initStatus.isLoggerInit();
    }

    /**
     * 是否已初始化第三方 Logger
     *
     * @return true 初始化过；false 未初始化过
     */
    public static boolean isThirdLoggerInit() {
        return initStatus.isThirdLoggerInit();
    }

    /**
     * 初始化AES加密
     */
    public static void initAESEncrypter(AESConfig aesConfig) {
        // A null config falls back to the default, but any config must still pass isValid or an
        // IllegalArgumentException is thrown and the AES status stays unset.
        if (aesConfig == null) {
            aesConfig = AESConfig.build();
        }
        if (!aesConfig.isValid()) {
            throw new IllegalArgumentException("invalid  AES Config!");
        }
        AES128Encrypter.init(aesConfig.getAesInitIV());
        initStatus.triggerAESEncrypterInit();
    }

    /**
     * 是否已初始化AES-128加密
     *
     * @return true 初始化过；false 未初始化过
     */
    public static boolean isAESEncrypterInit() {
        return initStatus.isAESEncrypterInit();
    }

    /**
     * 不需要crash降级的数据库
     *
     * @param dbConfig DBConfig
     */
    public static void initDBConfig(DBConfig dbConfig) {
        DBConfig dbConf = dbConfig == null ? DBConfig.build() : dbConfig;
        ConfigMgr.getInstance().setFilteredDB(dbConf.getFilteredDB());
        initStatus.triggerDBConfInit();
    }

    /**
     * 是否已初始化需要过滤的Db
     *
     * @return true 初始化过；false 未初始化过
     */
    public static boolean isDBConfigInit() {
        return initStatus.isDBConfInit();
    }


    /**
     * 设置自定义hostName校验者及动态配置
     *
     * @param cusHostNameVerifier 包含自定义hostName校验类的HTTP配置
     */
    public static void initHttpConfig(HttpConfig cusHostNameVerifier) {
        // Null is ignored; unlike the other init methods, this one records nothing in initStatus
        // and has no status query.
        if (cusHostNameVerifier == null) {
            return;
        }
        HttpGlobalConfig.getInstance().setCusHostNameVerifier(cusHostNameVerifier.getCusHostNameVerifier());
        HttpGlobalConfig.getInstance().setDynamicConfig(cusHostNameVerifier.getDynamicConfig());
    }

    /**
     * 检测各模块版本号是否一致
     */
    public static void checkModuleVersions() {
        // Collects the distinct non-zero version codes; more than one entry in the set means the
        // modules disagree.
        Set<Integer> versions = new HashSet<>();
        for (Module module : Module.values()) {
            String metaKey = module.getMetaKey();
            // Modules without a meta key take no part in the check.
            if (StringUtils.isEmpty(metaKey)) {
                continue;
            }
            // 0 is both the default and the ignored value, so a module without the meta entry
            // never causes a failure. For example, codes 302, 0 and 302 give {302} and pass, while
            // 302 and 301 give {301, 302} and throw.
            int versionCode = PackageUtils.getIntPackageMeta(metaKey, 0);
            Logger.i(TAG, metaKey + " : " + versionCode);
            if (versionCode != 0) {
                versions.add(versionCode);
            }
        }

        if (versions.size() > 1) {
            Logger.w(TAG, "the version code of all the modules are not the same.");
            throw new UnHandleException("the version code of all the modules are not the same.");
        } else {
            Logger.i(TAG, "the version code of all the modules are the same.");
        }
    }

    /**
     * 初始化RestClient
     */
    public static void initRestClient() {
        // Passes the processor-derived size and a 10-minute keep-alive to the global client setup.
        OkHttpClientGlobal.init(MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.MINUTES);
        initStatus.triggerRestClientInit();
    }


    /**
     * 是否已初始化RestClient
     *
     * @return true 初始化过；false 未初始化过
     */
    public static boolean isRestClientInit() {
        return initStatus.isRestClientInit();
    }

    /**
     * 返回HVI-ability的版本
     *
     * @return 版本string
     */
    public static String getVersion() {
        // Fixed string, unrelated to the version codes compared by checkModuleVersions.
        return "1.0.14.302";
    }
}
