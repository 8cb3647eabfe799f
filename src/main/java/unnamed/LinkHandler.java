/*
 * Starts the app screen that a link names, if any, and reports with a boolean whether that
 * happened.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentDispatcher;

/**
 * A link of a web page into the app itself (honorclub://...): the screen it names opens in place
 * of the page.
 */
public class LinkHandler {

    /**
     * True when the link was the app's and its screen was started; interceptLink leaves links that
     * no router takes to the page.
     */
    public static boolean handleLink(Activity activity, String url, boolean interceptLink) {
        // A null activity, or a url that ExporterResolver does not mark as exported, returns false
        // before anything is parsed.
        if (activity == null || !ExporterResolver.isExported(url)) {
            return false;
        }
        // The url travels as the data of an otherwise empty intent, and the agent gives back the
        // intent to start.
        ExportIntentAgent agent = ExportIntentDispatcher.resolveAgentExisting(
                activity, new Intent().setData(Uri.parse(url)), interceptLink);
        if (agent == null || agent.getIntentAlias() == null) {
            return false;
        }
        try {
            activity.startActivity(agent.getIntentAlias());
            return true;
        } catch (RuntimeException e) {
            // A failed start, such as ActivityNotFoundException, becomes false, so false always
            // means no screen was started.
            return false;
        }
    }
}
