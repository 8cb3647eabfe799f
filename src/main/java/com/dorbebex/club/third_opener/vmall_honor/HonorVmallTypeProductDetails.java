package com.dorbebex.club.third_opener.vmall_honor;

import android.net.Uri;

import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.StringUtil;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商品详情页
 */
class HonorVmallTypeProductDetails extends HonorVmallAgent.HonorVmallType {
    HonorVmallTypeProductDetails(Uri uriSrc) {
        super("荣耀商城-商品详情页", uriSrc, null, "www.hihonor.com", -1, "/cn/m/product", SCHEME, HOST, -1, "/product/detail");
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
        if (!turnnableToIntentUrl()) {
            return null;
        }
        StringBuffer s = new StringBuffer();

        //拼前缀
        //例如："vmall://com.hihonor.vmall/product/detail?"
        s.append(uriDes.scheme);
        s.append("://");
        s.append(uriDes.host);
        if (uriDes.port != -1) {
            s.append(":");
            s.append(uriDes.port);
        }
        s.append(uriDes.path);
        s.append("?");


        //例如：/cn/m/product/4410125.html
        String path = uriSrc.path;

        // find() takes the first run of digits directly before .html anywhere in the path; for
        // example, /cn/m/product/4410125.html gives prdId=4410125.
        Pattern pattern = Pattern.compile("([\\d]+)\\.html");
        Matcher matcher = pattern.matcher(path);
        // When nothing matches, prdId is left out of the query entirely.
        if (matcher.find()) {
            String prdId = matcher.group(1);
            s.append("prdId");
            s.append("=");
            s.append(prdId);
        }

        //解析源参数
        Map<String, String> paramsMap = uriSrc.params;
        if (!CollectionUtils.isEmpty(paramsMap)) {
            for (Map.Entry<String, String> e : paramsMap.entrySet()) {
                // Each source pair gets a leading & because prdId is expected to come first; for
                // example, {cid=3} yields prdId=4410125&cid=3&wi=.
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
}
