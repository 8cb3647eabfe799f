/*
 * Holds the details of one download request as a plain mutable bean: the link, user agent, content
 * disposition, MIME type, content length and a tid value, each with its own getter and setter.
 * Nothing is checked or converted on set. getTagName derives its string from tid through
 * StringUtils.toTagName on each call.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_pager.theme_blog.webloader;

import com.dorbebex.club.bean.INoProguard;

import unnamed.StringUtils;

public class DownLoadMode  implements INoProguard {

    /**
     * 下载内容的地址链接
     */
    private String url;

    /**
     * User Agent，用户代理，HTTP协议中请求消息中的一个域，它的内容包含发出请求的用户信息
     */
    private String userAgent;

    private String contentDisposition;

    private String mimetype;

    private long contentLength;

    private long tid;


    public String getContentDisposition() {
        return contentDisposition;
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getMimetype() {
        return mimetype;
    }

    /**
     * Computed from tid on every call, so it follows the latest setTid value; before any setTid it
     * works from the default 0.
     */
    public String getTagName(){
        return StringUtils.toTagName(tid);
    }

    public long getTid() {
        return tid;
    }

    public String getUrl() {
        return url;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setContentDisposition(String contentDisposition) {
        this.contentDisposition = contentDisposition;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setMimetype(String mimetype) {
        this.mimetype = mimetype;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
