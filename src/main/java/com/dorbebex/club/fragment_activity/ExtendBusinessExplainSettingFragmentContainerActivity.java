/*
 * Opens the extended business explanation setting as a standalone screen by hosting its fragment
 * in the shared fragment container. createIntent builds the intent and launch starts it. The
 * container later passes the intent's data through parseData unchanged to createFragment, which
 * ignores it.
 */
package com.dorbebex.club.fragment_activity;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.mine.fragment.ExtendBusinessExplainSettingFragment;

import unnamed.ResourceUtils;

/** The extended business explanation setting: ExtendBusinessExplainSettingFragment in the fragment container. */
public class ExtendBusinessExplainSettingFragmentContainerActivity extends BaseFragmentContainerActivity<ExtendBusinessExplainSettingFragment, String> {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ExtendBusinessExplainSettingFragmentContainerActivity.class);
        // The title is read from string resources rather than given by the caller, and the data
        // slot is null because the fragment takes no arguments.
        return fillIntentSimple(intent, ResourceUtils.getString(R.string.extendbusiness_setting_title), null);
    }

    public static void launch(Context context) {
        context.startActivity(createIntent(context));
    }

    @Override
    public String parseData(String extraData) {
        return extraData;
    }

    @Override
    public ExtendBusinessExplainSettingFragment createFragment(String data) {
        return ExtendBusinessExplainSettingFragment.newInstance();
    }
}
