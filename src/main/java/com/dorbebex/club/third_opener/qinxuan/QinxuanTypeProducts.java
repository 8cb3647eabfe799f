/*
 * Rewrites a club web page ending in qinxuan.html with type=goods and a non-empty id into a qx
 * link for the app's goods detail page. The source key id becomes the destination key goodsId.
 * Unlike the activity type, this type also checks the path.
 */
package com.dorbebex.club.third_opener.qinxuan;

import android.net.Uri;

import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.UrlUtils;

class QinxuanTypeProducts extends QinxuanAgent.QinxuanType {

    private static String TypeValue_Goods = "goods";
    private static String TypeValueDes_Goods = "goodsId";

    QinxuanTypeProducts(Uri uriSrc) {
        super("商品详情页",uriSrc,null,"",-1,"qinxuan.html",SCHEME,"goods",8888,"/goodsDetail");
    }

    @Override
    protected boolean measureTurnnableToIntentUrl() {

        if(!isH5Src()){
            return false;
        }

        if(!UrlUtils.isHonorClubSelfHost(uriSrc.host)){
            return false;
        }

        // The path must end with the mode path, so a goods link on any other page is not rewritten
        // by this type.
        if(!StringUtil.endsWith(uriSrc.path,uriMrt.path)){
            return false;
        }

        if(!StringUtil.equals(TypeValue_Goods,uriSrc.params.get(KeyType))){
            return false;
        }

        return !StringUtil.isEmpty(uriSrc.params.get(KeyId));
    }

    @Override
    public Uri getSchemeUri() {
        Uri uri = null;
        if(turnnableToIntentUrl()){
            StringBuffer sb = new StringBuffer();
            sb.append(uriDes.scheme);
            sb.append("://");
            sb.append(uriDes.host);
            if(uriDes.port!=-1){
                sb.append(":");
                sb.append(uriDes.port);
            }
            sb.append(uriDes.path);
            sb.append("?");
            sb.append(TypeValueDes_Goods);
            sb.append("=");
            // The id is read from uriSrc.params, as in the check above.
            sb.append(uriSrc.params.get(KeyId));

            uri = Uri.parse(sb.toString());
        }
        return uri;
    }
}
