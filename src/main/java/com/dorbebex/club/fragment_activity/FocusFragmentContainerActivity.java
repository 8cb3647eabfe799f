/*
 * Presents the followed-users feed as its own screen in the shared fragment container.
 * createIntent sends the caller's title with null data; parseData hands the extra back unchanged
 * and createFragment ignores it, so every launch shows the same default feed.
 */
package com.dorbebex.club.fragment_activity;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.recommend.focus.fragment.FocusFragment;

/** The followed users' posts on a page of their own: FocusFragment in the fragment container. */
public class FocusFragmentContainerActivity extends BaseFragmentContainerActivity<FocusFragment, String> {

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, FocusFragmentContainerActivity.class);
        return fillIntentSimple(intent, title, null);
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
