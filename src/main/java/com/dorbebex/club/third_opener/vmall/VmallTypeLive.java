package com.dorbebex.club.third_opener.vmall;

import android.net.Uri;

import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.StringUtil;

import java.util.Map;
import java.util.Set;

/**
 * 直播：m.vmall.com/live/home 转为 vmall://com.vmall.client/live/home
 */

class VmallTypeLive extends VmallAgent.VmallType {

    VmallTypeLive(Uri UriSrc) {
        super("华为商城-直播",
                UriSrc,
                null, "m.vmall.com", -1, "/live/home",
                SCHEME, HOST, -1, "/live/home");
    }

    @Override
    protected boolean measureTurnnableToIntentUrl() {
        // Requires a source that isH5Src flags, host m.vmall.com, and a path exactly equal to
        // /live/home. A trailing slash or any sub-path fails.
        if(!isH5Src()) {
            return false;
        }

        if(!StringUtil.equals(uriSrc.host, uriMrt.host)) {
            return false;
        }
        if(!StringUtil.equals(uriSrc.path, uriMrt.path)) {
            return false;
        }

        return true;
    }


    @Override
    public Uri getSchemeUri() {
        // Null tells getIntent, and through it openVmall, that this type does not apply.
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

        Map<String, String> params = uriSrc.params;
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
            // With no parameters the result ends in "?&wi=".
            schemeUrlBuffer.append("&");
            schemeUrlBuffer.append(KEY_WI);
            schemeUrlBuffer.append("=");
        }

        return Uri.parse(schemeUrlBuffer.toString());
    }


}
