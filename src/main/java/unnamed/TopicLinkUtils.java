/*
 * Builds a topic's share link by passing its id unchanged to ShareUrlUtils.getTopicUrl.
 */
package unnamed;

import com.dorbebex.club.utils.exporter.third_app.ShareUrlUtils;

/**
 * 话题的分享链接：与 ShareUrlUtils.getTopicUrl 相同
 */
public class TopicLinkUtils {

    public static String buildTopicLink(String topicId) {
        return ShareUrlUtils.getTopicUrl(topicId);
    }
}
