package com.dorbebex.club.fragment_activity;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.forum.fragment.ForumdFragment1;

/**
 * 论坛版块页：ForumdFragment1 的容器，标题由调用方给出
 */
public class ForumPlateFragmentContainerActivity extends BaseFragmentContainerActivity<ForumdFragment1, String> {

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, ForumPlateFragmentContainerActivity.class);
        fillIntentSimple(intent, title, null);
        return intent;
    }

    @Override
    public String parseData(String extraData) {
        return extraData;
    }

    @Override
    public ForumdFragment1 createFragment(String data) {
        return ForumdFragment1.newInstance();
    }
}
