package com.dorbebex.club.third_opener.vmall;

import android.net.Uri;

import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.StringUtil;

import java.util.Map;
import java.util.Set;

class VmallScheme extends VmallAgent.VmallType {

    /**
     * Source and destination are both SCHEME and HOST with no port, so the link is passed through
     * with its parameters.
     */
    VmallScheme(Uri UriSrc) {
        super("华为商城-直达",
                UriSrc,
                SCHEME, HOST, -1, null);
    }

    // 只要是vmall Scheme都能打开
    @Override
    protected boolean measureTurnnableToIntentUrl() {
        // Rejects sources that isH5Src flags, leaving web links to the H5 mappings, then requires
        // the scheme and host to match.
        if(isH5Src()) {
            return false;
        }

        if(!StringUtil.equals(uriSrc.scheme, uriMrt.scheme)) return false;
        if(!StringUtil.equals(uriSrc.host, uriMrt.host)) return false;

        return true;
    }

    // 用直接把url原样就行
    @Override
    public Uri getSchemeUri() {
        // Does not recheck the match here; getIntent calls it only after turnnableToIntentUrl has
        // passed.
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

        Map<String, String> params = uriSrc.params;
        boolean isParamsEmpty = CollectionUtils.isEmpty(params);
        if(!isParamsEmpty) {
            // 添加所有参数
            boolean isFirst = true;
            Set<Map.Entry<String, String>> entrys = params.entrySet();
            // Keys and values are copied without URL encoding. For example, params {cid=5} end the
            // URI with "?cid=5&wi=".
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
            // With no parameters the query becomes "?&wi=", so wi appears in every result.
            schemeUrlBuffer.append("&");
            schemeUrlBuffer.append(KEY_WI);
            schemeUrlBuffer.append("=");
        }

        return Uri.parse(schemeUrlBuffer.toString());

    }

}
