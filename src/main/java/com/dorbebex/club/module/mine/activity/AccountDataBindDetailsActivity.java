/*
 * A screen that only provides its layout and its toolbar to MineBaseActivity. Every view, data,
 * request, network and click callback is left empty, so it shows the layout exactly as inflated.
 */
package com.dorbebex.club.module.mine.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.base.MineBaseActivity;

import unnamed.HttpResponse;

public class AccountDataBindDetailsActivity extends MineBaseActivity {
    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onRequestSuccess(HttpResponse<String> response, String type) {

    }

    @Override
    public void onRequestError(HttpResponse<String> response, String type) {

    }

    @Override
    public void onNetworkUnavailable() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_accountbind_details;
    }

    @Override
    public Toolbar createToolbar() {
        // The toolbar must exist with this id in the layout returned by getLayoutId, since it is
        // looked up there.
        return (Toolbar) findViewCached(R.id.toolbar);
    }

}
