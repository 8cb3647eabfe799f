// Stand-in for the maker's push service: the errors its connection reports.
package com.hihonor.push.sdk.common.data;

public enum ErrorEnum {
    SUCCESS(0), ERROR_SERVICE_MISSING(8002001), ERROR_BIND_SERVICE(8002002), ERROR_UNKNOWN(8001000);

    private final int code;

    ErrorEnum(int code) {
        this.code = code;
    }

    /** The error with that code, or ERROR_UNKNOWN. */
    public static ErrorEnum fromCode(int code) {
        for (ErrorEnum error : values()) {
            if (error.code == code) {
                return error;
            }
        }
        return ERROR_UNKNOWN;
    }
}
