/*
 * Opens the welfare list. The static entry points build an intent that carries the caller's title
 * through fillIntentSimple with no extra data. The container then gets a fresh FuliFragment from
 * createFragment, whatever data holds.
 */
package com.dorbebex.club.module.recommend.fuli.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;

/**
 * 福利列表页：FuliFragment 的容器，标题由调用方给出
 */
public class FuliListActivity extends BaseFragmentContainerActivity<FuliFragment, String> {

    public static void ComeIn(Activity activity, String title) {
        activity.startActivity(createIntent(activity, title));
    }

    /**
     * Delegates to ComeIn, so both names start the same page.
     */
    public static void start(Activity activity, String title) {
        ComeIn(activity, title);
    }

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, FuliListActivity.class);
        fillIntentSimple(intent, title, null);
        return intent;
    }

    @Override
    public String parseData(String extraData) {
        return extraData;
    }

    @Override
    public FuliFragment createFragment(String data) {
        return FuliFragment.newInstance();
    }
}
