/*
 * Shows a task list and lets a row trigger a task operation such as apply or draw. The list
 * request uses the tag "tasklist": loadDataSuccess sends that answer through parseTaskList, then
 * updateRefreshState, then updateAdapter. The "taskoperation" answer, requested by
 * requestTaskOperation, goes to handleOperationResult. getPageUrl stores the requested page in the
 * inherited pageCount, so the success, error and no-network handlers can tell a first-page refresh
 * from a load-more, and updateRefreshState adjusts pageStart to match. currentPosition links an
 * operation request to its answer, and resumeDate and pauseDate bracket each visible period for
 * the analytics dwell-time event.
 */
package com.dorbebex.club.module.mine.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.module.mine.activity.MineTaskDetailsActivity;
import com.dorbebex.club.module.mine.adapter.MineTaskAdapter;
import com.dorbebex.club.module.mine.base.MineBaseListFragment;
import com.dorbebex.club.module.mine.bean.MineTaskBean;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RefreshLayout;
import unnamed.ToastUtils;
import unnamed.HttpResponse;
import unnamed.UrlProvider;
import unnamed.AnalyticsUtils;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.NonNull;

public class MineTaskFragment extends MineBaseListFragment {

    /**
     * Backing list for the adapter. It is cleared on each successful first-page load, appended to
     * by updateAdapter, and indexed by row position in onItemClick, requestTaskOperation and
     * handleOperationResult.
     */
    public List<MineTaskBean> taskList;
    public MineTaskAdapter taskAdapter;
    /**
     * Row of the most recent requestTaskOperation call. handleOperationResult applies the server
     * answer to this row, so only one operation position is held at a time.
     */
    public int currentPosition = 0;
    /**
     * Set in onResume and read in onPause to report how long the page stayed visible.
     */
    public Date resumeDate;
    public Date pauseDate;

