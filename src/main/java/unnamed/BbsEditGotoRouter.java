package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.utils.exporter.OpenToShare;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

/**
 * Images shared into the app with the share_snapshot extra: the snapshot post editor with them.
 */
public class BbsEditGotoRouter extends DeepLinkAgent {

    @Override
    public ExportIntentAgent createAgent(Context context, Intent intent) {
        if (!IntentExtras.getBooleanExtra(intent, OpenToShare.EXTRAL_SHARE_SNAPSHOT, false)) {
            return null;
        }
        return fromOpeners(context, intent, new OpenToShare().setSnapshot(true));
    }
}
