/*
 * Plain data holder for one plate's details: name, icon, description and URL, a list of tag
 * options and a list of sections, with each section carrying its own list of badges. Every field
 * is public and mutable and is also reachable through getters and setters, which read or write the
 * field directly with no checks or copying. Unset reference fields stay null and unset booleans
 * stay false. If read through GsonUtils, whose default Gson matches JSON keys to field names, the
 * field names here are the expected keys.
 */
package unnamed;

import java.util.List;

public class PlateDetailsResponse {
    /**
     * Null until set; a list given to setTags is kept by reference, so later changes to it show
     * here.
     */
    public List<Option> tags;

    /**
     * Like tags, this list is stored and returned by reference and may be null.
     */
    public List<Section> sections;

    /**
     * Top-level URL, separate from each section's own url and link fields.
     */
    public String url;

    public String description;

    public String icon;

    public String name;

    /**
     * Returns the stored list itself, so callers can change the response's contents through it.
     */
    public List<Option> getTags() {
        return tags;
    }

    public List<Section> getSections() {
        return sections;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    /**
     * Replaces the list reference; passing null clears the tags.
     */
    public void setTags(List<Option> tags) {
        this.tags = tags;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Tag entry made of four free-form strings; nothing ties key to value or checks that either is
     * present.
     */
    public static class Option {
        public String text;

        public String hint;

        public String key;

        public String value;

        public String getText() {
            return text;
        }

        public String getHint() {
            return hint;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Single flat record with text, link, media and flag fields side by side; none is required, so
     * any string field may be null.
     */
    public static class Section {
        public String id;

        public String type;

        public String target;

        public String url;

        public String name;

        public String icon;

        public String cover;

        public String title;

        public String desc;

        public String thumb;

        public String summary;

        public String author;

        /**
         * Held as text rather than a number, so any counting or sorting needs a parse first.
         */
        public String replyCount;

        public String content;

        /**
         * Also plain text; no format is enforced here.
         */
        public String time;

        public String link;

        public String extra;

        public String image;

        public String label;

        /**
         * Badges attached to this section; null when absent, and returned by reference from
         * getItems.
         */
        public List<Badge> items;

        /**
         * These four flags default to false when never set, so an absent flag reads as off.
         */
        public boolean top;

        public boolean locked;

        public boolean essence;

        public boolean hot;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }

        public String getThumb() {
            return thumb;
        }

        public String getExtra() {
            return extra;
        }

        public String getSummary() {
            return summary;
        }

        public String getUrl() {
            return url;
        }

        public String getReplyCount() {
            return replyCount;
        }

        public String getLink() {
            return link;
        }

        public String getTarget() {
            return target;
        }

        public String getContent() {
            return content;
        }

        public List<Badge> getItems() {
            return items;
        }

        public String getTime() {
            return time;
        }

        public String getAuthor() {
            return author;
        }

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Boolean fields use is-prefixed getters, while their setters keep the set prefix.
         */
        public boolean isEssence() {
            return essence;
        }

        public boolean isTop() {
            return top;
        }

        public boolean isHot() {
            return hot;
        }

        public boolean isLocked() {
            return locked;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setReplyCount(String replyCount) {
            this.replyCount = replyCount;
        }

        public void setEssence(boolean essence) {
            this.essence = essence;
        }

        public void setTop(boolean top) {
            this.top = top;
        }

        public void setHot(boolean hot) {
            this.hot = hot;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setItems(List<Badge> items) {
            this.items = items;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Badge type nested under Section and reached in this file only through its items list.
         */
        public static class Badge {
            public String key;

            public String value;

            public String hint;

            /**
             * Defaults to false, so a badge is disabled unless set otherwise.
             */
            public boolean enabled;

            public String tag;

            /**
             * Color is kept as an unparsed string; no format is checked here.
             */
            public String color;

            public String getTag() {
                return tag;
            }

            public String getColor() {
                return color;
            }

            public String getValue() {
                return value;
            }

            public String getKey() {
                return key;
            }

            public String getHint() {
                return hint;
            }

            public boolean isEnabled() {
                return enabled;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public void setColor(String color) {
                this.color = color;
            }

            /**
             * Like every other setter in this file, these overwrite the field without validation
             * and accept null.
             */
            public void setValue(String value) {
                this.value = value;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setHint(String hint) {
                this.hint = hint;
            }
        }
    }
}
