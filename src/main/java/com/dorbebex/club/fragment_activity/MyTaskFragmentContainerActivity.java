/*
 * Hosts the user's task list in the shared fragment container. The intent holds only the caller's
 * title; parseData returns the null data unchanged, and createFragment always builds a fresh
 * MineTaskFragment without arguments.
 */
package com.dorbebex.club.fragment_activity;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.mine.fragment.MineTaskFragment;

/** My tasks: MineTaskFragment in the fragment container. */
public class MyTaskFragmentContainerActivity extends BaseFragmentContainerActivity<MineTaskFragment, String> {

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, MyTaskFragmentContainerActivity.class);
        return fillIntentSimple(intent, title, null);
    }

    @Override
    public String parseData(String extraData) {
        return extraData;
    }

    @Override
    public MineTaskFragment createFragment(String data) {
        return MineTaskFragment.newInstance();
    }
}
