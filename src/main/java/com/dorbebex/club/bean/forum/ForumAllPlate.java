/*
 * Holds three plate-item lists (favorites, forums and groups) on top of the state fields inherited
 * from BaseStateInfo. Each list stays null until its setter runs, so readers must handle null as
 * well as an empty list.
 */
package com.dorbebex.club.bean.forum;

import java.util.List;

public class ForumAllPlate extends BaseStateInfo {

    private List<PlateItemInfo> favoritelist = null;
    private List<PlateItemInfo> forumlist = null;
    private List<PlateItemInfo> grouplist = null;

    public List<PlateItemInfo> getFavoritelist() {
        return favoritelist;
    }

    public List<PlateItemInfo> getForumlist() {
        return forumlist;
    }

    public List<PlateItemInfo> getGrouplist() {
        return grouplist;
    }

    public void setFavoritelist(List<PlateItemInfo> favoritelist) {
        this.favoritelist = favoritelist;
    }

    public void setForumlist(List<PlateItemInfo> forumlist) {
        this.forumlist = forumlist;
    }

    public void setGrouplist(List<PlateItemInfo> grouplist) {
        this.grouplist = grouplist;
    }
}
