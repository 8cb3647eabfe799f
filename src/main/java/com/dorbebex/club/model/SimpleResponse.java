/*
 * Reply holding only a code and a message; the conversion copies both into a raw HwFansResponse
 * whose data stays null.
 */
package com.dorbebex.club.model;

import java.io.Serializable;

public class SimpleResponse implements Serializable {

    private static final long serialVersionUID = -1477609349345966116L;

    public int code;
    public String msg;

    public HwFansResponse tohwFansResponse() {
        HwFansResponse hwFansResponse = new HwFansResponse();
        hwFansResponse.code = this.code;
        hwFansResponse.msg = this.msg;

        return hwFansResponse;
    }
}
