/*
 * Lazily creates one shared manager for a fixed request path and builds its OkHttp client.
 * createHttpClient delegates to OkHttpClientFactory, logs any failure and returns the stored
 * client. configureSsl applies a shared SSL socket factory to a single HTTPS connection.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;

public final class ReleaseVersionManager extends AbstractHttpClientManager {
    private static final String TAG = "ReleaseVersionManager";
    public static ReleaseVersionManager instance = null;
    public OkHttpClient httpClient;

    public ReleaseVersionManager() {
        initPath();
    }

    /**
     * synchronized, so threads making the first call at the same time still share one instance.
     */
    public static synchronized ReleaseVersionManager getInstance() {
        if (instance == null) {
            instance = new ReleaseVersionManager();
        }
        return instance;
    }

    @Override
    public OkHttpClient createHttpClient(Context context, String sslCrt, int httpType, int cookieManager) {
        try {
            // lets the IOException handler below compile
            if (false) {
                throw (IOException) null;
            }
            // The result is kept in the field, so a later call replaces the earlier client.
            this.httpClient = OkHttpClientFactory.createClient(context, sslCrt, 10000);
        } catch (IOException e) {
            LogUtil.error(TAG,"IOException" + e.getClass().getSimpleName(), true);
        } catch (Exception e) {
            LogUtil.error(TAG,"Exception" + e.getClass().getSimpleName(), true);
        }
        LogUtil.debug(TAG,"httpPort: " + httpType + " httpsPort: " + cookieManager, true);
        // The result is null, or an earlier client, when creation threw.
        return httpClient;
    }

    public void configureSsl(HttpsURLConnection httpsUrlConnection, Context activity) {
        try {
            httpsUrlConnection.setSSLSocketFactory(SslSocketFactoryProvider.getInstance().getSslSocketFactory(activity));
        } catch (IOException httpType) {
            // After this failure the connection keeps the socket factory it already had.
            LogUtil.debug(TAG, "setSSLSocketFactory error, IOException", true);
        }
    }

    @Override
    public String getPath() {
        return path;
    }

    /**
     * The constructor calls this, so path is set before getPath can be used.
     */
    public final void initPath() {
        path = "/IUserInfoMng/updateHeadPic?Version=51200";
    }
}
