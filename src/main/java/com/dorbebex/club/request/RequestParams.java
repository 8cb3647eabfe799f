/*
 * Ordered map of form fields kept in put order by LinkedHashMap: put skips a null key or value and
 * returns this for chaining, and getParams hands out the live map.
 */
package com.dorbebex.club.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 上传时随文件一起提交的表单参数
 */
public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public RequestParams put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
