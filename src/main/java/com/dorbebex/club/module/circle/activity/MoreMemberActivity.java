/*
 * Shows the members of one circle in two grids, admins above and ordinary members below, filled
 * from a paged member-list request with pull-to-refresh and load-more. start() packs the circle id
 * as "fid" and a total count as "totalNum". parseIntent reads them back, and initViews binds the
 * views and posts MSG_START_LOAD to fetch page 1. Each loadMembers response goes through
 * handleResponse into handleMessage, which switches on the MSG_ codes. A first-page result splits
 * entries by level into adminList and memberList, which are cleared and refilled in place. Later
 * pages only append ordinary members, and both grids' click handlers index into those same two
 * lists.
 */
package com.dorbebex.club.module.circle.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.module.circle.bean.CircleMemberInfo;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.module.photograph.widget.NoScrollGridView;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatusBarUtil;
import com.dorbebex.club.module.circle.adapter.MoreMemberGridViewAdapter;
import unnamed.RefreshLayout;
import unnamed.NetworkUtil;
import unnamed.JsonCallback;
import unnamed.CircleApi;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.NonNull;
import unnamed.EventBus;
import unnamed.ToastUtil;
import unnamed.HttpResponse;

@NBSInstrumented
public class MoreMemberActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {


    private static final String TAG = "MoreMemberFragment";
    /**
     * Sent as the page size of every request, so one response holds up to 100 entries of all
     * levels, hidden ones included.
     */
    private static final int PAGE_SIZE = 100;
    /**
     * Codes that handleMessage switches on; they are passed straight to it as method arguments.
     */
    private static final int MSG_LOAD_SUCCESS = 0x01;
    private static final int MSG_LOAD_FAIL = 0x02;
    private static final int MSG_SHOW_REFRESH = 0x03;
    private static final int MSG_NO_NETWORK = 0x04;
    private static final int MSG_LOAD_MORE_SUCCESS = 0x05;
    private static final int MSG_NO_MORE_DATA = 0x06;
    private static final int MSG_FINISH_REFRESH = 0x07;
    private static final int MSG_START_LOAD = 0x08;
    private static final int MSG_ADMIN_PAGE = 0x01;


    private SmartRefreshLayout refreshLayout;
    /**
     * These two list objects live as long as the activity; every adapter built here wraps them,
     * and the item click handlers read positions from them, so a position in a grid matches an
     * index here.
     */
    private List<CircleMemberInfo> adminList = new ArrayList<>();
    private NoScrollGridView adminGridView;
    private MoreMemberGridViewAdapter adminAdapter;
    private NoScrollGridView memberGridView;
    private MoreMemberGridViewAdapter memberAdapter;
    private List<CircleMemberInfo> memberList = new ArrayList<>();
    /**
     * Count of first-page entries that went into neither grid (levels 0 and -2); onLoadMore adds
     * it when it works out the next page argument.
     */
    private int extraCount;
    private TextView adminText;
    private View progressBar;
    private TextView normalText;
    /**
     * Both stay -1 when the starting intent lacks "fid" or "totalNum".
     */
    private int circleId = -1;
    private int totalNum = -1;
    public NBSTraceUnit _nbs_trace;

    /**
     * With no network it ends the refresh or load-more gesture, hides the spinner and shows the
     * no-network toast, without sending a request; otherwise the callback below routes the result.
     */
    private void loadMembers(final int page) {
        if(!NetworkUtil.isNetworkAvailable(this)){
            refreshFinish(refreshLayout);
            progressBar.setVisibility(View.GONE);
            handleMessage(MSG_NO_NETWORK,null);
        }else {
            CircleApi.getMemberList(MoreMemberActivity.this, circleId, page, PAGE_SIZE, new JsonCallback<String>() {
                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    // On error the refresh gesture is ended first, and then MSG_LOAD_FAIL shows
                    // the failure toast.
                    resetRefreshLayoutOnError(MoreMemberActivity.this, getRefreshLayout(MoreMemberActivity.this));
                    dispatchMessage(MoreMemberActivity.this, MSG_LOAD_FAIL, null);
                }

                @Override
                public void onFinish() {
                    // onFinish hides the spinner whichever way the request ended, so the
                    // MSG_START_LOAD spinner does not stay up.
                    super.onFinish();
                    getProgressBar(MoreMemberActivity.this).setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(HttpResponse<String> response) {
                    // The page number is kept from the enclosing call, so handleResponse can tell
                    // a first load from a load-more.
                    resetRefreshLayout(MoreMemberActivity.this, getRefreshLayout(MoreMemberActivity.this));
                    handleResponse(response.body(), page);
                }
            });
        }
    }

