/*
 * Shows a paged list of photographers in a RecyclerView with pull-to-refresh and load-more. Each
 * request goes through requestData with a UrlProvider whose URL comes from buildUrl, and buildUrl
 * also stores the start offset in pageCount. When a response arrives, loadDataSuccess parses it
 * with parseCameramen, then finishLoading settles the refresh state and paging, and refreshAdapter
 * appends the items and binds or notifies the adapter. pageCount and pageStart are shared
 * base-class state, so the pager depends on buildUrl being called before each response is handled.
 */
package com.dorbebex.club.module.snapshot.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.module.mine.base.MineBaseListFragment;
import com.dorbebex.club.module.snapshot.adapter.SnapShotCameraUserAdapter;
import com.dorbebex.club.module.snapshot.adapter.SnapShotCameramanAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RefreshLayout;
import unnamed.RefreshState;
import unnamed.ToastUtils;
import unnamed.CameramanItem;
import unnamed.ItemState;
import unnamed.HttpResponse;
import unnamed.UrlProvider;
import unnamed.FragmentStatsHelper;
import unnamed.VisibilityListener;
import unnamed.Logger2;
import unnamed.UserSession;
import unnamed.BaseUiCallback;
import unnamed.RecyclerClickHelper;
import unnamed.AnalyticsReporter;
import unnamed.ClickUtils;

/**
 * 全部摄影师列表Fragment
 */