    /**
     * The arguments bundle stays empty here, so onCreate sets type to null.
     */
    public static MineTaskFragment newInstance() {
        MineTaskFragment fragment = new MineTaskFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The type argument is stored in the bundle, so onCreate reads it as the list filter.
     */
    public static MineTaskFragment newInstance(String type) {
        MineTaskFragment fragment = new MineTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int bindingView() {
        return R.layout.fans_mine_fragment_task;
    }

    @Override
    public void widgetClick(View view) {

    }

    @Override
    public void initData() {
        // Created before the first request, so the response handlers can clear or fill it through
        // updateRefreshState and updateAdapter.
        taskList = new ArrayList<>();
        //1.初始化recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);

        // The first load always asks for page 1, so a successful answer is handled as a refresh
        // that clears taskList.
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return getPageUrl(1);
            }
        }, "tasklist");
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) $(R.id.recycler_list);
        mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
        updateRefreshState(2);
    }

    @Override
    public void networkNotConnected() {

        // Handled like a failed request for the page last recorded in pageCount, so the refresh or
        // load-more indicator closes as failed.
        updateRefreshState(pageCount, true, false);
    }

    @Override
    public void loadDataError(HttpResponse<String> pResponse, String tag) {
        Logger2.debug("我的任务2：---" + pageCount);
        // Only 403, 404 and 5xx codes show a toast. 403 has its own message and the others share a
        // load-error message. Any other failing code closes the indicator silently.
        if (pResponse.code() == 403 || pResponse.code() == 404 || pResponse.code() >= 500) {
            if (pResponse.code() == 403) {
                ToastUtils.showToast(R.string.data_return_403);
            } else {
                ToastUtils.showToast(R.string.load_photolist_error);
            }
        }
        updateRefreshState(pageCount, true, false);
    }

    @Override
    public void loadDataSuccess(HttpResponse<String> pResponse, String tag) {
        // Both requests share this callback, so the tag passed to requestData or requestPostData
        // picks the handler; an unknown tag is ignored.
        switch (tag) {
            case "taskoperation":
                handleOperationResult(pResponse.body());
                break;
            case "tasklist":
                Logger2.info("devlog_TaskListJson--------->"+pResponse.body());
                List<MineTaskBean> list = parseTaskList(pResponse.body());
                // updateRefreshState must run before updateAdapter, because on page 1 it clears
                // taskList; reversing the two would wipe the rows just appended. An empty parse
                // counts as no more data.
                updateRefreshState(pageCount, false, list != null && list.size() > 0);
                updateAdapter(list);
                Logger2.debug("我的任务：---" + pageCount);
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        // Pull-to-refresh asks for page 1 again, so pageCount becomes 1 and the answer replaces
        // the list instead of appending to it.
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return getPageUrl(1);
            }
        }, "tasklist");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                // Uses the inherited pageStart as the page number, which getPageUrl records in
                // pageCount. If pageStart is 1, the answer is handled as a refresh.
                return getPageUrl(pageStart);
            }
        }, "tasklist");
    }

    /**
     * 获取url
     */
    public final String getPageUrl(int start) {
        // Records the requested page so the later response handlers know which page they are
        // answering. This runs inside getUrl, so pageCount changes when the URL is built, not when
        // the UrlProvider is created.
        pageCount = start;
        return buildListUrl(start);
    }

    public final String buildListUrl(final int startPage) {
        // Appends the type filter read in onCreate to the tasklist interface URL.
        return new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("tasklist"))
                .append("&type=")
                .append(type)
                .toString();
    }

    /**
     * @Intro 解析我的任务列表数据
     */
    public final List<MineTaskBean> parseTaskList(String result) {
        // Never returns null: malformed JSON or a missing "tasklist" array yields an empty list.
        List<MineTaskBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.optJSONArray("tasklist");
            if (jsonArray == null) {
                return list;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject thisObject = jsonArray.optJSONObject(i);

                // A bean is added even for an entry that is not a JSON object, so list positions
                // stay aligned with the server array; such a bean keeps its defaults.
                MineTaskBean mineTaskBean = new MineTaskBean();
                if (thisObject != null) {
                    // Each field is copied only when its key is present, so absent keys leave the
                    // bean's own defaults rather than the opt defaults.
                    if (thisObject.has("name")) {
                        mineTaskBean.setTaskName(thisObject.optString("name"));
                    }

                    if (thisObject.has("taskid")) {
                        mineTaskBean.setTaskId(thisObject.optString("taskid"));
                    }

                    if (thisObject.has("userstatus")) {
                        mineTaskBean.setUserStatus(thisObject.optInt("userstatus"));
                    }

                    if (thisObject.has("icon")) {
                        mineTaskBean.setAvaterUrl(thisObject.optString("icon"));
                    }

                    if (thisObject.has("reward")) {
                        mineTaskBean.setReward(thisObject.optString("reward"));
                    }

                    if (thisObject.has("prize")) {
                        mineTaskBean.setPrize(thisObject.optString("prize"));
                    }

                    if (thisObject.has("bonus")) {
                        mineTaskBean.setBonus(thisObject.optString("bonus"));
                    }

                    if (thisObject.has("comment")) {
                        mineTaskBean.setComment(thisObject.optString("comment"));
                    }

                    if (thisObject.has("relatedtaskid")) {
                        mineTaskBean.setRelatedtaskid(thisObject.optString("relatedtaskid"));
                    }

                    if (thisObject.has("relatedtaskname")) {
                        mineTaskBean.setRelatedtaskname(thisObject.optString("relatedtaskname"));
                    }
                }
                list.add(mineTaskBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * pageIndex is the page recorded in pageCount. Example: a failed load of page 3 closes
     * load-more as failed and lowers pageStart by one. A successful page 1 clears taskList and
     * resets pageStart to 1.
     */
    public final void updateRefreshState(int pageIndex, boolean isError, boolean haveMoreData) {

        if (isError) {
            if (pageIndex == 1) {
                pageStart = pageIndex;
                mSmartrefreshLayout.finishRefreshWithState(false);
            } else {
                mSmartrefreshLayout.finishLoadMoreWithState(false);
                pageStart--;
            }
        } else {
            if (pageIndex == 1) {
                taskList.clear();
                pageStart = pageIndex;
                mSmartrefreshLayout.finishRefresh();
            } else {
                // An empty later page only adds a toast; both branches close load-more the same
                // way.
                if (!haveMoreData) {
                    ToastUtils.showToast(R.string.no_more_data);
                    mSmartrefreshLayout.finishLoadMore();
                } else {
                    mSmartrefreshLayout.finishLoadMore();
                }
            }
        }
        // The first answer of any kind swaps the loading view for the refresh layout; later
        // answers find it already hidden.
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新列表数据
     */
    public final void updateAdapter(List<MineTaskBean> list) {
        // Appends rather than replaces. Replacing the list on refresh relies on updateRefreshState
        // having cleared taskList first.
        if (list != null) {
            taskList.addAll(list);
        }
        // The adapter is created once, on the first answer, with taskList, type and this fragment;
        // later calls only notify it that the data changed.
        if (taskAdapter == null) {
            taskAdapter = new MineTaskAdapter(taskList, type, this);
            taskAdapter.setTagUICallback(getTagForUICallback());
            taskAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(taskAdapter);
        } else {
            taskAdapter.notifyDataSetChanged();
        }
    }

    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes taskList directly, so it must match the adapter's rows. The details
        // screen receives the id under the key "taskId".
        bundle.putString("taskId",taskList.get(position).getTaskId());
        startActivityForResult(MineTaskDetailsActivity.class, bundle);
    }

    /**
     * 执行操作（申请/取消/领奖）
     */
    public void requestTaskOperation(int position) {
        // Saved before the request so handleOperationResult can find the row when the answer
        // arrives.
        currentPosition = position;
        Map<String, Object> maps = new HashMap<>();
        // Passes delete as false, so a row with status 3 sends "draw" here, never "delete".
        maps.put("type", getOperationType(taskList.get(position), false));
        maps.put("id", taskList.get(position).getTaskId());
        requestPostData(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildOperationUrl();
            }
        }, maps, "taskoperation");
    }

    /**
     * @param mineTaskBean 任务信息
     * @Intro 获取操作类型
     */
    public final String getOperationType(MineTaskBean mineTaskBean, Boolean delete) {
        // Maps the bean's userStatus to the server operation. Status 2 gives "draw"; status 3
        // gives "delete" only when delete is true and "draw" otherwise; any other status gives
        // "apply". A null bean gives an empty string. Example: userStatus 3 with delete false
        // returns "draw".
        if (mineTaskBean == null) {
            return "";
        }
        switch (mineTaskBean.getUserStatus()) {
            case 2:
                return "draw";
            case 3:
                if (delete) {
                    return "delete";
                }
                return "draw";
            default:
                return "apply";
        }
    }

    /**
     * @Intro 处理申请结果
     */
    public final void handleOperationResult(String result) {
        // The row's applying flag is cleared first, whatever the server answers and even if the
        // body fails to parse.
        taskList.get(currentPosition).setApplying(Boolean.FALSE);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            // Without a "result" key nothing else happens. A non-numeric result becomes -1 and
            // falls to the default branch.
            if (jsonObject.has("result")) {
                int resultCode = jsonObject.optInt("result", -1);
                switch (resultCode) {
                    case 0: //操作成功  需要更新列表
                        // Success without "userstatus" changes nothing visible. With it, the row's
                        // status is replaced through the adapter's data, only that row is redrawn,
                        // and a BaseActionActivity host gets RESULT_OK.
                        if (jsonObject.has("userstatus")) {
                            int type = jsonObject.optInt("userstatus", 0);
                            taskAdapter.getData().get(currentPosition).setUserStatus(type);
                            taskAdapter.notifyItemChanged(currentPosition);
                            FragmentActivity activity = getActivity();
                            if (activity instanceof BaseActionActivity) {
                                ((BaseActionActivity) activity).setResult(Activity.RESULT_OK);
                            }
                        }
                        break;
                    case 8505://用户已领取此奖励
                        ToastUtils.showToast(R.string.fans_task_cannot_reward);
                        break;
                    default:
                        // Other codes show the server's resultmsg, or an empty text when it is
                        // absent, and redraw every row so the cleared applying flag shows.
                        String resultMsg = "";
                        if (jsonObject.has("resultmsg")) {
                            resultMsg = jsonObject.optString("resultmsg");
                        }
                        taskAdapter.notifyDataSetChanged();
                        ToastUtils.showText(resultMsg);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建操作 url
     */
    public final String buildOperationUrl() {
        return ServerUrls.buildDefaultInterfaceUrl("taskoperation");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the host activity when no context has been set yet, since initData builds
        // the layout manager from mContext.
        if (mContext == null) {
            mContext = getActivity();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Reads the type stored by newInstance(String). It is null when no type was given.
            type = bundle.getString("type");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause, which measures the reported dwell time from this timestamp.
        resumeDate = NetworkUtils.currentDate();
        AnalyticsUtils.onEvent(getActivity(), "我的任务", "启动");
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseDate = NetworkUtils.currentDate();
        AnalyticsUtils.onEvent(getActivity(), "我的任务", "退出 停留时长"
                + NetworkUtils.timeDiff(pauseDate, resumeDate));
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getInstance().getString(R.string.page_name_my_task);
    }

    @Override
    public int initTitle() {
        return R.string.my_task;
    }

    @Override public Toolbar initToolbar() {
        return null;
    }
}
