package com.dorbebex.club.third_opener.vmall_honor;

import android.net.Uri;

import com.dorbebex.club.third_opener.ThirdUrlTurnner;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 活动页面
 */
class HonorVmallTypeActive extends HonorVmallAgent.HonorVmallType {

    HonorVmallTypeActive(Uri uriSrc) {
        super("荣耀商城-活动页", uriSrc, null, "www.hihonor.com", -1, "/cn/asale/", SCHEME, HOST, -1, "/commonh5/singlepage");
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
        //path比较
        if (!StringUtil.startsWith(uriSrc.path, uriMrt.path)) {
            return false;
        }

        return true;
    }

    @Override
    public Uri getSchemeUri() {
        // The match is checked again so that a direct caller gets null for a non-matching URL.
        if (!turnnableToIntentUrl()) {
            return null;
        }
        String targetUrl = getActiveTurnUrl(uriSrc);
        //URL编码
        String ecodeUrl;
        try {
            // Encoding stops the inner URL's ? and & from being read as part of the outer query.
            // UTF-8 is a charset every Java platform must support, so the catch is not reached in
            // practice.
            ecodeUrl = URLEncoder.encode(targetUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        StringBuffer s = new StringBuffer();

        //拼前缀
        //例如："vmall://com.hihonor.vmall/commonh5/singlepage?
        s.append(uriDes.scheme);
        s.append("://");
        s.append(uriDes.host);
        if (uriDes.port != -1) {
            s.append(":");
            s.append(uriDes.port);
        }
        s.append(uriDes.path);
        s.append("?");
        s.append("url");
        s.append("=");
        s.append(ecodeUrl);
        //解析源参数
        Map<String, String> paramsMap = uriSrc.params;
        if (!CollectionUtils.isEmpty(paramsMap)) {
            for (Map.Entry<String, String> e : paramsMap.entrySet()) {
                // Every source pair follows url=..., so each pair gets a leading & and no first
                // flag is needed.
                s.append("&");
                s.append(e.getKey());
                s.append("=");
                s.append(StringUtil.getString(e.getValue()));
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

    /**
     * 从原始URL中拿到需要跳转到荣耀商城app的URL
     */
    public String getActiveTurnUrl(ThirdUrlTurnner.UriParts uriSrc) {
        StringBuffer s = new StringBuffer();

        String host = uriSrc.host;
        s.append(uriSrc.scheme);
        s.append("://");
        s.append(host);
        if (uriSrc.port != -1) {
            s.append(":");
            s.append(uriSrc.port);
        }
        // Reads the path from the instance field rather than the parameter; getSchemeUri passes
        // that same field, so both refer to the same parts.
        s.append(this.uriSrc.path);
        s.append("?");

        //解析源参数
        Map<String, String> paramsMap = uriSrc.params;
        // For example, params {a=1, b=2} give a=1&b=2&wi= in the map's iteration order.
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
        return s.toString();
    }
}
