package unnamed;

import android.net.Uri;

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
        return Uri.parse(PendingIntentHelper.buildDetailUri(String.valueOf(tid)));
    }

    public static Uri forUrl(String url) {
        return Uri.parse(PendingIntentHelper.buildTitledLink(url, ""));
    }

    public static Uri systemUpdate() {
        return forUrl("systemupdate.html");
    }

    public static Uri photos() {
        return Uri.parse(PendingIntentHelper.LINK_HEAD + "/common_model?fast_open=true&imm_back=true&main_no_adv=true&model_type=snapshot");
    }

    public static Uri privateBeta() {
        return forUrl("privatebeta.html");
    }

    public static Uri publicBeta() {
        return forUrl("publicbeta.html");
    }
}
