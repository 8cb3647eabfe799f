/*
 * Turns an incoming intent into an export agent for the snapshot editor when the intent carries
 * the share-snapshot extra as true or targets ShareSnapReceiverActivity. A null intent, or any
 * other intent, yields null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.module.forum.activity.edit.ShareSnapReceiverActivity;
import com.dorbebex.club.utils.exporter.OpenToShare;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

/**
 * Images shared to the snapshot entry (ShareSnapReceiverActivity, or an intent with the
 * share_snapshot extra): the snapshot post editor with them.
 */
public class BbsEditGotoRouter extends DeepLinkAgent {

    @Override
    public ExportIntentAgent createAgent(Context context, Intent intent) {
        if (intent == null) {
            return null;
        }
        ComponentName component = intent.getComponent();
        // The component check catches explicit intents to the receiver activity that lack the
        // extra.
        boolean toSnapshot = IntentExtras.getBooleanExtra(intent, OpenToShare.EXTRAL_SHARE_SNAPSHOT, false)
                || (component != null && ShareSnapReceiverActivity.class.getName().equals(component.getClassName()));
        if (!toSnapshot) {
            return null;
        }
        // Passes the context, the intent and an OpenToShare with its snapshot flag set to
        // DeepLinkAgent's fromOpeners, which builds the agent.
        return fromOpeners(context, intent, new OpenToShare().setSnapshot(true));
    }
}
