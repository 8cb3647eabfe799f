/*
 * Answers the dispatcher for the web page link by building its export agent with fromOpeners, the
 * incoming intent and a web view opener.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;
import com.dorbebex.club.utils.exporter.OpenWebView;

/**
 * In-app web page links, /webactivity: the web view opener in the dispatcher's table.
 */
public class WebIntentRouter extends DeepLinkAgent {

    @Override
    public ExportIntentAgent createAgent(Context context, Intent intent) {
        return fromOpeners(context, intent, new OpenWebView());
    }
}
