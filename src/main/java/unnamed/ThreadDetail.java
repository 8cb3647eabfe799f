/*
 * Holds a discussion thread as plain data: its title, author, date and summary as text, plus lists
 * of attachments and posts. Post and Attachment are mutable beans with public fields and matching
 * accessors, so values can be set directly or through setters. Nothing is parsed or validated, and
 * dates, times and counts are stored exactly as given.
 */
package unnamed;

import java.util.List;

public class ThreadDetail {
    public String title;
    public String author;
    /**
     * Kept as an unparsed string.
     */
    public String date;
    public String summary;
    /**
     * Null until it is set. The getters return the stored list itself and the setters keep the
     * list passed in, so changes made through either reference show up here.
     */
    public List<Attachment> attachments;
    public List<Post> posts;

    public List<Post> getPosts() {
        return posts;
    }

    public String getSummary() {
        return summary;
    }

    public String getDate() {
        return date;
    }

    public String getAuthor() {
        return author;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    /**
     * Reads the title field, which setTitle writes.
     */
    public String getTitleText() {
        return title;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One entry in the thread. Every field has both a getter and a setter, and the boolean getters
     * use the is prefix.
     */
    public static class Post {
        public String avatar;
        public String id;
        public String name;
        public String content;
        public String postTitle;
        public String label;
        /**
         * Stored as text, like the thread date.
         */
        public String time;
        public String url;
        public String extra;
        public boolean locked;
        public boolean hidden;
        public boolean checked;
        /**
         * Counts default to 0 and flags to false until set, and nothing rejects negative counts.
         */
        public int likeCount;
        public int replyCount;
        public int viewCount;
        public boolean pinned;

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public String getPostTitle() {
            return postTitle;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getViewCount() {
            return viewCount;
        }

        public String getUrl() {
            return url;
        }

        public String getExtra() {
            return extra;
        }

        public String getTime() {
            return time;
        }

        public String getLabel() {
            return label;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getName() {
            return name;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public boolean isLocked() {
            return locked;
        }

        public boolean isHidden() {
            return hidden;
        }

        public boolean isPinned() {
            return pinned;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setPostTitle(String postTitle) {
            this.postTitle = postTitle;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setPinned(boolean pinned) {
            this.pinned = pinned;
        }

    }

    /**
     * A file or media item attached to the thread. Several accessors use names that differ from
     * the fields they reach.
     */
    public static class Attachment {
        public String title;
        public String type;
        public String key;
        public String remoteUrl;
        public String extra;
        public String label;
        public String md5;
        public String coverUrl;
        public String signature;
        public String caption;
        public String path;
        /**
         * Defaults to false when the no-argument constructor is used.
         */
        public boolean selected;

        public Attachment() {
        }

        /**
         * Takes a boxed Boolean and unboxes it into selected, so passing null throws
         * NullPointerException.
         */
        public Attachment(String url, String type, Boolean selected) {
            this.remoteUrl = url;
            this.type = type;
            this.selected = selected;
        }

        public String getKey() {
            return key;
        }

        public String getLabel() {
            return label;
        }

        public String getPath() {
            return path;
        }

        public String getExtra() {
            return extra;
        }

        /**
         * The file name is kept in the title field, which getFileName and setFileName share.
         */
        public String getFileName() {
            return title;
        }

        public String getMd5() {
            return md5;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        /**
         * getSign and setSign read and write the signature field.
         */
        public String getSign() {
            return signature;
        }

        public String getCaption() {
            return caption;
        }

        /**
         * The MIME type is kept in the type field, which the three-argument constructor also sets.
         */
        public String getMimeType() {
            return type;
        }

        /**
         * Reads remoteUrl, which setUrl and the constructor's url argument both write.
         */
        public String getUrl() {
            return remoteUrl;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setFileName(String fileName) {
            this.title = fileName;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setSign(String sign) {
            this.signature = sign;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public void setMimeType(String mimeType) {
            this.type = mimeType;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setUrl(String url) {
            this.remoteUrl = url;
        }
    }
}
