/*
 * Reply model that adds two long ids (tid, pid), an int position and one
 * CommentInfos.CommentItemInfo to the BaseStateInfo state, all read-only.
 */
package com.dorbebex.club.bean.forum;

public class BlogPublisResult extends BaseStateInfo {
    private long tid;
    private long pid;
    private int position;
    private CommentInfos.CommentItemInfo comment;

    public long getTid() {
        return tid;
    }

    public long getPid() {
        return pid;
    }

    public int getPosition() {
        return position;
    }

    public CommentInfos.CommentItemInfo getComment() {
        return comment;
    }
}
