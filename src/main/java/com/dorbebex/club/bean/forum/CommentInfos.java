/*
 * Holds a list of comments on top of the BaseStateInfo state. Each comment carries its own ids,
 * the author, the text, a long time value, an area, a second user's id, name and flag, and a map
 * of menu lists. Every field of the list and of its items has a setter, so code can build or patch
 * comments after a reply is read, unlike the read-only beans beside it.
 */
package com.dorbebex.club.bean.forum;

import com.dorbebex.club.bean.INoProguard;
import java.util.List;
import java.util.Map;

public class CommentInfos extends BaseStateInfo {
    /**
     * Null until set or filled; getComments returns this same list object, so a caller changing it
     * changes this object too.
     */
    private List<CommentItemInfo> comments;

    public List<CommentItemInfo> getComments() {
        return comments;
    }

    public void setComments(List<CommentItemInfo> comments) {
        this.comments = comments;
    }

    /**
     * One comment under a floor.
     */
    public static class CommentItemInfo implements INoProguard {
        /**
         * id, pid and tid are three separate long ids, each with its own setter, so nothing keeps
         * them in step.
         */
        private long id;
        private long pid;
        private long tid;
        private long authorid;
        private String author;
        private String avatar;
        private String comment;
        private long dateline;
        private String area;
        /**
         * An int flag for the author; tothreaduser is the same kind of int, kept for the touid
         * user.
         */
        private int threaduser;
        /**
         * touid, tousername and tothreaduser mirror authorid, author and threaduser, but for a
         * second user.
         */
        private long touid;
        private String tousername;
        private int tothreaduser;
        /**
         * Maps each string key to its own list of ModeItemMenu. The field has no default, so it
         * stays null until a reply or a setter fills it. The getter returns the stored map itself,
         * not a copy.
         */
        private Map<String, List<ModeItemMenu>> getcommentmenus;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getPid() {
            return pid;
        }

        public void setPid(long pid) {
            this.pid = pid;
        }

        public long getTid() {
            return tid;
        }

        public void setTid(long tid) {
            this.tid = tid;
        }

        public long getAuthorid() {
            return authorid;
        }

        public void setAuthorid(long authorid) {
            this.authorid = authorid;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public long getDateline() {
            return dateline;
        }

        public void setDateline(long dateline) {
            this.dateline = dateline;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public int getThreaduser() {
            return threaduser;
        }

        public void setThreaduser(int threaduser) {
            this.threaduser = threaduser;
        }

        public long getTouid() {
            return touid;
        }

        public void setTouid(long touid) {
            this.touid = touid;
        }

        public String getTousername() {
            return tousername;
        }

        public void setTousername(String tousername) {
            this.tousername = tousername;
        }

        public int getTothreaduser() {
            return tothreaduser;
        }

        public void setTothreaduser(int tothreaduser) {
            this.tothreaduser = tothreaduser;
        }

        public Map<String, List<ModeItemMenu>> getGetcommentmenus() {
            return getcommentmenus;
        }

        public void setGetcommentmenus(Map<String, List<ModeItemMenu>> getcommentmenus) {
            this.getcommentmenus = getcommentmenus;
        }
    }
}
