/*
 * Hosts the forum plate list on a screen of its own through the shared fragment container. Only
 * the caller's title travels in the intent; the data is null, passes through parseData as is, and
 * createFragment builds ForumdFragment without it.
 */
package com.dorbebex.club.fragment_activity;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.forum.fragment.ForumdFragment;

/** The forum plates on a page of their own: ForumdFragment in the fragment container. */
public class ForumPlateFragmentContainerActivity extends BaseFragmentContainerActivity<ForumdFragment, String> {

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, ForumPlateFragmentContainerActivity.class);
        return fillIntentSimple(intent, title, null);
    }

    @Override
    public String parseData(String extraData) {
        return extraData;
    }

    @Override
    public ForumdFragment createFragment(String data) {
        return ForumdFragment.newInstance();
    }
}
