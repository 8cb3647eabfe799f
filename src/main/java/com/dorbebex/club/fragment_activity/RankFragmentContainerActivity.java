/*
 * Hosts the topic ranking fragment in the shared fragment container, with the rank type carried as
 * the intent's data string. createIntent writes the int as text, start launches with type 0, and
 * createFragment parses it back.
 */
package com.dorbebex.club.fragment_activity;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.recommend.topicrank.fragment.TopicRankFragment;

import unnamed.StringUtils;

/** The topic and hot-post ranking: TopicRankFragment in the fragment container; the data is its rank type (0 topics). */
public class RankFragmentContainerActivity extends BaseFragmentContainerActivity<TopicRankFragment, String> {

    public static Intent createIntent(Context context, String title, int rankType) {
        Intent intent = new Intent(context, RankFragmentContainerActivity.class);
        return fillIntentSimple(intent, title, String.valueOf(rankType));
    }

    public static void start(Context context, String title) {
        context.startActivity(createIntent(context, title, 0));
    }

    @Override
    public String parseData(String extraData) {
        return extraData;
    }

    @Override
    public TopicRankFragment createFragment(String data) {
        // Round trip: rankType 0 is written as "0" and parsed back to 0, while the first argument
        // is always the fixed -1.
        return TopicRankFragment.newInstance(-1, StringUtils.parseIntSafe(data));
    }
}
