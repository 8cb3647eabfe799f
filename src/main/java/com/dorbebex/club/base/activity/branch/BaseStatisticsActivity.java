package com.dorbebex.club.base.activity.branch;

import android.os.Bundle;

import com.dorbebex.club.base.activity.BaseActionActivity;

import unnamed.ActivityBinder;
import unnamed.ViewBinder;

/**
 * Keeps no restored state, sets up no content of its own and supplies no binders.
 */
public class BaseStatisticsActivity extends BaseActionActivity {

    @Override
    public void restoreState(Bundle bundle) {}

    @Override
    public void initContent(Bundle savedInstanceState) {}

    @Override
    public ViewBinder createBinder() {
        return null;
    }

    @Override
    public ActivityBinder createActivityBinder() {
        return null;
    }
}
