package com.dorbebex.club.third_opener.vmall_honor;

import android.net.Uri;

import com.dorbebex.club.third_opener.ThirdUrlTurnner;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 优惠券列表
 */
class HonorVmallTypeCoupons extends HonorVmallAgent.HonorVmallType {


    HonorVmallTypeCoupons(Uri uriSrc) {
        super("荣耀商城-活动页", uriSrc, null, "www.hihonor.com", -1, "/cn/m/member/privilege", SCHEME, HOST, -1, "/commonh5/singlepage");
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
        // The match is checked again so the method returns null on its own when called outside
        // getIntent.
        if (!turnnableToIntentUrl()) {
            return null;
        }
        String targetUrl = getActiveTurnUrl(uriSrc);
        //URL编码
        String ecodeUrl;
        try {
            // Encoding keeps the inner URL's ? and & out of the outer query; UTF-8 support is
            // required on every Java platform, so the catch is not reached in practice.
            ecodeUrl = URLEncoder.encode(targetUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        StringBuffer s = new StringBuffer();

        //拼前缀
        //例如："vmall://com.hihonor.vmall/commonh5/singlepage?url="
        s.append(uriDes.scheme);
        s.append("://");
        s.append(uriDes.host);
        if (uriDes.port != -1) {
            s.append(":");
            s.append(uriDes.port);
        }
        s.append(uriDes.path);
        s.append("?");
        // For example, params {wi=3} make the inner URL end in ?wi=3 and the outer query read
        // url=<encoded inner URL>&wi=3, so wi appears both inside and outside.
        s.append("url");
        s.append("=");
        s.append(ecodeUrl);
        //解析源参数
        Map<String, String> paramsMap = uriSrc.params;
        if (!CollectionUtils.isEmpty(paramsMap)) {
            for (Map.Entry<String, String> e : paramsMap.entrySet()) {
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
     * Rebuilds the source URL from its parts. The port is added only when it is not -1, and an
     * empty wi is added when the source has none.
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
        s.append(uriSrc.path);
        s.append("?");

        //解析源参数
        Map<String, String> paramsMap = uriSrc.params;
        // The first flag keeps & off the first pair, since nothing follows the ? yet.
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
