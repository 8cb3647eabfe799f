/*
 * Shows the circles of one type in a pull-to-refresh list, with a progress view on first load, an
 * empty state, a toast on failure, a join button on each row, and tapping a row opens that
 * circle's forum plate. onCreate reads the type argument, onCreateView inflates or reuses one root
 * view, and onActivityCreated runs initViews and then the first loadCircleList. Load replies never
 * touch the views directly: they post MSG_LOAD_* messages to the handler, which switches the
 * progress, list and empty views and copies results into circleList. circleList is shared state:
 * the handler fills it, the adapter is built on that same list, and onItemClick and joinCircle
 * index into it by row position. A join goes from the row listener through checkLoginAndJoin to
 * joinCircle, which marks the matching circle's join status and redraws the adapter.
 */
package com.dorbebex.club.module.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.fragment.BaseActionFragment;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.module.circle.adapter.CircleItemAdapter;
import com.dorbebex.club.module.circle.bean.CheckManagerBean;
import com.dorbebex.club.module.circle.bean.CircleItemInfo;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatusBarUtil;
import unnamed.SkinUtil;
import unnamed.RefreshLayout;
import unnamed.NetworkUtil;
import unnamed.JsonCallback;
import unnamed.CircleApi;
import unnamed.LoginNavigator;
import unnamed.OnRefreshListener;
import unnamed.NonNull;
import unnamed.ToastUtil;
import unnamed.HttpResponse;

/**
 * 圈子列表
 */
