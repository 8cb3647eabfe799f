/*
 * Turns a web link on the club's own hosts whose path holds forum-, a digit run and a dash into
 * the board screen for that number. getSchemeUri is inherited and gives null.
 */
package com.dorbebex.club.third_opener.honor_opener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.UrlUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class HonorPlateType_FORUM extends HonorAgent.HonorClubBaseHttpsOrHttp {

    /**
     * Set by the check from the first digit run after forum-, and read by getIntent.
     */
    long fid;

    HonorPlateType_FORUM(Uri uri) {
        super(uri);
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


        // forum-9-1.html
        String regex = "forum-(\\d+)-";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(uriSrc.path);
        if (m.find()) {//别用matches,find找到片段即可，matches需完全匹配
            // For /x/forum-12-3.html the group is 12; forum-0-1.html gives 0 and is refused.
            this.fid = StringUtil.getLong(m.group(1), 0);
            if (this.fid > 0)
                return true;
        }

        return false;
    }
}
