/*
 * Shows a paged list of users applying for a manager role in one circle, and lets the circle's
 * manager approve or reject each application. parseIntent reads the circle ID from the "fid"
 * extra. initViews builds the list and adapter, registers the refresh and load-more listeners, and
 * calls autoRefresh, which loads page 1 through loadCheckManagers. Each response goes through
 * parseCheckManagers into handleMessage. For page 1 handleMessage replaces the rows; for other
 * pages it appends them, then redraws the adapter. submitAudit sends one decision to the server
 * and, on success, only patches that row's flag locally without reloading the list.
 */
package com.dorbebex.club.module.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.module.circle.bean.CheckManagerBean;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorbebex.club.module.circle.adapter.CheckManagerListAdapter;
import unnamed.CircleApi;
import unnamed.Logger;
import unnamed.NonNull;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;
import unnamed.JsonCallback;
import unnamed.HttpResponse;
import unnamed.EventBus;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;

/**
 * 圈子管理职位申请的审批列表。
 */
@NBSInstrumented
public class CircleManagerActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;           // 刷新控件
    /**
     * The same list instance is handed to the adapter in initViews. It is only cleared, appended
     * to or edited in place, never reassigned, before each notifyDataSetChanged, so the adapter
     * and this class always see the same rows.
     */
    private List<CheckManagerBean> checkManagerList;    // 申请管理职位列表，实体bean来源于json对象转换
    private CheckManagerListAdapter adapter;                // 申请管理职位列表适配器
    private View loadingView;           // 加载中View
    private RelativeLayout emptyLayout; // 数据为空View

    /**
     * Message codes used only as switch keys in handleMessage, not posted to an Android Handler.
     */
    private static final int MSG_CHECK_ERROR = 0x2002;      // 操作失败
    private static final int MSG_LOAD_SUCCESS = 0x2003;     // 加载成功
    private static final int MSG_LOAD_ERROR = 0x2004;       // 加载失败
    private static final int MSG_NO_NETWORK = 0x2005;       // 无网络
    private static final int MSG_NO_MORE_DATA = 0x2006;     // 没有更多数据
    public static final int MSG_REFRESH_COMPLETE = 0x2007;  // 刷新完成

    /** 加载数据 每次请求的数据条数 */
    private static final int PAGE_SIZE = 50;
    /** 刷新模式 */
    private static final int REFRESH_MODE = 1;

    /**
     * Action codes sent to the server by submitAudit. In its success callback only these two
     * values set a row flag: agree marks the row agreed, reject marks it rejected.
     */
    public static final int ACTION_AGREE = 1;  // 同意用户申请
    public static final int ACTION_REJECT = 2; // 拒绝用户申请

    /**
     * Passed to startActivityForResult by startForResult. handleActivityResult also matches on
     * this value.
     */
    private static final int REQUEST_CODE = 0;// 请求码
    /**
     * Filled from the "fid" extra in parseIntent, and is -1 when the extra is absent. It is sent
     * with every list request and every audit request.
     */
    private int circleId;// 圈子ID

    /**
     * 以startActivityForResult方式打开圈子管理页面
     *
     * @param activity activity
     * @param fid 圈子ID
     */
    public static void startForResult(Activity activity, int fid) {
        // The circle ID travels as the "fid" extra, which parseIntent reads back.
        Intent intent = new Intent(activity, CircleManagerActivity.class);
        intent.putExtra("fid", fid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 功能描述：调用API接口获取申请管理职位列表，结束刷新后交给parseCheckManagers解析。
     *
     * @param page  页码
     */
    private void loadCheckManagers(final int page) {
        // Asks for one page of PAGE_SIZE (50) applications. page is final so the callback can tell
        // handleMessage whether to replace the rows or append to them.
        CircleApi.loadManagerApplyList(
                this,
                circleId,
                page,
                PAGE_SIZE,
                new JsonCallback<String>() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        // The refresh or load-more indicator is stopped on both success and error,
                        // before any parsing, so it ends even when the server reports a failure.
                        refreshFinish(refreshLayout);
                        parseCheckManagers(response.body(), page);
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                        refreshFinish(refreshLayout);
                        // handleMessage ignores the -1 page and the null object for
                        // MSG_LOAD_ERROR. It only restores the list area and shows a toast.
                        handleMessage(MSG_LOAD_ERROR, -1, null);
                    }
                });
    }

    /**
     * 根据消息类型更新界面
     *
     * @param what 类型ID
     * @param page 页码
     * @param obj bean对象信息
     */
    private void handleMessage(int what, int page, Object obj) {
        // Every handled branch undoes the loading state set at the end of initViews by hiding
        // loadingView and showing refreshLayout. Only MSG_LOAD_SUCCESS changes the data.
        switch (what) {
            case MSG_NO_NETWORK:
                loadingView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                ToastUtil.show(R.string.net_no_available);
                break;
            case MSG_LOAD_SUCCESS:
                emptyLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                // A null result is treated as an empty page, so it goes to the empty-view or
                // no-more-data path below instead of failing on the cast.
                List<CheckManagerBean> list = new ArrayList<>();
                if (obj == null) {
                    list = new ArrayList<>();
                } else {
                    list = (List<CheckManagerBean>) obj;
                }
                // Page 1 is a full refresh. An empty answer shows the empty layout and returns
                // before clear, so the old rows stay in the list; otherwise the old rows are
                // cleared first. For any other page, an empty answer only shows the no-more-data
                // toast. Example: page 1 with 3 rows leaves exactly 3 rows, and a later page with
                // 2 rows grows them to 5.
                if (page == REFRESH_MODE) {
                    if (list.isEmpty()) {
                        // 为空
                        emptyLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        return;
                    }
                    checkManagerList.clear();
                } else {
                    if (list.isEmpty()) {
                        // 显示无更多数据提示
                        showNoMoreData();
                        return;
                    }
                }
                checkManagerList.addAll(list);
                adapter.notifyDataSetChanged();
                break;
            case MSG_NO_MORE_DATA:
                loadingView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                showNoMoreData();
                break;
            case MSG_LOAD_ERROR:
                loadingView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                ToastUtil.show(R.string.load_photolist_error);
                break;
            default:
                break;
        }
    }

    /**
     * 打开他人用户中心
     *
     * @param position 列表位置
     */
    private void openHisUserCenter(int position) {
        // initViews adds no header view to the list, so the click position is used directly as an
        // index into checkManagerList.
        if (checkManagerList == null) {
            Logger.log("openHisUserCenter list data NULL");
            return;
        }
        CheckManagerBean CheckManagerBean = null;
        try {
            // An out-of-range position is logged and leaves the bean null, which the next check
            // turns into an early return.
            CheckManagerBean = checkManagerList.get(position);
        } catch (IndexOutOfBoundsException e) {
            Logger.log("openHisUserCenter IndexOutOfBoundsException");
        }

        // A negative uid counts as invalid. A uid of 0 or more opens the profile.
        if (CheckManagerBean == null || CheckManagerBean.getUid() < 0) {
            Logger.log("openHisUserCenter error");
            return;
        }
        int uid = CheckManagerBean.getUid();

        Intent intent = new Intent(this, HisCenterActivity.class);
        Bundle bundle = new Bundle();
        // The profile screen receives the applicant's uid as an int "uid" extra inside a Bundle.
        bundle.putInt("uid", uid);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     *  Toast显示无数据提示
     */
    private void showNoMoreData() {
        ToastUtil.show(R.string.load_more_fail_no_more_data);
    }

    /**
     * onActivityResult 动作
     *
     * @param requestCode 请求值
     * @param resultCode 结果值
     * @param data 数据实体
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            /* 用户处理完成，需要强制刷新 */
            if (StatusBarUtil.isEnabled()) {
                // Reloads with REFRESH_MODE, so the current rows are replaced rather than appended
                // to.
                loadCheckManagers(REFRESH_MODE);
            }
        }
    }

    /**
     * 提交用户申请管理职位的审批
     *
     * @param action    审批结果（ACTION_AGREE：同意；ACTION_REJECT：拒绝）
     * @param position  列表位置
     * @param uid       申请用户ID
     */
    public void submitAudit(final int action, final int position, final int uid) {

        // The server decides the outcome. On success the list is not reloaded; only the row at
        // position is patched.
        CircleApi.auditManagerApply(
                this,
                action,
                circleId,
                uid,
                new JsonCallback<String>() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            // A result of 0 means success. Any other code shows the server's own
                            // message from getResultMsg and leaves the row unchanged.
                            if (CheckManagerBean.getResult(obj) == 0) {
                                // 本地更新用户审批状态
                                if (checkManagerList == null) {
                                    return;
                                }

                                CheckManagerBean CheckManagerBean = null;
                                try {
                                    // The row is read again by position after the asynchronous
                                    // call. It is changed only if it still belongs to uid, so if a
                                    // refresh replaced the rows in the meantime, the wrong
                                    // applicant is not marked.
                                    CheckManagerBean = checkManagerList.get(position);
                                } catch (IndexOutOfBoundsException e) {
                                    return;
                                }

                                if (CheckManagerBean != null && CheckManagerBean.getUid() == uid) {
                                    // An action other than ACTION_AGREE or ACTION_REJECT sets no
                                    // flag but still redraws the list.
                                    if (action == ACTION_AGREE) {
                                        checkManagerList.get(position).setIsAgree(true);
                                    } else if (action == ACTION_REJECT) {
                                        checkManagerList.get(position).setIsReject(true);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtil.showText(CheckManagerBean.getResultMsg(obj));
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is only printed to the log; the user
                            // sees no message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                        handleMessage(MSG_CHECK_ERROR, -1, null);
                    }
                });
    }

    /**
     * 解析申请管理职位列表
     *
     * @param body    响应数据
     * @param page      页码
     */
    public void parseCheckManagers(String body, int page) {
        // The rows are parsed only when the result is 0. A non-zero result keeps the current rows,
        // shows the server's message and makes the list area visible again.
        if (CheckManagerBean.getResult(body) == 0) {
            List<CheckManagerBean> checkManagers = CheckManagerBean.parser(body,this);
            handleMessage(MSG_LOAD_SUCCESS, page, checkManagers);
        } else {
            ToastUtil.showText(CheckManagerBean.getResultMsg(body));
            loadingView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取由其他Activity传递的数据
     *
     * intent 意图
     */
    @Override
    public void parseIntent(Intent intent) {
        // A null intent skips the read, so circleId keeps its field default of 0 and no toast
        // appears. An intent without the extra gives -1 and shows the toast. In neither case is
        // the activity closed; initViews still starts a load with that ID.
        if (intent != null) {
            super.parseIntent(intent);
            circleId = intent.getIntExtra("fid", -1);
        }
        if (circleId < 0) {
            ToastUtil.show(R.string.circle_nonexistence);
        }
    }

    /**
     * 设置应用状态条模式
     */
    @Override
    public void initStatusBar() {
        super.initStatusBar();
    }

    /**
     * Nothing to prepare here; the first load comes from autoRefresh in initViews.
     */
    @Override
    public void initData() {
    }

    /**
     * 获取标题
     *
     * @return title 标题名称
     */
    @Override
    public String getTitleText() {
        return getString(R.string.circle_manager);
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

        refreshLayout = (SmartRefreshLayout) findViewCached(R.id.smart);
        loadingView = findViewCached(R.id.ll_loading_progress_layout);
        emptyLayout = (RelativeLayout) findViewCached(R.id.data_empty_layout);
        final ListView listView = (ListView) findViewCached(R.id.mycard_listview);
        // The transparent selector removes the pressed highlight from list rows.
        listView.setSelector(getResources().getDrawable(R.color.transparent));

        // The list and adapter are created before the listeners and autoRefresh are set up,
        // because handleMessage and openHisUserCenter use both.
        checkManagerList = new ArrayList<>();
        adapter = new CheckManagerListAdapter(this, checkManagerList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                openHisUserCenter(position);
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        // 刷新监听
        refreshLayout.setOnRefreshListener(
                new OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                        loadCheckManagers(REFRESH_MODE);
                    }
                });

        // 加载更多监听
        refreshLayout.setOnLoadMoreListener(
                new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                        loadCheckManagers(adapter.getCount() + 1);
                    }
                });

        // autoRefresh triggers the refresh listener above, which loads page 1. The loading view is
        // shown and the list hidden after this call, and the handleMessage branches and the error
        // path in parseCheckManagers reverse that.
        refreshLayout.autoRefresh();

        // 刚进来的时候需要显示加载中
        loadingView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    /**
     * layout布局文件
     *
     * @return layout布局文件资源ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_manager;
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
        // Tracing starts before super.onCreate, so the base class setup falls inside the measured
        // creation. activityCreateEndIns closes the trace at the end.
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
        // After the base teardown, requests held under this activity are cancelled.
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
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item,this);

        // The toolbar's home/up item finishes the activity. The event is still passed to super,
        // and super's result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        boolean result= super.onOptionsItemSelected(item);
        // The exit hook runs after super, so the instrumented span covers all of the handling.
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return result;
    }

    /**
     * These overrides add no behaviour of their own. They either delegate to super or wrap the
     * super call in instrumentation begin and end hooks.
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

}
