/*
 * Checks that a link is a store web page with the expected host and path. It turns the link into
 * an app link whose url parameter carries the web address rebuilt by buildUrl, followed by the
 * link's own query parameters and an empty wi when the link has none.
 */
package unnamed;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 华为商城-活动页
 *
 */
public class VmallPrivilegeLink extends HttpUrlChecker.UrlChecker {

    public VmallPrivilegeLink(Uri uri) {
        super("华为商城-活动页", uri, null,
                "m.vmall.com", -1, "/member/privilege",
                "vmall", "com.vmall.client", -1, "/commonh5/singlepage");
    }

    @Override
    public Uri buildUri() {
        if (!isExportable()) { return null; }
        // the web page address is passed encoded as the "url" parameter of the app link
        String url = buildUrl(primaryParts);
        String encode = null;
        // UTF-8 always exists, but the checked exception must still be caught.
        try {
            encode = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(secondaryParts.scheme);
        sb.append("://");
        sb.append(secondaryParts.host);
        // A port of -1 means none, so no colon is written.
        if (secondaryParts.port != -1) {
            sb.append(":").append(secondaryParts.port);
        }
        sb.append(secondaryParts.path);
        sb.append("?");
        sb.append("url").append("=").append(encode);
        Map<String, String> queryParams = primaryParts.queryParams;
        if (ListUtils.isEmpty(queryParams)) {
            sb.append("&").append("wi").append("=");
        } else {
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                sb.append("&").append(entry.getKey()).append("=").append(StringUtils.toQueryValue(entry.getValue()));
            }
            // An empty wi is added only when the link lacks one, so wi never appears twice.
            if (!queryParams.containsKey("wi")) {
                sb.append("&").append("wi").append("=");
            }
        }
        return Uri.parse(sb.toString());
    }

    @Override
    public boolean isValid() {
        // After isHttpUri passes, only host and path must equal the expected ones; port and query
        // are not compared.
        if (!isHttpUri()) { return false; }
        if (!StringUtils.isEqual(primaryParts.host, expectedParts.host)) { return false; }
        if (!StringUtils.isEqual(primaryParts.path, expectedParts.path)) { return false; }
        return true;
    }

    public String buildUrl(SharableLink.UriParts parts) {
        StringBuffer sb = new StringBuffer();
        sb.append(parts.scheme);
        sb.append("://");
        // The host is always the fixed web host, whatever parts.host holds.
        sb.append("m.vmall.com");
        if (parts.port != -1) {
            sb.append(":").append(parts.port);
        }
        sb.append(parts.path);
        sb.append("?");
        // Keeps '&' off the first pair, so the query starts directly after '?'.
        boolean first = true;
        Map<String, String> queryParams = parts.queryParams;
        if (ListUtils.isEmpty(queryParams)) {
            // With no parameters, the query holds only an empty wi.
            sb.append("&").append("wi").append("=");
        } else {
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                if (!first) {
                    sb.append("&");
                }
                // Values pass through StringUtils.toQueryValue, while keys are written as they
                // are.
                sb.append(entry.getKey()).append("=").append(StringUtils.toQueryValue(entry.getValue()));
                first = false;
            }
            if (!queryParams.containsKey("wi")) {
                sb.append("&").append("wi").append("=");
            }
        }
        return sb.toString();
    }
}
