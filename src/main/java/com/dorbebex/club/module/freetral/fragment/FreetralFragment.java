/*
 * Fragment subclass that fills every BaseFragment hook with empty results: layout and title
 * resources of 0, no toolbar, and no-op view setup, data loading and click handling.
 */
package com.dorbebex.club.module.freetral.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.base.BaseFragment;

/**
 * 功能说明 免费试用Fragment
 */
public class FreetralFragment extends BaseFragment {
    /**
     * Creates the fragment with no argument Bundle, since nothing here reads arguments.
     */
    public static FreetralFragment newInstance() {
        return new FreetralFragment();
    }

    @Override
    public int bindingView() {
        return 0;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void widgetClick(View v) {

    }
}
