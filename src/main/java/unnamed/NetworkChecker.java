/*
 * Reports connectivity using the application context only, just as NetworkUtils.isNetworkAvailable
 * does when it is given null.
 */
package unnamed;

/**
 * 当前是否联网（用应用的 Context 判断）。
 */
public class NetworkChecker {
    public static boolean isConnected() {
        return NetworkUtils.isNetworkAvailable(ResourceUtils.getContext());
    }
}
