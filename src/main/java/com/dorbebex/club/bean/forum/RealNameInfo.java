/*
 * Reply carrying a single int, account, beside the BaseStateInfo state.
 */
package com.dorbebex.club.bean.forum;

public class RealNameInfo extends BaseStateInfo {
    private int account;

    public int getAccount() {
        return account;
    }
}
