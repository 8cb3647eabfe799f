/*
 * Listeners live in a static map keyed by URL text and shared across requests and threads. A
 * listener stays there until removeListener is called. intercept returns responses without a body
 * untouched.
 */
package com.dorbebex.club.utils.glide_agent.hw_glide;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An OkHttp interceptor that reports the download progress of images: the body of each response
 * is read through a ProgressResponseBody, which tells the listener added for its URL.
 */
public class ProgressInterceptor implements Interceptor {
    /**
     * A ConcurrentHashMap, because interceptors run on OkHttp's worker threads while callers add
     * and remove listeners. It rejects null keys and values, which the guards below keep out.
     */
    private static final Map<String, OnProgressListener> LISTENERS = new ConcurrentHashMap<>();

    public static void addListener(String url, OnProgressListener listener) {
        if (url != null && listener != null) {
            LISTENERS.put(url, listener);
        }
    }

    public static void removeListener(String url) {
        if (url != null) {
            LISTENERS.remove(url);
        }
    }

    /**
     * The listener added for the URL, or null.
     */
    public static OnProgressListener findProgressListener(String url) {
        return url == null ? null : LISTENERS.get(url);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.body() == null) {
            return response;
        }
        // The key is the full URL text including its query, so a listener must be added under
        // exactly this string to be matched.
        String url = request.url().toString();
        return response.newBuilder().body(new ProgressResponseBody(url, response.body())).build();
    }
}
