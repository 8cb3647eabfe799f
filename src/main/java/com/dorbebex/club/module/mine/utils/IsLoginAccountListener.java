/*
 * Receives the outcome of a login-state check: go to the profile, cookie valid, re-login, or not
 * logged in.
 */
package com.dorbebex.club.module.mine.utils;

public interface IsLoginAccountListener {
    void goPersonalProfile();

    void hasCookie();

    void canLogin(boolean isCheckST);//重新登录

    void notLogin();

}
