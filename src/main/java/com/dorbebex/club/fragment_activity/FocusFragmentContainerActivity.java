package com.dorbebex.club.fragment_activity;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.recommend.focus.fragment.FocusFragment;

/**
 * 关注推荐页：FocusFragment 的容器，标题由调用方给出
 */
public class FocusFragmentContainerActivity extends BaseFragmentContainerActivity<FocusFragment, String> {

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, FocusFragmentContainerActivity.class);
        fillIntentSimple(intent, title, null);
        return intent;
    }

    @Override
    public String parseData(String extraData) {
        return extraData;
    }

    @Override
    public FocusFragment createFragment(String data) {
        return FocusFragment.newDefaultInstance();
    }
}
