/*
 * Carries the login state returned for a user as tokens, a site ID, a cookie and one auth field,
 * on top of what BaseStateInfo holds. Each field has a plain getter and setter with no checks.
 */
package com.dorbebex.club.login;

import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.bean.forum.BaseStateInfo;

/**
 * HonorClub返回的用户登录状态信息
 */
public class LoginStateInfoByCode extends BaseStateInfo implements INoProguard {
    /**
     * None of these fields has a default, so each stays null until a setter or whoever builds the
     * object fills it.
     */
    private String accessToken;
    private String refreshToken;
    private String siteID;
    private String cookie;
    private String a3ps_2132_auth;

    public String getA3ps_2132_auth() {
        return a3ps_2132_auth;
    }

    public void setA3ps_2132_auth(String a3ps_2132_auth) {
        this.a3ps_2132_auth = a3ps_2132_auth;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getSiteID() {
        return siteID;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
