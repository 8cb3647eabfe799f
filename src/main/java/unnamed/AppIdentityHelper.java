/*
 * Singleton facade that passes identity lookups for an app id and secret to static storage and
 * repository helpers, using the one Context captured by init. getAccountPair returns an empty pair
 * when the repository reports no credentials. Otherwise it reuses the id and secret cached in
 * preferences, and generates and stores a new pair only when either cached value is empty.
 * loadInfo builds a ConfigProvider, a DeviceIdentifier whose overrides read each identifier from
 * the repository, and asks it for the device id. init must run before the Context-dependent calls
 * (getStoredValue, getAccountPair, getStoredString, loadInfo), because they pass the stored
 * context unchanged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

/**
 * 设备标识相关信息的统一存取入口（单例）
 */
public class AppIdentityHelper {
    /**
     * Created lazily by getInstance under the class lock and shared by every caller afterwards.
     */
    public static AppIdentityHelper instance;

    public Context context;

    public static AppIdentityHelper getInstance() {
        // Locking on the class for every call makes the null check and the creation one step, so
        // concurrent first callers all get the same instance.
        synchronized (AppIdentityHelper.class) {
            if (instance == null) {
                instance = new AppIdentityHelper();
            }
            return instance;
        }
    }

    public void init(Context context) {
        // The first non-null context is kept and later calls leave it unchanged, so the singleton
        // stays bound to that context.
        if (this.context == null)
            this.context = context;
    }

    public String getStoredValue(String appId, String appSecret) {
        return IdentityStorage.readValue(this.context, appId, appSecret);
    }

    public Pair<String, String> getAccountPair(String appId, String appSecret) {
        if (!DeviceIdRepository.hasCredentials(appId, appSecret)) {
            return new Pair<>("", "");
        } else {
            String cachedId = PrefsHolder.getInstance().getPrefs().getCachedId();
            String cachedSecret = PrefsHolder.getInstance().getPrefs().getCachedSecret();
            // The cache is reused only when both values are non-empty; if either one is missing,
            // both are regenerated and overwritten together so the stored id and secret always
            // come from the same generated pair.
            if (!TextUtils.isEmpty(cachedId) && !TextUtils.isEmpty(cachedSecret)) {
                return new Pair<>(cachedId, cachedSecret);
            } else {
                Pair<String, String> randomEmailPassword = IdGenerator.generateIdPair(this.context);
                PrefsHolder.getInstance().getPrefs().setCachedId(randomEmailPassword.first);
                PrefsHolder.getInstance().getPrefs().setCachedSecret(randomEmailPassword.second);
                return randomEmailPassword;
            }
        }
    }

    public String getStoredString(String appId, String appSecret) {
        return IdentityStorage.readString(this.context, appId, appSecret);
    }

    public String getEncodedValue(String appId, String appSecret) {
        return IdentityStorage.readEncoded(appId, appSecret);
    }

    public String getHashValue(String appId, String appSecret) {
        return IdentityStorage.readHash(appId, appSecret);
    }

    public boolean isEnabled(String appId, String appSecret) {
        return IdentityStorage.isEnabled(appId, appSecret);
    }

    public SessionInfo loadInfo(String appId, String appSecret) {
        return new ConfigProvider(appId, appSecret).getDeviceId(this.context);
    }

    /**
     * Holds one app id and secret so that each DeviceIdentifier override can query
     * DeviceIdRepository with them; loadInfo builds a new instance for every call.
     */
    public static class ConfigProvider extends DeviceIdentifier {
        public String appId;
        public String appSecret;
        public ConfigProvider(String appId, String appSecret) {
            this.appId = appId;
            this.appSecret = appSecret;
        }

        @Override
        public String getImei() {
            return DeviceIdRepository.readImei(this.appId, this.appSecret);
        }

        @Override
        public String getUdid() {
            return DeviceIdRepository.readUdid(this.appId, this.appSecret);
        }

        @Override
        public String getAlternateId() {
            return DeviceIdRepository.readAlternateId(this.appId, this.appSecret);
        }

        @Override
        public int getIdFlags() {
            // Builds a bit mask from three repository checks: extended adds 4, secondary adds 2,
            // primary adds 1. For example, secondary and primary without extended gives 2 | 1 = 3.
            int flag = 0;
            if (DeviceIdRepository.hasExtendedFlag(this.appId, this.appSecret)) {
                flag |= 4;
            }
            if (DeviceIdRepository.hasSecondaryFlag(this.appId, this.appSecret)) {
                flag |= 2;
            }
            if (DeviceIdRepository.hasPrimaryFlag(this.appId, this.appSecret)) {
                flag |= 1;
            }
            return flag;
        }

        @Override
        public String deriveUdid(String devId) {
            // The derived udid is the HashUtils hash of the given device id rather than a
            // repository read.
            return HashUtils.hash(devId);
        }
    }

}
