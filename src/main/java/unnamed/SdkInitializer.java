/*
 * Runs the statistics setup at most once and only after consent. A call made before consent
 * returns, and a later call can still run it.
 */
package unnamed;

/**
 * 应用启动时初始化第三方 SDK：只在用户同意隐私声明后初始化统计。
 */
public class SdkInitializer {

    private static boolean initialized;

    public static synchronized void init() {
        if (initialized || !PrivacyGate.isAgreed()) {
            return;
        }
        initialized = true;
        BaiduStatManager.initAuthorization(ResourceUtils.getContext());
    }
}
