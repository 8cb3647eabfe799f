/*
 * Static helpers for events whose data is a ForumEvent: they unwrap that data, test whether its
 * source tag matches a page's tag, repost the payload under a new tag on the bus from BusFactory,
 * and build a per-class tag string.
 */
package com.dorbebex.club.bean.eventData;

import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.Event;

import unnamed.StringUtils;

/**
 * 社区事件工具类
 */
public class ForumEventUtils {

    /**
     * 事件标签的额外数据
     */
    public static final String EXTRA_OF_EVENT_TAG = "recreate_event_tag_of_";

    /**
     * 获取社区事件中的数据，如果事件不是社区事件则返回null
     */
    @SuppressWarnings("unchecked")
    public static <T> ForumEvent<T> getForumEventData(Event event) {
        Object data = event.getData();
        // Any other data type, or null data, falls through to null, so callers must check the
        // result.
        if (data instanceof ForumEvent) {
            return (ForumEvent<T>) data;
        }
        return null;
    }

    /**
     * False when the event carries no ForumEvent; otherwise the outcome rests on
     * StringUtils.isSame.
     */
    public static boolean isCurrentPageForumEvent(Event event, String currentPageEventTag) {
        ForumEvent forumEventData = getForumEventData(event);
        // A null event tag on either side is compared by StringUtils.isSame, not rejected here.
        return forumEventData != null
                && StringUtils.isSame(forumEventData.getSourceTag(), currentPageEventTag);
    }

    /**
     * 切换事件来源标签并发送该事件
     */
    @SuppressWarnings("unchecked")
    public static void switchSourceEventTag(Event<ForumEvent> event,
                                            String newSourceTag) {
        // Builds a new ForumEvent rather than altering the received one, so the original event and
        // its tag stay unchanged. The event must carry a non-null ForumEvent, or
        // getData().getData() throws NullPointerException.
        ForumEvent forumEvent = new ForumEvent(newSourceTag);
        forumEvent.setData(event.getData().getData());
        // The new event keeps the original code, so subscribers that handle that code receive the
        // payload again with the new source tag.
        Event newEvent = new Event(event.getCode());
        newEvent.setData(forumEvent);
        BusFactory.getBus().post(newEvent);
    }

    /**
     * 根据Class所在的路径获取事件tag
     */
    public static String getExtraOfEventTag(Class clazz) {
        if (clazz == null){
            return null;
        }
        // For example, a class named com.x.Foo gives "recreate_event_tag_of_com.x.Foo"; nested
        // classes keep the "$" that getName puts in their names.
        return EXTRA_OF_EVENT_TAG + clazz.getName();
    }
}
