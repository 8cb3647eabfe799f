package com.dorbebex.club.third_opener.vmall_honor;

import android.net.Uri;

import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.StringUtil;

import java.util.Map;

/**
 * 商品直播
 */
class HonorVmallTypeLive extends HonorVmallAgent.HonorVmallType {


    HonorVmallTypeLive(Uri uriSrc) {
        super("荣耀商城-直播", uriSrc, null, "www.hihonor.com", -1, "/cn/m/live/home", SCHEME, HOST, -1, "/live/home");
    }

    @Override
    protected boolean measureTurnnableToIntentUrl() {
        if (!isH5Src()) {
            return false;
        }
        //host相等
        if (!StringUtil.equals(uriSrc.host, uriMrt.host)) {
            return false;
        }
        //path相等
        if (!StringUtil.equals(uriSrc.path, uriMrt.path)) {
            return false;
        }
        return true;

    }

    @Override
    public Uri getSchemeUri() {
        // The match is checked again so a direct call on a non-matching URL returns null.
        if (!turnnableToIntentUrl()) {
            return null;
        }
        StringBuffer s = new StringBuffer();

        //例如："vmall://com.hihonor.vmall/live/home?"
        s.append(uriDes.scheme);
        s.append("://");
        s.append(uriDes.host);
        if (uriDes.port != -1) {
            s.append(":");
            s.append(uriDes.port);
        }
        s.append(uriDes.path);
        s.append("?");

        //解析源参数
        Map<String, String> paramsMap = uriSrc.params;
        // Pairs are joined with & in the map's iteration order; for example, {roomId=8} gives
        // roomId=8&wi= after the ?.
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
