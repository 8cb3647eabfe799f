package unnamed;

import android.net.Uri;

import java.util.Map;

public class ProductDetailLink extends LinkMapper.Rule {
    @Override
    public boolean matches() {
        if (!hasInput()) return false;
        if (!StringUtils.equals(input.host, source.host)) return false;
        if (!StringUtils.matches(input.path, source.path)) return false;
        return true;
    }

    public ProductDetailLink(Uri uri) {
        super("示例商城-商u品详情页", uri, null, Hosts.WEB_SHOP, -1, "/cn/m/product", "hshop", Hosts.APP_SHOP, -1, "/product/detail");
    }

    @Override
    public Uri toTargetUri() {
        // Returns null when the rule cannot convert the current input.
        if (!canConvert()) return null;

        StringBuffer sb = new StringBuffer();
        sb.append(target.scheme).append("://").append(target.host);
        // A port of -1 means none, so ":port" is left out.
        if (target.port != -1)
            sb.append(":").append(target.port);
        sb.append(target.path);
        sb.append("?");

        String prdId = PageIdExtractor.extractPageId(input.path);
        if (!StringUtils.isEmpty(prdId)) {
            sb.append("prdId").append("=").append(prdId);
        }
        Map<String, String> map = input.query;
        if (!ListUtils.isEmpty(map)) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Only the value is passed through StringUtils.encode; the key is appended exactly
                // as stored.
                sb.append("&").append(entry.getKey()).append("=")
                        .append(StringUtils.encode(entry.getValue()));
            }
        }

        return Uri.parse(sb.toString());
    }
}