public class SnapShotCameramanFragment extends MineBaseListFragment implements BaseUiCallback, VisibilityListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Created lazily on the first refreshAdapter call and reused after that.
     */
    public SnapShotCameramanAdapter adapter;
    public List<CameramanItem> cameramanList = null;
    /**
     * Tab position read from the "position" argument in onCreate; it is 0 when no arguments are
     * set, and onViewToSetTag tags child views with it.
     */
    public int position;
    public int pageIndex = -1;
    /**
     * Set by onRefresh and cleared by the next loadDataSuccess, so only the response to a pull or
     * auto refresh triggers the accessibility announcement.
     */
    public boolean refreshing = false;
    public boolean isLoading;

    public static SnapShotCameramanFragment newInstance(int position) {
        SnapShotCameramanFragment fragment = new SnapShotCameramanFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    public static SnapShotCameramanFragment newInstanceWithName(String name, int position) {
        SnapShotCameramanFragment fragment = new SnapShotCameramanFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_snapshot_college;
    }

    @Override
    public void initView() {
        // Starts with 20 empty items so the list has rows before real data arrives; finishLoading
        // clears them when a response with start 1 is handled.
        cameramanList = new ArrayList<CameramanItem>();
        for (int j = 0; j < 20; j++) {//占位
            cameramanList.add(new CameramanItem());
        }
        mRecyclerView = $(R.id.recycler_list);
        UserSession.initRecyclerView(mRecyclerView);
        mSmartrefreshLayout = $(R.id.smartrefresh_layout);
        mLoadView = $(R.id.ll_loading_progress_layout);
        RecyclerClickHelper.bindTopClick(mRecyclerView, getTopClick());
    }

    @Override
    public void initData() {
        super.initData();
        // Set here rather than in initView; refreshAdapter and scrollToTopAndRefresh scroll to the
        // top only through a LinearLayoutManager or StaggeredGridLayoutManager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildUrl(pageStart);
            }
        });
    }

    @Override
    public ClickUtils createTopBtnClick() {
        return new ClickUtils(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Runs the same path as a pull-down, which ends in onRefresh and requests start 1.
                mSmartrefreshLayout.autoRefresh();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Must run after finishLoading, which clears the list on a first-page response; the new items
     * are then appended to an empty list and replace the placeholders and old rows instead of
     * piling up below them.
     */
    public final void refreshAdapter(List<CameramanItem> forums) {
        if (forums != null) {
            cameramanList.addAll(forums);
        }

        if (adapter == null) {

            // The adapter, its callbacks and the follow listener are wired only once; later
            // responses just append to cameramanList and call notifyDataSetChanged.
            adapter = new SnapShotCameramanAdapter(cameramanList, mActivity);
            adapter.setTagUICallback(getTagForUICallback());
            adapter.setSizeCallback(getSizeCallback());
            adapter.setOnItemClickListener(this);
            adapter.setFollowListener(new SnapShotCameraUserAdapter.FollowListener() {
                @Override
                public void onFollowChanged(int uid, boolean followed) {
                    for (int i = 0; i < cameramanList.size(); i++) {
                        // Uids are kept as strings, so the int uid is converted before comparing;
                        // every matching entry is updated, not only the first.
                        if (cameramanList.get(i).getUid().equals(String.valueOf(uid))) {
                            cameramanList.get(i).setFollow(followed);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });

            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // pageCount holds the start offset of the last built URL, so 1 means the first page was
        // just loaded and the list jumps back to the top.
        if (pageCount == 1) {
            if (mRecyclerView != null) {
                if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                } else if (mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
            }
        }
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public final boolean isLoadingFlag() {
        return isLoading;
    }

    @Override
    public final void setLoadingFlag(boolean i) {
        isLoading = i;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void networkNotConnected() {

    }

    @Override
    public void onNetConnected() {
        super.onNetConnected();
    }

    @Override
    public void onRootViewSizeChanged(int w, int h, int oldw, int oldh) {
        // Forces every visible row to rebind after the root view changes size.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDataSuccess(HttpResponse<String> response, String flag) {
        if (refreshing) {
            // Sets a fixed description and sends a hover-enter event so accessibility services
            // announce that the refresh finished.
            mSmartrefreshLayout.setContentDescription("\u5237\u65b0\u5b8c\u6210");
            mSmartrefreshLayout
                    .sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            refreshing = false;
        }

        Logger2.log("cameramandata = " + response
                .body());
        List<CameramanItem> forums = parseCameramen(response.body());

        // Always reported as a normal load rather than a pull refresh; the third argument is true
        // only when the page held at least one item, and an empty page beyond the first shows the
        // "no more data" toast.
        finishLoading(pageCount, false, (forums != null && forums.size() > 0));

        refreshAdapter(forums);
    }

    /**
     * 刷新结果回调
     *
     * @param isPullRefresh 是否是下拉刷新
     * @param isLast        本次是否返回了数据
     */
    public final void finishLoading(int load_index, boolean isPullRefresh, boolean isLast) {
        if (isPullRefresh) {//下拉刷新
            if (load_index == 1) {
                pageStart = load_index;
                mSmartrefreshLayout.finishRefresh();
            } else {
                mSmartrefreshLayout.finishLoadMore();
                // Steps pageStart back by one, undoing the increment made in onLoadMore.
                pageStart--;
            }
        } else {//正常加载完成
            if (load_index == 1) { //第一页刷新完成
                // Placeholders and earlier pages are dropped here so that refreshAdapter rebuilds
                // the list from this response alone.
                cameramanList.clear();
                pageStart = load_index;
                mSmartrefreshLayout.finishRefresh();
            } else if (!isLast) {//没有更多数据
                ToastUtils.show(R.string.no_more_data);
                mSmartrefreshLayout.finishLoadMore();
            } else {
                mSmartrefreshLayout.finishLoadMore();
            }
        }

        // The first finished load of any kind swaps the loading view for the list; later loads
        // skip this because the loading view is already gone.
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * 当本Fragment是ViewPager的一个Tab时，ViewPager中当前Tab切换时被回调
     *
     * @param isVisibleToUser true：本Fragment在ViewPager的当前Tab中被展示；false：本Fragment不在ViewPager的当前Tab中
     * @param position        本Fragment在ViewPager的位置
     * @param isMovingToLeft  参数没用
     */
    @Override
    public void onVisibleChanged(boolean isVisibleToUser, int position, boolean isMovingToLeft) {
        if (isVisibleToUser) {
            // The display event is reported only when the host activity is HwFansActivity.
            if (getActivity() instanceof HwFansActivity) {
                AnalyticsReporter.onEvent("PhotoProDisplay", null);
            }

            // A visible tab with an adapter but no laid-out rows is rebound so it does not stay
            // blank.
            if (mRecyclerView != null && mRecyclerView.getChildCount() <= 0 && adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadDataError(HttpResponse<String> response, String flag) {
    }

    @Override
    public void widgetClick(View v) {
    }

    /**
     * The parameter is an item offset, not a page number; with 10 items per page, starts are 1,
     * 11, 21 and so on.
     */
    public final String buildUrl(int pageIndex) {
        // Side effect the response handling depends on: pageCount records this start, and
        // loadDataSuccess later passes it to finishLoading.
        pageCount = pageIndex;
        StringBuilder url = new StringBuilder();
        url.append(ServerUrls.buildDefaultInterfaceUrl("gethandphotographe"));
        url.append("&start=").append(pageIndex);
        url.append("&num=").append(10);
        Logger2.log("cameramandata = " + url.toString());
        return url.toString();
    }

    public final List<CameramanItem> parseCameramen(String responseDataJson) {
        List<CameramanItem> followCameramenList = new ArrayList<CameramanItem>();
        try {
            JSONObject jsonObject = new JSONObject(responseDataJson);
            int result = jsonObject.optInt("result", -1);
            // A missing "result" defaults to -1, so both a missing and a non-zero result give an
            // empty list, which the caller treats as "no data".
            if (result != 0)
                return followCameramenList;

            JSONArray array = jsonObject.optJSONArray("list");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    CameramanItem followCameraman = new CameramanItem();
                    // Every field uses opt* getters, so a missing key gives "", false or 0 instead
                    // of throwing.
                    followCameraman.setUid(array.optJSONObject(i).optString("uid"));
                    followCameraman.setUsername(array.optJSONObject(i).optString("username"));
                    followCameraman.setVGroup(array.optJSONObject(i).optBoolean("isVGroup"));
                    followCameraman.setGroupName(array.optJSONObject(i).optString("groupname"));
                    followCameraman.setWearMedal(array.optJSONObject(i).optString("wearmedal"));
                    followCameraman.setFollow(array.optJSONObject(i).optBoolean("isfollow"));
                    followCameraman.setThreads(array.optJSONObject(i).optString("threads"));
                    followCameraman.setAvatar(array.optJSONObject(i).optString("avatar"));
                    followCameraman.setPerfect(array.optJSONObject(i).optString("perfect"));
                    // threadsinfo is optional; without it setThreadsInfo is not called and the
                    // item keeps its default thread info.
                    JSONArray threadList = array.optJSONObject(i).optJSONArray("threadsinfo");
                    if (threadList != null) {
                        List<ItemState> threadInfos = new ArrayList<ItemState>();
                        for (int j = 0; j < threadList.length(); j++) {
                            // Each threadsinfo entry becomes one ItemState, filled key by key
                            // through the setters below.
                            ItemState threadInfo = new ItemState();
                            threadInfo.setPage(threadList.optJSONObject(j).optInt("filesize"));
                            threadInfo.setCount(threadList.optJSONObject(j).optInt("height"));
                            threadInfo.setLink(threadList.optJSONObject(j).optString("imgurl"));
                            threadInfo.setReady(threadList.optJSONObject(j).optBoolean("isvideoshow"));
                            threadInfo.setOffset(threadList.optJSONObject(j).optInt("multigraph"));
                            threadInfo.setName(threadList.optJSONObject(j).optString("tid"));
                            threadInfo.setMode(threadList.optJSONObject(j).optInt("width"));
                            threadInfo.setTag(threadList.optJSONObject(j).optString("videourl"));
                            threadInfo.setTotal(threadList.optJSONObject(j).optInt("videoheight"));
                            threadInfo.setLimit(threadList.optJSONObject(j).optInt("videowidth"));
                            threadInfo.setLoaded(threadList.optJSONObject(j).optBoolean("webp_status"));
                            threadInfos.add(threadInfo);
                        }
                        followCameraman.setThreadsInfo(threadInfos);
                    }

                    followCameramenList.add(followCameraman);
                }
            }

            Logger2.log("gethandphotofind" + followCameramenList.size());
        } catch (JSONException e1) {
            // A malformed body is logged and not rethrown, so the caller gets an empty list and
            // handles it like an empty page.
            e1.printStackTrace();
        }

        return followCameramenList;
    }

    @Override
    public void onViewToSetTag(View childView) {
        if (childView == null)
            return;
        // Boxes the tab position so each tagged child view carries the index of the tab it belongs
        // to.
        childView.setTag(Integer.valueOf(position));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt("position");
        }
    }

    @Override
    public void dispatchDefaultVisibility() {
        FragmentStatsHelper.initVisibility(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Turns the current page count into the next start offset: pageStart 1 gives start 11 and
        // pageStart becomes 2; pageStart 2 gives start 21.
        int pageIndex = pageStart * 10 + 1;
        ++pageStart;
        // The buildUrl call inside the log message already sets pageCount to this start, before
        // requestData asks for the URL again.
        Logger2.logWithTag("999999", "LOGIN_SUCCESS == " + buildUrl(pageIndex));
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                // Uses the local start value captured above, not the pageIndex field.
                return buildUrl(pageIndex);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // requestData is called with start 1, so the response clears the list, resets pageStart to
        // 1 and scrolls to the top.
        refreshing = true;
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildUrl(1);
            }
        });
    }

    @Override
    public void scrollToTopAndRefresh() {
        // 加载更多时停留在最下面
        if (mSmartrefreshLayout != null && mSmartrefreshLayout.getState() != RefreshState.Loading) {
            if (mRecyclerView != null) {
                if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                } else if (mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
            }
            mSmartrefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
