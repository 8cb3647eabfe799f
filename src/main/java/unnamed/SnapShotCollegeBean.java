/*
 * Data holders filled through setters named after the answer's fields and read through getters
 * named for the page. Carousel keeps four strings. Lecturer keeps its counts as strings until
 * read. CollegeThread stores only allreplies itself: its other setters convert the answer's
 * strings and flags and hand them to the BlogItemInfo setters, and its getters read them back from
 * there.
 */
package unnamed;

import com.dorbebex.club.bean.common.ImgurlBean;
import com.dorbebex.club.bean.forum.BlogItemInfo;

import java.util.List;

/**
 * The photography college page: its carousel, its lecturers and its threads, as the fragment
 * parses them from the server's answer.
 */
public class SnapShotCollegeBean {

    /**
     * One carousel picture and the page it opens.
     */
    public static class Carousel {
        /**
         * image, title, type and value are kept exactly as set. Each getter returns null until its
         * setter has run.
         */
        private String image;
        private String title;
        private String type;
        private String value;

        public void setImage(String image) {
            this.image = image;
        }

        public String getImageUrl() {
            return image;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getActionTitle() {
            return title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getActionType() {
            return type;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getActionValue() {
            return value;
        }
    }

    /**
     * A photographer who teaches in the college, with his post counts and whether the user
     * follows him.
     */
    public static class Lecturer {
        private String username;
        /**
         * Read back through isVip, unchanged.
         */
        private boolean vGroup;
        private String uid;
        private String avatar;
        /**
         * perfect and threads stay strings. Their getters parse them on each read.
         */
        private String perfect;
        private String threads;
        private boolean follow;

        public void setUsername(String username) {
            this.username = username;
        }

        public String getName() {
            return username;
        }

        public void setVGroup(boolean vGroup) {
            this.vGroup = vGroup;
        }

        public boolean isVip() {
            return vGroup;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAvatarUrl() {
            return avatar;
        }

        public void setPerfect(String perfect) {
            this.perfect = perfect;
        }

        /**
         * Parsed by StringUtils.toInt on every call. What null or non-numeric text yields is
         * decided there.
         */
        public int getLikeCount() {
            return StringUtils.toInt(perfect);
        }

        public void setThreads(String threads) {
            this.threads = threads;
        }

        public int getWorkCount() {
            return StringUtils.toInt(threads);
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        public boolean isFollowed() {
            return follow;
        }
    }

    /**
     * A college thread: a forum list item under the names of the college's answer.
     */
    public static class CollegeThread extends BlogItemInfo {
        /**
         * Kept in this class, not in BlogItemInfo, so only getAllreplies reads it back.
         */
        private int allreplies;

        public void setUsername(String username) {
            setAuthor(username);
        }

        public void setFid(String fid) {
            // Calls the inherited int setFid. The string form only parses first, and toInt decides
            // empty or bad input.
            setFid(StringUtils.toInt(fid));
        }

        public void setFidname(String fidname) {
            setForumname(fidname);
        }

        public void setTid(String tid) {
            // tid is parsed with StringUtils.parseLong and stored through the long setTid.
            setTid(StringUtils.parseLong(tid));
        }

        public void setVGroup(boolean vGroup) {
            // true is stored as 1 and false as 0.
            setIsVGroup(vGroup ? 1 : 0);
        }

        public void setAuthorid(String authorid) {
            setAuthorid(StringUtils.toInt(authorid));
        }

        public void setPerfect(String perfect) {
            // The answer's perfect value goes into the digest field.
            setDigest(StringUtils.toInt(perfect));
        }

        public void setAllreplies(int allreplies) {
            this.allreplies = allreplies;
        }

        public int getAllreplies() {
            return allreplies;
        }

        public void setTopicid(int topicid) {
            // The conversion goes the other way here: the int is stored as its decimal string, so
            // 42 becomes "42".
            setTopicid(String.valueOf(topicid));
        }

        public void setPraised(boolean praised) {
            setIsprise(praised);
        }

        public void setTitle(String title) {
            setSubject(title);
        }

        /**
         * The type is the item's view type from BlogItemInfo, with no separate field.
         */
        public int getType() {
            return getItemViewType();
        }

        public int getOrderIndex() {
            return getDisplayorder();
        }

        public List<ImgurlBean> getImages() {
            return getImgurl();
        }
    }
}
