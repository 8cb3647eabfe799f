/*
 * Collects request parameters as name-value pairs in insertion order and offers the OkHttp media
 * types for request bodies. Null keys or values are ignored, and when another instance is merged
 * in, its values win for names already present.
 */
package com.dorbebex.club.request.httpmodel;

import java.io.Serializable;
import java.util.LinkedHashMap;

import okhttp3.MediaType;

/**
 * 请求参数
 */
public class HfHttpParams implements Serializable {
    private static final long serialVersionUID = 7369819159227055048L;

    public static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    public static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");
    public static final MediaType MEDIA_TYPE_URLENCODED = MediaType.parse("application/x-www-form-urlencoded");

    /**
     * Public and final, so callers can read or change the map directly, without the null checks of
     * put.
     */
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(HfHttpParams params) {
        if (params != null) {
            urlParamsMap.putAll(params.urlParamsMap);
        }
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
    }

    public void remove(String key) {
        urlParamsMap.remove(key);
    }

    public void clear() {
        urlParamsMap.clear();
    }
}
