package com.dorbebex.club.fragment_activity;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.photograph.fragment.PhotographFragment;

/**
 * 影像页：PhotographFragment 的容器，标题由调用方给出
 */
public class PhotographFragmentContainerActivity extends BaseFragmentContainerActivity<PhotographFragment, String> {

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, PhotographFragmentContainerActivity.class);
        fillIntentSimple(intent, title, null);
        return intent;
    }

    @Override
    public String parseData(String extraData) {
        return extraData;
    }

    @Override
    public PhotographFragment createFragment(String data) {
        return PhotographFragment.newInstance(0);
    }
}
