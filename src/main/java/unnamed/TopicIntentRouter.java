/*
 * Handles topic deep links by passing the context, the intent and a new OpenTopicList opener to
 * fromOpeners from DeepLinkAgent, and returns its agent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;
import com.dorbebex.club.utils.exporter.OpenTopicList;

/**
 * Topic links, /topic_list?topicid=..: the topic opener in the dispatcher's table.
 */
public class TopicIntentRouter extends DeepLinkAgent {

    @Override
    public ExportIntentAgent createAgent(Context context, Intent intent) {
        return fromOpeners(context, intent, new OpenTopicList());
    }
}
