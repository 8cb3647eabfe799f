/*
 * Wraps a payload of type T with the tag of the page that sent the event, so receivers can filter
 * by sender.
 */
package com.dorbebex.club.bean.eventData;

/**
 * 事件数据bean
 */
public class ForumEvent<T> {
    /**
     * 事件来源，用于区分是哪个页面发送的事件
     */
    private final String sourceTag;
    private T data;

    public ForumEvent(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public T getData() {
        return data;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    /**
     * Returns this, so construction and setting the payload can be chained.
     */
    public ForumEvent<T> setData(T data) {
        this.data = data;
        return this;
    }
}
