/*
 * Mutable bean carrying an agreement version, a clause version, a notice type and a remark next to
 * the inherited BaseStateInfo state; the accessors copy values in and out with no checks.
 */
package com.dorbebex.club.bean.protocal;

import com.dorbebex.club.bean.forum.BaseStateInfo;

public class ProtocalVersionUpdateInfo extends BaseStateInfo {
    private int agreementversion;
    private int clauseversion;
    private int noticetype;
    /**
     * remark starts as null and the int fields as 0 until they are set.
     */
    private String remark;

    public int getAgreementversion() {
        return this.agreementversion;
    }

    public int getClauseversion() {
        return this.clauseversion;
    }

    public int getNoticetype() {
        return this.noticetype;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setAgreementversion(int i) {
        this.agreementversion = i;
    }

    public void setClauseversion(int i) {
        this.clauseversion = i;
    }

    public void setNoticetype(int i) {
        this.noticetype = i;
    }

    public void setRemark(String str) {
        this.remark = str;
    }
}
