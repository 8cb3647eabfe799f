/*
 * Reply holding a list of UserInfo beside the BaseStateInfo state; the list stays null until
 * filled.
 */
package com.dorbebex.club.bean.forum;

import java.util.List;

public class FollowUserData extends BaseStateInfo {
    private List<UserInfo> list;

    public List<UserInfo> getList() {
        return list;
    }
}