    /**
     * Returns the integer under "result", or -1 when the key is missing or the text is not a JSON
     * object; only 0 counts as success in handleResponse.
     */
    public static int parseResultCode(String data) {
        int resultCode = -1;
        try {
            JSONObject responseJson = new JSONObject(data);
            if(responseJson.has("result")) {
                resultCode = responseJson.getInt("result");
            }
        } catch(JSONException e) {
            resultCode = -1;
        }
        return resultCode;
    }


    /**
     * Success needs a parsed list and a result code of 0; page 1 replaces both grids, and any
     * other page appends to the member grid.
     */
    public void handleResponse(String data, int page) {
        List<CircleMemberInfo> memList = parseMemberList(data);
        // parseMemberList always returns a list, never null, so in practice only the result code
        // decides between success and failure.
        if (memList != null && parseResultCode(data) == 0) {
            if (page == 1) {
                handleMessage(MSG_LOAD_SUCCESS, memList);
            } else {
                handleMessage(MSG_LOAD_MORE_SUCCESS, memList);
            }
        } else {
            handleMessage(MSG_LOAD_FAIL, null);
        }
    }


    /**
     * Central switch for every UI update; most cases make the refresh layout visible before doing
     * their own work.
     */
    private void handleMessage(int msg, Object obj) {
        switch (msg) {
            case MSG_LOAD_SUCCESS: {
                refreshLayout.setVisibility(View.VISIBLE);
                List<CircleMemberInfo> allList = (List<CircleMemberInfo>) obj;
                // Both lists are cleared before classifying, so a pull-to-refresh rebuilds the
                // grids rather than appending duplicates.
                adminList.clear();
                memberList.clear();
                classifyMembers(allList);
                // Example: 100 entries with 3 admins and 90 members leave extraCount = 100 - 3 -
                // 90 = 7 hidden entries.
                extraCount = allList.size() - adminList.size() - memberList.size();
                // New adapters replace those from initViews, but they wrap the same adminList and
                // memberList objects.
                adminAdapter = new MoreMemberGridViewAdapter(this, adminList);
                adminGridView.setAdapter(adminAdapter);

                memberAdapter = new MoreMemberGridViewAdapter(this, memberList);
                memberGridView.setAdapter(memberAdapter);

                // The admin count comes from the new admin adapter; updateCounts takes the member
                // figure from totalNum, not from this page.
                updateCounts(adminAdapter.getCount());
                break;
            }
            case MSG_LOAD_FAIL:
                refreshLayout.setVisibility(View.VISIBLE);
                ToastUtil.show(R.string.load_more_fail);
                break;
            case MSG_SHOW_REFRESH:
                refreshLayout.setVisibility(View.VISIBLE);
                break;
            case MSG_NO_NETWORK:
                refreshLayout.setVisibility(View.VISIBLE);
                ToastUtil.show(R.string.net_no_available);
                break;
            case MSG_LOAD_MORE_SUCCESS: {
                refreshLayout.setVisibility(View.VISIBLE);
                List<CircleMemberInfo> moreMemList = (List<CircleMemberInfo>) obj;
                // Pages after the first keep only ordinary members, because admins were already
                // placed from page 1.
                moreMemList = filterNormalMembers(moreMemList);
                // A page with no ordinary members, whether empty or holding only filtered levels,
                // shows the no-more-data toast instead of appending.
                if (moreMemList != null && !moreMemList.isEmpty()) {
                    memberList.addAll(moreMemList);
                    memberAdapter.notifyDataSetChanged();
                } else {
                    showNoMoreData();
                }
                break;
            }
            case MSG_NO_MORE_DATA:
                refreshLayout.setVisibility(View.VISIBLE);
                showNoMoreData();
                break;
            case MSG_FINISH_REFRESH:
                refreshLayout.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh();
                break;
            case MSG_START_LOAD:
                progressBar.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
                loadMembers(1);
                break;
        }
    }

    /**
     * 给成员分类，楼主、管理、成员
     */
    private void classifyMembers(List<CircleMemberInfo> allList) {
        // Levels: 1 goes to the head of adminList, 2 to its end, 0 and -2 are skipped, and any
        // other level, for example -1 or 3, goes to memberList.
        if(allList != null && !allList.isEmpty()) {
            for(CircleMemberInfo circleMemberInfo : allList) {
                int level = circleMemberInfo.getMemberLevel();
                switch(level) {
                    case 1:
                        // level 1 goes to the head of the admin list
                        adminList.add(0, circleMemberInfo);
                        break;
                    case 2:
                        adminList.add(circleMemberInfo);
                        break;
                    case 0:
                    case -2:
                        // levels 0 and -2 are not shown
                        continue;
                    default:
                        memberList.add(circleMemberInfo);
                        break;
                }
            }
        }
    }

