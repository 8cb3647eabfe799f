/*
 * Shows a grid of quick-entry apps fetched from the server. initViews checks the network and
 * requests the list; its success callback hides the loading layout, parses the JSON with parseApps
 * and, when at least eight entries arrive, posts a message to the main-looper handler. The
 * handler, created in initData2, moves some leading entries from appBeans into appBeans1 and binds
 * what remains in appBeans to an AppManagerAdapter on the grid. The handler only exists once
 * initData2 has run, so the message sent from the callback relies on that order. The lifecycle
 * overrides wrap the super calls with NBS tracing hooks.
 */
package com.dorbebex.club.module.recommend.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.Recommend.AppManagerBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorbebex.club.module.recommend.adapter.AppManagerAdapter;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.Nullable;
import unnamed.NetUtil;
import unnamed.ToastUtils;
import unnamed.UserSession;

@NBSInstrumented
public class AppManagerActivity extends BaseActivity {
    /**
     * Replaced wholesale by the list parseApps returns, then trimmed in place by the handler
     * before it is bound.
     */
    public List<AppManagerBean> appBeans = new ArrayList<>();
    /**
     * Receives the entries copied out of appBeans by the handler.
     */
    public List<AppManagerBean> appBeans1 = new ArrayList<>();
    public AppManagerAdapter adapter;
    public LinearLayout loadingLayout;
    public GridView gridView;
    /**
     * Null until initData2 runs; getHandler returns it as is.
     */
    public Handler handler;
    public NBSTraceUnit _nbs_trace;

    @Override
    public String getTitleText() {
        // getStringExtra gives null when the launching intent carries no "title" extra.
        return getIntent().getStringExtra("title");
    }

    @Override
    public void initData2() {
        loadingLayout = (LinearLayout) findViewCached(R.id.ll_loading_progress_layout);
        gridView = findViewById(R.id.appmanager_recycleview);
        // Loading stays visible and the grid hidden until the network callback succeeds.
        loadingLayout.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
        // The handler is bound to the main looper, so the grid is touched on the UI thread even if
        // the message is sent from elsewhere.
        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // The same code is sent from initViews once the parsed list has at least eight
                    // entries.
                    case 17895696: {
                        final int capacity = 7;
                        // Setting i back by one and then incrementing it keeps every pass at index
                        // 0: it removes the head, then copies the new head into appBeans1, where
                        // it also stays in appBeans. With ten entries a0..a9, eight passes remove
                        // a0..a7, appBeans1 becomes a1..a8, the break fires at size 8, and a8 and
                        // a9 are left for the grid.
                        for (int i = 0; i < appBeans.size(); i++) {
                            if (i < capacity && i < appBeans.size() - 1) {
                                appBeans.remove(i);
                                AppManagerBean bean = appBeans.get(i);
                                appBeans1.add(bean);
                                if (appBeans1.size() > capacity) {
                                    break;
                                }
                                i = i - 1;
                            }
                        }
                        // The adapter gets the trimmed appBeans, not appBeans1.
                        adapter = new AppManagerAdapter(getApplicationContext(), appBeans, 1, AppManagerActivity.this, true);
                        adapter.setUICallback(getUICallback());
                        gridView.setAdapter(adapter);
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Tracing starts before super.onCreate so the creation time includes the base class setup.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The window style is applied only on Android 10 (API 29) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.applyWindowStyle(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initViews() {
        // Without a network the method returns after the toast, leaving the loading layout showing
        // and no request made.
        if (!NetUtil.isNetworkAvailable(this)) {
            ToastUtils.showResource(R.string.no_network);
            return;
        }
        ForumRequests.getQuickEnter(this, new JsonCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // The loading layout is swapped for the grid before the body is checked, so a null
                // body or a JSON error leaves an empty grid on screen.
                String body = response.body();
                loadingLayout.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                if (body == null)
                    return;
                try {
                    JSONObject object = new JSONObject(body);
                    appBeans = parseApps(object);
                    // With fewer than eight entries the activity closes itself and shows a
                    // no-more-data toast instead of binding the grid.
                    if (appBeans.size() < 8) {
                        finish();
                        ToastUtils.showText(getResources().getString(R.string.text_no_more_data));
                        return;
                    }
                    getHandler(AppManagerActivity.this).sendEmptyMessage(17895696);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Only the superclass handling runs here; the loading layout is not hidden on error.
            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * A missing "quickenterlist" array gives an empty list, and array slots that are not JSON
     * objects are skipped. Missing string keys become empty strings, a missing "hasfestival"
     * becomes false and a missing "ishot" becomes 0, as org.json's opt methods do.
     */
    public ArrayList<AppManagerBean> parseApps(JSONObject object) {
        ArrayList<AppManagerBean> appBeans = new ArrayList<AppManagerBean>();
        JSONArray array = object.optJSONArray("quickenterlist");
        if (array == null) {
            return appBeans;
        }
        final int count = array.length();
        for (int i = 0; i < count; i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            String type = item.optString("type");
            String icon = item.optString("icon");
            String pressIcon = item.optString("pressicon");
            String id = item.optString("id");
            String name = item.optString("name");
            String urlPath = item.optString("urlpath");
            boolean isFestivate = item.optBoolean("hasfestival");
            String festivalIcon = item.optString("festival_icon");
            String festivalPressicon = item.optString("festival_pressicon");
            AppManagerBean bean = new AppManagerBean(icon, pressIcon, name, type, id, urlPath, isFestivate, festivalIcon, festivalPressicon);
            int isHot = item.optInt("ishot");
            bean.setIshot(isHot);
            appBeans.add(bean);
        }
        return appBeans;
    }

    @Override
    public int getLayoutId() {
        return R.layout.appmanagergridview;
    }

    @Override
    public Toolbar createToolbar() {
        // Assigns the inherited toolbar field as well as returning it.
        return toolbar = (Toolbar) findViewCached(R.id.toolbar);
    }

    /**
     * Returns null if called before initData2 has created the handler.
     */
    public static Handler getHandler(AppManagerActivity activity) {
        return activity.handler;
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
