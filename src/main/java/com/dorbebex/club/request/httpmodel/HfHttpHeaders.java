/*
 * Holds request headers as one value per name in insertion order. Both put methods drop nulls, and
 * merging another instance overwrites equal names while keeping their first position. Names
 * compare case-sensitively, so "Accept" and "accept" stay separate entries.
 */
package com.dorbebex.club.request.httpmodel;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 请求头
 */
public class HfHttpHeaders implements Serializable {
    private static final long serialVersionUID = 8458647755751403873L;

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(HfHttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.headersMap);
        }
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public String get(String key) {
        return headersMap.get(key);
    }

    public void remove(String key) {
        headersMap.remove(key);
    }
}
