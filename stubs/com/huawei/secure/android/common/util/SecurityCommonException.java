// Stand-in for the maker's secure kit: a refused unsafe operation, with its description.
package com.huawei.secure.android.common.util;

public class SecurityCommonException extends Exception {
    private final String msgDes;

    public SecurityCommonException(String msgDes) {
        super(msgDes);
        this.msgDes = msgDes;
    }

    public String getMsgDes() {
        return msgDes;
    }
}
