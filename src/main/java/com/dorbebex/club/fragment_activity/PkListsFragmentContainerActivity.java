package com.dorbebex.club.fragment_activity;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.mine.fragment.PkListFragment;

/**
 * PK 列表页：PkListFragment 的容器，标题由调用方给出
 */
public class PkListsFragmentContainerActivity extends BaseFragmentContainerActivity<PkListFragment, String> {

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, PkListsFragmentContainerActivity.class);
        fillIntentSimple(intent, title, null);
        return intent;
    }

    @Override
    public String parseData(String extraData) {
        return extraData;
    }

    @Override
    public PkListFragment createFragment(String data) {
        return PkListFragment.newInstanceDefault();
    }
}
