/*
 * Turns a web forum link on the club's own hosts whose mod query is forumdisplay or group into the
 * board screen for its fid. getSchemeUri gives null.
 */
package com.dorbebex.club.third_opener.honor_opener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.UrlUtils;

class HonorPlateType_FID extends HonorAgent.HonorClubBaseHttpsOrHttp {

    final String URL_MODE_FORUM = "forumdisplay";
    final String URL_MODE_GROUP = "group";

    /**
     * Filled in by the check and read by getIntent; since the check result is cached, the first
     * parse is the one kept.
     */
    long fid;

    HonorPlateType_FID(Uri uri) {
        super(uri);
    }

    @Override
    public Uri getSchemeUri() {
        return null;
    }

    @Override
    public Intent getIntent(Context context) {
        if (!turnnableToIntentUrl()) return null;
        return ForumPlateDetailsActivity.createIntentWithContext(context, fid, null);
    }

    @Override
    protected boolean measureTurnnableToIntentUrl() {
        if (!isH5Src()) return false;
        if (!UrlUtils.isHonorClubSelfHost(uriSrc.host)) return false;


        // forum.php?mod=forumdisplay&fid=68
        Uri uri = getUri();
        String fid = uri.getQueryParameter("fid");
        String mod = uri.getQueryParameter("mod");

        boolean modeSupport = StringUtil.equals(mod, URL_MODE_FORUM) || StringUtil.equals(mod, URL_MODE_GROUP);

        // The value must be above zero: mod=group&fid=12 gives 12 and a match, while fid=0 gives 0
        // and no match.
        if (modeSupport) {
            this.fid = StringUtil.getLong(fid, 0);
            if (this.fid > 0) return true;
        }

        return false;
    }
}
