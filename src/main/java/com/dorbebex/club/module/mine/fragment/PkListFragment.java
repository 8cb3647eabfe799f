/*
 * Shows the current user's PK posts as a paged list with pull-to-refresh and load-more. loadPage
 * builds a URL through requestUrl, which records the start offset in requestIndex, and sends a GET
 * request. The callbacks parse the JSON body in parseList, merge the result into dataList in
 * finishLoad, then refresh the adapter in bindAdapter. dataList is the same list the adapter
 * displays, so finishLoad must change it before bindAdapter notifies the adapter. The fragment
 * also switches between the loading, empty and list views, and reports visit, stay-time and click
 * analytics.
 */
package com.dorbebex.club.module.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.mine.adapter.MinePkPostAdapter;
import com.dorbebex.club.module.mine.bean.MinePkPostBean;
import com.dorbebex.club.module.recommend.base.SubTabClickRefreshChildFragment;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsReporter;
import unnamed.AnalyticsUtils;
import unnamed.ActivityUtils;
import unnamed.BlogDetailView;
import unnamed.ClickUtils;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.Logger2;
import unnamed.NetUtil;
import unnamed.NetworkUtils;
import unnamed.NonNull;
import unnamed.RecyclerClickHelper;
import unnamed.RefreshLayout;
import unnamed.RefreshState;
import unnamed.RequestFactory;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * Function:pk列表
 */
public class PkListFragment extends SubTabClickRefreshChildFragment implements BlogDetailView, BaseQuickAdapter.OnItemClickListener {
    /**
     * Number of posts asked for per request, sent as the num parameter and used as the stride
     * between start offsets.
     */
    public static final int PAGE_SIZE = 20;
    public static final int PAGE_LIMIT = 20;
    public static final int FIRST_PAGE = 1;
    /**
     * Next page counter used by loadNextPage; it starts at 1 because the first page is loaded
     * separately, so the first load-more asks for offset 21.
     */
    public int pageNumber = 1;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ViewGroup loadingLayout;
    public RelativeLayout emptyLayout;
    public ImageView emptyImage;
    public TextView emptyText;
    /**
     * Shared with the adapter once bindAdapter creates it, so changes here appear in the list only
     * after a notify.
     */
    public List<MinePkPostBean> dataList;
    public MinePkPostAdapter adapter;
    /**
     * Set by onRefresh so the next successful response announces completion to accessibility
     * services; only the success path clears it.
     */
    public boolean refreshPending = false;
    /**
     * Start offset of the most recently built request URL; response handlers read it at callback
     * time and pass it to finishLoad as the page value.
     */
    public int requestIndex;
    /**
     * Replaced by the server's totalnum whenever a response carries that field.
     */
    public int totalCount = 10000;
    public Date resumeTime;
    public Date pauseTime;

    /**
     * Post-increment: with pageNumber 1 the request uses page 1, start 1*20+1 = 21, and pageNumber
     * becomes 2; the next call asks for start 41.
     */
    public final void loadNextPage() {
        int page = pageNumber++;
        loadPage(page * PAGE_SIZE + 1, "pklist");
    }

