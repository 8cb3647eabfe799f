/*
 * Classifies url strings by scheme and host, and routes them to an in-app screen, an embedded web
 * page or another app. isHttpHttpsUrl and isOucUri read the scheme through Uri.parse, and the
 * white-host checks compare the parsed host with lists from ConstantURL. openHyperLinkNew and
 * openmessageurl chain the agent classes, these checks and several url regexes in a fixed order,
 * and the first handler that accepts the url wins. dealUrlDefault is the shared last resort that
 * sends an ACTION_VIEW intent to the system. addUrlTag and the image checks are separate text
 * helpers, and no state is shared between calls.
 */
package com.dorbebex.club.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorbebex.club.Constant;
import com.dorbebex.club.ConstantURL;
import com.dorbebex.club.R;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.module.mine.activity.AnnivarsaryWebActivity;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.module.recommend.activity.EmptyActivity;
import com.dorbebex.club.third_opener.honor_opener.HonorAgent;
import com.dorbebex.club.third_opener.hwouc.HwOucAgent;
import com.dorbebex.club.third_opener.phone_service.PhoneServiceAgent;
import com.dorbebex.club.third_opener.qinxuan.QinxuanAgent;
import com.dorbebex.club.third_opener.vmall.VmallAgent;
import com.dorbebex.club.third_opener.vmall_honor.HonorVmallAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

    public static final String SCHEME_HTTH = "http";
    public static final String SCHEME_HTTHS = "https";
    public static final String SCHEME_HWOUC = "hwouc";

    public static String getFullUrl(String url) {
        Uri uri = Uri.parse(url);
        String schemeUrl = uri.getScheme();
        if (StringUtil.isEmpty(schemeUrl)) {
            return new StringBuffer(SCHEME_HTTHS).append("://").append(url).toString();
        }

        return url;
    }

    public static boolean isUrl(String url) {
        return isHttpHttpsUrl(url);
    }

    /**
     * True for the hwouc scheme or for any url that one of the agent classes claims as its scheme;
     * openHyperLinkNew and openmessageurl hand such urls straight to dealUrlDefault.
     */
    public static boolean isShemeUri(String url) {

        return isOucUri(url) || QinxuanAgent.isQinxuanSheme(url) || VmallAgent.isVmallSheme(url) ||HonorVmallAgent.isVmallSheme(url);
    }

    /**
     * A url starting with Constant.PRIVACY_FILE_URL1 passes before any scheme check, so it need
     * not be http or https. Every other url must have a white-listed host. Unlike the two-argument
     * overload, a null url throws here because startsWith runs first.
     */
    public static boolean isWhiteUrl(String url) {
        if (url.startsWith(Constant.PRIVACY_FILE_URL1)) {
            return true;
        }
        return isWhiteUrl(url, false);
    }

    /**
     * With checkSelf the host must exactly equal one of the self hosts; without it, a white-listed
     * host or any subdomain of one passes. Urls that are not http or https never pass.
     */
    public static boolean isWhiteUrl(String url, boolean checkSelf) {
        if (StringUtil.isEmpty(url)) {
            return false;
        }
        if (!isHttpHttpsUrl(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        if (checkSelf) {
            String host = uri.getHost();
            return isHonorClubSelfHost(host);
        } else {
            String host = uri.getHost();
            return isHonorClubWhiteHost(host);
        }
    }

    /**
     * Works like isWhiteUrl(url, true), but returns false for a null url and also accepts urls
     * that start with Constant.PRIVACY_FILE_URL1. WebViewUtil.CookieUtil uses it to decide whether
     * cookies are written for a url.
     */
    public static boolean isHonorSelfOrLocalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith(Constant.PRIVACY_FILE_URL1)) {
            return true;
        }
        return isWhiteUrl(url, true);
    }

    public static boolean isHonorClubWhiteHost(String host) {
        if (StringUtil.isEmpty(host)) {
            return false;
        }

        for (String h : ConstantURL.getWhiteHostList()) {
            if (StringUtil.isEmpty(h)) {
                continue;
            }
            // A dot is always forced before the suffix. For the entry example.com, both
            // example.com and m.example.com match, but badexample.com does not. An entry written
            // as .example.com matches only subdomains, because the bare host never ends with the
            // dotted form.
            if (host.equals(h) || host.endsWith(h.startsWith(".") ? h : "." + h)) {
                return true;
            }
        }


        return false;
    }

    /**
     * The match is exact and case-sensitive, so a subdomain of a self host is not itself treated
     * as a self host.
     */
    public static boolean isHonorClubSelfHost(String host) {
        if (StringUtil.isEmpty(host)) {
            return false;
        }

        for (String h : ConstantURL.getHonorClubSelfHosts()) {
            if (StringUtil.isEmpty(h)) {
                continue;
            }
            if (host.equals(h)) {
                return true;
            }
        }


        return false;
    }

    public static boolean isImageUrl(String url) {
        if (!isHttpHttpsUrl(url)) {
            return false;
        }
        if (StringUtil.isEmpty(url)) {
            return false;
        }

        // Only the last extension-like segment of the url is checked
        Matcher matcher = Pattern.compile("\\.([a-z,0-9,A-Z,_,\\+]+)[^a-z,0-9,A-Z,_,\\+,\\.]?").matcher(url);
        Matcher matcherNext = null;
        String tagName = null;
        int pos = 0;
        while (matcher.find(pos)) {
            tagName = matcher.group(1);
            pos = matcher.end();
            matcherNext = matcher;
            if (!matcherNext.find(pos)) {
                if (StringUtil.equalsIgnoreCase(tagName, "jpg") || StringUtil.equalsIgnoreCase(tagName, "downloading")
                        || StringUtil.equalsIgnoreCase(tagName, "gif") || StringUtil.equalsIgnoreCase(tagName, "jpeg")
                        || StringUtil.equalsIgnoreCase(tagName, "bmp") || StringUtil.equalsIgnoreCase(tagName, "png")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Uses the same last-extension scan as isImageUrl but skips the scheme check, so a relative
     * path such as img/a.gif also passes. Only gif counts, in any letter case.
     */
    public static boolean isGifUrl(String url) {
        if (StringUtil.isEmpty(url)) {
            return false;
        }

        Matcher matcher = Pattern.compile("\\.([a-z,0-9,A-Z,_,\\+]+)[^a-z,0-9,A-Z,_,\\.,\\+]?").matcher(url);
        Matcher matcherNext = null;
        String tagName = null;
        int pos = 0;
        while (matcher.find(pos)) {
            tagName = matcher.group(1);
            pos = matcher.end();
            matcherNext = matcher;
            // find() without an index continues from the end of the previous match, which here
            // equals pos, so this look-ahead behaves like the one in isImageUrl.
            if (!matcherNext.find()) {
                if (StringUtil.equalsIgnoreCase(tagName, "gif")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Wraps each bare http, https or ftp link in the text with [url] and [/url] tags and leaves
     * links already inside such tags as they are. Uppercase HTTP is lowered across the whole text
     * first, not only inside links.
     */
    public static final String addUrlTag(String url) {
        url = url.replace("HTTP", "http");
        // Matches a scheme, then either a dotted host ending in a label of 2 to 6 letters or a
        // dotted four-number address, then an optional port and an optional path. The path class
        // excludes [ and ], so a following tag is never swallowed into the link.
        final String SOME = "((http|ftp|https)://)"
                + "(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})" + "|([0-9]{1,3}\\.[0-9]{1,3}"
                + "\\.[0-9]{1,3}\\.[0-9]{1,3}))"
                + "(:[0-9]{1,6})*" + "(/[[a-zA-Z0-9#\\,=\\&%_\\.\\+/-~-]&&[^\\[\\]]]*)?";
        Pattern p = Pattern.compile(SOME, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(url);
        int indexStart = 0;
        String bbsUrlTagStart = "[url]";
        String bbsUrlTagEnd = "[/url]";
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            int indxBegin = m.start();
            int indxEnd = m.end();
            if(indxEnd < url.length() && (url.substring(indxEnd).startsWith("]") || url.substring(indxEnd).startsWith("\"]") || url.substring(indxEnd).startsWith("[/"))){
                LogUtil.e("url_string_message = " + url.substring(indexStart, indxEnd));
                sb.append(url.substring(indexStart, indxEnd));
            }else{
                // Plain text between the previous match and this one is copied before the opening
                // tag is added.
                if (indexStart < indxBegin) {
                    String normalString = url.substring(indexStart, indxBegin);
                    sb.append(normalString);
                }
                sb.append(bbsUrlTagStart);
                LogUtil.e("url_string_message2 = " + url.substring(indxBegin, indxEnd));
                sb.append(url.substring(indxBegin, indxEnd));
                sb.append(bbsUrlTagEnd);
            }
            // indexStart always moves to the end of the current match, so every character of the
            // input is copied exactly once, either as plain text or inside tags.
            indexStart = indxEnd;
        }
        // Text after the last link, or the whole input when no link matches, is appended
        // unchanged.
        if (indexStart < url.length()) {
            String normalString = url.substring(indexStart);
            sb.append(normalString);
        }
        LogUtil.e("url_string_message2 = " + sb.toString());
        return sb.toString();
    }

    private static boolean isHttpHttpsUrl(String url) {
        if (StringUtil.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String schemeStr = uri.getScheme();
        if (StringUtil.equalsIgnoreCase(schemeStr, SCHEME_HTTH)) {
            return true;
        } else {
            if (StringUtil.equalsIgnoreCase(schemeStr, SCHEME_HTTHS)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isOucUri(String url) {
        if (StringUtil.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String schemeStr = uri.getScheme();
        if (StringUtil.equalsIgnoreCase(schemeStr, SCHEME_HWOUC)) {
            return true;
        }
        return false;
    }

    /**
     * A null or empty title is replaced with the app name string, and both flags are passed as
     * false, so the link is allowed to leave the app.
     */
    public static boolean openHyperLink(Context context, String url, String title) {
        if (StringUtil.isEmpty(title)) {
            title = context.getString(R.string.fans_app_name);

        }
        return openHyperLink(context, url, title, false, false);
    }

    public static boolean openHyperLink(Context context, String url, String title, boolean onlyInApp,
                                        boolean blockLive) {
        return openHyperLinkNew(context, url, title, onlyInApp, blockLive);
    }

    /**
     * Tries the handlers in order and returns true as soon as one opens the url. onlyInApp is
     * passed to every agent, and for non-white http(s) urls and unknown urls it makes the method
     * return false instead of calling dealUrlDefault.
     */
    private static boolean openHyperLinkNew(Context context, String url, String title, boolean onlyInApp,
                                            boolean blockLive) {

        url = getFullUrl(url);
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (QinxuanAgent.openQinxuan(context, url, onlyInApp)) {
            return true;
        }

        if (VmallAgent.openVmall(context, url, onlyInApp)) {
            return true;
        }

        if (HonorVmallAgent.openVmall(context, url, onlyInApp)) {
            return true;
        }

        if (AnnivarsaryWebActivity.isAnnivarsaryUrl(url)) {
            context.startActivity(AnnivarsaryWebActivity.createIntentWithInfo(context, false, url));
            return true;
        }

        if (HonorAgent.openFansPage(context, url, title, onlyInApp, blockLive)) {
            return true;
        }

        // Custom-scheme urls go to dealUrlDefault even when onlyInApp is set; in that case the
        // flag only suppresses the error toast.
        if (isShemeUri(url)) {
            return dealUrlDefault(context, url, !onlyInApp);
        }

        if (isUrl(url)) {
            if (isWhiteUrl(url)) {
                try {
                    // A white url opens in WebActivity whenever leaving the app is allowed. With
                    // onlyInApp set, it opens only if blockLive is set and HonorAgent.isLivePage
                    // is false. So onlyInApp true with blockLive false returns false for every
                    // white url.
                    if (!onlyInApp || (blockLive && !HonorAgent.isLivePage(url))) {
                        context.startActivity(WebActivity.createIntent(context, url, title));
                        return true;
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    return false;
                }
            } else {
                if (onlyInApp) {
                    return false;
                }
                return dealUrlDefault(context, url, !onlyInApp);
            }
        }

        // Urls that are neither custom-scheme nor http(s), such as mailto: or tel: links, fall
        // through to the system viewer unless onlyInApp is set.
        if (onlyInApp) {
            return false;
        }
        return dealUrlDefault(context, url, !onlyInApp);
    }

    /**
     * Routes a message url. Unlike openHyperLinkNew, it skips getFullUrl, also tries
     * PhoneServiceAgent and HwOucAgent, and has no in-app restriction. For self hosts it maps
     * known url shapes to native screens before falling back to WebActivity; non-white urls go to
     * dealUrlDefault.
     */
    public static void openmessageurl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (QinxuanAgent.openQinxuan(context, url)) {
            return;
        }

        if (VmallAgent.openVmall(context, url)) {
            return;
        }

        if (PhoneServiceAgent.openPhoneService(context, url)) {
            return;
        }

        if (HwOucAgent.openHwOucAgent(context, url)) {
            return;
        }

        if (isShemeUri(url)) {
            dealUrlDefault(context, url, true);
            return;
        }

        if (AnnivarsaryWebActivity.isAnnivarsaryUrl(url)) {
            context.startActivity(AnnivarsaryWebActivity.createIntentWithInfo(context, false, url));
            return;
        }

        if (HonorAgent.openFansPage(context, url, null, false, false)) {
            return;
        }

        if (isWhiteUrl(url)) {
            if (isWhiteUrl(url, true)) {
                // Path shapes are tried in the order forum-, space-uid-, thread-, and the first
                // that matches wins; for example, .../forum-42-1.html opens plate 42 with an empty
                // title. valueOf throws NumberFormatException for a digit run beyond the type's
                // range, and nothing here catches it.
                Matcher forumMatcher = Pattern.compile("forum-(\\d+)-").matcher(url);
                if (forumMatcher.find()) {
                    long plateId = Long.valueOf(forumMatcher.group(1));
                    context.startActivity(ForumPlateDetailsActivity.createIntentWithContext(context, plateId, ""));
                    return;
                } else {
                    Matcher spaceMatcher = Pattern.compile("space-uid-(\\d+).html").matcher(url);
                    if (spaceMatcher.find()) {
                        // A profile link such as space-uid-7.html opens HisCenterActivity with 7
                        // as the int extra uid. FLAG_ACTIVITY_NEW_TASK allows the start from a
                        // non-activity context.
                        int uid = Integer.valueOf(spaceMatcher.group(1));
                        LogUtil.e("MineMessageDetailsBean2:url = " + uid);
                        Intent intent = new Intent(context, HisCenterActivity.class);
                        intent.putExtra("uid", uid);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return;
                    } else {
                        Matcher threadMatcher = Pattern.compile("thread-(\\d+)-").matcher(url);
                        if (threadMatcher.find()) {
                            long tid = Long.valueOf(threadMatcher.group(1));
                            context.startActivity(BlogDetailsActivity.buildIntent(context, tid));
                            return;
                        } else {
                            Matcher topicMatcher = Pattern.compile("topicid=(\\d+)").matcher(url);
                            if (threadMatcher.find()) {
                                long topicId = Long.valueOf(topicMatcher.group(1));
                                Intent intent = new Intent(context, EmptyActivity.class);
                                intent.putExtra("id", "topicrecommend");
                                intent.putExtra("title", "话题");
                                intent.putExtra("topic_id", topicId);

                                return;
                            }
                        }
                    }
                }
            }

            // Fall back to the query parameters of forum style urls
            Pattern urlPattern = Pattern.compile("\\A\\S+\\?(((\\w+)=(\\w+)&?)+)\\z");
            Pattern urlParamsPattern = Pattern.compile("(\\w+)=(\\w+)&?");
            Matcher urlMatcher = urlPattern.matcher(url);
            Map<String, String> params = new HashMap<String, String>();
            if (urlMatcher.matches()) {
                String paramsStr = urlMatcher.group(1);
                if (paramsStr != null && paramsStr.length() > 0) {
                    Matcher paramsMatcher = urlParamsPattern.matcher(paramsStr);
                    while (paramsMatcher.find()) {
                        // If a key repeats, its last value wins.
                        params.put(paramsMatcher.group(1), paramsMatcher.group(2));
                    }
                }
            }
            if (!params.isEmpty()) {
                String mod = params.get("mod");
                if (!TextUtils.isEmpty(mod)) {
                    if ("viewthread".equalsIgnoreCase(mod)) {
                        String tid = params.get("tid");

                        if (!TextUtils.isEmpty(tid)) {
                            int isTid = 0;

                            // A non-numeric value, or one beyond int range, leaves the id at 0.
                            // Only a positive id opens a screen; otherwise control falls through
                            // to the web page below.
                            try {
                                isTid = Integer.parseInt(tid);
                            } catch (NumberFormatException e) {
                            }

                            if (isTid > 0) {
                                context.startActivity(BlogDetailsActivity.buildIntent(context, isTid));
                                return;
                            }
                        }
                    } else if ("forumdisplay".equalsIgnoreCase(mod)
                            || "group".equalsIgnoreCase(mod)) {
                        String fid = params.get("fid");
                        if (!TextUtils.isEmpty(fid)) {
                            int isFid = 0;
                            try {
                                isFid = Integer.parseInt(fid);
                            } catch (NumberFormatException e) {
                            }
                            if (isFid > 0) {
                                context.startActivity(ForumPlateDetailsActivity.createIntentWithContext(context, isFid, null));
                                return;
                            }
                        }
                    } else if ("space".equalsIgnoreCase(mod)) {
                        String uid = params.get("uid");
                        if (!TextUtils.isEmpty(uid)) {
                            int isUid = 0;
                            try {
                                isUid = Integer.parseInt(uid);
                            } catch (NumberFormatException e) {
                            }
                            if (isUid > 0) {
                                Intent intent = new Intent(context, HisCenterActivity.class);
                                intent.putExtra("uid", isUid);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                return;
                            }
                        }
                    }

                }
            }

            // A white url not mapped above opens in WebActivity with the app name as its title,
            // and a failure to start it is ignored.
            try {
                context.startActivity(WebActivity.createIntent(context, url, context.getString(R.string.fans_app_name)));
            } catch (Exception e) {
            }
        } else {
            dealUrlDefault(context, url, true);
        }
    }

    /**
     * Opens the url with ACTION_VIEW in whatever app claims it and returns true once startActivity
     * returns. If parsing or starting throws, for example because no app handles the scheme, it
     * returns false and can show the platform's bad-url message.
     */
    public static boolean dealUrlDefault(Context context, String url, boolean showToast) {
        try {
            LogUtil.SubLogUtil.i("************************************");
            LogUtil.SubLogUtil.i("url = " + url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setSelector(null);
            // Adds this package's id under the browser application-id extra, which lets a browser
            // reuse one window per calling app.
            intent.putExtra("com.android.browser.application_id", context.getPackageName());
            // NEW_TASK is needed because callers may pass a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception ex) {
            if (showToast) {
                Toast.makeText(context, context.getString(android.R.string.httpErrorBadUrl), Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    }
}
