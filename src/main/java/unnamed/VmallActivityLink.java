/*
 * Builds a share Uri for an activity page link. The page URL is rebuilt with a fixed host,
 * percent-encoded, and placed in the url parameter of a Uri assembled from secondaryParts.
 * buildUri returns null when the link is not exportable, as decided by computeExportable from the
 * scheme and host, or when encoding fails. Both buildUri and buildUrl add an empty wi parameter
 * when the query lacks one.
 */
package unnamed;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class VmallActivityLink extends ShareLinks.SharableLink {

    @Override
    public Uri buildUri() {
        if (!isExportable()) {
            return null;
        }
        StringBuffer res;

        String httpToShare = buildUrl(uriParts);
        String urlEncoded;
        try {
            // URLEncoder escapes the whole URL so it travels as a single parameter value; for
            // example, a=1&b=2 becomes a%3D1%26b%3D2.
            urlEncoded = URLEncoder.encode(httpToShare, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }

        res = new StringBuffer();
        res.append(secondaryParts.scheme);
        res.append("://");
        res.append(secondaryParts.host);
        // A port of -1 means none is set, so no colon is written.
        if (secondaryParts.port != -1) {
            res.append(":");
            res.append(secondaryParts.port);
        }
        res.append(secondaryParts.path);
        res.append("?");

        res.append("url").append("=").append(urlEncoded);

        Map<String, String> queryParams = uriParts.queryParams;

        // Extra parameters go after url=, with keys as is and values encoded by
        // StringUtils.encode.
        if (!CollectionUtils.isEmpty(queryParams)) {
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                res.append("&").append(entry.getKey()).append("=").append(
                    StringUtils.encode(entry.getValue()));
            }

            if (!queryParams.containsKey("wi")) {
                // always send an (empty) `wi` parameter
                res.append("&").append("wi").append("=");
            }
        } else {
            // With no query parameters, the Uri ends in url=<encoded>&wi=.
            res.append("&").append("wi").append("=");
        }

        return Uri.parse(res.toString());
    }

    @Override
    public boolean computeExportable() {
        if (!isHttpUri()) {
            return false;
        }

        // Only links whose host matches primaryParts.host are exportable.
        if (!StringUtils.equals(uriParts.host, primaryParts.host)) {
            return false;
        }

        return true;
    }

    public VmallActivityLink(final Uri uri) {
        // Passes a display label, the source uri and fixed values to the superclass, which gives
        // them their meaning.
        super("华为商城-活动页", uri,
            null,
            "msale.vmall.com",
            -1,
            ".html",
            "vmall",
            "com.vmall.client",
            -1,
            "/commonh5/singlepage");
    }

    public String buildUrl(final UriParser.UriParts parts) {
        StringBuffer res = new StringBuffer();
        res.append(parts.scheme);
        res.append("://");
        res.append("asale.vmall.com");
        if (parts.port != -1) {
            res.append(":");
            res.append(parts.port);
        }

        res.append(uriParts.path);
        res.append("?");

        // firstParam keeps the & separator off the first pair, so keys a and b give a=1&b=2.
        boolean firstParam = true;

        final Map<String, String> queryParams = parts.queryParams;
        if (!CollectionUtils.isEmpty(queryParams)) {
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                if (!firstParam) {
                    res.append("&");
                }
                firstParam = false;

                res.append(entry.getKey()).append("=").append(
                    StringUtils.encode(entry.getValue()));
            }

            if (!queryParams.containsKey("wi")) {
                // always send an (empty) `wi` parameter
                res.append("&").append("wi").append("=");
            }
        } else {
            // With an empty query the result ends in ?&wi=, because the ? was already written
            // above.
            res.append("&").append("wi").append("=");
        }

        return res.toString();
    }
}
