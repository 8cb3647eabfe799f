/*
 * Carries the returntype string of a medal action result on top of the fields inherited from
 * BaseStateInfo.
 */
package com.dorbebex.club.bean.common;

import com.dorbebex.club.bean.forum.BaseStateInfo;

/**
 * 勋章动作信息
 */
public class MedalActionInfo extends BaseStateInfo {

    public static final String RETURN_TYPE_APPLY = "apply";
    private String returntype;

    public String getReturntype() {
        return returntype;
    }

    /**
     * True only when returntype is exactly "apply"; a null returntype gives false, because equals
     * is called on the constant.
     */
    public boolean isApplyType() {
        return RETURN_TYPE_APPLY.equals(getReturntype());
    }

    public void setReturntype(String returntype) {
        this.returntype = returntype;
    }
}
