/*
 * Hosts the photography page in the shared fragment container. createIntent carries only the
 * caller's title; the data passes through parseData untouched and createFragment ignores it,
 * always passing the fixed argument -1 to the fragment's factory.
 */
package com.dorbebex.club.fragment_activity;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.photograph.fragment.PhotographFragment;

/** The photography page on its own: PhotographFragment in the fragment container. */
public class PhotographFragmentContainerActivity extends BaseFragmentContainerActivity<PhotographFragment, String> {

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, PhotographFragmentContainerActivity.class);
        return fillIntentSimple(intent, title, null);
    }

    @Override
    public String parseData(String extraData) {
        return extraData;
    }

    @Override
    public PhotographFragment createFragment(String data) {
        return PhotographFragment.newInstance(-1);
    }
}
