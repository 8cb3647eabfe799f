/*
 * Shows a paged list of posts in a ListView inside a SmartRefreshLayout, fetched as JSON from the
 * getheylist interface. loadFirstPage resets the paging, replaces the list through showList and
 * shows the content in place of the loading view. Pull-to-load-more runs loadNextPage, which
 * appends new, non-duplicate items through appendList. The requesting flag stops first-page
 * requests from overlapping, and the loading flag, once a first page succeeds, makes refreshIfIdle
 * do nothing. After that only pull-to-refresh and tab clicks reload. Tapping an item opens the
 * post details by its tid.
 */
package com.dorbebex.club.module.HeyShow.activity;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.HeyShow.HeyShowBean;
import com.dorbebex.club.module.recommend.base.SubTabClickRefreshChildFragment;
import com.dorbebex.club.module.recommend.base.TabClickRefreshChildFragment;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorbebex.club.ServerUrls;
import unnamed.BlogDetailView;
import unnamed.ForumRequests;
import unnamed.HeyShowAdapter;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.Logger2;
import unnamed.NavigationUtils;
import unnamed.NetworkUtils;
import unnamed.NonNull;
import unnamed.PrefsCache;
import unnamed.RecyclerClickHelper;
import unnamed.RefreshLayout;
import unnamed.RefreshState;
import unnamed.ToastUtils;

public class HeyShowListFragment extends SubTabClickRefreshChildFragment {

    public static final int REQUEST_CODE = 9437186;
    /**
     * Offset added before paging in loadNextPage, separate from the page length.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Number of items asked for on every request.
     */
    public static final int PAGE_LENGTH = 10;

    public ListView listView;
    public List<HeyShowBean.HeylistBean> heyList = new ArrayList<>();
    public HeyShowAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public boolean refreshing = false;
    public int pageIndex = 0;
    public SharedPreferences preferences;
    public Boolean noPictureValue = false;
    /**
     * Mirrors noPictureValue; showList passes it to each new adapter.
     */
    public Boolean noPictureMode = Boolean.valueOf(noPictureValue);
    public LinearLayout loadingLayout;
    public boolean loading;
    public boolean initialized = false;
    public boolean requesting;

    public static HeyShowListFragment newDefaultInstance() {
        return newInstance(-1);
    }

    public static HeyShowListFragment newInstance(int position) {
        HeyShowListFragment fragment = new HeyShowListFragment();
        TabClickRefreshChildFragment.putPosition(fragment, position);
        return fragment;
    }

    @Override
    public void onVisibleChanged(boolean visible, int position, boolean manual) {
        if (visible) {
            refreshIfIdle();
        } else {
            hideVideoView();
        }
    }

    /**
     * Relies on preferences having been assigned in initView before onResume calls this.
     */
    public final void loadPictureSetting() {
        noPictureValue = preferences.getBoolean("no_picture_module", false);
        // Only the stored mode changes here; an adapter that already exists keeps its old mode
        // until showList builds a new one.
        if (!noPictureMode.equals(noPictureValue)) {
            noPictureMode = noPictureValue;
        }
    }

    @Override
    public void widgetClick(View v) {
    }

    public final void refreshIfIdle() {
        if (loading) {
            return;
        }
        loadFirstPage();
    }

    /**
     * With a null object the previous list is kept, but a fresh adapter is still built and
     * attached.
     */
    public final void showList(JSONObject jsonObject) {
        if (jsonObject != null) {
            heyList = parseList(jsonObject);
        }
        adapter = new HeyShowAdapter(getActivity(), heyList, R.layout.heyshow_list_item);
        adapter.setTagForUICallback(getTagForUICallback());
        adapter.setSizeCallback(getSizeCallback());
        adapter.setNoImageMode(noPictureMode);
        listView.setAdapter(adapter);
    }

