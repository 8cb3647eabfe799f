/*
 * Application subclass that sets up process-wide state when the app starts. Its static block
 * installs default header and footer builders for every refresh layout before any layout exists.
 * onCreate then records version changes, initializes the login and saved-data stores, builds the
 * shared HTTP client with timeouts and TLS settings, and registers receivers for connectivity,
 * account picture changes and a local save-network action. The memory callbacks forward to Glide
 * so its caches shrink under pressure, and static accessors hand the running instance and the
 * settings store name to other code.
 */
package com.dorbebex.club;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.bumptech.glide.Glide;
import com.dorbebex.club.base.app.BaseApplication;
import com.dorbebex.club.login.CloudAccountReceiver;
import com.dorbebex.club.module.homeweight.HonorClubHotWidget;
import com.dorbebex.club.receiver.NetSaveReceiver;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.view.refresh.footer.ClassicsFooter;
import com.dorbebex.club.view.refresh.header.ClassicsHeader;
import com.dorbebex.club.utils.key.SaveDataUtil;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import unnamed.AnimationStyle;
import unnamed.BooleanCheck;
import unnamed.CacheMode;
import unnamed.ConverterFactory;
import unnamed.LocalBroadcaster;
import unnamed.LoginStorage;
import unnamed.Logger2;
import unnamed.MediaTypes;
import unnamed.NonNull;
import unnamed.PrefsCache;
import unnamed.RefreshFooterCreator;
import unnamed.RefreshHeader;
import unnamed.RefreshHeaderCreator;
import unnamed.RefreshLayout;
import unnamed.RequestFactory;
import unnamed.ResourceUtils;
import unnamed.SslHelper;
import unnamed.TrustManagerHolder;

/**
 * Application Class
 */
@NBSInstrumented
public class HwFansApplication extends BaseApplication {
    /**
     * Name of the settings store, which holds the IsFirstIn flag of the guide.
     */
    public static final String SETTINGS_NAME = "settings";

    /**
     * Set by registerCloudAccountReceiver; calling that method again replaces the reference with a
     * new receiver.
     */
    public CloudAccountReceiver cloudAccountReceiver;

