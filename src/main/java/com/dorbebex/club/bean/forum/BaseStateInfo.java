/*
 * Fields shared by server replies, with plain getters and setters. Answer types such as
 * UploadUrlInfo extend it to add their own fields, and the nested NameValue gives the element type
 * of the credits list.
 */
package com.dorbebex.club.bean.forum;

import com.dorbebex.club.bean.INoProguard;
import java.util.List;

/**
 * The state every server answer carries: result 0 is success, msg and resultmsg tell why not.
 */
public class BaseStateInfo implements INoProguard {
    /**
     * An int defaults to 0 when it is never set. An instance whose result was never filled
     * therefore reads as success.
     */
    private int result;
    private String msg;
    private String resultmsg;
    private String accounturl;
    private String loginuid;
    /**
     * Null unless set, so callers must check it before iterating.
     */
    private List<NameValue> credits;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public void setResultmsg(String resultmsg) {
        this.resultmsg = resultmsg;
    }

    public String getAccounturl() {
        return accounturl;
    }

    public void setAccounturl(String accounturl) {
        this.accounturl = accounturl;
    }

    public String getLoginuid() {
        return loginuid;
    }

    public void setLoginuid(String loginuid) {
        this.loginuid = loginuid;
    }

    public List<NameValue> getCredits() {
        return credits;
    }

    public void setCredits(List<NameValue> credits) {
        this.credits = credits;
    }

    /**
     * One name and value pair of a server list, such as a reward ("credits") or a type choice.
     */
    public static class NameValue implements INoProguard {
        private String name;
        /**
         * Held as a string even when it is numeric, so callers parse it themselves.
         */
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