    /**
     * Returns an empty list when the result code is missing or not 0; on a JSONException it
     * returns the items parsed before the failure.
     */
    public final List<MinePkPostBean> parseList(String result) {
        Logger2.d("guoshuai", "votedata:" + result);
        List<MinePkPostBean> lv = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(result);
            if (object.optInt("result", -1) != 0) {
                return lv;
            }
            if (object.has("totalnum")) {
                totalCount = object.optInt("totalnum");
            }

            // A missing or empty pklist array leaves the list empty, which finishLoad treats as no
            // more data.
            JSONArray pknumArray = object.optJSONArray("pklist");
            if (pknumArray != null && pknumArray.length() > 0) {
                for (int i = 0; i < pknumArray.length(); i++) {
                    // A bean is added for every array slot, so a non-object entry still yields an
                    // empty bean with default fields.
                    MinePkPostBean v = new MinePkPostBean();
                    JSONObject obj = pknumArray.optJSONObject(i);
                    if (obj != null) {
                        v.setAttitude(obj.optInt("attitude"));
                        v.setAvatar(obj.optString("headimg"));
                        v.setDateline(obj.optLong("dateline"));
                        v.setFidname(obj.optString("forumname"));
                        v.setIconurl(obj.optString("iconurl"));
                        v.setRecommend_add(obj.optString("likes"));
                        v.setAllreplies(obj.optInt("replies"));
                        v.setSharetimes(obj.optInt("sharetimes"));
                        v.setThread_uid(obj.optString("authorid"));
                        v.setGroupname(obj.optString("groupname"));
                        // The boolean isvip flag is stored as 1 for true and 0 for false or
                        // absent.
                        v.setIsVGroup(obj.optBoolean("isvip", false) ? 1 : 0);
                        v.setTid(obj.optLong("tid"));
                        v.setTopicid(obj.optString("topicid"));
                        v.setMytype(obj.optString("mytype"));
                        v.setFid(obj.optLong("fid"));
                        v.setTopicname(obj.optString("topicname"));
                        v.setWearmedal(obj.optString("wearmedal"));
                        v.setTitle(obj.optString("subject"));
                        v.setUsername(obj.optString("author"));
                        v.setViews(obj.optInt("views"));
                        // Debate fields are filled only when the nested debate object is present;
                        // otherwise they keep the bean's defaults.
                        JSONObject debate = obj.optJSONObject("debate");
                        if (debate != null) {
                            v.setAffirmpoint(debate.optString("affirmpoint"));
                            v.setAffirmvotes(debate.optLong("affirmvotes"));
                            v.setJoin(debate.optInt("join"));
                            v.setDbendtime(debate.optInt("dbendtime"));
                            v.setNegapoint(debate.optString("negapoint"));
                            v.setNegavotes(debate.optLong("negavotes"));
                            v.setIsend(debate.optInt("isend"));
                            v.setJoindateline(debate.optLong("joindateline"));
                        }
                    }
                    lv.add(v);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lv;
    }

    /**
     * Does nothing if the host activity is invalid; without a network it shows a toast and ends
     * the load as an error, and it sends no request.
     */
    public void loadPage(final int index, final String type) {
        if (ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }
        if (!NetUtil.isNetworkConnected(HwFansApplication.getInstance())) {
            ToastUtils.showToast(R.string.networking_tips);
            // Recorded here because requestUrl is never reached on this path, and
            // networkNotConnected reports the failure using requestIndex.
            requestIndex = index;
            networkNotConnected();
            return;
        }

        // Tagged with this fragment so the request can be matched to it; the type string only
        // passes through to the handlers.
        RequestFactory.get(requestUrl(index))
                .tag(this)
                .enqueue(new JsonCallback<String>() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        Logger2.i("guoshuai", response.getBody());
                        loadDataSuccess(response, type);
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        loadDataError(response, type);
                    }
                });
    }

    /**
     * Appends only items whose tid is not already in dataList, using a linear scan per item. It
     * returns true when nothing was added, including when newItems is empty.
     */
    public final boolean appendNewItems(List<MinePkPostBean> newItems) {
        boolean isAllSame = true;
        for (MinePkPostBean newItem : newItems) {
            boolean isExit = false;
            for (MinePkPostBean existBean : dataList) {
                if (newItem.getTid() == existBean.getTid()) {
                    isExit = true;
                    break;
                }
            }
            if (!isExit) {
                dataList.add(newItem);
                isAllSame = false;
            }
        }
        return isAllSame;
    }

