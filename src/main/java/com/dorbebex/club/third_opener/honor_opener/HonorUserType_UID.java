/*
 * Recognizes a web link on the club's own host whose path contains space-uid- followed by digits,
 * and opens HisCenterActivity for that user. measureTurnnableToIntentUrl fills the uid field and
 * getIntent reads it after the base-class gate.
 */
package com.dorbebex.club.third_opener.honor_opener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.UrlUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class HonorUserType_UID extends HonorAgent.HonorClubBaseHttpsOrHttp {

    long uid;

    HonorUserType_UID(Uri uriSrc) {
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

        final String USER_PATH = "space-uid-(\\d+)";

        // find() searches anywhere in the path, so /home/space-uid-42.html matches and group 1 is
        // 42.
        Pattern pattern = Pattern.compile(USER_PATH);
        Matcher matcher = pattern.matcher(uriSrc.path);
        if(!matcher.find()){
            return false;
        }
        uid = StringUtil.getLong(matcher.group(1),0);
        if( uid<=0){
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
        // The extra is put as an int, narrowed from the long parsed above.
        intent.putExtra("uid", (int) uid);

        return intent;
    }


}
