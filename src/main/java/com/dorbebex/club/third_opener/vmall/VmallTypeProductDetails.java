package com.dorbebex.club.third_opener.vmall;

import android.net.Uri;

import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.StringUtil;

import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商品详情页：m.vmall.com/product... 转为 vmall://com.vmall.client/product/detail?prdId=...
 */

class VmallTypeProductDetails extends VmallAgent.VmallType {

    VmallTypeProductDetails(Uri UriSrc) {
        super("华为商城-商品详情页",
                UriSrc,
                null, "m.vmall.com", -1, "/product",
                SCHEME, HOST, -1, "/product/detail");
    }

    // 只支持商城商品详情页
    @Override
    protected boolean measureTurnnableToIntentUrl() {
        // Requires a source that isH5Src flags, host m.vmall.com, and a path that starts with
        // /product. Any such path matches, even one without an id.
        if(!isH5Src()) {
            return false;
        }

        if(!StringUtil.equals(uriSrc.host, uriMrt.host)) {
            return false;
        }
        if(!StringUtil.startsWith(uriSrc.path, uriMrt.path)) {
            return false;
        }

        return true;
    }


    @Override
    public Uri getSchemeUri() {
        if(!turnnableToIntentUrl()) {
            return null;
        }

        StringBuffer schemeUrlBuffer = new StringBuffer();
        schemeUrlBuffer.append(uriDes.scheme);
        schemeUrlBuffer.append("://");
        schemeUrlBuffer.append(uriDes.host);
        if(uriDes.port != -1) {
            schemeUrlBuffer.append(":");
            schemeUrlBuffer.append(uriDes.port);
        }
        schemeUrlBuffer.append(uriDes.path);

        // 添加src中的参数
        schemeUrlBuffer.append("?"); // 参数前必加

        // 从路径中的 数字.html 提取商品ID
        String uriStr = uriSrc.path;
        // find() takes the first digit run that is directly followed by ".html". For example,
        // /product/10086.html gives 10086, and /product/12/345.html gives 345.
        Pattern pattern = Pattern.compile("([\\d]+)\\.html");
        Matcher matcher = pattern.matcher(uriStr);
        boolean find = matcher.find();
        // When no id is found, prdId is left out and the query continues directly with the &
        // entries below.
        if(find) {
            String productId = matcher.group(1);
            schemeUrlBuffer.append("prdId");
            schemeUrlBuffer.append("=");
            schemeUrlBuffer.append(productId);
        }

        Map<String, String> params = uriSrc.params;
        boolean isParamsEmpty = CollectionUtils.isEmpty(params);
        if(!isParamsEmpty) {
            // 添加所有参数
            Set<Map.Entry<String, String>> entrys = params.entrySet();
            for (Map.Entry<String, String> entry : entrys) {
                // Every parameter is prefixed with & because prdId normally opens the query. For
                // example, /product/10086.html?cid=7 gives ?prdId=10086&cid=7&wi=.
                schemeUrlBuffer.append("&");
                schemeUrlBuffer.append(entry.getKey());
                schemeUrlBuffer.append("=");
                schemeUrlBuffer.append(StringUtil.getString(entry.getValue()));
            }

            // 如果参数列表不包含wi,则需要自己填充wi=
            boolean hasWi = params.containsKey(KEY_WI);
            if(!hasWi) {
                schemeUrlBuffer.append("&");
                schemeUrlBuffer.append(KEY_WI);
                schemeUrlBuffer.append("=");
            }
        }else {
            // With no parameters the result ends in "&wi=" right after prdId, or right after "?"
            // when no id was found.
            schemeUrlBuffer.append("&");
            schemeUrlBuffer.append(KEY_WI);
            schemeUrlBuffer.append("=");
        }

        return Uri.parse(schemeUrlBuffer.toString());
    }


}
