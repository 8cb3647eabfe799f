package com.dorbebex.club.base.activity.branch;

import android.os.Bundle;

import com.dorbebex.club.base.activity.BaseActionActivity;

import unnamed.ActivityBinder;

/**
 * Keeps no restored state and supplies no activity binder.
 */
public class BaseStatisticsActivity extends BaseActionActivity {

    @Override
    public void restoreState(Bundle bundle) {}

    @Override
    public ActivityBinder createActivityBinder() {
        return null;
    }
}