    @Override
    public void reportShow(boolean isVisibleToUser, int tabPosition, boolean isFromHomePage) {
        super.reportShow(isVisibleToUser, tabPosition, isFromHomePage);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Mode 0 disables both gestures and removes the listener, 1 enables both, 2 allows only
     * refresh and 3 allows only load-more; other values leave the layout unchanged.
     */
    public void setRefreshMode(int mode) {
        switch (mode) {
            case 0:
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setOnRefreshLoadMoreListener(null);
                break;

            case 1:
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setOnRefreshLoadMoreListener(this);
                break;

            case 2:
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setOnRefreshListener(this);
                break;

            case 3:
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setOnLoadMoreListener(this);
                break;
        }
    }

    /**
     * The pageNumber parameter is the request's start offset, so only a start of 1 counts as the
     * first page; every later offset is treated as load-more.
     */
    public final void finishLoad(int pageNumber, boolean isError, boolean isMore, List<MinePkPostBean> items) {
        Logger2.print("page = " + pageNumber + "    isError = " + isError + "    isMore = " + isMore);
        if (isError) {
            // A failed first page only closes the refresh animation and keeps the rows already
            // shown.
            if (pageNumber == FIRST_PAGE) {
                this.pageNumber = pageNumber;
                refreshLayout.finishRefresh();

            } else {
                refreshLayout.finishLoadMore();
                // Rolls back the increment loadNextPage made, so the next load-more asks for the
                // same offset again.
                this.pageNumber--;
            }
        } else {
            if (pageNumber == FIRST_PAGE) {
                // A successful first page replaces the whole list instead of merging, which drops
                // rows from earlier pages.
                dataList.clear();
                emptyLayout.setVisibility(View.GONE);
                this.pageNumber = pageNumber;
                refreshLayout.finishRefresh();
                if (items != null) {
                    dataList.addAll(items);
                }

            } else {
                if (!isMore) {
                    ToastUtils.showToast(R.string.no_more_data);
                    refreshLayout.finishLoadMore();
                } else {
                    // If every returned tid is already shown, the next page is requested right
                    // away and the method returns early. The load-more indicator stays open and
                    // the loading view stays unchanged until a later response arrives.
                    if (appendNewItems(items)) {
                        Logger2.d("+++全部重复");
                        loadNextPage();
                        return;
                    } else {
                        refreshLayout.finishLoadMore();
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
            }

            // An empty first page shows the empty placeholder and turns off both gestures; only a
            // new first-page load brings the list back.
            if (pageNumber == FIRST_PAGE && !isMore) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.drawable.vote_data_empty);
                emptyText.setText(R.string.vote_empty);
                refreshLayout.finishLoadMore();
                setRefreshMode(0); //禁用刷新
            }
        }
        // The loading view is only visible before the first response, so this swap to the list
        // happens once, on success or error.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void scrollToTop() {
        // Skipped while a load-more is running, so the two requests do not overwrite requestIndex
        // at the same time.
        if (refreshLayout != null && refreshLayout.getState() != RefreshState.Loading) {
            if (recyclerView != null) {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    (((LinearLayoutManager) recyclerView.getLayoutManager()))
                            .scrollToPositionWithOffset(0, 0);
                } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    (((StaggeredGridLayoutManager) recyclerView.getLayoutManager()))
                            .scrollToPositionWithOffset(0, 0);

                }
            }
            // Starts the refresh layout's own refresh after jumping to the first row.
            refreshLayout.autoRefresh();
        }
    }


    @Override
    public void initData() {
        // Must exist before any response arrives, because finishLoad and bindAdapter both use this
        // list.
        dataList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is not created here; the first successful response creates it in
        // bindAdapter.
        loadPage(FIRST_PAGE, "pklist");
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void initView() {
        recyclerView = $(R.id.recycler_list);
        refreshLayout = $(R.id.smartrefresh_layout);
        UserSession.applyRecyclerStyle(recyclerView);
        loadingLayout = $(R.id.ll_loading_progress_layout);
        emptyLayout = $(R.id.data_empty_layout);
        emptyImage = $(R.id.data_empty_iv);
        emptyText = $(R.id.data_empty_tv);
        // Registers both refresh and load-more callbacks; setRefreshMode can later narrow or
        // remove them.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerClickHelper.bindClick(recyclerView, getTopClick());
    }

    /**
     * Uses -1 as the tab position when no tab is involved.
     */
    public static PkListFragment newInstanceDefault() {
        return newInstance(-1);
    }

    public static PkListFragment newInstance(int tabPosition) {
        Bundle args = new Bundle();
        args.putInt("position", tabPosition);
        PkListFragment fragment = new PkListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void loadDataError(HttpResponse<String> response, String type) {
        Logger2.d("我的投票2：---" +requestIndex);

        // Code 403 gets its own message, 404 or any code of 500 and above gets a generic
        // load-failure message, and other codes fail without a toast.
        if (response.getCode() == 403 || response.getCode() == 404 || response.getCode() >= 500) {
            if (response.getCode() == 403) {
                ToastUtils.showToast(R.string.data_return_403);
            } else {
                ToastUtils.showToast(R.string.load_photolist_error);
            }
        }
        // Passes requestIndex rather than the index of this request, so the result depends on
        // whichever URL was built last.
        finishLoad(requestIndex, true, false, null);
    }

    public void loadDataSuccess(HttpResponse<String> response, String type) {
        // Announces the finished pull-to-refresh through an accessibility hover event carrying the
        // content description "刷新完成".
        if (refreshPending) {
            refreshLayout.setContentDescription("刷新完成");
            refreshLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            refreshPending = false;
        }

        List<MinePkPostBean> l = parseList(response.getBody());
        // A non-empty parsed list counts as more data; an empty one ends paging or, on the first
        // page, shows the empty view.
        finishLoad(requestIndex, false, l != null && l.size() > 0, l);
        // Runs after finishLoad has changed dataList, so the new adapter or the notify reflects
        // the merged rows.
        bindAdapter(l);
        Logger2.d("我的投票：---" + requestIndex);
    }


    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public int bindingView() {
        return R.layout.fans_mine_fragment_vote;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            mContext = getActivity();
        }
        loadPosition();
    }

    @Override
    public void onDestroy() {
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshLoadMoreListener(null);
        }
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = NetworkUtils.now();
        // Reports the time between the last onResume and this pause as the stay duration.
        AnalyticsUtils.onEvent(getActivity(), "我的pk帖", "退出 停留时长" + NetworkUtils.formatDuration(pauseTime, resumeTime));
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = NetworkUtils.now();
        AnalyticsUtils.onEvent(getActivity(), "我的pk帖", "启动");
    }

    @Override
    public ClickUtils createTopBtnClick() {
        return new ClickUtils(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                refreshLayout.autoRefresh();//下拉刷新
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public String getPageName() {
        return "我的pk帖";
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Marks the refresh so the success handler sends the accessibility announcement, then
        // reloads from offset 1.
        refreshPending = true;
        loadPage(FIRST_PAGE, "pklist");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadNextPage();
    }

    /**
     * Ends the pending load as an error, using the offset loadPage stored just before.
     */
    public void networkNotConnected() {
        finishLoad(requestIndex, true, false, null);
    }

    @Override
    public void onNetConnected() {
        super.onNetConnected();

    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_NETWORK_CONNECT: {
                if (!NetUtil.isNetworkConnected(HwFansApplication.getInstance())) {
                    return;
                }
                // After the connection returns, the first page is reloaded only when nothing has
                // been loaded yet; existing rows are kept.
                if ((dataList == null) || (dataList.size() == 0)) {
                    loadPage(FIRST_PAGE, "pklist");
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records one list-page view each time this tab becomes visible to the user.
        if (isVisibleToUser) {
            Map<String, Object> props = new HashMap<>();
            props.put("列表页浏览次数", "首页-PK列表页");
            AnalyticsReporter.reportHome("HomePkDisplay", props);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes dataList directly, which is valid because the adapter was built on
        // the same list.
        if (dataList != null && dataList.get(position) != null) {
            long tid = dataList.get(position).getTid();
            // Opens the post's detail page by its tid with a zero pid, then reports the tid as a
            // click event.
            BlogDetailsActivity.openBlogWithPid(mActivity, tid, 0L, null, 0);
            Map<String, Object> props = new HashMap<>();
            props.put("帖子id", String.valueOf(tid));
            AnalyticsReporter.reportHome("HomePklistTheadClick", props);
        }
    }

    /**
     * Creates the adapter on the first call and attaches callbacks and the click listener; later
     * calls only notify a full data change. The items argument is not read, because the rows come
     * from dataList.
     */
    public final void bindAdapter(List<MinePkPostBean> items) {
        if (adapter == null) {
            adapter = new MinePkPostAdapter(R.layout.fans_mine_pk_post_item, dataList, mActivity);
            adapter.setTagUICallback(getTagForUICallback());
            adapter.setSizeCallback(getSizeCallback());
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public final String requestUrl(int start) {
        // Stores the start offset as a side effect, which the response handlers depend on.
        requestIndex = start;
        return buildUrl(start);
    }


    /**
     * Appends the start offset and PAGE_SIZE to the pklist endpoint; for example, start 21 adds
     * "&start=21&num=20".
     */
    public final String buildUrl(final int start) {
        StringBuilder url = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("pklist"));
        url.append("&start=");
        url.append(start);
        url.append("&num=");
        url.append(PAGE_SIZE);
        Logger2.d("initUrlMYPKLIST   url = " + url.toString());

        return url.toString();
    }
}
