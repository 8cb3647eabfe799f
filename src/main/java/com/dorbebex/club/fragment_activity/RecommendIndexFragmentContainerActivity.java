/*
 * Shows the recommended feed as a standalone screen through the shared fragment container. The
 * intent carries the caller's title and null data; parseData returns the data unchanged, and
 * createFragment ignores it and uses the fragment's create factory.
 */
package com.dorbebex.club.fragment_activity;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.recommend.fragment.RecommendIndexFragment;

/** The recommended feed on a page of its own: RecommendIndexFragment in the fragment container. */
public class RecommendIndexFragmentContainerActivity extends BaseFragmentContainerActivity<RecommendIndexFragment, String> {

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, RecommendIndexFragmentContainerActivity.class);
        return fillIntentSimple(intent, title, null);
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
