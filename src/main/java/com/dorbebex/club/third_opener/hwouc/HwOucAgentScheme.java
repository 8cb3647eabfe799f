/*
 * Matches a link that is not a web link and whose scheme equals the hwouc mode scheme, and passes
 * the parsed source Uri through unchanged as the app target.
 */
package com.dorbebex.club.third_opener.hwouc;

import android.net.Uri;

import com.dorbebex.club.utils.StringUtil;

class HwOucAgentScheme extends HwOucAgent.HwOucAgentType{

    HwOucAgentScheme(Uri uriSrc) {
        super("Ouc-直达",uriSrc, SCHEME, null, -1, null);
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
        // There is no rewriting; the source link itself is opened.
        return getUri();
    }


}
