/*
 * Shows an agreement check mark beside a bind button. initData2 looks up the views and registers
 * them for clicks, and widgetClick then either starts login, opens AccountDataBindDetailsActivity,
 * or flips the agreed flag and repaints the check image and button background to match. The
 * network callbacks from the base class have no body, so this screen makes no requests of its own.
 */
package com.dorbebex.club.module.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.module.mine.base.MineBaseActivity;

import unnamed.ConfigUtils;
import unnamed.HttpResponse;

public class AccountDataBindActivity extends MineBaseActivity {
    public TextView bindHwAccountBtn;
    public TextView showDetailsView;
    public ImageView agreeButton;
    public TextView agreeTextView;
    public TextView exitButton;
    /**
     * Starts false for each new instance, and only widgetClick changes it; the check image and the
     * bind button background are both chosen from this flag.
     */
    public boolean agreed = false;
    public TextView showTextView;

    @Override
    public void onRequestError(HttpResponse<String> response, String requestTag) {

    }

    @Override
    public void onRequestSuccess(HttpResponse<String> response, String requestTag) {

    }

    @Override
    public void onNetworkUnavailable() {

    }

    @Override
    public int getLayoutId() {
        return com.dorbebex.club.R.layout.activity_accountbind;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData2() {
        bindHwAccountBtn = (TextView) findViewCached(com.dorbebex.club.R.id.bind_hwaccount_btn);
        showDetailsView = (TextView) findViewCached(com.dorbebex.club.R.id.show_details);
        agreeButton = (ImageView) findViewCached(com.dorbebex.club.R.id.agree_btn);
        agreeTextView = (TextView) findViewCached(com.dorbebex.club.R.id.agree_tv);
        exitButton = (TextView) findViewCached(com.dorbebex.club.R.id.exit_btn);
        showTextView = (TextView) findViewCached(com.dorbebex.club.R.id.show_text);
        // Only these five views reach widgetClick; showTextView is looked up but gets no click
        // registration.
        setOnClick(bindHwAccountBtn, agreeButton, showDetailsView, agreeTextView, exitButton);

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case com.dorbebex.club.R.id.bind_hwaccount_btn:
                ConfigUtils.startLogin(this);
                break;
            case com.dorbebex.club.R.id.show_details:
                launchActivity(AccountDataBindDetailsActivity.class);
                break;
            // The check image and its label share one branch, so tapping either toggles the same
            // flag. Example: from false, one tap sets true and shows bindaccount_check_2 with
            // accountbind_botton_bg1, and a second tap restores bindaccount_check_1 with
            // accountbind_botton_bg2.
            case com.dorbebex.club.R.id.agree_btn:
            case com.dorbebex.club.R.id.agree_tv:
                agreed = !agreed;
                agreeButton.setImageResource(agreed ? com.dorbebex.club.R.mipmap.bindaccount_check_2 : com.dorbebex.club.R.mipmap.bindaccount_check_1);
                bindHwAccountBtn.setBackgroundResource(agreed ? com.dorbebex.club.R.drawable.accountbind_botton_bg1 : com.dorbebex.club.R.drawable.accountbind_botton_bg2);
                break;
            default:
                break;

        }
    }


    @Override
    public Toolbar createToolbar() {
        // The toolbar comes from the same cached lookup that initData2 uses for the other views.
        return (Toolbar) findViewCached(com.dorbebex.club.R.id.toolbar);
    }

}
