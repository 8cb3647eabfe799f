/*
 * Recognizes a web link on the club's own host whose mod query parameter is threadtopic and whose
 * topicid is a positive number, and turns it into an intent for EmptyActivity. The intent carries
 * a topic-recommend id, a fixed title and the topic id. The topicid field is written only by
 * measureTurnnableToIntentUrl, so getIntent can use it only after that check has run.
 */
package com.dorbebex.club.third_opener.honor_opener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.module.recommend.activity.EmptyActivity;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.UrlUtils;

class HonorTopicType extends HonorAgent.HonorClubBaseHttpsOrHttp {

    final String URL_MODE_THREAD_TOPIC="threadtopic";

    long topicid=0;

    HonorTopicType(Uri uriSrc) {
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

        Uri uriSrc = getUri();
        String topicid = uriSrc.getQueryParameter("topicid");
        String mod = uriSrc.getQueryParameter("mod");

        if(!StringUtil.equals(mod,URL_MODE_THREAD_TOPIC)){
            return false;
        }

        // 0 is the default passed to getLong, and any result of 0 or below is rejected next; for
        // example, topicid=123 is stored as 123 and passes.
        this.topicid = StringUtil.getLong(topicid,0);

        if( this.topicid<=0){
            return false;
        }
        return true;
    }

    @Override
    public Intent getIntent(Context context) {
        if(!turnnableToIntentUrl()){
            return null;
        }

        String topicRecommendId = "topicrecommend";
        String topicTitle = "话题";
        Intent intent = new Intent(context, EmptyActivity.class);
        intent.putExtra("id", topicRecommendId);
        intent.putExtra("title",topicTitle);
        // The id is sent as a string, so 123 becomes "123".
        intent.putExtra("topic_id",topicid+"");

        return intent;
    }
}
