/*
 * Produces the export agent for an incoming intent: createAgent passes the context and intent to
 * the inherited fromOpeners, with a new OpenToShare as the only opener.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;
import com.dorbebex.club.utils.exporter.OpenToShare;

/**
 * Text or images shared into the app (SEND, SEND_MULTIPLE): a normal post editor with them.
 */
public class BbsEditRouter extends DeepLinkAgent {

    @Override
    public ExportIntentAgent createAgent(Context context, Intent intent) {
        return fromOpeners(context, intent, new OpenToShare());
    }
}
