/*
 * Hosts the daily sign-in page in the shared fragment container. createIntent carries the caller's
 * title and null data, and start launches it. createFragment builds the fragment and marks it
 * visible before returning it to the container.
 */
package com.dorbebex.club.fragment_activity;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.signdays.fragment.SingEveryDayFragment;

/** Daily sign-in: SingEveryDayFragment in the fragment container. */
public class SignFragmentContainerActivity extends BaseFragmentContainerActivity<SingEveryDayFragment, String> {

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, SignFragmentContainerActivity.class);
        return fillIntentSimple(intent, title, null);
    }

    /**
     * Starts from the given context without adding a new-task flag, so a caller outside an
     * activity must handle that itself.
     */
    public static void start(Context context, String title) {
        context.startActivity(createIntent(context, title));
    }

    @Override
    public String parseData(String extraData) {
        return extraData;
    }

    @Override
    public SingEveryDayFragment createFragment(String data) {
        SingEveryDayFragment fragment = SingEveryDayFragment.newInstance();
        // The container's one page is the page shown, as a pager tells its current page.
        fragment.setUserVisible(true);
        return fragment;
    }
}
