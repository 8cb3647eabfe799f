/*
 * Generic response object that adds a payload of a caller-chosen type T and a long favid to the
 * fields inherited from BaseStateInfo.
 */
package com.dorbebex.club.bean.forum;

public class SpecialStateInfo<T> extends BaseStateInfo {

    private T data;

    private long favid;


    public T getData() {
        return data;
    }

    public long getFavid() {
        return favid;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setFavid(long favid) {
        this.favid = favid;
    }
}