    /**
     * 上拉和下拉刷新使用自定义的加载View
     */
    static {

        // Runs once when the class loads, so the defaults are in place before any activity
        // inflates a refresh layout; each new layout gets its flags set and then receives a
        // scale-animated header with its option switched off.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new RefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setFeatureEnabled(true);
                layout.setRatio(1.0f);
                return new ClassicsHeader(context).setAnimationStyle(AnimationStyle.Scale).setOptionEnabled(false);
            }
        });

        // Same pattern for the footer: the layout is configured first, then a scale-animated
        // footer is built for it.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new RefreshFooterCreator() {
            @Override
            public BooleanCheck createRefreshFooter(Context context, RefreshLayout refreshFooter) {
                refreshFooter.setFeatureEnabled(true);
                refreshFooter.setRatio(1.0f);
                return new ClassicsFooter(context).setAnimationStyle(AnimationStyle.Scale);
            }
        });
    }

    /**
     * get last app version
     *
     * @return versionCode
     */
    public int getLastAppVersionCode() {
        // Returns -1 when nothing was ever stored, as on a fresh install, so the first launch
        // always counts as a version change.
        return PrefsCache.getVersionPrefs().getInt("last_app_version_code", -1);
    }

    /**
     * onCreate
     */
    @Override
    public void onCreate() {
        NBSAppInstrumentation.applicationCreateBeginIns();
        // super.onCreate runs before any initialization below, so the base application is ready
        // before it is used.
        super.onCreate();
        // Tracks the open activities for the pages that count or finish them.
        ActivityManager.init();
        int versionCode = getVersionCode();
        // Example: on a fresh install the stored code is -1, which differs from the running code
        // and is below the fixed threshold, so the cookie-clear flag is set and then the running
        // code is stored; later launches of the same version skip this block.
        if (versionCode != getLastAppVersionCode()) {
            // 从旧版本升级时需要清除 cookie
            if (getLastAppVersionCode() < 10001010) {
                setCookieCleared(true);
            }
            setLastAppVersionCode(versionCode);
        }
        // Despite its name, this sets up login storage and the saved-data cache and resets the
        // one-time tip flag; it runs before the HTTP client and receivers are set up.
        initPushService();

        initHttpClient();
        registerHotWidgetReceiver();
        registerCloudAccountReceiver();
        registerNetSaveReceivers();
        NBSAppInstrumentation.applicationCreateEndIns();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops every bitmap Glide holds in memory; disk caches are untouched.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the UI-hidden level clears the memory cache outright; every level, including this
        // one, is then passed to Glide's own trimming below.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            // 界面不可见时清理内存。
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    /**
     * get instance
     *
     * @return instance
     */
    public static HwFansApplication getInstance() {
        // Casts whatever application ResourceUtils reports, so the cast fails with
        // ClassCastException if that object is not this class.
        return (HwFansApplication) ResourceUtils.getApplication();
    }

    public static HwFansApplication getContext() {
        return getInstance();
    }

    public static Context getAppContext() {
        return getInstance();
    }

    /** The settings store, the same file that unnamed.Preferences reads. */
    public static String getPreferencesName() {
        // Both this and getSharedPreferencesKey return the same SETTINGS_NAME, so either can be
        // used to open the settings store.
        return SETTINGS_NAME;
    }

    public static String getSharedPreferencesKey() {
        return SETTINGS_NAME;
    }

    /**
     * attachBaseContext
     *
     * @param context Context
     */
    @Override
    public void attachBaseContext(Context context) {
        // Brackets the base-context attach with the instrumentation agent's begin and end markers
        // so that step is timed.
        NBSAppInstrumentation.attachBaseContextBeginIns(context);
        super.attachBaseContext(context);
        NBSAppInstrumentation.attachBaseContextEndIns();
    }

    /**
     * 获取当前运行的应用的versionCode
     *
     * @return int getVersionCode
     */
    public int getVersionCode() {
        return ResourceUtils.getVersionCode();
    }

    /**
     * 获取当前运行的应用的 versionName
     *
     * @return String getVersionName
     */
    public String getVersionName() {
        return ResourceUtils.getVersionName();
    }

    public final void initPushService() {
        // The instance init takes the application itself, while initContext and SaveDataUtil take
        // the application context.
        LoginStorage.getInstance().init(this);
        LoginStorage.initContext(getApplicationContext());
        // The login cache that DataUtils keeps (cookie, sign and photo entries).
        SaveDataUtil.init(getApplicationContext());
        // commit writes synchronously, so the reset no_tip_once flag is on disk before onCreate
        // continues; it is set to false on every launch.
        SharedPreferences.Editor editor = PrefsCache.getFansSettingsPrefs().edit();
        editor.putBoolean("no_tip_once", false);
        editor.commit();
    }

    public final void initHttpClient() {
        ConverterFactory converterFactory = new ConverterFactory();
        MediaTypes mediaTypes = new MediaTypes();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Reads and connects time out after 10 seconds; writes get 30 seconds to allow larger
        // uploads.
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        // Each exception is only printed, so if creation fails the variable stays null and is
        // still passed to the builder below.
        SslHelper sslSocketFactory = null;
        try {
            sslSocketFactory = SslHelper.createSocketFactory(HwFansApplication.getInstance());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // Built separately from the socket factory; a failure here likewise leaves the holder
        // null.
        TrustManagerHolder trustManagerHolder = null;
        try {
            trustManagerHolder = new TrustManagerHolder(HwFansApplication.getInstance());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        // The socket factory and trust manager are applied together; hostname checks then go
        // through SslHelper's verifier.
        builder.sslSocketFactory(sslSocketFactory, trustManagerHolder);
        builder.hostnameVerifier(SslHelper.hostnameVerifier);
        // The instrumented client is handed to the shared request factory, with no response
        // caching, a cache time of -1 and no automatic retries, together with the converter and
        // media types built above.
        RequestFactory.getInstance().init(this)
                .setOkHttpClient(NBSOkHttp3Instrumentation.builderInit(builder)).setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1L).setRetryCount(0)
                .addConverterFactory(converterFactory).setMediaTypes(mediaTypes);
    }

    @SuppressLint("WrongConstant")
    public final void registerHotWidgetReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // From API 33 a receiver flag is passed; here the connectivity receiver is not exported,
        // so only system and in-app broadcasts reach it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(new HonorClubHotWidget(), intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(new HonorClubHotWidget(), intentFilter);
        }
    }

    @SuppressLint("WrongConstant")
    public final void registerCloudAccountReceiver() {
        cloudAccountReceiver = new CloudAccountReceiver();
        IntentFilter filter = new IntentFilter();
        // Listens for a single account action announcing a changed profile picture.
        filter.addAction("com.hihonor.id.ACTION_HEAD_PIC_CHANGE");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Exported on API 33 and above so broadcasts from other apps can reach this receiver.
            this.registerReceiver(cloudAccountReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            this.registerReceiver(cloudAccountReceiver, filter);
        }
    }

    @SuppressLint("WrongConstant")
    public final void registerNetSaveReceivers() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Senders must hold the REGISTER_NET_SAVE permission for their broadcast to be
            // delivered; the null handler means callbacks run on the main thread.
            this.registerReceiver(new NetSaveReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                    "com.dorbebex.club.permission.REGISTER_NET_SAVE", null, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(new NetSaveReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                    "com.dorbebex.club.permission.REGISTER_NET_SAVE", null);
        }

        // A second, separate NetSaveReceiver listens on the in-process broadcaster for the custom
        // save-network action; this registration is skipped when no broadcaster instance is
        // available.
        LocalBroadcaster manager = LocalBroadcaster.getInstance(this);
        if (manager != null) {
            manager.registerReceiver(new NetSaveReceiver(), new IntentFilter("android.intent.action.fansavenet"));
        }
    }

    public final void setCookieCleared(boolean isClear) {
        // Stored in its own clearcookie file, apart from the version and settings stores, and
        // written synchronously with commit.
        SharedPreferences.Editor editor = this.getSharedPreferences("clearcookie", Context.MODE_PRIVATE).edit();
        editor.putBoolean("IsClearCookie", isClear);
        editor.commit();
    }

    /**
     * set last app version
     *
     * @param versionCode versionCode
     */
    public void setLastAppVersionCode(int versionCode) {
        Logger2.logInfo(" setLastVersion  " + versionCode);
        // Writes to the same key that getLastAppVersionCode reads, so the next launch with this
        // code skips the upgrade branch.
        SharedPreferences.Editor editor = PrefsCache.getVersionPrefs().edit();
        editor.putInt("last_app_version_code", versionCode);
        editor.commit();
    }
}
