/*
 * Mutable generic pair of a string key and a value of type T. The factory builds a string pair
 * whose key text comes from a resource id.
 */
package com.dorbebex.club.bean.forum;

import com.dorbebex.club.bean.INoProguard;

import unnamed.ResourceUtils;

public class KeyValuePair<T> implements INoProguard {
    private String key;
    private T value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /**
     * A line whose key is the string resource keyRes.
     */
    public static KeyValuePair<String> createPair(int keyRes, String value) {
        KeyValuePair<String> pair = new KeyValuePair<>();
        // The text is looked up once, here, and stored as a plain String, so the pair keeps it.
        pair.setKey(ResourceUtils.getString(keyRes));
        pair.setValue(value);
        return pair;
    }
}
