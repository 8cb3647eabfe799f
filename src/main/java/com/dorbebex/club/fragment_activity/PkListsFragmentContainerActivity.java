/*
 * Hosts the PK post list in the shared fragment container. Only the title is supplied by the
 * caller; the null data goes through parseData unchanged, and createFragment always uses the
 * fragment's default factory.
 */
package com.dorbebex.club.fragment_activity;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.mine.fragment.PkListFragment;

/** The PK posts list: PkListFragment in the fragment container. */
public class PkListsFragmentContainerActivity extends BaseFragmentContainerActivity<PkListFragment, String> {

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, PkListsFragmentContainerActivity.class);
        return fillIntentSimple(intent, title, null);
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
