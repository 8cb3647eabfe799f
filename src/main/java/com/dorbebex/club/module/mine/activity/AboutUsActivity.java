/*
 * Opens MineAboutFragment inside the shared fragment container. createIntent fills the intent with
 * the about page name and an optional user id, parseData passes that extra string on unchanged,
 * and createFragment hands it to MineAboutFragment.createWithType.
 */
package com.dorbebex.club.module.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.mine.fragment.MineAboutFragment;

import unnamed.ResourceUtils;

/** The about page: MineAboutFragment in the fragment container; the extra names the user, if any. */
public class AboutUsActivity extends BaseFragmentContainerActivity<MineAboutFragment, String> {

    public static void start(Activity activity) {
        // start passes no user id, so the extra is null.
        activity.startActivity(createIntent(activity, null));
    }

    public static Intent createIntent(Context context, String userId) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        return fillIntentSimple(intent, ResourceUtils.getString(R.string.page_name_about), userId);
    }

    @Override
    public String getTitleText() {
        return ResourceUtils.getString(R.string.page_name_about);
    }

    @Override
    public String parseData(String extraData) {
        // Returns the extra as received, null included.
        return extraData;
    }

    @Override
    public MineAboutFragment createFragment(String data) {
        return MineAboutFragment.createWithType(data);
    }
}
