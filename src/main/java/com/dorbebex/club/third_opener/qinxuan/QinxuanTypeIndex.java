/*
 * Matches a club web link whose path ends with qinxuan.html. Instead of building a Uri, it returns
 * the launch intent for the app's package, so getSchemeUri returns null.
 */
package com.dorbebex.club.third_opener.qinxuan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.UrlUtils;

class QinxuanTypeIndex extends QinxuanAgent.QinxuanType {

    private static String TypeValue_Index_OPEN = "open";

    QinxuanTypeIndex(Uri uriSrc) {
        super("荣耀亲选-首页",uriSrc,null,"",-1,"qinxuan.html",null,null,-1,null);
    }


    @Override
    protected boolean measureTurnnableToIntentUrl() {

        if(!isH5Src()){
            return false;
        }

        if(!UrlUtils.isHonorClubSelfHost(uriSrc.host)){
            return false;
        }

        // The source path is compared with the mode path qinxuan.html, so /m/qinxuan.html matches.
        if(!StringUtil.endsWith(uriSrc.path,uriMrt.path)){
            return false;
        }

        return true;
    }

    @Override
    public Intent getIntent(Context context) {
        if(!turnnableToIntentUrl()){
            return null;
        }

        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, and openQinxuan then counts this type as no match.
        return context.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME_QX);
    }

    @Override
    public Uri getSchemeUri() {
        return null;
    }
}
