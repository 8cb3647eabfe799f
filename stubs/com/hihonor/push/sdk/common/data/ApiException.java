// Stand-in for the maker's push service: a failed push call, with its error code and message.
package com.hihonor.push.sdk.common.data;

public class ApiException extends Exception {
    public final int errorCode;
    public final String message;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
