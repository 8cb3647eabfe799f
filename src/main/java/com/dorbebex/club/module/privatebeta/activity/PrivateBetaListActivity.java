/*
 * Shows a list of beta entries passed in through the launching intent, and opens the agreement
 * screen for a tapped entry. start packs the list and a title into the intent under "listinfo" and
 * "title". initViews reads the list back, builds the adapter and swaps the loading view for the
 * list, and getTitleText reads the title. initData2 must run before initViews, because it looks up
 * the recycler and loading views that initViews uses. Nothing is fetched here, so the loading view
 * that initData2 makes visible is hidden again as soon as initViews runs.
 */
package com.dorbebex.club.module.privatebeta.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.module.privatebeta.adapter.PrivateBetaListAdapter;
import com.dorbebex.club.module.privatebeta.bean.PrivateListBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.UserSession;

@NBSInstrumented
public class PrivateBetaListActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public LinearLayout loadingLayout;
    public PrivateBetaListAdapter adapter;
    /**
     * Starts empty but is replaced in initViews by the deserialized intent extra, which is null
     * when the activity was launched without that extra.
     */
    public List<PrivateListBean.BetasBean> betas = new ArrayList<>();

    public NBSTraceUnit _nbs_trace;

    /**
     * The cast to Serializable needs the passed list's runtime class to be serializable, as
     * ArrayList is; otherwise the cast throws ClassCastException here. Both keys must match the
     * ones read in initViews and getTitleText.
     */
    public static void start(Activity activity, String title, List<PrivateListBean.BetasBean> betas) {
        Intent intent = new Intent(activity, PrivateBetaListActivity.class);
        intent.putExtra("listinfo", (Serializable) betas);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public void initViews() {
        // Unchecked cast of the extra written by start.
        betas = (List<PrivateListBean.BetasBean>) getIntent().getSerializableExtra("listinfo");
        adapter = new PrivateBetaListAdapter(R.layout.privatebetalistitem, betas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // All the data is already in the intent, so the loading state set in initData2 is dropped
        // right away.
        loadingLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against the null-list case. The adapter was built on this same list, so
                // position indexes betas directly.
                if(betas != null) {
                    String title = getResources().getString(R.string.private_neicezhaomu_actionbar_title);
                    PrivateBetaXieyiActivity.start(PrivateBetaListActivity.this, title, betas.get(position).getBetaid());
                }

            }
        });
    }

    @Override
    public String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public void initData2() {
        recyclerView = findViewCached(R.id.private_list_recycleview);
        loadingLayout = findViewCached(R.id.ll_loading_progress_layout);
        loadingLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class setup falls inside the traced
        // span, and the end marker follows the window setup.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Window setup for Android 10 and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.setupWindow(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int getLayoutId() {
        return R.layout.privatebetalistactivity;
    }

    @Override
    public Toolbar createToolbar() {
        return toolbar = findViewCached(R.id.toolbar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
