/*
 * Builds the deep-link Uri for a product detail page from the base route parts and query
 * parameters. When no parameter supplies a prdId, it adds one taken from the page URL. A request
 * is valid only when it passes the base check, its page type matches the expected type, and its
 * page URL contains the expected URL. The constructor fixes the route values passed to the base
 * request.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * 商品详情请求
 */
public class ProductDetailRequest extends RouteRequest.Base {


    @Override
    public Uri buildUri() {
        // A request that is not ready yields a null Uri.
        if (!isReady()) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(uriParts.scheme);
        buffer.append("://");
        buffer.append(uriParts.host);
        // A port of -1 means no port is written.
        if (uriParts.port != -1) {
            buffer.append(":");
            buffer.append(uriParts.port);
        }
        buffer.append(uriParts.path);
        // The "?" is always added, so with no parameters and no fallback id the Uri ends in "?".
        buffer.append("?");
        // Despite its name, this is true once any parameter has been written; it decides whether a
        // later one needs "&".
        boolean firstParam = false;

        boolean hasPrdId = false;

        Map<String, String> params = requestParams.queryParams;

        if (!ListUtils.isEmpty(params)) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                // Values are encoded before use, while keys are appended as they are.
                String value = StringUtils.encode(entry.getValue());
                if (firstParam) {
                    buffer.append("&");
                }
                buffer.append(key);
                buffer.append("=");
                buffer.append(value);

                // prdId counts only when its encoded value is non-empty; an empty prdId is still
                // written but the fallback below is also added.
                if (StringUtils.isEqual("prdId", key) && !StringUtils.isEmpty(value)) {
                    hasPrdId = true;
                }
                firstParam = true;
            }
        }
        if (!hasPrdId) {
            String defPrdId = PageIdExtractor.extractPageId(requestParams.pageUrl);
            if (!StringUtils.isEmpty(defPrdId)) {
                if (firstParam) {
                    buffer.append("&");
                }
                buffer.append("prdId");
                buffer.append("=");
                buffer.append(defPrdId);
            }
        }
        return Uri.parse(buffer.toString());
    }

    @Override
    public boolean isValid() {

        if (!isBaseValid()) {
            return false;
        }
        // The type must match exactly, while the URL only needs to contain the expected fragment.
        if (!StringUtils.isEqual(requestParams.pageType, expected.expectedType)) {
            return false;
        }
        if (!StringUtils.contains(requestParams.pageUrl, expected.expectedUrl)) {
            return false;
        }

        return true;
    }


    public ProductDetailRequest(Uri uri) {
        // Hands the base request a label, the incoming uri and fixed scheme, host, port and path
        // values, with -1 ports meaning no port.
        super("荣耀商城-商u品详情页", uri, null, RouteConstants.HOST_SHOP, -1,
                "/cn/m/product", "hshop", RouteConstants.HOST_DETAIL, -1, "/product/detail");

    }
}
