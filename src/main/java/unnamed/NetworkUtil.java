/*
 * Adds a no-argument isNetworkAvailable to NetworkUtils that checks the active connection of the
 * application context.
 */
package unnamed;

/**
 * 网络状态判断：与 NetworkUtils 相同
 */
public class NetworkUtil extends NetworkUtils {

    public static boolean isNetworkAvailable() {
        return isConnected();
    }
}
