/*
 * Holds one article's title, summary, path and tag set as public fields, with setters for all four
 * and getters only for the tags and path.
 */
package unnamed;

import java.util.Set;

public class ArticleInfo {
    //文章标题
    public String title;
    //文章内容简介
    public String summary;
    //文章路径
    public String url;
    //标签
    public Set<String> tags;

    public Set<String> getTags() {
        return tags;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTags(Set<String> tags) {
        this.tags = tags;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
