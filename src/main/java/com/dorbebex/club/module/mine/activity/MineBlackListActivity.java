/*
 * Lists the users the account has blocked, loading them page by page from the setblacklist
 * interface and letting rows be deleted. Requests go through requestDataByTag with a UrlProvider
 * and a tag. Replies come back to onRequestSuccess or onRequestError, which branch on the tag:
 * "blacklist" for list pages and "del" for deletions. mCurrentPage is shared by refresh, load-more
 * and error handling, and buildListUrl overwrites it with the page it builds. A list reply first
 * passes through finishLoading, which ends the gesture, clears the list on page one and shows the
 * empty view; updateAdapter then appends the parsed rows to blackList, the list the adapter shows.
 */
package com.dorbebex.club.module.mine.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.module.mine.adapter.MineBlackListAdapter;
import com.dorbebex.club.module.mine.base.MineBaseActivity;
import com.dorbebex.club.module.mine.bean.MineBlackListBean;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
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

import unnamed.RefreshLayout;
import unnamed.ToastUtils;
import unnamed.HttpResponse;
import unnamed.BlogDetailView;
import unnamed.UrlProvider;
import unnamed.OnItemDeleteListener;
import unnamed.NonNull;

@NBSInstrumented
public class MineBlackListActivity extends MineBaseActivity implements BaseQuickAdapter.OnItemClickListener, BlogDetailView {
    /**
     * Page numbers start at 1; finishLoading treats FIRST_PAGE as a full reload.
     */
    public static final int FIRST_PAGE = 1;
    /**
     * Page of the latest list request; changed by buildListUrl, onLoadMore and onRequestError.
     */
    public int mCurrentPage = FIRST_PAGE;
    public static final String BLACKLIST_TAG = "blacklist";

