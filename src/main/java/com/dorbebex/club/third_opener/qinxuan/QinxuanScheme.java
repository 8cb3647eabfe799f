/*
 * Matches a non-web link whose scheme is qx and hands it to the app unchanged. The mode port 8888
 * plays no part in this check.
 */
package com.dorbebex.club.third_opener.qinxuan;

import android.net.Uri;

import com.dorbebex.club.utils.StringUtil;

class QinxuanScheme extends QinxuanAgent.QinxuanType {

    QinxuanScheme(Uri uriSrc) {
        super("荣耀亲选",uriSrc,SCHEME,null,8888,null);
    }

    @Override
    protected boolean measureTurnnableToIntentUrl() {
        if(isH5Src()){
            return false;
        }

        if(StringUtil.equals(uriSrc.scheme,uriMrt.scheme)){
            return true;
        }

        return false;
    }

    @Override
    public Uri getSchemeUri() {
        Uri uri = null;
        // Guarded by the same gate, so a direct call returns null for a link that does not match.
        if(turnnableToIntentUrl()){
            uri = getUri();
        }
        return uri;
    }
}
