/*
 * Stores recommended plate items in the pushforums field, exposed through getRecommentlist and
 * setRecommentlist; it is null until set.
 */
package com.dorbebex.club.bean.forum;

import java.util.List;

public class ForumPlateRecommend extends BaseStateInfo {

    private List<PlateItemInfo> pushforums = null;

    public List<PlateItemInfo> getRecommentlist() {
        return pushforums;
    }

    public void setRecommentlist(List<PlateItemInfo> pushforums) {
        this.pushforums = pushforums;
    }
}
