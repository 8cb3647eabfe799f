/*
 * Hosts a single SyncOfHonorFragment under a custom action bar whose close button ends the
 * activity. initData2 builds the action bar, and initData attaches the fragment to ll_container,
 * reusing one the fragment manager has restored where it can. The close button is wired only if an
 * action bar exists, and widgetClick compares against that field.
 */
package com.dorbebex.club.module.synchronization;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;

import java.util.List;

import unnamed.Lists;

public class SynchroActivity extends BaseActivity {

    private ImageView closeButton;
    private TextView titleView;
    /**
     * Kept so that repeated initData calls reuse one fragment instead of creating new ones.
     */
    private SyncOfHonorFragment syncFragment;

    /**
     * Launches from the given activity, using an intent built against the application context.
     */
    public static void start(Activity context) {
        context.startActivity(createIntent());
    }

    /**
     * Uses the application context, so the intent can be built without an activity instance.
     */
    public static Intent createIntent() {
        return new Intent(HwFansApplication.getContext(), SynchroActivity.class);
    }


    @Override
    public boolean shouldRegisterBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_of_to_sync;
    }

    @Override
    public void initData2() {
        this.toolbar = (Toolbar) findViewCached(R.id.toolbar);
        if (this.toolbar != null) {
            setSupportActionBar(this.toolbar);
        }

        // If no toolbar was found, this may be null, and then the close button and title stay
        // unset.
        this.actionBar = getSupportActionBar();
        if (this.actionBar != null) {
            // Hides the home, up and title parts, so that only the custom view is shown.
            this.actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            this.actionBar.setDisplayShowCustomEnabled(true);

            // Makes the custom view fill the whole action bar in both directions.
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View contentView = LayoutInflater.from(this).inflate(R.layout.view_actionbar_custom, null);
            this.actionBar.setCustomView(contentView, params);

            this.closeButton = contentView.findViewById(R.id.noedit_break);
            this.titleView = contentView.findViewById(R.id.noedit_title);
            this.titleView.setText("");

            // The activity is the click listener, and widgetClick recognises this button by
            // reference.
            this.closeButton.setOnClickListener(this);
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        FragmentManager manager = getSupportFragmentManager();
        if (this.syncFragment == null) {
            // Reuse a fragment restored by the fragment manager before creating a new one
            List<Fragment> fragmentList = manager.getFragments();
            if (!Lists.isEmpty(fragmentList)) {
                // Only the first fragment is checked; a SyncOfHonorFragment at any later index is
                // not reused.
                Fragment f = fragmentList.get(0);
                if (f instanceof SyncOfHonorFragment) {
                    this.syncFragment = (SyncOfHonorFragment) f;
                }
            }

            if (this.syncFragment == null) {
                this.syncFragment = SyncOfHonorFragment.newInstance(-1);
            }
        }

        // Runs on every initData call and puts the same stored instance back into ll_container.
        manager.beginTransaction().replace(R.id.ll_container, this.syncFragment).commit();
    }

    @Override
    public void widgetClick(View v) {
        // Only the custom close button is handled; it exists only if the action bar was set up in
        // initData2.
        if (v == this.closeButton) {
            finish();
        }
    }


}
