/*
 * Response object that adds the board's posting options, a PublishPlateAndSubjectInfo, to the
 * common fields inherited from BaseStateInfo.
 */
package com.dorbebex.club.bean.forum;

/**
 * 发帖基础对象
 */

public class PublishStateInfo extends BaseStateInfo {
    private PublishPlateAndSubjectInfo forumtypes;//发帖版面信息

    public PublishPlateAndSubjectInfo getForumtypes() {
        return forumtypes;
    }

    public void setForumtypes(PublishPlateAndSubjectInfo forumtypes) {
        this.forumtypes = forumtypes;
    }

}
