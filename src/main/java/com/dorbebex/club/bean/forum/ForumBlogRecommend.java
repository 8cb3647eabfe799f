/*
 * Wraps a list of hot blog items with inherited state; getHotthreadlist returns null until the
 * setter runs.
 */
package com.dorbebex.club.bean.forum;

import java.util.List;

public class ForumBlogRecommend extends BaseStateInfo {

    private List<BlogItemInfo> hotthreadlist = null;

    public List<BlogItemInfo> getHotthreadlist() {
        return hotthreadlist;
    }

    public void setHotthreadlist(List<BlogItemInfo> arrayList) {
        this.hotthreadlist = arrayList;
    }

}
