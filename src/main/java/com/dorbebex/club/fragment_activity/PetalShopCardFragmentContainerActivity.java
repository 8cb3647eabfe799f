/*
 * Hosts the points-shop card page in the shared fragment container. createIntent passes the
 * caller's title and null data; the container runs that data through parseData, which returns it
 * as is, and createFragment discards it when building the fragment.
 */
package com.dorbebex.club.fragment_activity;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.petalshop.fragment.PetalShopCardFragment;

/** The points shop card activity: PetalShopCardFragment in the fragment container. */
public class PetalShopCardFragmentContainerActivity extends BaseFragmentContainerActivity<PetalShopCardFragment, String> {

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, PetalShopCardFragmentContainerActivity.class);
        return fillIntentSimple(intent, title, null);
    }

    @Override
    public String parseData(String extraData) {
        return extraData;
    }

    @Override
    public PetalShopCardFragment createFragment(String data) {
        return PetalShopCardFragment.newInstance();
    }
}
