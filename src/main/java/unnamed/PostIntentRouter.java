/*
 * Dispatcher entry for post detail links: for a matching intent it builds the export agent from
 * the single OpenBlogDetails opener through DeepLinkAgent.fromOpeners.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;
import com.dorbebex.club.utils.exporter.OpenBlogDetails;

/**
 * Post links, /blog_details?tid=..: the post details opener in the dispatcher's table.
 */
public class PostIntentRouter extends DeepLinkAgent {

    @Override
    public ExportIntentAgent createAgent(Context context, Intent intent) {
        return fromOpeners(context, intent, new OpenBlogDetails());
    }
}
