/*
 * Lists, for one topic, the users returned by the feedback-vote request, in a paged list with
 * pull-to-refresh. newIntent packs the topic id and the isSame flag, and parseIntent reads them
 * back. initViews wires the list and refresh layout before initData requests the first page.
 * Refresh and load-more both go through loadUsers, which sends tid, isSame and a page number,
 * passes the rows to the adapter, and advances page only when rows came back. Tapping a row opens
 * HisCenterActivity with that user's uid.
 */
package com.dorbebex.club.module.forum.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.forum.SpecialStateInfo;
import com.dorbebex.club.bean.forum.UserInfo;
import com.dorbebex.club.module.forum.adapter.FeedbackUserAdapter;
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
import unnamed.Nullable;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.NonNull;
import unnamed.RefreshLayout;
import unnamed.RefreshLoadMoreListener;

@NBSInstrumented
public class BlogFeedBackOnUserActivity extends BaseActivity implements RefreshLoadMoreListener, BlogDetailView {

    public static final String EXTRA_TID = "tid";

    public static final String EXTRA_IS_SAME = "is_same";

    /**
     * This is 0 until parseIntent runs. parseIntent also uses it as its default, so an intent
     * without the extra leaves it at 0.
     */
    public long tid; // topic id

    public boolean isSame;

    public RecyclerView recyclerView;

    public SmartRefreshLayout refreshLayout;

    public FeedbackUserAdapter adapter;

    /**
     * Passed to FeedbackUserAdapter as its list style only when initViews builds the adapter, so
     * changing it later does not affect the existing adapter.
     */
    public int listStyle = 4;

    /**
     * The last page that returned rows. It starts at 1 because initData loads page 1, and
     * load-more asks for page + 1.
     */
    public int page = 1;

    public boolean shouldShowDialog = true;

    public NBSTraceUnit _nbs_trace;

    @NonNull
    public static final Intent newIntent(long tid, boolean isSame) {
        Intent intent = new Intent(HwFansApplication.getInstance(), BlogFeedBackOnUserActivity.class);
        intent.putExtra(EXTRA_TID, tid);
        intent.putExtra(EXTRA_IS_SAME, isSame);
        return intent;
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // The current field values act as defaults, so missing extras leave tid at 0 and isSame
        // false.
        tid = intent.getLongExtra(EXTRA_TID, tid);
        isSame = intent.getBooleanExtra(EXTRA_IS_SAME, isSame);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();

        // If the toolbar view is missing, the support action bar may be null, and the null check
        // below then skips the up-arrow setup.
        toolbar = (Toolbar) findViewCached(com.dorbebex.club.R.id.toolbar);
        if (null != toolbar)
            setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setTitle(com.dorbebex.club.R.string.title_feedback_users);
        }
    }

    @Override
    public void initViews() {
        refreshLayout = (SmartRefreshLayout) findViewCached(com.dorbebex.club.R.id.refresh_layout);

        recyclerView = (RecyclerView) findViewCached(com.dorbebex.club.R.id.recycler_feedback_users);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new FeedbackUserAdapter(this, this, listStyle);
        adapter.setTagUICallback(getTagUICallback());
        recyclerView.setAdapter(adapter);

        // The activity listens for both gestures: onRefresh reloads page 1, and onLoadMore asks
        // for the next page.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    public boolean isEditMode() {
        return false;
    }

    @Override
    public void initData() {
        loadUsers(true);
    }

    @Override
    public int getLayoutId() {
        return com.dorbebex.club.R.layout.activity_blog_feedback_users;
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
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Tracing starts before super.onCreate so the base class setup falls inside the trace. The
        // end marker comes after it.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // applyWindowStyle runs only on Android 10 (API 29, Q) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.applyWindowStyle(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    public void onStart() {

        // Each lifecycle override wraps its super call in the NBS agent's start and end markers;
        // onStop only reports the stop.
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

    public final void loadUsers(boolean isRefresh) {
        // For example, with page at 3, a refresh requests page 1 and a load-more requests page 4.
        final int requestPage = isRefresh ? 1 : page + 1;
        ForumRequests.getFeedbackVote(this, tid, isSame, requestPage,
                new ForumRequests.TimedRequestCallback<SpecialStateInfo<List<UserInfo>>>() {
                    @Override
                    public Dialog initDialog() {
                        if (!shouldShowDialog) {
                            shouldShowDialog = false;
                            return DialogUtils.createLoadingDialog(BlogFeedBackOnUserActivity.this);
                        }
                        return null;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Once the request ends, the layout is handed to the inherited
                        // refreshFinish.
                        refreshFinish(refreshLayout);
                    }

                    @Override
                    public void onSuccess(HttpResponse<SpecialStateInfo<List<UserInfo>>> response) {

                        SpecialStateInfo<List<UserInfo>> info = response.body();
                        if (info.getResult() == 0) {
                            List<UserInfo> data = info.getData();
                            if (ListUtils.getSize(data) > 0) {
                                // page moves only when rows arrive. If page 4 comes back empty,
                                // page stays 3 and the next load-more asks for page 4 again.
                                page = requestPage;
                                adapter.appendUsers(data, isRefresh);
                            } else {
                                // Empty or null data is still passed on with the refresh flag, so
                                // a refresh that finds no users still reaches the adapter. A toast
                                // then says there is no more data.
                                adapter.appendUsers(data, isRefresh);
                                ToastUtils.showToast(com.dorbebex.club.R.string.msg_load_more_fail_no_more_data);
                            }
                        } else {
                            // A non-zero result shows the server's message, if there is one. The
                            // adapter is not called, so the list and page stay unchanged.
                            String message = info.getMsg();
                            if (!StringUtils.isEmpty(message)) {
                                ToastUtils.showMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onError(HttpResponse<SpecialStateInfo<List<UserInfo>>> response) {
                        super.onError(response);
                    }

                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadUsers(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadUsers(false);
    }

    @Override
    public void onUserSelected(UserInfo user) {
        // Do nothing
    }

    @Override
    public void onUserClick(UserInfo user) {
        // The uid goes to HisCenterActivity as an int extra under the key "uid".
        int uid = (int) user.getUid();
        Intent intent = new Intent(this, HisCenterActivity.class);
        Bundle b = new Bundle();
        b.putInt("uid", uid);
        intent.putExtras(b);
        startActivity(intent);
    }
}
