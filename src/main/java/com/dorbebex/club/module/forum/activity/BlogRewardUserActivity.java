/*
 * Shows the reward log for one post of a topic in a single list with pull-to-refresh and no
 * load-more. newIntent packs tid and pid, and parseIntent reads them back. The toolbar and title
 * come from the base class hooks createToolbar and getTitleText. Both the first load and each
 * pull-to-refresh call loadRewardUsers. It requests the log for tid and pid, then passes the log
 * entries, the credit keys and the total to the adapter in one call. Tapping a user opens
 * HisCenterActivity with their uid.
 */
package com.dorbebex.club.module.forum.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.forum.BlogGradeKey;
import com.dorbebex.club.bean.forum.BlogGradeStateInfo;
import com.dorbebex.club.bean.forum.BlogGradeUserInfo;
import com.dorbebex.club.bean.forum.UserInfo;
import com.dorbebex.club.module.forum.adapter.RewardUserAdapter;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import unnamed.DialogUtils;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.ListUtils;
import unnamed.BlogDetailView;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.NonNull;
import unnamed.RefreshLayout;
import unnamed.RefreshLoadMoreListener;

@NBSInstrumented
public class BlogRewardUserActivity extends BaseActivity implements RefreshLoadMoreListener, BlogDetailView {

    public static final String EXTRA_TID = "tid";

    public static final String EXTRA_PID = "pid";

    public long tid; // topic id

    /**
     * This is 0 until parseIntent runs and is also its own default there, so a missing extra
     * leaves it at 0. The same holds for tid.
     */
    public long pid; // post id

    public RecyclerView recyclerView;

    public SmartRefreshLayout refreshLayout;

    public RewardUserAdapter adapter;

    public boolean shouldShowDialog = true;

    public NBSTraceUnit _nbs_trace;

    @NonNull
    public static final Intent newIntent(long tid, long pid) {
        Intent intent = new Intent(HwFansApplication.getInstance(), BlogRewardUserActivity.class);
        intent.putExtra(EXTRA_TID, tid);
        intent.putExtra(EXTRA_PID, pid);
        return intent;
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        tid = intent.getLongExtra(EXTRA_TID, tid);
        pid = intent.getLongExtra(EXTRA_PID, pid);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
    }

    @Override
    public void initViews() {
        refreshLayout = (SmartRefreshLayout) findViewCached(com.dorbebex.club.R.id.refresh_layout);
        // Load-more is turned off because loadRewardUsers sends no page number. onLoadMore is
        // empty for the same reason.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = (RecyclerView) findViewCached(com.dorbebex.club.R.id.recycler_feedback_users);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new RewardUserAdapter(this, this);
        adapter.setTagUICallback(getTagUICallback());
        recyclerView.setAdapter(adapter);
        // The activity is still registered for both gestures, but only onRefresh does anything.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    public boolean isEditMode() {
        return false;
    }

    @Override
    public void initData() {
        loadRewardUsers();
    }

    @Override
    public String getTitleText() {
        // The title is given to the base class through this hook; the action bar title is not set
        // directly.
        return getString(com.dorbebex.club.R.string.title_reward_details);
    }

    @Override
    public Toolbar createToolbar() {
        // Assigns the inherited toolbar field as well as returning the view, so both refer to the
        // same toolbar.
        return toolbar = (Toolbar) findViewCached(com.dorbebex.club.R.id.toolbar);
    }

    @Override
    public int getLayoutId() {
        return com.dorbebex.club.R.layout.activity_blog_reward_users;
    }

    public View getContentView() {
        return recyclerView;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle bundle) {

        // Tracing starts before super.onCreate so the base class setup is traced; the end marker
        // follows it.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {

        // As with the other lifecycle overrides, the super call sits between the NBS agent's start
        // and end markers.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    public final void loadRewardUsers() {
        // Every call sends the same tid and pid, so a refresh repeats the first request exactly.
        ForumRequests.getRateLog(this, tid, pid, new ForumRequests.TimedRequestCallback<BlogGradeStateInfo>() {
            @Override
            public Dialog initDialog() {
                if (!shouldShowDialog) {
                    shouldShowDialog = false;
                    return DialogUtils.createLoadingDialog(BlogRewardUserActivity.this);
                }
                return null;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshFinish(refreshLayout);
            }

            @Override
            public void onSuccess(HttpResponse<BlogGradeStateInfo> response) {

                BlogGradeStateInfo info = response.body();
                if (info.getResult() == 0) {
                    // The log entries and the ratelogextcredits key list are read from the same
                    // response and passed to the adapter together with the total.
                    List<BlogGradeUserInfo> data = info.getLogs();
                    List<BlogGradeKey> keys = info.getRatelogextcredits();
                    if (ListUtils.getSize(data) > 0) {
                        adapter.setRewardData(data, keys, info.getTotalrate());
                    } else {
                        // An empty or null log still reaches the adapter, along with the keys and
                        // total. A toast then says there is no more data.
                        adapter.setRewardData(data, keys, info.getTotalrate());
                        ToastUtils.showToast(com.dorbebex.club.R.string.msg_load_more_fail_no_more_data);
                    }
                } else {
                    // On a non-zero result, only the server message is shown, if there is one; the
                    // adapter is not called.
                    String message = info.getMsg();
                    if (!StringUtils.isEmpty(message)) {
                        ToastUtils.showMessage(message);
                    }
                }
            }

            @Override
            public void onError(HttpResponse<BlogGradeStateInfo> response) {
                super.onError(response);

            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadRewardUsers();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onUserSelected(UserInfo user) {
        // Do nothing
    }

    @Override
    public void onUserClick(UserInfo user) {
        // As in the feedback list, the uid is passed to HisCenterActivity as an int extra under
        // "uid".
        int uid = (int) user.getUid();
        Intent intent = new Intent(this, HisCenterActivity.class);
        Bundle b = new Bundle();
        b.putInt("uid", uid);
        intent.putExtras(b);
        startActivity(intent);
    }
}
