/*
 * Plain data holder for a post's detail: title, subtitle, summary and content, plus lists of tags,
 * polls and content items, each of which is a nested static class with public fields and matching
 * accessors. BlogItem carries the most state. It reports its itemType through MultiTypeItem, takes
 * only likes and praise state from a BlogItemInfo in updateByItemAction, and converts itself to a
 * BlogItemInfo through BlogItemConverter. Several BlogItem accessors read or write fields whose
 * names differ from their own, so callers must follow the mapping noted at each accessor rather
 * than the field names. Getters return the stored list references, not copies.
 */
package unnamed;

import com.dorbebex.club.bean.common.ImgurlBean;
import com.dorbebex.club.bean.forum.BlogItemInfo;

import java.util.List;

public class BlogDetail {

    /**
     * Starts as null, like every list field here; nothing assigns a default empty list.
     */
    public List<Tag> tags;

    /**
     * Poll entries for the post; the voted and multiple flags on each Vote decide how it is shown
     * and answered.
     */
    public List<Vote> polls;

    /**
     * Content blocks of the post, in list order; each block states its own type through itemType.
     */
    public List<BlogItem> items;

    public String content;

    public String summary;

    public String subtitle;

    public String title;

    public List<Tag> getTags() {
        return tags;
    }

    public List<Vote> getPolls() {
        return polls;
    }

    public List<BlogItem> getItems() {
        return items;
    }

    public String getContent() {
        return content;
    }

