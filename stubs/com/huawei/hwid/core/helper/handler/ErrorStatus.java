// Stand-in for the maker's account SDK (HUAWEI ID): an error the account service reports.
package com.huawei.hwid.core.helper.handler;

public class ErrorStatus {
    /** No account is signed in. */
    public static final int ACCOUNT_NOT_LOGGED_IN = 31;
    /** The service cannot do this here. */
    public static final int NOT_SUPPORTED = 34;

    private final int errorCode;
    private final String errorReason;

    public ErrorStatus(int errorCode, String errorReason) {
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ErrorStatus{errorCode=" + errorCode + ", errorReason=" + errorReason + "}";
    }
}
