/*
 * Matches links that already use the app's own scheme and host, and rebuilds them as an app URI.
 * The rebuilt URI carries the source query parameters, plus an empty wi when the source has none.
 * It is the only matcher here that rejects web (H5) sources; every other one requires a web
 * source.
 */
package com.dorbebex.club.third_opener.vmall_honor;

import android.net.Uri;

import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.StringUtil;

import java.util.Map;

/**
 * 荣耀商城直达的URL
 */
class HonorVmallScheme extends HonorVmallAgent.HonorVmallType {
    HonorVmallScheme(Uri uriSrc) {
        // Passes only match parts, so the target reuses SCHEME and HOST; port -1 means no port, as
        // the check in getSchemeUri shows.
        super("荣耀商城-直达", uriSrc, SCHEME, HOST, -1, null);
    }

    @Override
    protected boolean measureTurnnableToIntentUrl() {
        if (isH5Src()) {
            return false;
        }
        //schema前缀相等
        if (!StringUtil.equals(uriSrc.scheme, uriMrt.scheme)) {
            return false;
        }
        //host相等
        if (!StringUtil.equals(uriSrc.host, uriMrt.host)) {
            return false;
        }
        return true;
    }

    @Override
    public Uri getSchemeUri() {
        // There is no turnnableToIntentUrl check here; HonorVmallType.getIntent performs it before
        // calling this method.
        StringBuffer s = new StringBuffer();

        //拼前缀
        s.append(uriDes.scheme);
        s.append("://");
        s.append(uriDes.host);
        if (uriDes.port != -1) {
            s.append(":");
            s.append(uriDes.port);
        }
        s.append(uriDes.path);
        s.append("?");

        //拼源参数
        //解析源参数
        Map<String, String> paramsMap = uriSrc.params;
        if (!CollectionUtils.isEmpty(paramsMap)) {
            boolean first = true;
            for (Map.Entry<String, String> e : paramsMap.entrySet()) {
                if (!first) {
                    s.append("&");
                }
                s.append(e.getKey());
                s.append("=");
                s.append(StringUtil.getString(e.getValue()));
                first = false;
            }

            //如果 原始参数 里面没有wi
            //添加wi
            if (!paramsMap.containsKey(KEY_WI)) {
                s.append("&");
                s.append(KEY_WI);
                s.append("=");
            }
        } else {
            //此时没有原始参数，添加wi参数
            s.append("&");
            s.append(KEY_WI);
            s.append("=");
        }
        return Uri.parse(s.toString());
    }

}
