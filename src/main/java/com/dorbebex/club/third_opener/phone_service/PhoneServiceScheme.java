/*
 * Matches a non-web link whose scheme equals hwphoneservice and returns that same parsed link as
 * the target, so the external app receives the url unchanged.
 */
package com.dorbebex.club.third_opener.phone_service;

import android.net.Uri;

import com.dorbebex.club.utils.StringUtil;

class PhoneServiceScheme extends PhoneServiceAgent.PhoneServiceType {

    PhoneServiceScheme(Uri uriSrc) {
        super("华为商城-直达",uriSrc,SCHEME,null,-1,null);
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
        // Returns the source Uri without rewriting it.
        return getUri();
    }
}
