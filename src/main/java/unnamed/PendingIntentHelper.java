package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.R;

/**
 * Tap targets of the home-screen widgets: the app's own honorclub:// links (opened by the link
 * exporters) and forum web pages on the server named in the string resources.
 */
public final class PendingIntentHelper {
    public static final String LINK_HEAD = "honorclub://com.dorbebex.club";
    /** Free-trial page, relative to the forum server. */
    public static final String TRIAL_LINK = "freetrial.html";

    /** FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT: a reused request code takes the newer link. */
    public static final int FLAGS = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

    public static PendingIntent createUriIntent(Context context, String uri, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Setting the package means only this app's activities can resolve the ACTION_VIEW link.
        intent.setPackage(context.getPackageName());
        // NEW_TASK is needed to start an activity from a context that may not be an activity;
        // CLEAR_TASK drops the task's current screens, so the link opens on a fresh stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Distinct request codes keep widget targets apart: two links with different codes get
        // separate PendingIntents.
        return PendingIntent.getActivity(context, requestCode, intent, FLAGS);
    }

    public static PendingIntent createActivityIntent(Context context, String uri, int requestCode) {
        return createUriIntent(context, uri, requestCode);
    }

    public static PendingIntent createPendingIntent(Context context, String link, int requestCode) {
        return createUriIntent(context, link, requestCode);
    }

    /** A web page opens in the app's own web screen through the url_link exporter. */
    public static PendingIntent createWebIntent(Context context, String url, int requestCode) {
        // Example: "freetrial.html" becomes the server head plus the page, encoded into LINK_HEAD
        // + "/url_link?url=...&title=" with an empty title.
        return createUriIntent(context, buildTitledLink(url, ""), requestCode);
    }

    public static String buildTitledLink(String url, String title) {
        return LINK_HEAD + "/url_link?url=" + Uri.encode(toServerUrl(url)) + "&title=" + Uri.encode(title);
    }

    public static String buildLink(Context context, String url) {
        return buildTitledLink(url, "");
    }

    public static String buildWebUrl(Context context, String url) {
        return toServerUrl(url);
    }

    public static String buildDetailUri(String tid) {
        return LINK_HEAD + "/blog_details?tid=" + Uri.encode(tid);
    }

    public static String buildDetailsUrl(String tid) {
        return buildDetailUri(tid);
    }

    public static String buildTopicUri(String topicId) {
        return LINK_HEAD + "/topic_list?topicid=" + Uri.encode(topicId);
    }

    public static String buildTopicUrl(String topicId) {
        return buildTopicUri(topicId);
    }

    /** A relative page is taken from the forum server; a full address stays as it is. */
    public static String toServerUrl(String url) {
        // A null url comes back null, and any address containing "://", such as an https one, is
        // returned as given, so only bare relative pages get the server prefix.
        if (url == null || url.contains("://")) {
            return url;
        }
        return ResourceUtils.getString(R.string.server_https_url_head) + url;
    }
}
