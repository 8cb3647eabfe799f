// Stand-in for the networkbench (Tingyun) agent: builds the OkHttp client from the caller's builder, unmonitored.
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

public class NBSOkHttp3Instrumentation {
    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
