/*
 * A web link rule whose check always answers no, so getIntent always returns null and the rule
 * never takes a link.
 */
package com.dorbebex.club.third_opener.honor_opener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

@Deprecated
class HonorPluginType extends HonorAgent.HonorClubBaseHttpsOrHttp {

    final String URL_MODE_PLUGIN_DETAIL = "detail";

    long tid;

    HonorPluginType(Uri uri) {
        super(uri);
    }

    @Override
    public Uri getSchemeUri() {
        return null;
    }

    @Override
    public Intent getIntent(Context context) {
        if (!turnnableToIntentUrl()) return null;
        return null;
    }

    @Override
    protected boolean measureTurnnableToIntentUrl() {
        return false;
    }
}
