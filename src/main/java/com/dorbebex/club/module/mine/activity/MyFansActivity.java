/*
 * Shows a paged list of followers: the current user's, or another user's when the activity is
 * launched with a uid. initViews requests page 1, pull-to-refresh reloads page 1 and load-more
 * advances currentPage; all three requests carry the FOLLOWER_TYPE tag, which onRequestSuccess and
 * onRequestError switch on. Responses are parsed into MineFansBean items and appended to fansList,
 * which a MineFansAdapter created on the first response shares. finishLoad stops the refresh or
 * load-more animation and switches between the list, loading and empty views, and tapping a row
 * opens that user's page through HisCenterActivity.
 */
package com.dorbebex.club.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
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
import com.dorbebex.club.module.mine.adapter.MineFansAdapter;
import com.dorbebex.club.module.mine.base.MineBaseActivity;
import com.dorbebex.club.module.mine.bean.MineFansBean;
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
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.HttpResponse;
import unnamed.BlogDetailView;
import unnamed.UrlProvider;
import unnamed.Logger2;
import unnamed.NonNull;

@NBSInstrumented
public class MyFansActivity extends MineBaseActivity implements BaseQuickAdapter.OnItemClickListener, BlogDetailView {
    public static final String FOLLOWER_TYPE = "follower";
    public static final String OTHERS_FOLLOWER_TYPE = "others_follower";
    public static final int PAGE_SIZE = 20;
    /**
     * Sent as the length query parameter on every list request.
     */
    public static final int PAGE_LENGTH = 20;
    public static final int FIRST_PAGE = 1;
    /**
     * Text announced through accessibility when a pull-to-refresh finishes successfully.
     */
    public static final String REFRESH_DONE_DESCRIPTION = "刷新完成";

    public TextView headText;

    /**
     * Set by onRefresh and cleared on success or error; the completion announcement is made only
     * while it is true.
     */
    public boolean refreshing = false;
    /**
     * Page counter, 1-based. buildListUrl sets it, onLoadMore increments it, and a failed
     * load-more decrements it.
     */
    public int currentPage = 1;

    public RecyclerView recyclerList;
    public SmartRefreshLayout refreshLayout;
    public MineFansAdapter fansAdapter;
    public List<MineFansBean> fansList;
    public RelativeLayout emptyLayout;
    public LinearLayout loadingLayout;
    public TextView emptyText;
    public ImageView emptyImage;
    /**
     * The -1 default means the current user's own list.
     */
    public int targetUid = -1;

