package com.dorbebex.club.bean.forum;

import com.dorbebex.club.bean.INoProguard;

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
}
