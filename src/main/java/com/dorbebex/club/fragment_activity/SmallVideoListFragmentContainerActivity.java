package com.dorbebex.club.fragment_activity;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.smallvideolist.fragment.SmallVideoListFragment_new;

/**
 * 小视频列表页：SmallVideoListFragment_new 的容器，标题由调用方给出
 */
public class SmallVideoListFragmentContainerActivity extends BaseFragmentContainerActivity<SmallVideoListFragment_new, String> {

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, SmallVideoListFragmentContainerActivity.class);
        fillIntentSimple(intent, title, null);
        return intent;
    }

    @Override
    public String parseData(String extraData) {
        return extraData;
    }

    @Override
    public SmallVideoListFragment_new createFragment(String data) {
        return SmallVideoListFragment_new.newDefaultInstance();
    }
}