    /**
     * Set from the response's "followshow" field, true when it is 0; it keeps its previous value
     * when the field is absent.
     */
    public boolean followListHidden;
    public boolean isOtherUser = false;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyFansActivity.class);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK lets this be called from a context that is not an activity.
     */
    public static void launchForUid(Context context,int uid) {
        Intent intent = new Intent(context, MyFansActivity.class);
        intent.putExtra("uid", uid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onReadExtras(Bundle extras) {
        super.onReadExtras(extras);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fans_black_list_activity;
    }

    @Override
    public int getStatusBarColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    @Override
    public int getWindowBackgroundColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }


    @Override
    public Toolbar createToolbar() {
        return toolbar = (Toolbar) findViewCached(R.id.toolbar);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The position indexes fansList directly, which works because the adapter was built on the
        // same list object.
        MineFansBean fansBean = fansList.get(position);
        HisCenterActivity.openMedalPage(this, fansBean.getUid());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshing = true;
        // Building this URL calls buildListUrl(1), which resets currentPage to 1 at the moment the
        // request asks for its URL.
        requestDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildPageUrl(MyFansActivity.this, 1);
            }
        }, FOLLOWER_TYPE);
    }

    /**
     * Static bridge to the instance buildListUrl, used by the anonymous UrlProvider classes.
     */
    public static String buildPageUrl(MyFansActivity mp, int page) {
        return mp.buildListUrl(page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter moves before the request, and onRequestError rolls it back. For example, on
        // page 2 a load-more sets it to 3; if that fails it returns to 2, so the next attempt
        // retries page 3.
        currentPage++;
        requestDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildPageUrl(MyFansActivity.this, currentPage);
            }
        }, FOLLOWER_TYPE);
    }

    @Override
    public void initData2() {
        setActionBarTitle(getResources().getString(R.string.fans_list));
        // These views must be found before initViews, which calls setLayoutManager on
        // recyclerList.
        recyclerList = findViewCached(R.id.recycler_list);
        refreshLayout = findViewCached(R.id.smartrefresh_layout);
        loadingLayout = findViewCached(R.id.ll_loading_progress_layout);
        emptyLayout = findViewCached(R.id.data_empty_layout);
        emptyImage = findViewCached(R.id.data_empty_iv);
        emptyText = findViewCached(R.id.data_empty_tv);
        refreshLayout.setOnRefreshLoadMoreListener(MyFansActivity.this);
    }

    @Override
    public void parseIntent(Intent extras) {
        super.parseIntent(extras);
        // The uid extra defaults to -1; any uid of 0 or more, including 0, counts as another user.
        targetUid = extras.getIntExtra("uid", -1);
        isOtherUser = targetUid >= 0;
    }

    @Override
    public void initViews() {
        fansList = new ArrayList<>();
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        requestDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildPageUrl(MyFansActivity.this, 1);
            }
        }, FOLLOWER_TYPE);
    }







    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRequestSuccess(HttpResponse<String> response, String elementTag) {
        Logger2.debug("fansfollower  data = " + response.getData());
        // Only FOLLOWER_TYPE has a case, so responses tagged addfollow or dellfollow are ignored
        // here.
        switch (elementTag) {
            case FOLLOWER_TYPE:
                if (refreshing) {
                    refreshLayout.setContentDescription(REFRESH_DONE_DESCRIPTION);
                    refreshLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                    refreshing = false;
                }
                List<MineFansBean> tmp = parseFansList(response.getData());

                // parseFansList never returns null, so this reduces to whether the page had at
                // least one item; page 1 with none leads to the empty view in finishLoad.
                boolean hasMoreData = tmp != null && tmp.size() > 0;
                // follow is false here, so on page 1 finishLoad clears fansList before updateList
                // appends the new page.
                finishLoad(currentPage, false, hasMoreData);
                if (!followListHidden && isOtherUser) {
                    ToastUtils.showToastText("该用户不允许其他用户查看Ta的粉丝和关注。");
                    finish();
                }
                updateList(tmp);
                break;
        }
    }

    @Override
    public void onRequestError(HttpResponse<String> response, String elementTag) {
        if (FOLLOWER_TYPE.equals(elementTag)) {
            refreshing = false;
            // A failure on page 1 only ends the refresh. A failure on a later page also steps the
            // counter back so the same page is requested again.
            if (currentPage == FIRST_PAGE) {
                refreshLayout.finishRefresh();
            } else {
                currentPage--;
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onNetworkUnavailable() {

    }

    /**
     * Sends a follow request for the given uid under the "addfollow" tag; removeFollow below does
     * the same with "dellfollow".
     */
    public final void addFollow(int tFid) {
        StringBuilder url = new StringBuilder();
        url.append(ServerUrls.buildDefaultInterfaceUrl("addfollow")).append("&uid=").append(tFid);

        requestDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return url.toString();
            }
        }, "addfollow");
    }

    public final void removeFollow(int tFid) {
        StringBuilder url = new StringBuilder();
        url.append(ServerUrls.buildDefaultInterfaceUrl("dellfollow")).append("&uid=").append(tFid);

        requestDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return url.toString();
            }
        }, "dellfollow");
    }

    /**
     * A null page is skipped. The adapter is created once, on the first call, with a reference to
     * fansList, so later calls only append and notify.
     */
    public final void updateList(List<MineFansBean> tmp) {
        if (null != tmp) {
            fansList.addAll(tmp);
        }

        if (null == fansAdapter) {
            fansAdapter = new MineFansAdapter(fansList, isOtherUser);
            fansAdapter.setTagUICallback(getTagUICallback());
            fansAdapter.setOnItemClickListener(MyFansActivity.this);
            recyclerList.setAdapter(fansAdapter);
        } else {
            fansAdapter.notifyDataSetChanged();
        }
    }

    /**
     * As a side effect this sets currentPage to page. For example, page 3 for user 42 appends
     * "&type=follower&page=3&length=20&uid=42" to the getfollowlist base URL; without isOtherUser
     * the uid part is left off.
     */
    public final String buildListUrl(int page) {
        StringBuilder hisCenterUrl = new StringBuilder();

        currentPage = page;
        hisCenterUrl.append(ServerUrls.buildDefaultInterfaceUrl("getfollowlist"));
        hisCenterUrl.append("&type=");
        hisCenterUrl.append(FOLLOWER_TYPE);
        hisCenterUrl.append("&page=");
        hisCenterUrl.append(page);
        hisCenterUrl.append("&length=");
        hisCenterUrl.append(PAGE_LENGTH);

        if (isOtherUser) {
            hisCenterUrl.append("&uid=");
            hisCenterUrl.append(targetUid);
        }


        Logger2.debug("hisCenterUrl===" + hisCenterUrl);
        return hisCenterUrl.toString();
    }

    public final View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.fans_black_list_head, null);
        headText = headerView.findViewById(R.id.head_text);
        return headerView;
    }

    /**
     * Returns an empty list when the JSON is malformed or when "result" is missing (default -1) or
     * nonzero; it never returns null. Array entries that are not objects are skipped, and isVGroup
     * maps to true only when it equals 1.
     */
    public final List<MineFansBean> parseFansList(String json) {
        List<MineFansBean> fansList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            int result = jsonObject.optInt("result", -1);
            if (result != 0) {
                //服务端异常
                return fansList;
            }

            if (jsonObject.has("followshow")) {
                followListHidden = jsonObject.optInt("followshow") == 0;
            }

            JSONArray array = jsonObject.optJSONArray("list");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    MineFansBean bean = new MineFansBean();
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        bean.setStatus(object.optInt("status"));
                        bean.setAvatar(object.optString("avatar"));
                        bean.setUsername(object.optString("username"));
                        bean.setMutual(object.optInt("mutual"));
                        bean.setIsfollow(object.optInt("isfollow"));
                        bean.setUid(object.optInt("uid"));
                        bean.setGroupname(object.optString("groupname"));
                        bean.setVGroup(object.optInt("isVGroup") == 1);

                        fansList.add(bean);
                    }
                }
            }
        } catch (JSONException e) {
        }
        return fansList;
    }

    /**
     * With follow true, this only ends the refresh or load-more. Otherwise page 1 first clears
     * fansList, and a later page with no items also shows the "no more data" toast.
     */
    public final void finishLoad(int page, boolean follow, boolean hasMoreData) {
        if (follow) {
            if (page == FIRST_PAGE) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        } else {
            if (page == FIRST_PAGE) {
                fansList.clear();
                refreshLayout.finishRefresh();
            } else if (!hasMoreData) {
                ToastUtils.showToastText(HwFansApplication.getInstance().getResources().getString(R.string.no_more_data));
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMore();
            }

            // Page 1 with no items shows the empty view with the fans image and text.
            if (page == FIRST_PAGE && !hasMoreData) {
                emptyImage.setImageResource(R.mipmap.empty_fans);
                emptyText.setText(getResources().getString(R.string.fans_empty));
                emptyLayout.setVisibility(View.VISIBLE);
                refreshLayout.finishLoadMore();
            }
        }

        // Once the empty view is visible, the list and loading views are hidden; nothing in this
        // method hides the empty view again.
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            refreshLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        }
        // On the first response that is not empty, the loading view is swapped for the list.
        if ((loadingLayout.getVisibility() == View.VISIBLE) && (View.GONE == emptyLayout.getVisibility())) {
            refreshLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }


    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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


    @Override
    public void onPause() {
        super.onPause();
        // Any delete dialog is dismissed on pause unless the activity is finishing; onDestroy
        // dismisses it in every case.
        if (!isFinishing() && fansAdapter != null) {
            fansAdapter.dismissDeleteDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fansAdapter != null) {
            fansAdapter.dismissDeleteDialog();
        }
    }

}
