/*
 * Generic reply envelope with a numeric code, a message and a typed payload; toString prints each
 * field on its own indented line.
 */
package com.dorbebex.club.model;

import java.io.Serializable;

public class HwFansResponse<T> implements Serializable {

    private static final long serialVersionUID = 5213230387175987834L;

    public int code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "HwFansResponse{" +
                "\n\tcode=" + code +
                "\n\tmsg='" + msg + '\'' +
                "\n\tdata=" + data +
                "\n}";
    }
}
