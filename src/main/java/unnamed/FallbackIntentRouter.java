/*
 * Resolves an intent to an agent in two steps. The app-start openers go first, and the url_link
 * opener is tried only when none of them matched and links are not intercepted.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.utils.exporter.OpenHonorClub;
import com.dorbebex.club.utils.exporter.OpenHonorClubOpen;
import com.dorbebex.club.utils.exporter.OpenUrlLink;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

/**
 * The last links of the table: honorclub://com.dorbebex.club and /open start the app, and
 * /url_link?url=.. opens the page it carries, unless links are intercepted.
 */
public class FallbackIntentRouter extends DeepLinkAgent {

    public boolean interceptLink;

    public FallbackIntentRouter setInterceptLink(boolean interceptLink) {
        this.interceptLink = interceptLink;
        return this;
    }

    @Override
    public ExportIntentAgent createAgent(Context context, Intent intent) {
        ExportIntentAgent agent = fromOpeners(context, intent, new OpenHonorClub(), new OpenHonorClubOpen());
        // A match returns at once. With interceptLink set, a miss returns the null result, so an
        // intercepted url_link intent gets no agent.
        if (agent != null || interceptLink) {
            return agent;
        }
        return fromOpeners(context, intent, new OpenUrlLink());
    }
}
