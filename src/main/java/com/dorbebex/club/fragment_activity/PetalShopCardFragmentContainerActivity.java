package com.dorbebex.club.fragment_activity;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.petalshop.fragment.PetalShopCardFragment;

/**
 * 集卡活动页：PetalShopCardFragment 的容器，标题由调用方给出
 */
public class PetalShopCardFragmentContainerActivity extends BaseFragmentContainerActivity<PetalShopCardFragment, String> {

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, PetalShopCardFragmentContainerActivity.class);
        fillIntentSimple(intent, title, null);
        return intent;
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
