/*
 * Opens MineSettingsFragment inside the shared fragment container under the settings page name.
 * The intent carries a null extra, and the fragment is built by newInstance without the parsed
 * data.
 */
package com.dorbebex.club.module.mine.activity;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.mine.fragment.MineSettingsFragment;

import unnamed.ResourceUtils;

/** The settings page: MineSettingsFragment in the fragment container, titled "设置". */
public class HonorSettingFragmentContainerActivity extends BaseFragmentContainerActivity<MineSettingsFragment, String> {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, HonorSettingFragmentContainerActivity.class);
        return fillIntentSimple(intent, ResourceUtils.getString(R.string.page_name_settings), null);
    }

    /**
     * Gives the same intent as createIntent, since both names lead to one builder.
     */
    public static Intent newIntent(Context context) {
        return createIntent(context);
    }

    @Override
    public String getTitleText() {
        return ResourceUtils.getString(R.string.page_name_settings);
    }

    @Override
    public String parseData(String extraData) {
        return extraData;
    }

    @Override
    public MineSettingsFragment createFragment(String data) {
        // data is not passed on, so every settings fragment is built the same way.
        return MineSettingsFragment.newInstance();
    }
}
