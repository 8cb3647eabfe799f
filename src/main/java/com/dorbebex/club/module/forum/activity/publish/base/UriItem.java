/*
 * Wraps one UriMode entry in a post with an optional attachment tag and a deleted flag. Instances
 * come only from createItem because the constructor is private. The tag is attached later through
 * updateTag, and getAid returns 0 until it is.
 */
package com.dorbebex.club.module.forum.activity.publish.base;

import com.dorbebex.club.bean.forum.UriMode;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;

public class UriItem {
    private UriMode uriMode;
    private ForumBaseElementTagGroup tag;
    private boolean deleted;

    public static UriItem createItem(UriMode uriMode) {
        UriItem item = new UriItem();
        item.uriMode = uriMode;
        return item;
    }

    private UriItem() {
    }

    /**
     * Returns 0 when either the tag or its attach info is missing.
     */
    public long getAid() {
        return tag != null && tag.getAttachInfo() != null ? tag.getAttachInfo().getAid() : 0L;
    }

    public ForumBaseElementTagGroup getTag() {
        return tag;
    }

    public UriMode getUriMode() {
        return uriMode;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void updateTag(ForumBaseElementTagGroup tag) {
        this.tag = tag;
    }
}
