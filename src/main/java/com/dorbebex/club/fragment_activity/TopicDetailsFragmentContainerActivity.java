package com.dorbebex.club.fragment_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.recommend.topic.fragment.TopicListFragment;

import unnamed.JsonUtils;

/**
 * A topic's page: the posts of one topic (TopicListFragment) in the fragment container, under the
 * title the caller gives. The topic id travels as the container's extra data.
 */
public class TopicDetailsFragmentContainerActivity extends BaseFragmentContainerActivity<TopicListFragment, String> {

    public static Intent createIntent(Context context, String title, String topicId) {
        Intent intent = new Intent(context, TopicDetailsFragmentContainerActivity.class);
        return fillIntentSimple(intent, title, topicId);
    }

    public static void start(Context context, String title, String topicId) {
        if (context == null) {
            return;
        }
        Intent intent = createIntent(context, title, topicId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String parseData(String extraData) {
        // fillIntent stores the id as JSON, so "123" arrives quoted.
        return extraData == null ? null : JsonUtils.parse(extraData, String.class);
    }

    @Override
    public TopicListFragment createFragment(String topicId) {
        return TopicListFragment.newInstanceForTopic(topicId == null ? "" : topicId);
    }
}
