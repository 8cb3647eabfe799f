/*
 * Hosts the tabbed points shop in the shared fragment container. The caller supplies the title and
 * the data slot stays null. createFragment builds the fragment the same way on every launch,
 * ignoring what parseData returns.
 */
package com.dorbebex.club.fragment_activity;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.petalshop.fragment.PetalShopTabFragment;

/** The points shop: PetalShopTabFragment in the fragment container. */
public class PetalShopTabFragmentContainerActivity extends BaseFragmentContainerActivity<PetalShopTabFragment, String> {

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, PetalShopTabFragmentContainerActivity.class);
        return fillIntentSimple(intent, title, null);
    }

    @Override
    public String parseData(String extraData) {
        return extraData;
    }

    @Override
    public PetalShopTabFragment createFragment(String data) {
        return PetalShopTabFragment.newInstance();
    }
}