    public String getSummary() {
        return summary;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setPolls(List<Vote> polls) {
        this.polls = polls;
    }

    public void setItems(List<BlogItem> items) {
        this.items = items;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * All four values are kept as raw strings; nothing here parses tagColor or checks tagUrl.
     */
    public static class Tag {
        public String tagId;
        public String tagName;
        public String tagColor;
        public String tagUrl;

        public String getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public String getTagColor() {
            return tagColor;
        }

        public String getTagUrl() {
            return tagUrl;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public void setTagColor(String tagColor) {
            this.tagColor = tagColor;
        }

        public void setTagUrl(String tagUrl) {
            this.tagUrl = tagUrl;
        }
    }

    /**
     * endTime and status stay raw strings; no code here compares times or interprets status
     * values.
     */
    public static class Vote {

        public String voteTitle;
        public String endTime;
        public String status;

        public String voteId;
        public boolean voted; //是否已投票
        public boolean multiple; //是否多选

        public String voteDesc;

        public String getVoteDesc() {
            return voteDesc;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStatus() {
            return status;
        }

        public String getVoteId() {
            return voteId;
        }


        public String getVoteTitle() {
            return voteTitle;
        }

        public boolean isMultiple() {
            return multiple;
        }

        public boolean isVoted() {
            return voted;
        }

        public void setVoteDesc(String voteDesc) {
            this.voteDesc = voteDesc;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setVoteId(String voteId) {
            this.voteId = voteId;
        }

        public void setVoteTitle(String voteTitle) {
            this.voteTitle = voteTitle;
        }

        public void setMultiple(boolean multiple) {
            this.multiple = multiple;
        }

        public void setVoted(boolean voted) {
            this.voted = voted;
        }
    }

    /**
     * Accessor names and field names do not always line up: getForumId/setForumId use
     * forumIdValue, getSourceName/setSourceName use forumId, getAuthorId uses authorIdText, and
     * getExtraInfo/setExtraInfo use authorId.
     */
    public static class BlogItem implements MultiTypeItem, BlogItemData {

        public String createTime;

        public String content;

        /**
         * pictures, images and picCount are set independently; none is derived from another or
         * kept in step with the others.
         */
        public String pictures;

        public String authorName;

        public String authorAvatar;

        public String location;

        public List<ImgurlBean> images;

        /**
         * Held as a string, not a number, and replaced whenever updateByItemAction runs.
         */
        public String likes;

        public String tagsText;

        /**
         * Backs getExtraInfo and setExtraInfo, not getAuthorId.
         */
        public String authorId;

        /**
         * This is the field that getAuthorId returns; it is set through setAuthorIdText.
         */
        public String authorIdText;

        public String plainText;

        public String textBlock;

        public String shareUrl;

        /**
         * createTime is text, while timestamp and updateTime are longs; the class stores all three
         * separately and derives none of them.
         */
        public long timestamp;

        public long updateTime;

        public int rank;

        /**
         * Numeric forum id, read by getForumId and written by setForumId(int).
         */
        public int forumIdValue;

        /**
         * Despite its name, this string is the source name, read by getSourceName and written by
         * setSourceName.
         */
        public String forumId;

        public int replyCount;

        public int viewCount;

        /**
         * Returned by both getItemType and getItemKind.
         */
        public int itemType;

        public int picCount;

        public int sourceType;

        public int readCount;

        public int status;

        public int recommendLevel;

        public boolean followed;

        /**
         * Praise state, refreshed from BlogItemInfo.isIsprise in updateByItemAction.
         */
        public boolean prised;

        public BlogItemInfo.DebateBean debate;

        public String debateTip;

        public String debateTitle;

        public BlogItemInfo.VideoinfoBean video;

        public List<ItemTag> tags;

        @Override
        public void updateByItemAction(BlogItemInfo itemInfo) {
            if (itemInfo == null)
                return;
            setLikes(itemInfo.getLikes());
            setPrised(itemInfo.isIsprise());
        }

        /**
         * Returns the int stored by setForumId, not the string field named forumId.
         */
        public int getForumId() {
            return forumIdValue;
        }

        /**
         * Returns the string field forumId, which setSourceName fills.
         */
        public String getSourceName() {
            return forumId;
        }

        /**
         * Returns authorIdText, not the authorId field.
         */
        public String getAuthorId() {
            return authorIdText;
        }

        public BlogItemInfo.VideoinfoBean getVideo() {
            return video;
        }

        public int getViewCount() {
            return viewCount;
        }

        /**
         * Returns the authorId field, which setExtraInfo writes.
         */
        public String getExtraInfo() {
            return authorId;
        }

        public boolean isFollowed() {
            return followed;
        }

        public boolean isPrised() {
            return prised;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setDebate(BlogItemInfo.DebateBean debate) {
            this.debate = debate;
        }

        public void setDebateTitle(String debateTitle) {
            this.debateTitle = debateTitle;
        }

        public void setDebateTip(String debateTip) {
            this.debateTip = debateTip;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTextBlock(String textBlock) {
            this.textBlock = textBlock;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public void setPicCount(int picCount) {
            this.picCount = picCount;
        }

        public void setImages(List<ImgurlBean> images) {
            this.images = images;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setRecommendLevel(int recommendLevel) {
            this.recommendLevel = recommendLevel;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setPlainText(String plainText) {
            this.plainText = plainText;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public String getLocation() {
            return location;
        }

        public void setTags(List<ItemTag> tags) {
            this.tags = tags;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setPrised(boolean prised) {
            this.prised = prised;
        }

        public BlogItemInfo.DebateBean getDebate() {
            return debate;
        }

        public void setTagsText(String tagsText) {
            this.tagsText = tagsText;
        }

        public String getDebateTitle() {
            return debateTitle;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getDebateTip() {
            return debateTip;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public String getContent() {
            return content;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getTextBlock() {
            return textBlock;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public String getPictures() {
            return pictures;
        }

        public void setAuthorAvatar(String authorAvatar) {
            this.authorAvatar = authorAvatar;
        }

        public int getPicCount() {
            return picCount;
        }

        /**
         * Writes forumIdValue; the string field forumId is not touched.
         */
        public void setForumId(int forumId) {
            this.forumIdValue = forumId;
        }

        public List<ImgurlBean> getImages() {
            return images;
        }

        /**
         * The parameter holds the source name and is stored in the field named forumId.
         */
        public void setSourceName(String forumId) {
            this.forumId = forumId;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setAuthorIdText(String authorIdText) {
            this.authorIdText = authorIdText;
        }

        public int getReadCount() {
            return readCount;
        }

        public void setVideo(BlogItemInfo.VideoinfoBean video) {
            this.video = video;
        }

        public int getStatus() {
            return status;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public int getRecommendLevel() {
            return recommendLevel;
        }

        /**
         * Stores into authorId, which is also what getExtraInfo reads.
         */
        public void setExtraInfo(String extraInfo) {
            this.authorId = extraInfo;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        /**
         * A missing value comes back as an empty string, so callers need no null check; the other
         * string getters return null unchanged.
         */
        public String getPlainText() {
            return plainText == null ? "" : plainText;
        }

        public String getLikes() {
            return likes;
        }

        public List<ItemTag> getTags() {
            return tags;
        }

        @Override
        public BlogItemInfo translate() {
            return BlogItemConverter.toBlogItemInfo(this);
        }

        public String getTagsText() {
            return tagsText;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public int getRank() {
            return rank;
        }

        /**
         * Returns the same value as getItemType; list code that uses the MultiTypeItem interface
         * calls getItemType.
         */
        public int getItemKind() {
            return itemType;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getAuthorAvatar() {
            return authorAvatar;
        }

        /**
         * Tag entry on a single item; selected is its only mutable flag and can be toggled in
         * place through setSelected.
         */
        public static class ItemTag {
            public String code;
            public String name;
            public String label;
            public String hint;
            public String kind;

            public boolean selected;

            public String getHint() {
                return hint;
            }

            public String getKind() {
                return kind;
            }

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }

            public String getLabel() {
                return label;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public void setHint(String hint) {
                this.hint = hint;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setKind(String kind) {
                this.kind = kind;
            }
        }
    }
}
