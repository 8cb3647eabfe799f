/*
 * Decides whether a URI is an HTTP(S) club page that names a user and, if so, builds the intent
 * for that user's page. measureTurnnableToIntentUrl checks the source kind, the host, mod=space
 * and a positive uid, and stores the parsed uid. getIntent relies on that state through
 * turnnableToIntentUrl() and returns null when it does not hold.
 */
package com.dorbebex.club.third_opener.honor_opener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.UrlUtils;

/**
 * Handles club H5 links that name a user by query, for example mod=space and uid=123, and opens
 * HisCenterActivity.
 */
class HonorUserType_QUERY_UID extends HonorAgent.HonorClubBaseHttpsOrHttp {


    final String URL_MODE_USER="space";

    /**
     * Set only by measureTurnnableToIntentUrl, and zero until a check has succeeded.
     */
    long uid;

    HonorUserType_QUERY_UID(Uri uriSrc) {
        super(uriSrc);
    }

    @Override
    protected boolean measureTurnnableToIntentUrl() {
        if(!isH5Src()){
            return false;
        }

        if(!UrlUtils.isHonorClubSelfHost(uriSrc.host)){
            return false;
        }

        // The local uriSrc from getUri() shadows the inherited field used for the host check
        // above.
        Uri uriSrc = getUri();
        String uid = uriSrc.getQueryParameter("uid");
        String mod = uriSrc.getQueryParameter("mod");

        // Example: ?mod=space&uid=123 passes with uid 123, while ?mod=forum&uid=123 is rejected,
        // and so is mod=space with uid=abc.
        if(!StringUtil.equals(mod, URL_MODE_USER)){
            return false;
        }

        // A missing or unparsable uid falls back to 0 and is rejected by the following check.
        this.uid = StringUtil.getLong(uid,0);
        if( this.uid<=0){
            return false;
        }
        return true;
    }

    @Override
    public Intent getIntent(Context context) {
        if(!turnnableToIntentUrl()){
            return null;
        }

        Intent intent = new Intent(context, HisCenterActivity.class);
        // The extra is put as an int, so whoever reads it must read an int extra.
        intent.putExtra("uid", (int)uid);
        // NEW_TASK lets this intent be started from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


}
