/*
 * Opens a live video page from a web link on one of the club's own hosts, passing the full URL and
 * an optional title to the portrait player.
 */
package com.dorbebex.club.third_opener.honor_opener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.base.live_video.WebLiveVideoPortraitActivity;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.UrlUtils;

class HonorLiveVideoType extends HonorAgent.HonorClubBaseHttpsOrHttp {
    /**
     * title可以传空
     */
    String title;

    HonorLiveVideoType(Uri uri) {
        this(uri, null);
    }

    HonorLiveVideoType(Uri uri, String title) {
        super(uri);
        this.title = title;
    }

    @Override
    public Uri getSchemeUri() {
        return null;
    }

    @Override
    public Intent getIntent(Context context) {
        if (!turnnableToIntentUrl()) return null;
        // The whole original link string goes to the player, not just its path.
        return WebLiveVideoPortraitActivity.createIntent(context, getUri().toString(), title); // 竖版
    }

    @Override
    protected boolean measureTurnnableToIntentUrl() {
        if (!isH5Src()) return false;
        if (!UrlUtils.isHonorClubSelfHost(uriSrc.host)) return false;
        // Any path containing homelive counts, for example /act/homelive/1; an empty path is
        // refused.
        if (StringUtil.isEmpty(uriSrc.path) ||!uriSrc.path.contains("homelive")) return false;
        return true;
    }
}