    private void openAdminProfile(int position) {
        // Opens the profile only when the entry exists and its id is 0 or more; the id is passed
        // as the "uid" extra.
        if(adminList != null && adminList.get(position) != null && adminList.get(position).getId() >= 0) {
            int uid = adminList.get(position).getId();
            // 查看他人资料
            Intent intent = new Intent(this, HisCenterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("uid", uid);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
    private void openMemberProfile(int position) {
        // Same rule as openAdminProfile, applied to the ordinary member grid's list.
        if(memberList != null && memberList.get(position) != null && memberList.get(position).getId() >= 0) {
            int uid = memberList.get(position).getId();
            // 查看他人资料
            Intent intent = new Intent(this, HisCenterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("uid", uid);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }



    /**
     * Builds one CircleMemberInfo per object in "groupmemberlist"; array items that are not
     * objects are skipped, and absent keys leave that setter uncalled.
     */
    private List<CircleMemberInfo> parseMemberList(String data) {
        // This local list is separate from the memberList field of the same name; the field is not
        // touched here.
        List<CircleMemberInfo> memberList = new ArrayList<>();
        try {
            // Only this constructor can throw JSONException here, since the opt calls return
            // defaults; text that is not a JSON object therefore gives an empty list.
            JSONObject responseJson = new JSONObject(data);
            if(responseJson.has("groupmemberlist")) {
                JSONArray memberArray = responseJson.optJSONArray("groupmemberlist");
                if(memberArray != null && memberArray.length() > 0) {
                    for(int i = 0; i < memberArray.length(); i++) {
                        CircleMemberInfo circleMemberInfo = new CircleMemberInfo();
                        JSONObject memberJson = memberArray.optJSONObject(i);
                        if(memberJson != null) {
                            if(memberJson.has("uid"))
                                circleMemberInfo.setId(memberJson.optInt("uid"));
                            if(memberJson.has("userpic"))
                                circleMemberInfo.setHeadImageUrl(memberJson.optString("userpic"));
                            if(memberJson.has("username"))
                                circleMemberInfo.setName(memberJson.optString("username"));
                            if(memberJson.has("level"))
                                circleMemberInfo.setMemberLevel(memberJson.optInt("level"));
                            memberList.add(circleMemberInfo);
                        }
                    }
                }
            }
        } catch(JSONException e) {

        }
        // A missing or empty "groupmemberlist" also gives an empty list, and with a result code of
        // 0 page 1 then clears both grids.
        return memberList;
    }


    /**
     * 过滤掉管理和楼主和待审核的人
     */
    private List<CircleMemberInfo> filterNormalMembers(List<CircleMemberInfo> orgList) {
        // Null or empty input gives null, which the MSG_LOAD_MORE_SUCCESS case treats the same as
        // an empty filtered list.
        if(orgList == null || orgList.isEmpty()) {
            return null;
        }
        List<CircleMemberInfo> filterList = new ArrayList<>();
        for (CircleMemberInfo circleMemberInfo : orgList) {
            int level = circleMemberInfo.getMemberLevel();
            // Drops the same levels as classifyMembers, plus both admin levels 1 and 2.
            switch(level) {
                case -2:
                case 0:
                case 1:
                case 2:
                    continue;
                default:
                    filterList.add(circleMemberInfo);
                    break;
            }
        }
        return filterList;
    }

    private void showNoMoreData() {
        // The toast shows only once the member adapter exists, which initViews sets up before any
        // load can finish.
        if (memberAdapter != null) {
            ToastUtil.show(R.string.load_more_fail_no_more_data);
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateCounts(int adminSize) {
        // The two tab characters and the bracketed number follow the label text, for example "(3)"
        // for three admins.
        adminText.setText(getString(R.string.circle_member_admin) + "\t\t(" + adminSize + ")");
        // Example: totalNum 50 with 3 admins shows 47; when totalNum is -1 from a missing extra,
        // the result is negative and the ordinary member label keeps its old text.
        int normalCount = totalNum - adminSize;
        if (normalCount >= 0) {
            normalText.setText(getString(R.string.circle_member_normal) + "\t\t(" + normalCount + ")");
        }
    }

    /**
     * 管理列表点击
     */
    public  static void onAdminItemClick(MoreMemberActivity moreMemberActivity, int position) {
        // Static pass-throughs used by the grid click listeners and the request callback to reach
        // this activity's private members.
        moreMemberActivity.openAdminProfile(position);
    }

    /**
     * 成员列表点击
     */
    public static void onMemberItemClick(MoreMemberActivity moreMemberActivity, int position) {
        moreMemberActivity.openMemberProfile(position);
    }

    public static SmartRefreshLayout getRefreshLayout(MoreMemberActivity moreMemberActivity) {
        return moreMemberActivity.refreshLayout;
    }

    public static void dispatchMessage(MoreMemberActivity moreMemberActivity, int msgLoadFail, Object o) {
        moreMemberActivity.handleMessage(msgLoadFail,o);
    }

    public static void resetRefreshLayoutOnError(MoreMemberActivity moreMemberActivity, SmartRefreshLayout refreshLayout) {
        moreMemberActivity.refreshFinish(refreshLayout);
    }

    public static void resetRefreshLayout(MoreMemberActivity moreMemberActivity, SmartRefreshLayout refreshLayout) {
        moreMemberActivity.refreshFinish(refreshLayout);
    }

    public static View getProgressBar(MoreMemberActivity moreMemberActivity) {
        return moreMemberActivity.progressBar;
    }

    public static void start(Context context, int circleId,int totalNum) {
        Intent intent = new Intent(context, MoreMemberActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fid", circleId);
        intent.putExtra("totalNum", totalNum);
        context.startActivity(intent);
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void parseIntent(Intent intent) {
        if (intent != null) {
            super.parseIntent(intent);
            // Keys must match those written by start(): "fid" for the circle id and "totalNum" for
            // the count.
            circleId = intent.getIntExtra("fid", -1);
            totalNum = intent.getIntExtra("totalNum", -1);
        }
        // A negative circle id, including the -1 default, shows the no-such-circle toast; the
        // return only ends this method.
        if (circleId < 0) {
            ToastUtil.show(R.string.circle_nonexistence);
            return;
        }
    }

    @Override
    public void initData2() {
        super.initData2();
    }

    public void onRetry() {
        // Shows the spinner and requests page 1 through the same path as the first load.
        handleMessage(MSG_START_LOAD, null);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.circle_member_all);
    }
    @Override
    public Toolbar createToolbar() {
        return toolbar = (Toolbar) findViewCached(R.id.toolbar);
    }
    @Override
    public void initViews() {
        refreshLayout = (SmartRefreshLayout) findViewCached(R.id.sv_more_member);
        progressBar = findViewCached(R.id.layout_progressBar);
        // The spinner starts hidden, and onRetry at the end of this method turns it back on for
        // the first request.
        progressBar.setVisibility(View.GONE);
        adminText = (TextView) findViewCached(R.id.tv_member_admin);
        normalText = (TextView) findViewCached(R.id.tv_member_normal);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        adminGridView = (NoScrollGridView) findViewCached(R.id.more_admin_gridview);
        // Grids are bound to the still-empty shared lists so that item clicks and load-more have
        // adapters before data arrives.
        adminAdapter = new MoreMemberGridViewAdapter(this, adminList);
        adminGridView.setAdapter(adminAdapter);
        adminGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, pos, this);
                // The click position indexes adminList directly, which holds because this grid's
                // adapter wraps that list.
                onAdminItemClick(MoreMemberActivity.this,pos);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        memberGridView = (NoScrollGridView) findViewCached(R.id.more_member_gridview);
        memberAdapter = new MoreMemberGridViewAdapter(this, memberList);
        memberGridView.setAdapter(memberAdapter);
        memberGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, pos, this);
                onMemberItemClick(MoreMemberActivity.this,pos);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // The first page loads as a retry does, once the views are there.
        onRetry();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh always reloads page 1, which clears and rebuilds both grids on success.
        loadMembers(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The status bar helper runs only on Android 10 (API 29) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StatusBarUtil.setupStatusBar(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_more_member;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the EventBus instance after the base class teardown has run.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        boolean retValue = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return retValue;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page argument is derived from item counts, not a page counter: the member adapter's
        // count plus extraCount plus 2. Example: 90 members and 7 hidden entries give 90 + 7 + 2 =
        // 99.
        int loadNumCount = memberAdapter.getCount() + extraCount + 2;
        loadMembers(loadNumCount);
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

}
