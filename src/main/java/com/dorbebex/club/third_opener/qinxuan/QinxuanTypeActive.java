/*
 * Turns a club web link with type=special_id and a non-empty id into a qx link for the app's
 * activity page. The check and the rewrite both read the source's parsed params, and the rewrite
 * uses the destination parts from the constructor.
 */
package com.dorbebex.club.third_opener.qinxuan;

import android.net.Uri;

import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.UrlUtils;

class QinxuanTypeActive extends QinxuanAgent.QinxuanType {

    private static String TypeValue_Special = "special_id";
    private static String TypeValueDes_Special = "special_id";

    QinxuanTypeActive(Uri uriSrc) {
        // The destination arguments are the qx scheme, host activity, port 8888 and path
        // /subjectActivity.
        super("活动页",uriSrc,null,"",-1,"qinxuan.html",SCHEME,"activity",8888,"/subjectActivity");
    }

    @Override
    protected boolean measureTurnnableToIntentUrl() {

        if(!isH5Src()){
            return false;
        }

        if(!UrlUtils.isHonorClubSelfHost(uriSrc.host)){
            return false;
        }

        if(!StringUtil.equals(TypeValue_Special,uriSrc.params.get(KeyType))){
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
            sb.append(TypeValueDes_Special);
            sb.append("=");
            // The id is read from uriSrc.params, where the check above looked.
            sb.append(uriSrc.params.get(KeyId));

            uri = Uri.parse(sb.toString());
        }
        return uri;
    }
}
