/*
 * Resolves an incoming intent to a link agent by offering it to four event-page openers through
 * the base class's fromOpeners, and returns whatever that gives. Adding another event page means
 * adding its opener to that call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;
import com.dorbebex.club.utils.exporter.OpenIntelligentAssistant;
import com.dorbebex.club.utils.exporter.OpenPetalShop;
import com.dorbebex.club.utils.exporter.OpenUpgradeToTry;
import com.dorbebex.club.utils.exporter.OpenVideoList;

/**
 * Links to the app's event pages: petal shop, upgrade to try, video list and the assistant entry.
 */
public class EventIntentRouter extends DeepLinkAgent {

    @Override
    public ExportIntentAgent createAgent(Context context, Intent intent) {
        return fromOpeners(context, intent, new OpenPetalShop(), new OpenUpgradeToTry(), new OpenVideoList(), new OpenIntelligentAssistant());
    }
}
