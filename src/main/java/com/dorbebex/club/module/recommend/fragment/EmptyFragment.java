package com.dorbebex.club.module.recommend.fragment;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.module.recommend.base.SubTabClickRefreshChildFragment;
import com.dorbebex.club.module.recommend.base.TabClickRefreshChildFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.AppUpdateManager;

public class EmptyFragment extends SubTabClickRefreshChildFragment {

    public Button uploadButton;
    /**
     * Uses -1 as the tab position, the same value the tab fragments treat as having no saved
     * index.
     */
    public static EmptyFragment newDefaultInstance() {
        return newInstance(-1);
    }

    public static EmptyFragment newInstance(int tabFlag) {
        EmptyFragment fragment = new EmptyFragment();
        // The position goes into the fragment arguments before it is attached, so it survives
        // recreation.
        TabClickRefreshChildFragment.putPosition(fragment, tabFlag);
        return fragment;
    }
    @Override
    public void initData() {}

    @Override
    public int bindingView() {
        return R.layout.emptyfragment;
    }

    @Override
    public void initView() {
        uploadButton = $(R.id.empty_upload);
        // The only action on this page is a manual update check against the hosting activity.
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // getActivity() is null once the fragment is detached, so a click after detach
                // hands null to the update check.
                AppUpdateManager.checkUpdate(getActivity());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public void onTabClickRefresh() {

    }
}
