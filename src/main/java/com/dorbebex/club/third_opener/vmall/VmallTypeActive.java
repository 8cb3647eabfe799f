/*
 * Maps promotion pages on msale.vmall.com to the vmall single-page scheme. The whole page is
 * rebuilt on asale.vmall.com by getActiveTurnUrl, URL-encoded, and passed as the url parameter.
 * The source's own parameters are appended again to the outer query. getSchemeUri guards itself
 * with turnnableToIntentUrl, so it returns null for any URL that does not match.
 */
package com.dorbebex.club.third_opener.vmall;

import android.net.Uri;

import com.dorbebex.club.third_opener.ThirdUrlTurnner;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

/**
 * 活动页：msale.vmall.com 上的h5页面，转为 vmall 单页 scheme，原页面以 url 参数传入
 */

class VmallTypeActive extends VmallAgent.VmallType {

    /**
     * Only the host is compared when matching; the ".html" path given here is not checked by
     * measureTurnnableToIntentUrl.
     */
    VmallTypeActive(Uri UriSrc) {
        super("华为商城-活动页",
                UriSrc,
                null, "msale.vmall.com", -1, ".html",
                SCHEME, HOST, -1, "/commonh5/singlepage");
    }

    @Override
    protected boolean measureTurnnableToIntentUrl() {
        // Accepts only sources that isH5Src flags and whose host equals msale.vmall.com, on any
        // path.
        if(!isH5Src()) {
            return false;
        }

        if(!StringUtil.equals(uriSrc.host, uriMrt.host)) {
            return false;
        }

        return true;
    }


    @Override
    public Uri getSchemeUri() {
        // Null here, as for a failed encode, makes getIntent return null.
        if(!turnnableToIntentUrl()) {
            return null;
        }

        // 以下部分是处理src作为参数url的代码
        String schemeUrl = getActiveTurnUrl(uriSrc);
        String encodeSchemeUrl = null;
        try {
            encodeSchemeUrl = URLEncoder.encode(schemeUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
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

        // 添加url
        schemeUrlBuffer.append("?");
        schemeUrlBuffer.append("url"); // 添加url字段，表示后面必须增加一个encode后的url参数
        schemeUrlBuffer.append("=");
        schemeUrlBuffer.append(encodeSchemeUrl);

        // 添加src中的参数
        Map<String, String> params = uriSrc.params;
        boolean isParamsEmpty = CollectionUtils.isEmpty(params);
        if(!isParamsEmpty) {
            // 添加所有参数
            Set<Map.Entry<String, String>> entrys = params.entrySet();
            for (Map.Entry<String, String> entry : entrys) {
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
            schemeUrlBuffer.append("&");
            schemeUrlBuffer.append(KEY_WI);
            schemeUrlBuffer.append("=");
        }

        return Uri.parse(schemeUrlBuffer.toString());
    }

    // 只适合华为商城H5页，host固定替换为asale.vmall.com
    public String getActiveTurnUrl(ThirdUrlTurnner.UriParts uriInfo) {
        StringBuffer schemeUrlBuffer = new StringBuffer();
        schemeUrlBuffer.append(uriInfo.scheme);
        schemeUrlBuffer.append("://");
        schemeUrlBuffer.append("asale.vmall.com");
        if(uriInfo.port != -1) {
            schemeUrlBuffer.append(":");
            schemeUrlBuffer.append(uriInfo.port);
        }
        schemeUrlBuffer.append(uriSrc.path);

        // 添加src中的参数
        schemeUrlBuffer.append("?"); // 参数前必加

        Map<String, String> params = uriInfo.params;
        boolean isParamsEmpty = CollectionUtils.isEmpty(params);
        if(!isParamsEmpty) {
            // 添加所有参数
            boolean isFirst = true;
            Set<Map.Entry<String, String>> entrys = params.entrySet();
            for (Map.Entry<String, String> entry : entrys) {
                if (!isFirst) {
                    schemeUrlBuffer.append("&");
                }
                schemeUrlBuffer.append(entry.getKey());
                schemeUrlBuffer.append("=");
                schemeUrlBuffer.append(StringUtil.getString(entry.getValue()));

                isFirst = false;
            }

            // 如果参数列表不包含wi,则需要自己填充wi=
            boolean hasWi = params.containsKey(KEY_WI);
            if(!hasWi) {
                schemeUrlBuffer.append("&");
                schemeUrlBuffer.append(KEY_WI);
                schemeUrlBuffer.append("=");
            }
        }else {
            schemeUrlBuffer.append("&");
            schemeUrlBuffer.append(KEY_WI);
            schemeUrlBuffer.append("=");
        }

        return schemeUrlBuffer.toString();
    }

}
