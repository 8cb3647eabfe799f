/*
 * Static URL checks and resolvers shared by the web pages and the link openers. Each check first
 * rejects a null or empty url and then compares the scheme, the host or the text. Club pages are
 * opened or turned into agents by the imported agent classes, and the white-host checks go to the
 * app's UrlUtils. A shop link becomes an ExportIntentAgent built from the intent the shop agent
 * returns. Several methods are aliases that only forward.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.third_opener.honor_opener.HonorAgent;
import com.dorbebex.club.third_opener.qinxuan.QinxuanAgent;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

/**
 * What the web pages and the link openers ask of a URL: the club's own pages (posts, plates,
 * users, topics, live video) through HonorAgent, the white-host checks through the app's
 * UrlUtils, and the login pages of the third-party login host.
 */
public class ExporterResolver {

    public static final String ABOUT_BLANK = "about:blank";
    /** WeChat's H5 payment page accepts a load only with the shop's host as Referer. */
    public static final String REFERER_HOST = "wx.tenpay.com";

    public static boolean isLiveVideo(String url) {
        // The emptiness check runs first, so the agent never receives a null or empty url.
        return !StringUtils.isEmpty(url) && HonorAgent.isLivePage(url);
    }

    public static boolean isLiveUrl(String url) {
        return isLiveVideo(url);
    }

    public static boolean isLiveVideoUrl(String url) {
        return isLiveVideo(url);
    }

    /** A page of the club's own hosts (or the local privacy page): the scripts give it the session. */
    public static boolean isAllowedUrl(String url) {
        return com.dorbebex.club.utils.UrlUtils.isHonorSelfOrLocalUrl(url);
    }

    /** A page of the white host list. */
    public static boolean isAllowedUrlCheck(String url) {
        return !StringUtils.isEmpty(url) && com.dorbebex.club.utils.UrlUtils.isWhiteUrl(url);
    }

    /** A white-listed page loads in the live video page itself. */
    public static boolean canHandle(String url) {
        return isAllowedUrlCheck(url);
    }

    public static boolean isAboutBlank(String url) {
        return ABOUT_BLANK.equals(url);
    }

    /** A link into the app itself (honorclub://). */
    public static boolean isExported(String url) {
        // Only the scheme is compared. A url without one, such as a bare path, parses to a null
        // scheme and gives false.
        return !StringUtils.isEmpty(url) && DeepLinkAgent.SCHEME.equals(Uri.parse(url).getScheme());
    }

    public static boolean needsReferer(String url) {
        // An exact host match, so a subdomain of that host gives false.
        return !StringUtils.isEmpty(url) && REFERER_HOST.equals(Uri.parse(url).getHost());
    }

    /** The third-party login page: the login host with the login path. */
    public static boolean isThirdLoginUrl(String url) {
        String host = ServerUrls.getThirdLoginHost();
        // The empty-host check matters: every string starts with the empty string, so without it
        // any url containing the login path would match.
        return !StringUtils.isEmpty(url) && !StringUtils.isEmpty(host) && url.startsWith(host)
                && url.contains(ServerUrls.getThirdLoginPath());
    }

    public static boolean isAuthUrl(String url) {
        return isThirdLoginUrl(url);
    }

    /** A white-listed page that came to the login: it refreshes itself through its script. */
    public static boolean isAfterLoginUrl(String url) {
        // Any white-listed url counts unless it contains "register".
        return isAllowedUrlCheck(url) && !isRegisterUrl(url);
    }

    public static boolean isRegisterUrl(String url) {
        // A plain substring test, so "register" anywhere in the path or the query makes this true.
        return !StringUtils.isEmpty(url) && url.contains("register");
    }

    /**
     * Opens the club page that the URL names; with isConfirmed only in the app, and in the live
     * video mode no live page.
     */
    public static boolean resolve(Context context, String url, String title, boolean isConfirmed, UrlUtils.OpenMode openMode) {
        // The open mode is reduced to one flag, which is true only for LIVE_VIDEO_TYPE.
        return HonorAgent.openFansPage(context, url, title, isConfirmed, openMode == UrlUtils.OpenMode.LIVE_VIDEO_TYPE);
    }

    public static ExportIntentAgent resolveWithTitle(Context context, String url, String title) {
        return HonorAgent.getHonorIntentAgent(context, url, title);
    }

    /** The shop app's page for a shop link; onlyIntent gives no web page in its place. */
    public static ExportIntentAgent resolveWithFlag(Context context, String url, boolean onlyIntent) {
        Intent intent = QinxuanAgent.getQinxuanIntent(context, url, onlyIntent);
        // A null intent gives a null agent rather than an empty one.
        return intent == null ? null : ExportIntentAgent.createBuilder(intent).build();
    }
}
