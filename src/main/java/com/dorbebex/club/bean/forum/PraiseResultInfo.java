/*
 * Reply carrying an int status and an int count beside the BaseStateInfo state.
 */
package com.dorbebex.club.bean.forum;

public class PraiseResultInfo extends BaseStateInfo {
    private int status;
    private int count;

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }
}
