/*
 * Builds the Uris for home-screen entries: home and photos append fixed query strings to
 * PendingIntentHelper.LINK_HEAD, forBlog turns a post id into a detail link, and the web entries
 * pass a page name and a title to buildTitledLink. Each call parses a new Uri.
 */
package unnamed;

import android.net.Uri;

import com.dorbebex.club.R;

/**
 * The app's own honorclub:// links that the home-screen widgets open; web pages go through the
 * url_link exporter and are resolved against the forum server.
 */
public final class LinkUris {
    public static final String ACTIVITY_URL = "activity.html";
    public static final String REVIEW_URL = "review.html";

    public static Uri home() {
        return Uri.parse(PendingIntentHelper.LINK_HEAD + "/open?fast_open=true&imm_back=true&main_no_adv=true");
    }

    public static Uri forBlog(long tid) {
        // The long tid is turned into its decimal string, so 12345 goes in as "12345".
        return Uri.parse(PendingIntentHelper.buildDetailUri(String.valueOf(tid)));
    }

    public static Uri forUrl(String url) {
        // Same as the two-argument forUrl with an empty title.
        return forUrl(url, "");
    }

    /** The page opens with the title in its bar (a widget's entry: the entry's own name). */
    public static Uri forUrl(String url, String title) {
        return Uri.parse(PendingIntentHelper.buildTitledLink(url, title));
    }

    public static Uri systemUpdate() {
        // Titles come from string resources read at each call.
        return forUrl("systemupdate.html", ResourceUtils.getString(R.string.widget_system_update));
    }

    public static Uri photos() {
        return Uri.parse(PendingIntentHelper.LINK_HEAD + "/common_model?fast_open=true&imm_back=true&main_no_adv=true&model_type=snapshot");
    }

    public static Uri privateBeta() {
        return forUrl("privatebeta.html", ResourceUtils.getString(R.string.widget_private_beta));
    }

    public static Uri publicBeta() {
        return forUrl("publicbeta.html", ResourceUtils.getString(R.string.widget_public_beta));
    }
}
