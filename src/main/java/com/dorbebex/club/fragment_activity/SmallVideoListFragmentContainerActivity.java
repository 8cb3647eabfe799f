/*
 * Shows the small-video list on its own screen through the shared fragment container. The caller's
 * title is the only content of the intent; parseData returns the null data unchanged, and
 * createFragment ignores it and always builds the default list instance.
 */
package com.dorbebex.club.fragment_activity;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.smallvideolist.fragment.SmallVideoListFragment_new;

/** The small-video list on a page of its own: SmallVideoListFragment_new in the fragment container. */
public class SmallVideoListFragmentContainerActivity extends BaseFragmentContainerActivity<SmallVideoListFragment_new, String> {

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, SmallVideoListFragmentContainerActivity.class);
        return fillIntentSimple(intent, title, null);
    }

    @Override
    public String parseData(String extraData) {
        return extraData;
    }

    @Override
    public SmallVideoListFragment_new createFragment(String data) {
        return SmallVideoListFragment_new.newDefaultInstance();
    }
}
