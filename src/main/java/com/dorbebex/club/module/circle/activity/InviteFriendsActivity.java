/*
 * Fetches a friend list for one circle and shows it with a header that counts the friends. The
 * circle ID comes from the circle_fid extra. initViews looks up the views, adds the non-clickable
 * header, wires the listeners and calls loadFriends. loadFriends requests the getfriendlist
 * action, parses and sorts the entries, and passes them to onFriendsLoaded. onFriendsLoaded
 * refills the shared friendList and either shows the list with a new IndexBarListAdapter that
 * receives the circle ID, or shows the empty view. Item clicks are mapped past the header to a
 * MyFriendBean and passed to onFriendClick, which does nothing. Two static helpers build the
 * request URLs from ServerUrls.
 */
package com.dorbebex.club.module.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.module.circle.bean.MyFriendBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventBus;
import com.dorbebex.club.module.circle.adapter.IndexBarListAdapter;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;
import com.dorbebex.club.ServerUrls;

/**
 * The class is its own scroll and item-click listener; both scroll callbacks are empty.
 */
@NBSInstrumented
public class InviteFriendsActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /*
     * 圈子ID
     */
    private int circleId = 0;

    /*
     * 获取好友列表，接口
     */
    public static final String FRIEND_LIST_ACTION = "getfriendlist";

    /*
     * 邀请加入圈子，接口
     */
    public static final String INVITE_GROUP_ACTION = "invitegroup";

    /*
     * 圈子fid
     */
    public static final String CIRCLE_FID_KEY = "circle_fid";

    /*
     * 邀请好友标签
     */
    public static final String INVITE_FRIENDS_TAG = "fanscircle.invitefriends";

    /*
     * 新好友
     */
    public static final String NEW_FRIENDS_KEY = "newfriends";

    /*
     * 新好友头像
     */
    public static final String NEW_FRIEND_AVATAR_KEY = "newfriendavatar";

    /*
     * 邀请加入圈子的链接
     */
    public static String buildGroupInviteUrl(String url, int fid) {

        // Adds the invite type and the circle ID to the default interface URL for the given
        // action. For example, fid 12 ends the URL with "&type=groupinvite&fid=12". loadFriends
        // uses this helper for the friend list request as well.
        return ServerUrls.buildDefaultInterfaceUrl(url) + "&type=groupinvite&fid=" + fid;
    }

    /**
     * 邀请好友的链接，gid和touid写入参数表
     */
    public static String buildFriendInviteUrl(String url, int cid, int touid, Map<String, String> rawParams) {
        String params = "";
        url = ServerUrls.buildDefaultInterfaceUrl(url);
        // The returned string is only the default interface URL for the action. gid and touid are
        // written into the caller's map, replacing any existing values, so rawParams must be
        // non-null and allow put.
        rawParams.put("gid", String.valueOf(cid));
        rawParams.put("touid", String.valueOf(touid));
        params = url + params;

        return params;
    }

    /**
     * 携带数据的Intent跳往此界面
     *
     * @param fid 圈子ID
     */
    public static void start(Context context, int fid) {
        // The circle ID goes into the circle_fid extra, which parseIntent reads.
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start this screen.
        Intent intent = new Intent(context, InviteFriendsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(CIRCLE_FID_KEY, fid);
        context.startActivity(intent);
    }

    /**
     * Stays null until the first non-empty load and is recreated on each one after that;
     * onItemClick checks for null.
     */
    private BaseAdapter adapter;

    private ListView listView;

    private View headerView;

    /**
     * Shows friendList.size() each time a non-empty load is displayed.
     */
    private TextView friendCountText;

    private FrameLayout letterPreviewContainer;

    private View headerPlaceholder;

    private LayoutInflater inflater;

    /**
     * One list instance, shared with each adapter that is created. onFriendsLoaded clears and
     * refills it in place.
     */
    private ArrayList<MyFriendBean> friendList = new ArrayList<>();

    private View loadingView;

    private View emptyView;

    private void initHeaderView() {
        // Inflated without a parent. It is added with isSelectable false, so clicks on it do
        // nothing, but it still counts in getHeaderViewsCount, which onItemClick subtracts.
        headerView = LayoutInflater.from(this).inflate(R.layout.fans_invite_friends_list_header, null);
        friendCountText = (TextView) headerView.findViewById(R.id.tv_all_friend_count);
        listView.addHeaderView(headerView, null, false);
    }

    private void initAdapter() {

        // friendList must already hold the loaded rows when this runs. The circle ID is passed to
        // the adapter too.
        adapter = new IndexBarListAdapter(this, friendList, circleId);
        listView.setAdapter(adapter);
    }

    // 显示好友列表
    private void showFriendList() {
        listView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        // For example, 7 loaded friends shows "7" in the header.
        friendCountText.setText(Integer.toString(friendList.size()));
        if (friendList.size() > 0) {
            listView.removeHeaderView(headerPlaceholder);
        }
    }

    // 显示提示语
    private void showEmptyView() {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showLoadingView() {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void onFriendsLoaded(ArrayList<MyFriendBean> arrayList) {
        // Clearing comes first, so an empty or failed response also removes friends that were
        // shown before.
        friendList.clear();

        if (arrayList != null && arrayList.size() > 0) {// 界面刷新
            friendList.addAll(arrayList);
            showFriendList();
            // A new adapter is built on every non-empty load, after friendList is filled and the
            // views are switched.
            initAdapter();
        } else {
            showEmptyView();
        }
    }

    /*
     * 从网络加载好友列表
     */
    private void loadFriends() {
        // Without a connection it only shows a toast and returns, so no request is sent and the
        // views are not switched to loading.
        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.showText(getString(R.string.net_no_available));
            return;
        }
        showLoadingView();
        // Collects parsed friends. It is captured by the callback and passed on even on error, so
        // the empty view appears.
        final ArrayList<MyFriendBean> allFriendsTemp = new ArrayList<>();
        String friendsUrl = buildGroupInviteUrl(FRIEND_LIST_ACTION, this.circleId);
        // The request is tagged with this activity, so cancelRequests in onDestroy can drop it.
        EventBus.request(friendsUrl).tag(this).execute(new JsonCallback<String>() {
            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                Logger.log("获取好友失败：" + response.body());
                ToastUtil.showText(getString(R.string.load_more_fail));
                onFriendsLoaded(allFriendsTemp);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                Logger.log("获取好友成功：" + response.body());
                try {
                    JSONObject object = new JSONObject(response.body());
                    // A missing result field defaults to -1 and counts as failure. A failure still
                    // reaches onFriendsLoaded with the empty list, which shows the empty view.
                    int result = object.optInt("result", -1);
                    if (result != 0) { // err
                        ToastUtil.showText(getString(R.string.load_more_fail));
                    } else {// result ok
                        JSONArray friendsArray = object.optJSONArray("list");

                        if (null != friendsArray && friendsArray.length() > 0) {
                            for (int i = 0; i < friendsArray.length(); i++) {
                                // Null entries and entries that are not objects are skipped. For
                                // example, an array of [object, null, object] gives two friends.
                                JSONObject friendObj = friendsArray.optJSONObject(i);

                                if (null != friendObj) {
                                    MyFriendBean friend = MyFriendBean.parseMyFriendBean(friendObj);
                                    allFriendsTemp.add(friend);
                                }
                            }
                        }
                        if (allFriendsTemp.size() != 0) {// 如果没有好友就不要排序了
                            // 排序
                            Collections.sort(allFriendsTemp);
                        }
                    }
                    onFriendsLoaded(allFriendsTemp);
                } catch (JSONException e) {
                    // A malformed body is only printed; onFriendsLoaded is not called in that
                    // case.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 读取传入的圈子ID
     * <p>
     * intent 意图
     */
    @Override
    public void parseIntent(Intent intent) {
        // A null intent and an intent without the extra both leave circleId at 0.
        if (null != intent) {
            super.parseIntent(intent);
            circleId = intent.getIntExtra(CIRCLE_FID_KEY, 0);
        } else {
            circleId = 0;
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
    }

    /**
     * 初始化数据，加载好友列表
     */
    @Override
    public void initData() {
        // The friends are loaded at the end of initViews: this base runs initData first.
    }

    /**
     * 获取标题
     *
     * @return title 标题名称
     */
    @Override
    public String getTitleText() {
        return getString(R.string.invite_friends);
    }

    /**
     * 初始化标题栏
     */
    @Override
    public Toolbar createToolbar() {
        // The view is stored in the inherited toolbar field and also returned.
        toolbar = (Toolbar) findViewCached(R.id.toolbar);
        return toolbar;
    }

    /**
     * 初始化功能
     */
    @Override
    public void initViews() {
        listView = (ListView) findViewCached(R.id.lv_friend_list);
        loadingView = findViewCached(R.id.ll_loading_progress_layout);
        emptyView = findViewCached(R.id.empty_view);
        letterPreviewContainer = (FrameLayout) findViewCached(R.id.rl_letter_preview_container);

        initHeaderView();
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        // Loading starts last because onFriendsLoaded and showFriendList use listView,
        // friendCountText, loadingView and emptyView, which must be set by then.
        loadFriends();
    }

    /**
     * layout布局文件
     *
     * @return layout布局文件资源ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    /**
     * 控件点击事件实现
     */
    @Override
    public void widgetClick(View v) {}

    /** 性能监控追踪单元 */
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class setup is included;
        // activityCreateEndIns ends the trace.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Android 10 及以上对窗口进行设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StatusBarUtil.setupWindow(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Activity 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base teardown, the friend list request tagged with this activity is cancelled.
        EventBus.getInstance().cancelRequests(this);
    }

    /**
     * 点击返回键时关闭页面
     *
     * @param item menu菜单
     * @return 是否处理了菜单选项的事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);

        // The toolbar's home/up item finishes the activity. The event still goes to super, and
        // super's result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        boolean result = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return result;
    }

    /**
     * These overrides only delegate to super or wrap super in instrumentation begin and end hooks.
     */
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

    /**
     * Required by OnScrollListener; neither scroll callback reacts.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // do nothing
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // do nothing
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Clicks in the header range are ignored. With one header, position 0 is the header and
        // position 3 maps to adapter item 2.
        if (null == adapter || position - listView.getHeaderViewsCount() < 0) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        MyFriendBean myFriendBean = (MyFriendBean) adapter.getItem(position - listView.getHeaderViewsCount());
        if (null != myFriendBean) {
            onFriendClick(myFriendBean);
        }
        // The exit hook runs on both paths, including the early return above.
        NBSActionInstrumentation.onItemClickExit();
    }

    // 点击好友暂不处理
    private void onFriendClick(MyFriendBean friend) {
    }
}
