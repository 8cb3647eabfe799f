/*
 * Hosts the ranking tabs in the shared fragment container. createIntent carries the caller's title
 * and null data, start launches that intent directly, and createFragment ignores the data that
 * parseData returns unchanged.
 */
package com.dorbebex.club.fragment_activity;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.recommend.ranking.fragment.RakingTabFragment;

/** The ranking lists: RakingTabFragment in the fragment container. */
public class JikeRakeFragmentContainerActivity extends BaseFragmentContainerActivity<RakingTabFragment, String> {

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, JikeRakeFragmentContainerActivity.class);
        return fillIntentSimple(intent, title, null);
    }

    /**
     * Calls startActivity on the given context as is, so a caller with a non-activity context must
     * add a new-task flag itself.
     */
    public static void start(Context context, String title) {
        context.startActivity(createIntent(context, title));
    }

    @Override
    public String parseData(String extraData) {
        return extraData;
    }

    @Override
    public RakingTabFragment createFragment(String data) {
        return RakingTabFragment.newInstance();
    }
}