@NBSInstrumented
public class CircleItemFragment extends BaseActionFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Trace unit field that goes with the fragment instrumentation annotation; the shown code
     * never reads it.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * 日志TAG
     */
    public static final String TAG = "CircleItemFragment:";
    /**
     * 消息：加载成功
     */
    private static final int MSG_LOAD_SUCCESS = 0;

    /**
     * 消息：加载无数据
     */
    private static final int MSG_LOAD_EMPTY = 2;

    /**
     * 消息：加载失败
     */
    private static final int MSG_LOAD_FAILED = 3;

    /**
     * 圈子列表
     */
    private RecyclerView circleListView;
    /**
     * 加入圈子接口返回码
     */
    private static final int RESULT_OK = 0;
    /**
     * Join reply code that joinCircle turns into join status 2, where RESULT_OK gives status 1.
     */
    private static final int RESULT_ALREADY_JOINED = 8210;
    /**
     * 刷新
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * progressbar
     */
    private RelativeLayout progressLayout;
    /**
     * 数据加载无数据布局
     */
    private RelativeLayout dataEmptyLayout;
    /**
     * TextView 显示数据为空
     */
    private TextView dataEmptyText;
    /**
     * 数据为空布局
     */
    private LinearLayout dataEmptyContainer;


    /**
     * Created on the first successful load and reused after that, so later loads only call
     * notifyDataSetChanged on it.
     */
    private CircleItemAdapter circleAdapter;
    /**
     * Built in initViews and handed to the adapter only when the adapter is created.
     */
    private CircleItemAdapter.OnJoinClickListener joinListener;
    /**
     * 圈子列表
     */
    private List<CircleItemInfo> circleList;
    /**
     * 圈子板块类型
     */
    public static final int TYPE_DEFAULT = 0;
    /**
     * Read from the "type" argument in onCreate and passed to every load; with no arguments it
     * stays 0, the same value as TYPE_DEFAULT.
     */
    private int circleType;

    /**
     * 加载圈子列表
     */
    private void loadCircleList(final int type) {
        // With no network, no request is sent: the progress gives way to the list and the refresh
        // indicator is stopped here, as for a failed load; otherwise a pull-to-refresh would keep
        // spinning and a first load would stay on the progress.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            // The tip string comes from the application context, so it resolves even when this
            // fragment has no context.
            ToastUtil.show(HwFansApplication.getContext().getResources().getString(R.string.no_network));
            progressLayout.setVisibility(View.GONE);
            circleListView.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            return;
        }
        // Both callbacks only post handler messages; all view changes for a load happen in
        // handleMessage.
        CircleApi.getCircleList(CircleItemFragment.this, type, new JsonCallback<String>() {
            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                handler.sendEmptyMessage(MSG_LOAD_FAILED);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                String res = response.body();
                // The result code is read from the raw body before the JSON is parsed; only
                // RESULT_OK leads to a list, and any other code ends the load as failed with the
                // server message.
                int resultCode = CheckManagerBean.getResult(res);
                // A body that is not valid JSON throws here, and the catch below reports a failure
                // with no message, so the generic failure tip is shown.
                try {
                    JSONObject jsonObj = new JSONObject(res);
                    if (resultCode == RESULT_OK) {
                        // A missing list is treated like an empty one: for example a reply with
                        // result 0 and no circles leads to MSG_LOAD_EMPTY, not a failure.
                        List<CircleItemInfo> circleList = CircleItemInfo.parserCircle(jsonObj).getCircleList();
                        if (circleList == null) {
                            circleList = new ArrayList<>();
                        }
                        if (!circleList.isEmpty()) {
                            sendMessageWithData(handler, MSG_LOAD_SUCCESS, circleList);
                        } else {
                            sendWhatMessage(handler, MSG_LOAD_EMPTY);
                        }
                    } else {
                        // The server message goes along as msg.obj; if it is null, the handler
                        // falls back to its own failure tip.
                        sendMessageWithData(handler, MSG_LOAD_FAILED, CheckManagerBean.getResultMsg(res));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendWhatMessage(handler, MSG_LOAD_FAILED);
                }
            }
        });
    }

    /**
     * 异步消息处理者
     */
    private Handler handler = new Handler(new Handler.Callback() {
        // Each case first hides the progress and stops the refresh indicator, so a first load and
        // a pull-to-refresh end the same way.
        @Override
        public boolean handleMessage(Message msg) {
            List<CircleItemInfo> list;
            switch (msg.what) {
                case MSG_LOAD_SUCCESS:
                    progressLayout.setVisibility(View.GONE);
                    circleListView.setVisibility(View.VISIBLE);
                    refreshLayout.finishRefresh();
                    list = null;
                    try {
                        // If msg.obj is not a List the cast throws, the catch leaves list null,
                        // and the user sees the load-fail toast instead of a crash.
                        list = (List<CircleItemInfo>) msg.obj;
                    } catch (ClassCastException e) {
                    }
                    if (list == null) {
                        ToastUtil.show(HwFansApplication.getContext().getResources().getString(R.string.load_more_fail));
                    } else {
                        // The list is cleared and refilled in place, not replaced, because the
                        // adapter was built on this same object and notifyDataSetChanged alone
                        // must show the new rows.
                        circleList.clear();
                        circleList.addAll(list);
                        updateAdapter(circleList);
                    }
                    break;
                case MSG_LOAD_EMPTY://加载无数据UI处理
                    progressLayout.setVisibility(View.GONE);
                    circleListView.setVisibility(View.VISIBLE);
                    refreshLayout.finishRefresh();
                    // The list view, which was made visible two lines above, is hidden again so
                    // that only the empty layout remains.
                    dataEmptyLayout.setVisibility(View.VISIBLE);
                    circleListView.setVisibility(View.GONE);
                    break;
                // A failed load keeps whatever circleList already holds and only shows a toast:
                // the server's message when it sent one, else the failure tip.
                case MSG_LOAD_FAILED:
                    progressLayout.setVisibility(View.GONE);
                    circleListView.setVisibility(View.VISIBLE);
                    refreshLayout.finishRefresh();
                    // msg.obj is read as a String; loadCircleList sends either the server message
                    // or no object for this code.
                    ToastUtil.show(msg.obj != null ? (String) msg.obj : HwFansApplication.getContext().getResources().getString(R.string.data_failed_tips));
                    break;
            }
            return true;
        }
    });

    /**
     * 获取CircleItemFragment实例
     */
    public static CircleItemFragment newInstance(int type) {
        // The type is stored under the "type" key, the same key onCreate reads back into
        // circleType.
        CircleItemFragment circleItemFragment = new CircleItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        circleItemFragment.setArguments(bundle);
        return circleItemFragment;
    }

    /**
     * Both conditions must pass before anything is sent: with no network only a toast appears, and
     * when the user is not logged in the login page is opened and no shown code retries the join
     * after login.
     */
    private void checkLoginAndJoin(final int position) {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ToastUtil.show(R.string.net_no_available);
            return;
        }
        if (!StatusBarUtil.isLogin()) {
            LoginNavigator.navigateToLogin();
        } else {
            joinCircle(position);
        }
    }

    /**
     * 网络访问失败弹出提示语
     */
    private void showPhotoListError() {
        // Called through notifyPhotoListError when a join request fails.
        ToastUtil.show(R.string.load_photolist_error);
    }

    /**
     * 更新数据
     */
    private void updateAdapter(List<CircleItemInfo> list) {
        // The first call fixes the adapter's backing list; later calls ignore the list argument
        // and only redraw, which works because circleList is always the list passed.
        if (circleAdapter == null) {
            circleAdapter = new CircleItemAdapter(list, joinListener);
            circleAdapter.setOnItemClickListener(this);
            circleListView.setAdapter(circleAdapter);
        } else {//更新数据
            circleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position comes from the adapter, whose data is circleList, so the same index is valid
        // here.
        CircleItemInfo circleInfo = circleList.get(position);

        // Only circles with a positive fid open the plate details; rows with a null item or a fid
        // of zero or below do nothing.
        if (null != circleInfo && circleInfo.getFid() > 0) {
            Intent intent = ForumPlateDetailsActivity.createIntentWithContext(mContext, circleInfo.getFid(), circleInfo.getName());
            startActivity(intent);
        }
    }

    /**
     * obtainMessage reuses a pooled Message bound to this handler, and sendToTarget queues it on
     * that handler's thread.
     */
    public void sendWhatMessage(Handler handler, int messageCode) {
        Message msg = handler.obtainMessage();
        msg.what = messageCode;
        msg.sendToTarget();
    }

    /**
     * 发送带数据的消息
     *
     * @param handler     异步消息处理者
     * @param messageCode 消息码
     * @param responseObj objects
     */
    public void sendMessageWithData(Handler handler, int messageCode, Object responseObj) {
        // The object goes through msg.obj unchanged; handleMessage expects a List of
        // CircleItemInfo for MSG_LOAD_SUCCESS and a message String for MSG_LOAD_FAILED.
        Message msg = handler.obtainMessage();
        msg.obj = responseObj;
        msg.what = messageCode;
        msg.sendToTarget();
    }

    /**
     * Fixed page name taken from resources through the application context.
     */
    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_circle_list);
    }

    /**
     * Returns 0 and no toolbar below; this fragment sets up its views in onCreateView and
     * initViews, not through these base hooks.
     */
    @Override
    public int initTitle() {
        return 0;
    }

    /**
     * 初始化控件
     */
    public void initViews(View v) {
        // Runs on each onActivityCreated; because rootView is cached these lookups find the same
        // view objects again, and the join listener and layout manager are created anew.
        circleListView = (RecyclerView) v.findViewById(R.id.circle_listview);
        progressLayout = (RelativeLayout) v.findViewById(R.id.rl_progress);
        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.refresh_layout);
        layoutManager = new LinearLayoutManager(mContext);

        //数据加载无数据布局
        dataEmptyLayout = (RelativeLayout) v.findViewById(R.id.data_empty_layout);
        dataEmptyText = (TextView) v.findViewById(R.id.data_empty_tv);
        // The empty state text and image are set once here; the handler only changes whether that
        // layout is visible.
        dataEmptyText.setText(mContext.getString(R.string.circle_data_empty));
        ImageView emptySvg = (ImageView) v.findViewById(R.id.data_empty_iv);
        emptySvg.setImageResource(R.drawable.ic_no_friends);
        dataEmptyContainer = (LinearLayout) v.findViewById(R.id.ll_data_empty);
        joinListener = new CircleItemAdapter.OnJoinClickListener() {
            @Override
            public void onJoinClick(int position) {
                checkLoginAndJoin(position);
            }
        };
        circleListView.setLayoutManager(layoutManager);
        // A view made again (a pager's tab coming back) keeps the list the adapter was built on.
        if (circleList == null) {
            circleList = new ArrayList<CircleItemInfo>();
        }
        // Only pull-down refresh is on; each pull reloads the whole list for circleType, with no
        // paging.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadCircleList(circleType);
            }
        });

        /**
         * 初始化页面时，先显示progress框
         */
        progressLayout.setVisibility(View.VISIBLE);
        circleListView.setVisibility(View.GONE);
    }

    /**
     * Created in initViews and set on the RecyclerView there; nothing else reads it.
     */
    private LinearLayoutManager layoutManager;

    /**
     * 加入圈子
     */
    public void joinCircle(final int position) {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ToastUtil.show(R.string.net_no_available);
            return;
        }
        // The loading dialog opened here is closed in both callbacks below, on success and on
        // error.
        showLoadingProgressDialog();
        // position is resolved against circleList when the request is sent; when the reply
        // arrives the circle is found again by its fid, as a refresh in between may have reloaded
        // the list with other circles at that index.
        final CircleItemInfo joinItem = circleList.get(position);
        // The request is sent with the circle's fid, not with its row position.
        CircleApi.joinCircle(this, joinItem.getFid(), new JsonCallback<String>() {

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                /**
                 * 关闭
                 */
                dismissProgressDialogOnError(CircleItemFragment.this);
                // A failed join request leaves the circle's join status unchanged and only shows
                // the error toast.
                notifyPhotoListError(CircleItemFragment.this);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                /**
                 * 关闭
                 */
                dismissProgressDialog(CircleItemFragment.this);

                int resultCode = CheckManagerBean.getResult(response.body());
                CircleItemInfo circleInfo = joinItem;
                // The whole list is scanned, so if the fid appears more than once the last match
                // wins; if none matches, the captured item is updated, but that object is no
                // longer shown after a reload.
                for (CircleItemInfo item : circleList) {
                    if (item != null && item.getFid() == joinItem.getFid()) {
                        circleInfo = item;
                    }
                }
                // Any code other than these two leaves the join status unchanged and shows the
                // server's message as a toast.
                switch (resultCode) {
                    case RESULT_OK:
                        circleInfo.setJoinStatus(1);
                        circleAdapter.notifyDataSetChanged();
                        break;
                    case RESULT_ALREADY_JOINED:
                        circleInfo.setJoinStatus(2);
                        circleAdapter.notifyDataSetChanged();
                        break;
                    default:
                        ToastUtil.show(CheckManagerBean.getResultMsg(response.body()));
                        break;
                }
            }
        });
    }

    /**
     * Empty overrides of the base class's abstract hooks; the work they would do is in initViews
     * and onActivityCreated.
     */
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int bindingView() {
        return 0;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The view must exist before initViews looks up its children, so this runs after
        // onCreateView, and the first load starts only once the views are ready.
        super.onActivityCreated(savedInstanceState);
        //初始化控件
        initViews(rootView);

        loadCircleList(circleType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing calls bracket the base onCreate; the argument bundle is read between them.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            circleType = bundle.getInt("type");
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * Kept after the fragment's view is destroyed so that a later onCreateView returns the same
     * tree, keeping the list and its adapter.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.dorbebex.club.module.circle.fragment.CircleItemFragment", container);
        if (rootView == null) {
            // Inflating with an inflater cloned on the skin context makes the layout resolve its
            // resources through that context; this is done only once, when no root view is cached.
            LayoutInflater mInflater = inflater.cloneInContext(SkinUtil.getSkinContext(HwFansApplication.getContext()));
            rootView = mInflater.inflate(R.layout.fragment_circle_list, container, false);
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        View rootView1 = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.dorbebex.club.module.circle.fragment.CircleItemFragment");
        return rootView1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears queued load messages so that none is handled after the fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Static helpers like this take the fragment as an argument and reach its private members;
     * joinCircle's callbacks use the three dialog and error helpers.
     */
    public static void dismissProgressDialog(CircleItemFragment instance) {
        instance.hideLoadingProgressDialog();
    }

    /**
     * Same action as dismissProgressDialog; the error path calls this name.
     */
    public static void dismissProgressDialogOnError(CircleItemFragment instance) {
        instance.hideLoadingProgressDialog();
    }

    public static void notifyPhotoListError(CircleItemFragment instance) {
        instance.showPhotoListError();
    }

    /**
     * Returns the refresh layout, which is null until initViews has run.
     */
    public static com.dorbebex.club.view.refresh.SmartRefreshLayout getRefreshLayout(CircleItemFragment instance) {
        return instance.refreshLayout;
    }

    /**
     * Returns the live list the adapter is built on, not a copy, so changes made through it change
     * what the adapter shows.
     */
    public static List getCircleList2(CircleItemFragment instance) {
        return instance.circleList;
    }

    /**
     * Redraws only when the adapter already exists; otherwise the given list becomes the adapter's
     * backing list.
     */
    public static void updateCircleAdapter(CircleItemFragment instance, List list) {
        instance.updateAdapter(list);
    }

    public static RelativeLayout getDataEmptyLayout(CircleItemFragment instance) {
        return instance.dataEmptyLayout;
    }

    /**
     * Goes through the same network and login checks as a join button press.
     */
    public static void onJoinRequested(CircleItemFragment instance, int position) {
        instance.checkLoginAndJoin(position);
    }

    public static int getCircleType(CircleItemFragment instance) {
        return instance.circleType;
    }

    public static Handler getHandler(CircleItemFragment instance) {
        return instance.handler;
    }

    /**
     * Starts a load for any given type; the refresh listener and first load use circleType.
     */
    public static void reloadCircleList(CircleItemFragment instance, int circleType) {
        instance.loadCircleList(circleType);
    }

    public static CircleItemAdapter getCircleAdapter(CircleItemFragment instance) {
        return instance.circleAdapter;
    }

    public static RelativeLayout getProgressLayout(CircleItemFragment instance) {
        return instance.progressLayout;
    }

    public static RecyclerView getCircleListView(CircleItemFragment instance) {
        return instance.circleListView;
    }

    @Override
    public void onPause() {
        // Each lifecycle override reports to the tracing session around its super call, as
        // onCreate does.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.dorbebex.club.module.circle.fragment.CircleItemFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.dorbebex.club.module.circle.fragment.CircleItemFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.dorbebex.club.module.circle.fragment.CircleItemFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.dorbebex.club.module.circle.fragment.CircleItemFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is reported to the tracing session before the base class handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
