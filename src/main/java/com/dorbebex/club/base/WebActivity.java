/*
 * Shows a URL in a web page screen. createIntent puts the url and title into the intent, and
 * parseIntent reads them back. initData2 places the web fragment in R.id.fragment_container, and
 * attachWebFragment puts the url into a given fragment's arguments. The title field feeds the
 * action bar and getTitleText and is updated by setTitle and updateTitle. The lifecycle overrides
 * only add instrumentation calls around the base class's.
 */
package com.dorbebex.club.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_web.BaseWebActivity;
import com.dorbebex.club.base.base_web.BaseWebFragment;
import com.dorbebex.club.base.base_web.NormalWebFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.StringUtils;

@NBSInstrumented
public class WebActivity extends BaseWebActivity {

    public String url;
    public String title;
    public NBSTraceUnit traceUnit;

    public static void start(Activity activity, String url, String title) {
        activity.startActivity(createIntent(activity, url, title));
    }

    /**
     * The extra keys "url" and "title" must match the ones parseIntent reads.
     */
    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    public void parseIntent(final Intent intent) {
        super.parseIntent(intent);

        // Either value is null when its extra is missing from the intent.
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // The action bar's own up arrow and title are hidden, but the title text is still passed
        // through setTitle for the custom title view.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setTitle(title);
        }
    }

    @Override
    public void initData2() {
        // commitNowAllowingStateLoss runs the replace synchronously and still proceeds after the
        // activity's state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, this.getWebFragment()).commitNowAllowingStateLoss();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

        // Stored so that getTitleText returns the title last shown in the action bar.
        this.title = StringUtils.safeToString(title);
        if (actionBar != null) {
            actionBar.setTitle(this.title);
        }
    }

    @Override
    public void attachWebFragment(final BaseWebFragment fragment) {
        if (fragment != null) {
            // A new Bundle replaces any arguments the fragment already had, and a null fragment is
            // ignored.
            final Bundle bundle = new Bundle();
            bundle.putString("url", url);
            fragment.setArguments(bundle);
        }
    }

    @Override
    public void updateTitle(String t) {
        this.title = StringUtils.safeToString(t);
        if (actionBar != null) {
            actionBar.setTitle(this.title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal_web;
    }

    @Override
    public String getTitleText() {
        return title;
    }

    @Override
    public Toolbar createToolbar() {
        // The cached lookup is both assigned to the inherited toolbar field and returned.
        return toolbar = findViewCached(R.id.toolbar);
    }
    /****** Activity组件生命周期 ******/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate, and the end marker follows it, so the base
        // class's creation work falls between them.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public BaseWebFragment createWebFragment() {
        // The default page is a plain NormalWebFragment; subclasses can return another
        // BaseWebFragment.
        return new NormalWebFragment();
    }
}