    public TextView headTextView;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public MineBlackListAdapter adapter;
    /**
     * The adapter is built on this same list object, so appending to it or clearing it changes
     * what the adapter shows after a notify.
     */
    public List<MineBlackListBean> blackList;
    public LinearLayout loadingLinearLayout;
    public RelativeLayout emptyLayout;
    public ImageView dataEmptyIv;
    public TextView dataEmptyTv;
    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);


        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fans_black_list_activity;
    }

    @Override
    public Toolbar createToolbar() {
        toolbar = (Toolbar) findViewCached(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void initViews() {
        // Created here, before any reply can arrive; recyclerView comes from initData2, which must
        // already have run.
        blackList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        requestDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return listUrlOf(MineBlackListActivity.this, FIRST_PAGE);
            }
        }, BLACKLIST_TAG);
    }

    @Override
    public void initData2() {
        setActionBarTitle(getResources().getString(R.string.black_list_setting));
        recyclerView = (RecyclerView) findViewCached(R.id.recycler_list);
        refreshLayout = (SmartRefreshLayout) findViewCached(R.id.smartrefresh_layout);
        loadingLinearLayout = (LinearLayout) findViewCached(R.id.ll_loading_progress_layout);
        emptyLayout = (RelativeLayout) findViewCached(R.id.data_empty_layout);
        dataEmptyIv = (ImageView) findViewCached(R.id.data_empty_iv);
        dataEmptyTv = (TextView) findViewCached(R.id.data_empty_tv);
        // The activity itself receives onRefresh and onLoadMore from the refresh layout.
        refreshLayout.setRefreshListener(this);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onRequestSuccess(HttpResponse<String> response, String tag) {
        switch (tag) {
            case BLACKLIST_TAG:
                // finishLoading runs before updateAdapter because on page one it clears blackList,
                // so the reverse order would wipe the rows just parsed. An empty page gives
                // hasData false, which on page two or later shows the no-more-data toast.
                List<MineBlackListBean> list = parseBlackList(response.body());
                finishLoading(mCurrentPage, false, (list != null && list.size() > 0));
                updateAdapter(list);
                break;
            case "del":
                // Only result 0 notifies the adapter; the row was already taken out of blackList
                // in onDelete.
                int result = parseResult(response.body());
                if (result == 0) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestError(HttpResponse<String> response, String tag) {
        // Example: load-more moved mCurrentPage from 1 to 2; on failure finishLoading(2, true,
        // false) ends the load-more, and the page drops back to 1 so the next load-more asks for
        // page 2 again. The page is never taken below FIRST_PAGE.
        if (BLACKLIST_TAG.equals(tag)) {
            finishLoading(mCurrentPage, true, false);
            if (mCurrentPage > FIRST_PAGE) {
                mCurrentPage -= 1;
            }
        }
    }

    @Override
    public void onNetworkUnavailable() {

    }

    public final void updateAdapter(List<MineBlackListBean> list) {
        // New rows are appended; clearing for a reload has already happened in finishLoading.
        if (list != null) {
            blackList.addAll(list);
        }
        if (adapter == null) {
            // Created once, on the first list reply, together with the header view; later replies
            // only notify it.
            adapter = new MineBlackListAdapter(R.layout.fans_mine_item_blacklist, blackList, new OnItemDeleteListener() {
                @Override
                public void onDelete(final int position, MineBlackListBean itemData) {
                    // The row leaves the shared list before the server call, and the view is only
                    // refreshed when a "del" reply with result 0 notifies the adapter.
                    blackList.remove(itemData);
                    requestDataByTag(new UrlProvider() {
                        @Override
                        public String getUrl() {
                            return deleteUrlOf(MineBlackListActivity.this, position);
                        }
                    }, "del");
                }
            });
            adapter.setTagUICallback(getTagUICallback());
            adapter.setOnItemClickListener(this);
            adapter.addHeaderView(createHeaderView());
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    public static String listUrlOf(MineBlackListActivity activity, int page) {
        return activity.buildListUrl(page);
    }

    /**
     * Side effect: records the page in mCurrentPage whenever a UrlProvider asks for the URL.
     * Example: page 3 gives the setblacklist base URL followed by &flag=list&page=3.
     */
    public final String buildListUrl(int page) {
        this.mCurrentPage = page;
        String url = ServerUrls.buildDefaultInterfaceUrl("setblacklist");
        return url + "&flag=list&page=" + page;
    }

    public static String deleteUrlOf(MineBlackListActivity activity, int position) {
        return activity.buildDeleteUrl(position);
    }

    public final String buildDeleteUrl(int position) {
        String url = ServerUrls.buildDefaultInterfaceUrl("setblacklist");
        // Appends flag=del and a del_uid set to the given int onto the setblacklist base URL.
        return url + "&flag=del&del_uid=" + position;
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh always reloads page one, which also resets mCurrentPage through
        // buildListUrl.
        requestDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return listUrlOf(MineBlackListActivity.this, FIRST_PAGE);
            }
        }, BLACKLIST_TAG);

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; onRequestError rolls it back if that page fails.
        mCurrentPage += 1;
        requestDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return listUrlOf(MineBlackListActivity.this, mCurrentPage);
            }
        }, BLACKLIST_TAG);
    }

    public final View createHeaderView() {
        // Inflated without a parent, so layout params on the header's root element are not
        // applied.
        View headView = LayoutInflater.from(this).inflate(R.layout.fans_black_list_head, null);
        headTextView = headView.findViewById(R.id.head_text);
        return headView;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Returns an empty list, never null, when the JSON is malformed, result is nonzero or missing
     * (missing reads as -1), or data is absent; array entries that are not objects are skipped.
     * Example: {"result":0,"data":[{"uid":7},"x"]} yields one bean with uid 7 and an empty avatar
     * and username.
     */
    public final List<MineBlackListBean> parseBlackList(String data) {
        List<MineBlackListBean> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(data);
            if (object.optInt("result", -1) == 0) {
                JSONArray dataArray = object.optJSONArray("data");
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        MineBlackListBean bean = new MineBlackListBean();
                        JSONObject itemObject = dataArray.optJSONObject(i);
                        if (itemObject != null) {
                            bean.setAvatar(itemObject.optString("avatar"));
                            bean.setUsername(itemObject.optString("username"));
                            bean.setUid(itemObject.optInt("uid"));
                            list.add(bean);
                        }
                    }
                }
            }
        } catch (JSONException ignored) {
        }
        return list;
    }


    /**
     * result carries the page number, and isPullUpper is true only from onRequestError, so an
     * error never clears the list or shows the empty view.
     */
    public final void finishLoading(int result, boolean isPullUpper, boolean hasData) {
        if (isPullUpper) {
            if (result == FIRST_PAGE) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        } else {
            if (result == FIRST_PAGE) {
                blackList.clear();
                refreshLayout.finishRefresh();
            } else {
                if (!hasData) {
                    ToastUtils.show(HwFansApplication.getInstance().getResources().getString(R.string.no_more_data));
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
            //首次加载
            if (result == FIRST_PAGE && !hasData) {
                // Page one with no rows swaps in the empty-blacklist image and text.
                dataEmptyIv.setImageResource(R.mipmap.blacklist_null);
                dataEmptyTv.setText(getResources().getString(R.string.black_list_empty));
                emptyLayout.setVisibility(View.VISIBLE);
                refreshLayout.finishLoadMore();
            }
        }
        // Only the first finished request swaps the loading layout for the refresh layout; later
        // calls find it already gone.
        if (loadingLinearLayout.getVisibility() == View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
            loadingLinearLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The begin and end hooks sit on either side of the super call so tracing covers the base
        // restart.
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
