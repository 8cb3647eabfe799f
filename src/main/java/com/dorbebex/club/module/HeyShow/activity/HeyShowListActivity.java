/*
 * Hosts the hot video list fragment in the shared fragment container. ComeIn and createIntent
 * build the intent with the caller's title and null data; parseData returns the data unchanged and
 * createFragment ignores it.
 */
package com.dorbebex.club.module.HeyShow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;

/**
 * 热门视频（哈秀）列表页：HeyShowListFragment 的容器，标题由调用方给出
 */
public class HeyShowListActivity extends BaseFragmentContainerActivity<HeyShowListFragment, String> {

    /**
     * Takes an Activity, so no new-task flag is needed.
     */
    public static void ComeIn(Activity activity, String title) {
        activity.startActivity(createIntent(activity, title));
    }

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, HeyShowListActivity.class);
        fillIntentSimple(intent, title, null);
        return intent;
    }

    @Override
    public String parseData(String extraData) {
        return extraData;
    }

    @Override
    public HeyShowListFragment createFragment(String data) {
        return HeyShowListFragment.newDefaultInstance();
    }
}
