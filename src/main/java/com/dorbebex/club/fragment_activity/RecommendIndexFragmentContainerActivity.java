package com.dorbebex.club.fragment_activity;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.recommend.fragment.RecommendIndexFragment;

/**
 * 推荐页：RecommendIndexFragment 的容器，标题由调用方给出
 */
public class RecommendIndexFragmentContainerActivity extends BaseFragmentContainerActivity<RecommendIndexFragment, String> {

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, RecommendIndexFragmentContainerActivity.class);
        fillIntentSimple(intent, title, null);
        return intent;
    }

    @Override
    public String parseData(String extraData) {
        return extraData;
    }

    @Override
    public RecommendIndexFragment createFragment(String data) {
        return RecommendIndexFragment.create();
    }
}
