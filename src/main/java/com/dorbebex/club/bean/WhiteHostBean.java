/*
 * Serializable holder for a host list with its result, seq, ver and loginuid strings;
 * parserWhiteHostStr builds it from JSON.
 */
package com.dorbebex.club.bean;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import unnamed.JsonUtils;
import unnamed.Logger2;

public class WhiteHostBean implements Serializable {
    private String loginuid;
    private String result;
    private String seq;
    private String ver;
    private List<String> whitehost;

    public String getResult() {
        return this.result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSeq() {
        return this.seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getVer() {
        return this.ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getLoginuid() {
        return this.loginuid;
    }

    public void setLoginuid(String loginuid) {
        this.loginuid = loginuid;
    }

    public List<String> getWhiteHost() {
        return this.whitehost;
    }

    public void setWhiteHost(List<String> whitehost) {
        this.whitehost = whitehost;
    }

    /**
     * Logs the raw input and returns null for null input. Otherwise it passes the text to
     * JsonUtils.fromJson with the type taken from a Gson TypeToken for this class, and casts the
     * result.
     */
    public static final WhiteHostBean parserWhiteHostStr(String data) {
        Logger2.log("whitethost======" + data);
        if (data == null) {
            return null;
        }
        return (WhiteHostBean) JsonUtils.fromJson(data, new TypeToken<WhiteHostBean>() {
        }.getType());
    }
}
