/*
 * Turns a matching web link to a shop product page into an hshop link. computeExportable checks
 * the scheme, host and path of uriParts against expected. buildUri first asks isExportable, then
 * writes the secondaryParts scheme, host, optional port and path. It copies every query pair of
 * the web link and adds a prdId from the path when the query had no non-empty one.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;
import java.util.Set;

public class ShopProductDetailLink extends LinkOpener.BaseLinkAction {
    public ShopProductDetailLink(Uri uri) {
        super("示例店铺-商u品详情页", uri, null, ShopUrls.RELEASE_HOST, -1, "/cn/shop/product", "hshop", ShopUrls.INTENT_URL_HOST,
                -1, "/product/detail");
    }

    @Override
    public Uri buildUri() {
        // Returns null when the link is not exportable, so callers must handle null.
        if (!isExportable()) {
            return null;
        }

        StringBuffer hshopUri = new StringBuffer();
        hshopUri.append(secondaryParts.scheme);
        hshopUri.append("://");
        hshopUri.append(secondaryParts.host);
        // A port of -1 means none, so no ":port" is written.
        if (secondaryParts.port != -1) {
            hshopUri.append(":");
            hshopUri.append(secondaryParts.port);
        }

        hshopUri.append(secondaryParts.path);
        // The "?" is always added, so with no query and no path id the result ends in a bare "?".
        hshopUri.append("?");
        // hasQueryParameters decides whether the next pair needs a leading "&". hasKey records
        // that a non-empty prdId was already copied.
        boolean hasQueryParameters = false;
        boolean hasKey = false;

        Map<String, String> queryParams = uriParts.queryParams;
        if (!ListUtils.isEmpty(queryParams)) {
            Set<Map.Entry<String, String>> entries = queryParams.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey();
                // Only the value passes through StringUtils.normalize. The key is appended exactly
                // as read.
                String value = StringUtils.normalize(entry.getValue());
                if (hasQueryParameters) {
                    hshopUri.append("&");
                }
                hshopUri.append(key);
                hshopUri.append("=");
                hshopUri.append(value);

                // An empty prdId is still copied but does not count. For "prdId=" and a path id
                // "123", the result holds "prdId=&prdId=123".
                if (StringUtils.equals("prdId", key)) {
                    if (!StringUtils.isEmpty(value)) {
                        hasKey = true;
                    }
                }
                hasQueryParameters = true;
            }
        }

        // Without a product id in the query, take it from the path
        if (!hasKey) {
            // Reached also when the query had pairs, so the extra "&" keeps the added prdId
            // separate from them.
            String productDetailPageId = PageIdExtractor.extractPageId(uriParts.path);
            if (!StringUtils.isEmpty(productDetailPageId)) {
                if (hasQueryParameters) {
                    hshopUri.append("&");
                }
                hshopUri.append("prdId");
                hshopUri.append("=");
                hshopUri.append(productDetailPageId);
            }
        }
        return Uri.parse(hshopUri.toString());
    }

    @Override
    public boolean computeExportable() {
        // Non-http links never export, whatever their host or path.
        if (!isHttpUri()) {
            return false;
        }

        // The host must match exactly, but the path is compared ignoring case, so "/A" and "/a"
        // both pass.
        if (!StringUtils.equals(uriParts.host, expected.host)) {
            return false;
        }

        // With expected path "/cn/shop/product", "/cn/shop/product/123" passes the prefix test.
        // "/cn/shop/products" fails because the character after the prefix must be "/", and a null
        // path fails.
        if (!StringUtils.equalsIgnoreCase(uriParts.path, expected.path)
                && (uriParts.path == null
                || !uriParts.path.regionMatches(true, 0, expected.path + "/", 0, expected.path.length() + 1))) {
            return false;
        }
        return true;
    }
}
