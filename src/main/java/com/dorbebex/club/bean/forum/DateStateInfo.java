/*
 * Generic reply whose payload type T is fixed by the caller's declared type; the payload has no
 * setter.
 */
package com.dorbebex.club.bean.forum;

/**
 * A server reply whose payload comes under "date".
 */
public class DateStateInfo<T> extends BaseStateInfo {
    private T date;

    public T getDate() {
        return date;
    }
}
