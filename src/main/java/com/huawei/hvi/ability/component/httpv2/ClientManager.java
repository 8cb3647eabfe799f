/*
 * Builds one RestClient from an HttpConfig when the object is constructed and exposes it through
 * getRestClient. The constructor must store the config before calling init, because init reads its
 * connect and read timeouts. The client sets its connection-failure retry count to 1 and registers
 * a string converter ahead of a Gson converter.
 */
package com.huawei.hvi.ability.component.httpv2;

import com.huawei.hms.framework.network.restclient.RestClient;
import com.huawei.hms.framework.network.restclient.ToStringConverterFactory;
import com.huawei.hms.framework.network.restclient.converter.gson.GsonConverterFactory;
import com.huawei.hms.framework.network.restclient.hwhttp.HttpClient;
import com.huawei.hvi.ability.component.http.transport.beans.HttpConfig;
import com.huawei.hvi.ability.component.log.Logger;
import com.huawei.hvi.ability.util.AppContext;

/**
 * Management RestClient
 *
 */
public class ClientManager {

    private static final String TAG = "ClientManager";
    protected RestClient restClient;
    protected HttpConfig httpConfig;

    /**
     * constructed function
     *
     * @param httpConfig the HttpConfig
     */
    public ClientManager(HttpConfig httpConfig) {
        // Assigned before init(), which dereferences it, so a null config makes construction fail
        // with a NullPointerException.
        this.httpConfig = httpConfig;
        init();
    }

    public RestClient getRestClient() {
        return restClient;
    }

    private void init() {
        Logger.i(TAG, "init() ");
        RestClient.Builder restClientBuilder = new RestClient.Builder(AppContext.getContext());
        HttpClient httpClient = new HttpClient.Builder()
                .connectTimeout(httpConfig.getConnectTimeout())
                .readTimeout(httpConfig.getReadTimeout())
                .retryTimeOnConnectionFailure(1)
                .build();
        restClient = restClientBuilder
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .validateEagerly(true)
                .httpClient(httpClient)
                .build();
    }
}