    public final void appendList(JSONObject jsonObject) {
        List<HeyShowBean.HeylistBean> addList = new ArrayList<>();
        if (jsonObject != null) {
            addList = parseList(jsonObject);
        }
        // isExit stays true only when a non-empty page adds nothing, for example when all 10 items
        // are already shown (compared by the bean's equals). In that case the next page is
        // requested at once.
        boolean isExit = true;
        for (int i = 0, size = addList.size(); i < size; i++) {
            HeyShowBean.HeylistBean listBean = addList.get(i);
            if (!heyList.contains(listBean) && listBean != null) {
                heyList.add(listBean);
                isExit = false;
            }
        }
        // An empty page is not treated as all duplicates, so it stops the chain and shows the
        // no-more-data toast below.
        if (addList.size() == 0) {
            isExit = false;
        }
        if (isExit) {
            loadNextPage();
        }
        if (addList.size() < 1) {
            ToastUtils.showRes(R.string.no_more_data);
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void loadNextPage() {
        String defaultUrl = ServerUrls.buildDefaultInterfaceUrl("getheylist");
        // With pageIndex 0 this gives start 10 and a requested start of 11; pageIndex then becomes
        // 1, so the next call asks for 21.
        int start = PAGE_SIZE + (PAGE_LENGTH * pageIndex);
        int currentIndex = start + 1;
        String url = defaultUrl + "&length=" + PAGE_LENGTH + "&start=" + currentIndex;
        Logger2.info("url-------" + url);
        // The index advances before the request, and onError does not restore it.
        pageIndex = pageIndex + 1;
        ForumRequests.get(mContext, url, new JsonCallback<String>() {
            @Override
            public void onError(HttpResponse<String> result) {
                super.onError(result);
                ToastUtils.showRes(R.string.load_photolist_error);
                if (refreshLayout != null) {
                    finishLoadMoreOnError(HeyShowListFragment.this, refreshLayout);
                }
            }

            @Override
            public void onSuccess(HttpResponse<String> result) {
                String dataStr = result.body();
                if (dataStr == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(dataStr);
                    int opResult = jsonObject.optInt("result", -1);
                    // Only result 0 is appended; any other result or a parse error still ends the
                    // load-more indicator below.
                    if (opResult == 0) {
                        appendList(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (refreshLayout != null) {
                    finishLoadMore(HeyShowListFragment.this, refreshLayout);
                }
            }
        });
    }

    /**
     * Missing string fields become empty strings and missing numbers become 0. Null entries are
     * skipped, and a missing array gives an empty list.
     */
    public final List<HeyShowBean.HeylistBean> parseList(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("heylist");
        List<HeyShowBean.HeylistBean> heyList = new ArrayList<>();
        if (jsonArray != null) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject data = jsonArray.optJSONObject(i);
                if (data != null) {
                    String threadurl = data.optString("threadurl");
                    String title = data.optString("title");
                    String imgurl = data.optString("imgurl");
                    String author = data.optString("author");
                    int views = data.optInt("views");
                    String avatar = data.optString("avatar");
                    int replies = data.optInt("replies");
                    int tid = data.optInt("tid");
                    HeyShowBean.HeylistBean heylistBean = new HeyShowBean.HeylistBean(threadurl, title, imgurl, author, views, avatar, replies, tid);
                    heyList.add(heylistBean);
                }
            }
        }
        return heyList;
    }

    @Override
    public void onResume() {
        // Runs before super.onResume so the setting is current before the base class resumes.
        loadPictureSetting();
        super.onResume();
    }

    @Override
    public void onTabClickRefresh() {
        if (refreshLayout == null) {
            return;
        }
        // A tab click is ignored while a load-more is in progress.
        if (refreshLayout.getState() == RefreshState.Loading) {
            return;
        }
        if (listView != null) {
            // Jumps to the top, and the cancel event ends any touch or fling in progress.
            // autoRefresh then fires onRefresh, which reloads the first page.
            listView.setSelection(0);
            // The cancel ends any touch or fling in progress after the jump to the top.
            listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
        }
        refreshLayout.autoRefresh();
    }

    @Override
    public void onNetConnected() {
        // Only a visible fragment reloads when the network returns.
        if (isVisible()) {
            refreshIfIdle();
        }
    }

    public final void loadFirstPage() {
        // When offline, the toast is shown and any spinning indicator is stopped, but no request
        // is sent.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showRes(R.string.net_no_available);
            if (refreshLayout == null) {
                return;
            }
            stopSmart(refreshLayout);
            return;
        }
        // Set here and cleared only in onFinish, so a second call made before the first finishes
        // is dropped.
        if (requesting) {
            return;
        }
        requesting = true;

        // Resetting the index means the next load-more asks for start 11 again.
        pageIndex = 0;
        String url = ServerUrls.buildDefaultInterfaceUrl("getheylist");
        String pageUrl = url + "&length=" + PAGE_LENGTH + "&start=" + pageIndex;
        ForumRequests.get(mContext, pageUrl, new JsonCallback<String>() {
            @Override
            public void onError(HttpResponse<String> result) {
                super.onError(result);
                ToastUtils.showRes(R.string.load_photolist_error);
                // Both views are null-checked because an error may arrive after the view has been
                // torn down.
                if (getLoadingLayout(HeyShowListFragment.this) == null || refreshLayout == null) {
                    return;
                }
                getLoadingLayout(HeyShowListFragment.this).setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                finishRefreshOnError(HeyShowListFragment.this, refreshLayout);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clearing the flag here lets a later refresh start, whatever the outcome was.
                requesting = false;
                finishRefreshOnFinish(HeyShowListFragment.this, refreshLayout);
            }

            @Override
            public void onSuccess(HttpResponse<String> result) {
                // The announcement is made only for a user-pulled refresh, because onRefresh is
                // what sets refreshing.
                if (isRefreshing(HeyShowListFragment.this)) {
                    // 需要增加文字
                    refreshLayout.setContentDescription("刷新完成");
                    // 发送文字朗读事件
                    refreshLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                    setRefreshing(HeyShowListFragment.this, false);
                }
                // From now on refreshIfIdle returns early, so visibility changes and reconnects no
                // longer reload.
                loading = true;
                String dataStr = result.body();
                // The content replaces the loading view even when the body is null or unparsable.
                getLoadingLayout(HeyShowListFragment.this).setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                if (dataStr == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(dataStr);
                    int opResult = jsonObject.optInt("result", -1);
                    if (opResult == 0) {
                        showList(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (refreshLayout != null) {
                    finishRefresh(HeyShowListFragment.this, refreshLayout);
                }
            }
        });
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_heyshow_list;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void initData() {
        refreshIfIdle();
    }

    @Override
    public void initView() {
        loadingLayout = $(R.id.ll_loading_progress_layout);
        preferences = PrefsCache.getFansSettingsPrefs();
        refreshLayout = $(R.id.heyshow_layout);
        // The loading view stays until the first response swaps the two views.
        loadingLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        refreshLayout.setOnRefreshLoadMoreListener(new BlogDetailView() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                setRefreshing(HeyShowListFragment.this, true);
                reloadFirstPage(HeyShowListFragment.this);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
        listView = (ListView) $(R.id.heyshow_listview);
        listView.setOnItemClickListener(new HeyShowItemClickListener());
        // Bound with no extra handlers; clicks are handled by HeyShowItemClickListener.
        RecyclerClickHelper.bind(listView, null, null);
    }

    /**
     * These static accessors give the callbacks access to the fragment's fields and views.
     */
    public static boolean isRefreshing(HeyShowListFragment heyShowListFragment) {
        return heyShowListFragment.refreshing;
    }

    public static boolean setRefreshing(HeyShowListFragment heyShowListFragment, boolean refreshing) {
        heyShowListFragment.refreshing = refreshing;
        return refreshing;
    }

    public static boolean setLoading(HeyShowListFragment heyShowListFragment, boolean loading) {
        heyShowListFragment.loading = loading;
        return loading;
    }

    public static boolean setRequesting(HeyShowListFragment heyShowListFragment, boolean requesting) {
        heyShowListFragment.requesting = requesting;
        return requesting;
    }

    public static LinearLayout getLoadingLayout(HeyShowListFragment heyShowListFragment) {
        return heyShowListFragment.loadingLayout;
    }

    /**
     * 点击
     */
    @NBSInstrumented
    public class HeyShowItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The exit call below runs on both branches, so the instrumentation enter and exit are
            // always paired.
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            Object object = parent.getItemAtPosition(position);
            // Items that are not post beans are ignored.
            if (object instanceof HeyShowBean.HeylistBean) {
                HeyShowBean.HeylistBean t = (HeyShowBean.HeylistBean) object;
                long tid = t.getmTid();
                // 跳转帖子详情页面
                NavigationUtils.openBlogDetailsById(HeyShowListFragment.this.getActivity(), tid);
            }
            NBSActionInstrumentation.onItemClickExit();
        }
    }

    public static void reloadFirstPage(HeyShowListFragment heyShowListFragment) {
        heyShowListFragment.loadFirstPage();
    }

    /**
     * Each finishing helper below calls stopSmart, whatever the outcome.
     */
    public static void finishLoadMore(HeyShowListFragment heyShowListFragment, RefreshLayout refreshLayout) {
        heyShowListFragment.stopSmart(refreshLayout);
    }

    public static void finishLoadMoreOnError(HeyShowListFragment heyShowListFragment, RefreshLayout refreshLayout) {
        heyShowListFragment.stopSmart(refreshLayout);
    }

    public static void showFirstPage(HeyShowListFragment heyShowListFragment, JSONObject jsonObject) {
        heyShowListFragment.showList(jsonObject);
    }

    public static void finishRefresh(HeyShowListFragment heyShowListFragment, RefreshLayout refreshLayout) {
        heyShowListFragment.stopSmart(refreshLayout);
    }

    public static void finishRefreshOnError(HeyShowListFragment heyShowListFragment, RefreshLayout refreshLayout) {
        heyShowListFragment.stopSmart(refreshLayout);
    }

    public static void finishRefreshOnFinish(HeyShowListFragment heyShowListFragment, RefreshLayout refreshLayout) {
        heyShowListFragment.stopSmart(refreshLayout);
    }

    /**
     * Delegates to appendList, like the load-more success path.
     */
    public static void appendNextPage(HeyShowListFragment heyShowListFragment, JSONObject jsonObject) {
        heyShowListFragment.appendList(jsonObject);
    }
}
