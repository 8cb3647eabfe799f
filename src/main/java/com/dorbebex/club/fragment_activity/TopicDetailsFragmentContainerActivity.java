/*
 * Opens one topic's post list in the shared fragment container, with the topic id as the intent
 * data. Every public launch method funnels into start, which adapts the intent to the calling
 * context. The container then decodes the data in parseData and passes the id to createFragment.
 */
package com.dorbebex.club.fragment_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.recommend.topic.fragment.TopicListFragment;

import unnamed.JsonUtils;

/** A topic's page: TopicListFragment in the fragment container; the data is the topic id. */
public class TopicDetailsFragmentContainerActivity extends BaseFragmentContainerActivity<TopicListFragment, String> {

    public static Intent createIntent(Context context, String title, String topicId) {
        Intent intent = new Intent(context, TopicDetailsFragmentContainerActivity.class);
        return fillIntentSimple(intent, title, topicId);
    }

    public static void start(Context context, String title, String topicId) {
        // A null context makes the launch a silent no-op instead of a crash.
        if (context == null) {
            return;
        }
        Intent intent = createIntent(context, title, topicId);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity
        // context, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * startTopicDetails, openTopic, open and launch are plain aliases of start with identical
     * behavior.
     */
    public static void startTopicDetails(Context context, String title, String topicId) {
        start(context, title, topicId);
    }

    public static void openTopic(Context context, String title, String topicId) {
        start(context, title, topicId);
    }

    public static void open(Context context, String title, String topicId) {
        start(context, title, topicId);
    }

    public static void launch(Context context, String title, String topicId) {
        start(context, title, topicId);
    }

    @Override
    public String parseData(String extraData) {
        // fillIntent wrote the id as JSON (a quoted string).
        return JsonUtils.parse(extraData, String.class);
    }

    @Override
    public TopicListFragment createFragment(String data) {
        // A null id is passed to the fragment as an empty string.
        return TopicListFragment.newInstanceForTopic(data == null ? "" : data);
    }
}
