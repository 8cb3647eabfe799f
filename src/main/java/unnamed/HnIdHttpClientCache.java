/*
 * Keeps one OkHttpClient per host string and hands it out through getClient. getClient builds the
 * client with createRetryingClient on first use and rebuilds it when the requested connect timeout
 * differs from the cached client's. getClient is synchronized on the class, so the shared map and
 * lastTimeout change for one caller at a time. buildClient and createRetryingClient both take
 * hostname verification, the SSL socket factory and the trust manager from SecureNetworkClient and
 * build through NBSOkHttp3Instrumentation. buildClient also sets a connection pool, write timeout,
 * redirects and protocols, and all timeouts are in seconds.
 */
package unnamed;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

@NBSInstrumented
public class HnIdHttpClientCache {
    /**
     * Keyed by the host string passed to getClient, which in this class is the only reader and
     * writer, always under the class lock.
     */
    public static Map<String, OkHttpClient> clientCache = new HashMap<>();
    /**
     * Last timeout used by getClient, after clamping to at least 5 seconds.
     */
    public static int lastTimeout = 5;

    /**
     * A cached host's client is rebuilt when its own connect timeout differs from the requested one.
     * For example, host B cached at 5 and then requested at 10 rebuilds B.
     */
    public static synchronized OkHttpClient getClient(Context context, String str, int i) {
        // 超时时间最少为5秒，超时时间变化时重建客户端
        int timeout = i;
        if (timeout < 5) {
            timeout = 5;
        }
        // With i = 3 the timeout is clamped to 5, which matches a client cached at 5000 ms, so
        // nothing is rebuilt.
        if (clientCache.get(str) == null) {
            LogUtil.d("HnIdRestHttpClient", "getOkHttpClient == null  buildOkHttpClient", true);
            clientCache.put(str, createRetryingClient(context, str, timeout));
        } else if (clientCache.get(str).connectTimeoutMillis() != timeout * 1000L) {
            clientCache.remove(str);
            clientCache.put(str, createRetryingClient(context, str, timeout));
            LogUtil.d("HnIdRestHttpClient", "remove add", true);
        }
        lastTimeout = timeout;
        // The log shows the raw i, not the clamped timeout.
        LogUtil.d("HnIdRestHttpClient", "getOkHttpClient host:" + str + "-connectionTime=" + i + "--size = " + clientCache.size(), false);
        return clientCache.get(str);
    }

    /**
     * 构建okHttpClient
     *
     * @param context 上下文
     * @return okHttpClient OKHTTP实例
     */
    public static OkHttpClient buildClient(Context context, String url, int connectionTime) throws IOException {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //设置连接池
        builder.connectionPool(new ConnectionPool(8, 10, TimeUnit.MINUTES));
        /**
         * 设置正常业务超时时间
         **/
        builder.readTimeout(connectionTime, TimeUnit.SECONDS);

        /**
         * 开启重定向
         **/
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        /**
         * 连接超时
         **/
        builder.connectTimeout(connectionTime, TimeUnit.SECONDS);
        /**
         * 设置写入数据超时时间
         **/
        builder.writeTimeout(connectionTime, TimeUnit.SECONDS);

        //设置請求HOST名校驗規則
        NBSOkHttp3Instrumentation.builderInit(builder.hostnameVerifier(SecureNetworkClient.getInstance().getHostnameVerifier(url)));
        // okhttp支持HTTP/2,如果Http/2不可用，使用HTTP/1.1
        List<Protocol> protocols = new ArrayList<>(2);
        protocols.add(Protocol.HTTP_2);
        protocols.add(Protocol.HTTP_1_1);
        builder.protocols(Collections.unmodifiableList(protocols));
        // https信任管理器
        builder.sslSocketFactory(SecureNetworkClient.getInstance().getSslSocketFactory(context),
                SecureNetworkClient.getInstance().getTrustManager(context));

        builder.dispatcher(NBSOkHttp3Instrumentation.builderInit(builder).dispatcher());

        OkHttpClient okHttpClient = NBSOkHttp3Instrumentation.builderInit(builder);
        return okHttpClient;
    }

    /**
     * Called by getClient; unlike buildClient it sets no pool, write timeout, redirect or protocol
     * options, so those stay at the OkHttp builder defaults.
     */
    public static OkHttpClient createRetryingClient(Context context, String url, int connectionTime) {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder().hostnameVerifier(
                    SecureNetworkClient.getInstance().getHostnameVerifier(url)).sslSocketFactory(
                    SecureNetworkClient.getInstance().getSslSocketFactory(context),
                    SecureNetworkClient.getInstance().getTrustManager(context)).connectTimeout(
                            connectionTime, TimeUnit.SECONDS)
                    .readTimeout(connectionTime, TimeUnit.SECONDS)
                    //设置断网自动重连
                    .retryOnConnectionFailure(true);
            OkHttpClient okHttpClient = NBSOkHttp3Instrumentation.builderInit(builder);
            return okHttpClient;
        } catch(Exception e) {
            // Any exception is rethrown unchecked and leaves getClient before its put, so on a
            // rebuild the old client has already been removed for that key.
            throw new RuntimeException(e);
        }
    }
}
