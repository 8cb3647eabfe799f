/*
 * Lazily creates one shared provider under a lock and returns a fixed account-service package
 * name; construction builds a PackageHelper from the context and stores nothing.
 */
package unnamed;

import android.content.Context;

/**
 * 类描述：单例类，用于提供App相关信息
 *
 */
public class AppInfoProvider {

    /**
     * 锁对象
     */
    public static final Object LOCK = new Object();

    /**
     * 静态全局唯一实例
     */
    public static volatile AppInfoProvider instance;

    /**
     * 构造方法
     */
    public AppInfoProvider(Context context) {
        new PackageHelper(context);
    }

    /**
     * 获取实例的方法
     */
    public static AppInfoProvider getInstance(Context context) {
        // Check and assignment share one lock, so racing first calls create a single instance;
        // later calls ignore their context argument.
        synchronized (LOCK) {
            if (instance == null) {
                if (context.getApplicationContext() != null) {
                    instance = new AppInfoProvider(context.getApplicationContext());
                } else {
                    instance = new AppInfoProvider(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取账号服务包名
     */
    public String getAccountPackage() {
        return "com.hihonor.id";
    }

}
