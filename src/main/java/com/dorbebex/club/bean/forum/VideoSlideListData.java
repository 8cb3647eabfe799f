/*
 * Holds a list of Videoslide entries for a swipeable video feed, and builds each entry from a
 * post's detail data. Videoslide.translate copies ids, counts, author and favourite data out of a
 * BlogDetailInfo and its host floor, and keeps the video and host floor objects themselves.
 * translate does not touch hasReadedAll, isFirstActionDone, reported or deleted, so they start
 * false and change only through their setters.
 */
package com.dorbebex.club.bean.forum;

import java.util.List;

import unnamed.ViewTextUtils;

public class VideoSlideListData extends BaseStateInfo {

    /**
     * Public as well as wrapped by the getter and setter, so code may read or replace it directly;
     * it has no initializer and stays null until assigned.
     */
    public List<Videoslide> videoslide;

    public List<Videoslide> getVideoslide() {
        return videoslide;
    }

    public void setVideoslide(List<Videoslide> videoslide) {
        this.videoslide = videoslide;
    }

    /**
     * One slide: a video post's display data plus per-slide UI state flags. It is a static nested
     * class, so it can be created without an outer list instance.
     */
    public static class Videoslide {
        /**
         * translate always sets this to 0; tid is the post identifier it fills from the host
         * floor.
         */
        private long id;
        private long tid;
        private String subject;
        /**
         * translate sets this from ViewTextUtils.isNonZero applied to the post's isrecommend
         * value, and likes holds the matching recommend count.
         */
        private boolean attitude;
        private int likes;
        private String author;
        private long authorid;
        private int sharetimes;
        private int replies;
        /**
         * translate fills this from the host floor's author title.
         */
        private String groupname;
        private boolean isfavorite;
        private long favid;
        private long fid;
        private String fname;

        private VideoShow video;
        /**
         * The post's first floor; translate requires it to be non-null and copies tid, subject,
         * author and authorid out of it.
         */
        private BlogFloorInfo hostFloorInfo;

        /**
         * Explicitly false, and translate never changes it.
         */
        private boolean hasReadedAll = false;

        // 是否滑动到的第一条视频
        private boolean isFirstItem;
        // 是否已经进行第一次动作
        private boolean isFirstActionDone;
        // 被举报
        private boolean reported;
        // 是否被删除
        private boolean deleted;
        // 是否正在执行“去评论”
        private boolean toCommentTag;

        /**
         * Returns null when requestData is null, or when it has no video or no host floor, so
         * callers must null-check the result. Otherwise the data fields come from requestData or
         * its host floor, and firstItem and itemToCommentTag come straight from the arguments. The
         * flags that are not set here keep their false defaults. Example: a detail with
         * recommendnums 12 and a non-zero isrecommend gives likes 12 and attitude true.
         */
        public static Videoslide translate(BlogDetailInfo requestData, boolean firstItem, boolean itemToCommentTag) {
            if (requestData != null) {
                VideoShow video = requestData.getVideo();
                BlogFloorInfo hostFloorInfo = requestData.getHostFloorInfo();

                if (video != null && hostFloorInfo != null) {
                    Videoslide item = new Videoslide();
                    // Detail data carries no slide id, so the id is fixed at 0.
                    item.setId(0);
                    item.setTid(hostFloorInfo.getTid());
                    item.setFname(requestData.getFname());
                    item.setSubject(hostFloorInfo.getSubject());
                    item.setAuthor(hostFloorInfo.getAuthor());
                    item.setAuthorid(hostFloorInfo.getAuthorid());
                    item.setReplies(requestData.getReplies());
                    item.setGroupname(hostFloorInfo.getAuthortitle());
                    item.setVideo(video);
                    item.setFavid(requestData.getFavid());
                    item.setIsfavorite(requestData.isIsfavorite());
                    item.setHostFloorInfo(requestData.getHostFloorInfo());
                    item.setSharetimes(requestData.getSharetimes());
                    item.setFid(requestData.getFid());
                    item.setLikes((requestData.getRecommendnums()));
                    item.setAttitude(ViewTextUtils.isNonZero(requestData.getIsrecommend()));
                    item.setFirstItem(firstItem);
                    item.setToCommentTag(itemToCommentTag);

                    return item;
                }
            }
            return null;
        }

        public boolean isAttitude() {
            return attitude;
        }

        public void setAttitude(boolean attitude) {
            this.attitude = attitude;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public long getAuthorid() {
            return authorid;
        }

        public void setAuthorid(long authorid) {
            this.authorid = authorid;
        }

        public long getFavid() {
            return favid;
        }

        public void setFavid(long favid) {
            this.favid = favid;
        }

        public long getFid() {
            return fid;
        }

        public void setFid(long fid) {
            this.fid = fid;
        }

        public String getFname() {
            return fname;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public String getGroupname() {
            return groupname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public BlogFloorInfo getHostFloorInfo() {
            return hostFloorInfo;
        }

        public void setHostFloorInfo(BlogFloorInfo hostFloorInfo) {
            this.hostFloorInfo = hostFloorInfo;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public boolean isIsfavorite() {
            return isfavorite;
        }

        public void setIsfavorite(boolean isfavorite) {
            this.isfavorite = isfavorite;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getReplies() {
            return replies;
        }

        public void setReplies(int replies) {
            this.replies = replies;
        }

        public int getSharetimes() {
            return sharetimes;
        }

        public void setSharetimes(int sharetimes) {
            this.sharetimes = sharetimes;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public long getTid() {
            return tid;
        }

        public void setTid(long tid) {
            this.tid = tid;
        }

        public VideoShow getVideo() {
            return video;
        }

        public void setVideo(VideoShow video) {
            this.video = video;
        }

        public boolean isHasReadedAll() {
            return hasReadedAll;
        }

        public void setHasReadedAll(boolean hasReadedAll) {
            this.hasReadedAll = hasReadedAll;
        }

        public boolean isFirstItem() {
            return isFirstItem;
        }

        public void setFirstItem(boolean firstItem) {
            isFirstItem = firstItem;
        }

        public boolean isFirstActionDone() {
            return isFirstActionDone;
        }

        public void setFirstActionDone(boolean firstActionDone) {
            isFirstActionDone = firstActionDone;
        }

        public boolean isReported() {
            return reported;
        }

        public void setReported(boolean reported) {
            this.reported = reported;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public boolean isToCommentTag() {
            return toCommentTag;
        }

        public void setToCommentTag(boolean toCommentTag) {
            this.toCommentTag = toCommentTag;
        }

        @Override
        public String toString() {
            // Lists every field, including the video and the host floor through their own
            // toString, so the output can be long.
            return "Videoslide{" +
                    "id=" + id +
                    ", tid=" + tid +
                    ", subject='" + subject + '\'' +
                    ", attitude=" + attitude +
                    ", likes=" + likes +
                    ", author='" + author + '\'' +
                    ", authorid=" + authorid +
                    ", replies=" + replies +
                    ", groupname='" + groupname + '\'' +
                    ", isfavorite=" + isfavorite +
                    ", favid=" + favid +
                    ", fid=" + fid +
                    ", sharetimes=" + sharetimes +
                    ", fname='" + fname + '\'' +
                    ", video=" + video +
                    ", hostFloorInfo=" + hostFloorInfo +
                    ", hasReadedAll=" + hasReadedAll +
                    ", isFirstItem=" + isFirstItem +
                    ", isFirstActionDone=" + isFirstActionDone +
                    ", reported=" + reported +
                    ", deleted=" + deleted +
                    ", toCommentTag=" + toCommentTag +
                    '}';
        }
    }
}
