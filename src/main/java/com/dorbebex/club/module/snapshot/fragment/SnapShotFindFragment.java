/*
 * Shows a two-column staggered feed of photo posts, with a horizontal row of type tabs as the list
 * header, loaded from two server interfaces. initData asks for the type list first;
 * loadDataSuccess parses it into typeItems, builds the tab adapter, picks the first server type as
 * typeId and then requests the first feed page. Feed responses are parsed into posts and handed to
 * applyFindResult, which replaces, appends to or de-duplicates findItems and finishes the refresh
 * or load-more of the layout. The inherited pageStart and pageCount are shared by the paging code:
 * buildFindUrl stores its start in pageCount, while onLoadMore and filterDuplicates advance
 * pageStart. Tapping a tab changes typeId and reloads from the start; tapping a post opens its
 * detail page by id.
 */
package com.dorbebex.club.module.snapshot.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.bean.forum.BlogPraiseInfo;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.mine.base.MineBaseListFragment;
import com.dorbebex.club.module.photograph.adapter.SnapHeaderAdapter;
import com.dorbebex.club.module.snapshot.adapter.SnapShotFindAdpter;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsReporter;
import unnamed.BaseUiCallback;
import unnamed.ClickUtils;
import unnamed.FragmentStatsHelper;
import unnamed.HttpResponse;
import unnamed.Logger2;
import unnamed.NavigationUtils;
import unnamed.NonNull;
import unnamed.RecyclerClickHelper;
import unnamed.RefreshLayout;
import unnamed.RefreshState;
import unnamed.StringUtils;
import unnamed.ThreadDetail;
import unnamed.ToastUtils;
import unnamed.UrlProvider;
import unnamed.UserSession;
import unnamed.VisibilityListener;

/**
 * Acts as its own data callback, visibility listener and post click listener, so every request
 * result and list tap comes back into the methods below.
 */
public class SnapShotFindFragment extends MineBaseListFragment implements BaseUiCallback, VisibilityListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Key of the type id; onCreate reads it from the hosting activity's intent extras.
     */
    public static final String TYPE_ID = "typeid";
    /**
     * Backing list handed to findAdapter when it is created, so later clear and addAll calls
     * change what the adapter shows without passing a new list.
     */
    public ArrayList<ThreadDetail.Post> findItems;
    /**
     * Tab entries shared with SnapHeaderAdapter: index 0 is the prepended entry and the server
     * types follow from index 1.
     */
    public ArrayList<ThreadDetail.Attachment> typeItems;
    public SnapShotFindAdpter findAdapter;
    public SnapHeaderAdapter headerAdapter;
    /**
     * Only read and written through isLoadingFlag and setLoadingFlag.
     */
    public boolean loadingFlag;
    /**
     * -1 means buildFindUrl adds no typeid parameter; the value comes from the intent, then from
     * the second tab once types load, then from tab taps.
     */
    public int typeId = -1;
    /**
     * Cleared by parseTypes on the first body that holds a types array.
     */
    public boolean firstTypeLoad = true;
    /**
     * Copied from the "position" argument in onCreate (0 if absent) and used as the tag set by
     * onViewToSetTag.
     */
    public int position;
    /**
     * Set by onRefresh and cleared by loadDataSuccess once the finished refresh has been
     * announced.
     */
    public boolean refreshing = false;
    /**
     * Inflated once by initHeaderView and added as the single header row of findAdapter.
     */
    public View headerView;
    public RecyclerView headerRecyclerView;
    /**
     * Empty-state image, shown when the first page comes back with no posts.
     */
    public ImageView noHistoryImage;

    public SnapShotFindFragment() {
    }

    /**
     * No arguments, so typeId can only come from the intent and position stays 0.
     */
    public static SnapShotFindFragment createInstance() {
        return new SnapShotFindFragment();
    }

    public static SnapShotFindFragment createWithTypeId(int typeId) {
        SnapShotFindFragment fragment = new SnapShotFindFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_ID, typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the position goes into the arguments; onCreate copies it into position.
     */
    public static SnapShotFindFragment createWithPosition(String url,
            int position) {
        SnapShotFindFragment fragment = new SnapShotFindFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity must be attached by now; a missing extra yields -1, which means no type
        // filter.
        typeId = mActivity.getIntent().getIntExtra(TYPE_ID, -1);
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt("position");
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the refresh and load-more listener before the adapters are released, so later
        // layout callbacks no longer call into this fragment.
        if (mSmartrefreshLayout != null) {
            mSmartrefreshLayout.setOnRefreshLoadMoreListener(null);
        }
        BaseQuickAdapter findAdapter2 = findAdapter;
        if (findAdapter2 != null) {
            findAdapter2.release();
        }
        BaseQuickAdapter headerAdapter2 = headerAdapter;
        if (headerAdapter2 != null) {
            headerAdapter2.release();
        }
        super.onDestroy();
    }

    @Override
    public void dispatchDefaultVisibility() {
        FragmentStatsHelper.dispatchDefaultVisibility(this);
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, int visibility, boolean isAdded) {
        if (isVisibleToUser) {
            ViewGroup recyclerView = mRecyclerView;
            if (recyclerView != null && recyclerView.getChildCount() <= 0) {
                RecyclerView.Adapter adapter = findAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            if (getActivity() instanceof HwFansActivity) {
                AnalyticsReporter.reportPhoto("PhotoDiscoverDisplay", null);
            }
        }
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) $(R.id.recycler_list);
        UserSession.configureRecyclerView(mRecyclerView);
        // Two spans laid out vertically; GAP_HANDLING_NONE keeps items from being shifted between
        // spans to fill gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, 1);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);
        mSmartrefreshLayout.setEnableAutoPreLoadMore(true);
        mSmartrefreshLayout.setEnablePureScrollMode(false);
        mSmartrefreshLayout.setAutoMinTotalCountLoadMore(10);
        mSmartrefreshLayout.setAutoPreCountLoadMore(4);
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
        noHistoryImage = (ImageView) $(R.id.nohistroy);
        // Must run here so headerView exists before updateAdapter adds it as the header.
        initHeaderView();
        RecyclerClickHelper.bindTopClick(mRecyclerView, getTopClick());
    }

    // Turns off the item animations of the list.
    public void configureRecycler() {
        mRecyclerView.getItemAnimator().setAddDuration(0);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.getItemAnimator().setMoveDuration(0);
        mRecyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onViewToSetTag(View view) {
        if (view == null) {
            return;
        }
        // The view is tagged with position boxed as an Integer; a null view is left untagged.
        view.setTag(Integer.valueOf(position));
    }

    @Override
    public void initData() {
        super.initData();
        // Both lists must exist before the first request, because the response handlers add into
        // them.
        findItems = new ArrayList<>();
        typeItems = new ArrayList<>();
        configureRecycler();
        // The types request runs first; its success handler then starts the feed request.
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return getTypesUrl();
            }
        }, "gethandphotoviewtypes");
    }

    @Override
    public void scrollToTopAndRefresh() {
        SmartRefreshLayout smartRefreshLayout = mSmartrefreshLayout;
        // Skipped while a load is in the Loading state; otherwise it jumps to item 0 with no
        // offset and autoRefresh ends up in onRefresh.
        if (smartRefreshLayout != null && smartRefreshLayout.getState() != RefreshState.Loading) {
            RecyclerView recyclerView = mRecyclerView;
            if (recyclerView != null) {
                // initView installs a StaggeredGridLayoutManager, so the second branch is the one
                // that applies to this fragment.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                } else if (mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
            }
            mSmartrefreshLayout.autoRefresh();
        }
    }

    @Override
    public void receiveEvent(Event event) {
        int code = event.getCode();
        // CODE_DO_ACTION_OF_PRAISE carries a BlogPraiseInfo to update praise state;
        // CODE_PAGE_SWITCHING is passed to the hide-video handler; other codes are ignored.
        if (code != CommonEvent.EventCode.CODE_DO_ACTION_OF_PRAISE) {
            if (code == CommonEvent.EventCode.CODE_PAGE_SWITCHING) {
                receiveSwitchHideVideoEvent(event);
            }
        } else if (findAdapter != null) {
            BlogPraiseInfo info = (BlogPraiseInfo) event.getData();
            findAdapter.updatePraiseState(info);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // refreshing lets loadDataSuccess announce the result, and start 1 makes it the first
        // page.
        refreshing = true;
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildFindUrl(1);
            }
        }, "gethandphotofind");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // start is a 1-based item offset with 20 items per page: pageStart 1 gives start 21 and
        // pageStart becomes 2, so the next call uses 41.
        final int i = (pageStart * 20) + 1;
        pageStart++;
        // Building the URL for the log already stores i in pageCount, so the response is treated
        // as a later page and not as page 1.
        Logger2.logWithTag("999999", "LOGIN_SUCCESS == " + buildFindUrl(i));
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildFindUrl(i);
            }
        }, "gethandphotofind");
    }

    @Override
    public void loadDataSuccess(HttpResponse<String> response, String interfaceType) {
        if (!interfaceType.equals("gethandphotoviewtypes")) {
            // Announce the finished pull-to-refresh for accessibility services.
            if (refreshing) {
                // The description and the hover-enter event let accessibility services announce
                // that the refresh finished, and refreshing is cleared so this happens once per
                // pull.
                mSmartrefreshLayout.setContentDescription("刷新完成");
                mSmartrefreshLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                refreshing = false;
            }
            Logger2.log("gethandphotofind" + response.body());
            List<ThreadDetail.Post> findList = parseFindList(response.body());
            // z is true only for a non-empty list; a failed parse returns an empty list, so z
            // becomes false.
            boolean z = findList != null && findList.size() > 0;
            // pageCount is the start of the last URL built, so 1 means the first page; the literal
            // false sends applyFindResult into its non-load-more branch.
            applyFindResult(pageCount, false, z, findList);
        } else {
            parseTypes(response.body());
            // Creates the tab adapter on the first response and only refreshes it afterwards.
            setupHeaderAdapter();
            // Index 1 is the first server type, the one parseTypes marks selected; its getUrl
            // holds the "typeid" string, and a non-numeric value makes Integer.valueOf throw. With
            // no server types, typeId keeps its earlier value.
            if (typeItems.size() > 1) {
                typeId = Integer.valueOf(typeItems.get(1).getUrl()).intValue();
            }
            // The feed is requested only after the types are known, so the chosen typeid is part
            // of the first page URL.
            requestData(new UrlProvider() {
                @Override
                public String getUrl() {
                    return buildFindUrl(1);
                }
            }, "gethandphotofind");
        }
    }

    @Override
    public void loadDataError(HttpResponse<String> response, String interfaceType) {
        // A toast appears only for 403, 404 and codes of 500 or more, and 403 has its own message;
        // other failures only reset the load state.
        if (response.code() == 403 || response.code() == 404 || response.code() >= 500) {
            if (response.code() == 403) {
                ToastUtils.show(R.string.data_return_403);
            } else {
                ToastUtils.show(R.string.load_photolist_error);
            }
        }
        // Called with isLoadMore true: a failed later page decrements pageStart, so onLoadMore at
        // pageStart 1 (start 21, pageStart 2) followed by an error returns pageStart to 1 and the
        // retry asks for 21 again.
        updateLoadState(pageCount, true, false);
    }

    @Override
    public void networkNotConnected() {
    }

    @Override
    public void onRootViewSizeChanged(int w, int h, int oldw, int oldh) {
        RecyclerView.Adapter adapter = this.findAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void widgetClick(View view) {
    }

    public String getTypesUrl() {
        return ServerUrls.buildDefaultInterfaceUrl("gethandphotoviewtypes");
    }

    /**
     * Has a side effect: start is stored in pageCount, which the response handlers pass on as the
     * page. With start 21 and typeId 5 the query ends in "&start=21&num=20&typeid=5"; num is fixed
     * at 20, matching the page size in onLoadMore.
     */
    public String buildFindUrl(int start) {
        pageCount = start;
        StringBuilder param = new StringBuilder();
        param.append(ServerUrls.buildDefaultInterfaceUrl("gethandphotofind"));
        param.append("&start=");
        param.append(start);
        param.append("&num=");
        param.append(20);
        if (typeId != -1) {
            param.append("&typeid=");
            param.append(typeId);
        }
        Logger2.logWithTag("devuser", "url = " + param.toString());
        return param.toString();
    }

    /**
     * Never returns null: a result other than 0, a missing findlist or an unparsable body all give
     * an empty list. Each array element must be a JSON object; missing keys fall back to the optX
     * defaults of "", 0 or false.
     */
    public final List<ThreadDetail.Post> parseFindList(String output) {
        ArrayList arrayList = new ArrayList();
        try {
            JSONObject jSONObject = new JSONObject(output);
            // A result of 0 is the only value that lets the list be read.
            if (jSONObject.optInt("result", -1) == 0) {
                JSONArray jSONArray = jSONObject.optJSONArray("findlist");
                if (jSONArray != null) {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        ThreadDetail.Post post = new ThreadDetail.Post();
                        post.setPostTitle(jSONArray.optJSONObject(i).optString("avatar"));
                        post.setLikeCount(jSONArray.optJSONObject(i).optInt("color"));
                        post.setViewCount(jSONArray.optJSONObject(i).optInt("height"));
                        post.setUrl(jSONArray.optJSONObject(i).optString("imgurl"));
                        post.setLocked(jSONArray.optJSONObject(i).optBoolean("isVGroup"));
                        post.setHidden(jSONArray.optJSONObject(i).optBoolean("isvideoshow"));
                        post.setExtra(jSONArray.optJSONObject(i).optString("multigraph"));
                        post.setTime(jSONArray.optJSONObject(i).optString("perfect"));
                        post.setLabel(jSONArray.optJSONObject(i).optString("poststatus"));
                        post.setPinned(jSONArray.optJSONObject(i).optBoolean("praised"));
                        post.setAvatar(jSONArray.optJSONObject(i).optString("subject"));
                        post.setId(jSONArray.optJSONObject(i).optString("tid"));
                        post.setContent(jSONArray.optJSONObject(i).optString("uid"));
                        post.setName(jSONArray.optJSONObject(i).optString("username"));
                        post.setReplyCount(jSONArray.optJSONObject(i).optInt("width"));
                        post.setChecked(jSONArray.optJSONObject(i).optBoolean("webp_status"));
                        arrayList.add(post);
                    }
                }
                Logger2.log("gethandphotofind" + arrayList.size());
                return arrayList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    // Parses the type tabs only once; a "newest" tab is put in front of them.
    public final List<ThreadDetail.Attachment> parseTypes(String result) {
        ArrayList arrayList = new ArrayList();
        try {
            JSONArray optJSONArray = new JSONObject(result).optJSONArray("types");
            // A body without a types array, or any later body, leaves typeItems as it is.
            if (optJSONArray != null && firstTypeLoad) {
                firstTypeLoad = false;
                for (int i = 0; i < optJSONArray.length(); i++) {
                    ThreadDetail.Attachment attachment = new ThreadDetail.Attachment();
                    attachment.setKey(optJSONArray.optJSONObject(i).optString("allowpost"));
                    attachment.setLabel(optJSONArray.optJSONObject(i).optString("allowview"));
                    attachment.setPath(optJSONArray.optJSONObject(i).optString("displayorder"));
                    attachment.setExtra(optJSONArray.optJSONObject(i).optString("feedback"));
                    attachment.setFileName(optJSONArray.optJSONObject(i).optString("fid"));
                    attachment.setMd5(optJSONArray.optJSONObject(i).optString("handphoto_activity"));
                    attachment.setCoverUrl(optJSONArray.optJSONObject(i).optString("imgurl"));
                    attachment.setCaption(optJSONArray.optJSONObject(i).optString("moderators"));
                    attachment.setMimeType(optJSONArray.optJSONObject(i).optString("name"));
                    attachment.setUrl(optJSONArray.optJSONObject(i).optString("typeid"));
                    // Marks the first server type as selected, matching the typeId that
                    // loadDataSuccess then takes from index 1.
                    attachment.setSelected(i == 0);
                    arrayList.add(attachment);
                }
                typeItems.clear();
                // The prepended entry is selected only when the server sent no types, so exactly
                // one tab starts out selected.
                typeItems.add(new ThreadDetail.Attachment("-1", "最新", Boolean.valueOf(arrayList.size() == 0)));
                typeItems.addAll(arrayList);
                Logger2.log("gethandphotofindmheadlist = " + typeItems.size());
                return arrayList;
            }
        } catch (JSONException e) {
        }
        // new JSONObject fails before firstTypeLoad is cleared, so a malformed body leaves both
        // typeItems and the flag unchanged and a later body can still fill the tabs.
        return arrayList;
    }

    /**
     * Returns the posts of newPosts whose id is not already in findItems, comparing by getId() with
     * equals; a post with a null id throws here. The check is quadratic in list sizes, one scan of
     * findItems per new post.
     */
    public final List<ThreadDetail.Post> filterDuplicates(List<ThreadDetail.Post> newPosts) {
        List<ThreadDetail.Post> arrayList = new ArrayList<>();
        // With findItems null nothing is compared, and an empty list is returned.
        boolean allDuplicates = false;
        if (findItems != null) {
            findItems.size();
            // Stays true only if every post in newPosts matched; an empty newPosts therefore also
            // counts as all duplicates and triggers another page request.
            boolean allMatched = true;
            for (ThreadDetail.Post post : newPosts) {
                boolean found = false;
                Iterator<ThreadDetail.Post> it = findItems.iterator();
                while (it.hasNext()) {
                    ThreadDetail.Post existing = it.next();
                    if (post.getId().equals(existing.getId())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    arrayList.add(post);
                    allMatched = false;
                }
            }
            if (allMatched) {
                allDuplicates = true;
            }
        }
        if (!allDuplicates) {
            return arrayList;
        }
        // Every item of this page is already shown, so the next page is requested instead.
        Logger2.log("+++全部重复");
        // Same paging step as onLoadMore: pageStart 2 gives start 41 and pageStart becomes 3.
        final int i = (pageStart * 20) + 1;
        pageStart++;
        Logger2.logWithTag("999999", "LOGIN_SUCCESS == " + buildFindUrl(i));
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildFindUrl(i);
            }
        }, "gethandphotofind");
        // null makes applyFindResult return before updating the adapter or finishing load-more, so
        // the follow-up response finishes it.
        return null;
    }

    /**
     * In the non-load-more branch, page 1 replaces findItems, a later empty page shows "no more
     * data", and any other page is de-duplicated and appended. The isLoadMore branch only finishes
     * the layout and adjusts pageStart, like updateLoadState.
     */
    public final void applyFindResult(int page, boolean isLoadMore, boolean hasItems, List<ThreadDetail.Post> items) {
        if (isLoadMore) {
            if (page == 1) {
                pageStart = page;
                mSmartrefreshLayout.finishRefresh();
            } else {
                mSmartrefreshLayout.finishLoadMore();
                pageStart--;
            }
        } else {
            if (page == 1) {
                // Cleared before updateAdapter appends, so page 1 replaces the old posts instead
                // of adding to them.
                findItems.clear();
                updateAdapter(items, page);
                pageStart = page;
                mSmartrefreshLayout.finishRefresh();
            } else if (!hasItems) {
                ToastUtils.show(R.string.no_more_data);
                mSmartrefreshLayout.finishLoadMore();
            } else {
                List<ThreadDetail.Post> filterDuplicates = filterDuplicates(items);
                if (filterDuplicates == null) {
                    return;
                }
                updateAdapter(filterDuplicates, page);
                mSmartrefreshLayout.finishLoadMore();
            }
            // Only an empty first page shows the empty-state image; any other outcome hides it.
            if (page == 1 && !hasItems) {
                noHistoryImage.setVisibility(View.VISIBLE);
                mSmartrefreshLayout.finishLoadMore();
                updateRefreshState(0);
            } else {
                noHistoryImage.setVisibility(View.GONE);
                updateRefreshState(1);
            }
        }
        // The first result of any kind hides the initial loading view and shows the refresh layout
        // in its place.
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * The first call builds the adapter over findItems with the header and click callbacks; later
     * calls with items only notify it. Example: 20 posts plus 20 new ones give size 40, so the
     * insert starts at 40 - 20 + 1 = 21 for 20 items.
     */
    public final void updateAdapter(List<ThreadDetail.Post> items, int page) {
        if (items != null) {
            findItems.addAll(items);
        }
        RecyclerView.Adapter adapter = findAdapter;
        if (adapter == null) {
            findAdapter = new SnapShotFindAdpter(SnapShotFindFragment.this.getActivity(), findItems);
            findAdapter.setTagUICallback(getTagForUICallback());
            findAdapter.setSizeCallback(getSizeCallback());
            findAdapter.setOnItemClickListener(this);
            findAdapter.addHeaderView(headerView);
            mRecyclerView.setAdapter(findAdapter);
        } else if (items != null) {
            if (page == 1) {
                // Page 1 replaced the whole list, so a full rebind is needed.
                adapter.notifyDataSetChanged();
            } else {
                // The new items sit at the end of findItems; the one header row shifts them by 1.
                adapter.notifyItemRangeInserted(findItems.size() - items.size() + 1, items.size());
            }
        }
    }

    /**
     * Used for failed requests: it finishes the refresh or load-more without touching the adapter,
     * and with isLoadMore false and page 1 it also empties findItems.
     */
    public final void updateLoadState(int page, boolean isLoadMore, boolean hasItems) {
        if (isLoadMore) {
            if (page == 1) {
                pageStart = page;
                mSmartrefreshLayout.finishRefresh();
            } else {
                mSmartrefreshLayout.finishLoadMore();
                pageStart--;
            }
        } else if (page == 1) {
            findItems.clear();
            pageStart = page;
            mSmartrefreshLayout.finishRefresh();
        } else if (!hasItems) {
            ToastUtils.show(R.string.no_more_data);
            mSmartrefreshLayout.finishLoadMore();
        } else {
            mSmartrefreshLayout.finishLoadMore();
        }
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    public final void initHeaderView() {
        // Inflated without a parent so it can be handed to the adapter as a detached header view.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.discover_header, null);
        headerRecyclerView = (RecyclerView) headerView.findViewById(R.id.discover_header_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // The tabs scroll sideways inside the header row of the vertical grid.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerRecyclerView.setLayoutManager(linearLayoutManager);
    }

    public final void setupHeaderAdapter() {
        // The adapter and its click listener are set up once; later type responses only refresh
        // the tabs.
        if (headerAdapter == null) {
            headerAdapter = new SnapHeaderAdapter(typeItems);
            headerRecyclerView.setAdapter(headerAdapter);
            headerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped tab's getUrl string becomes the new filter; for the prepended
                    // entry this gives -1 only if its url is "-1".
                    typeId = Integer.valueOf(typeItems.get(position).getUrl()).intValue();
                    for (int i = 0; i < typeItems.size(); i++) {
                        // Selection is matched by url string, so every entry sharing the tapped
                        // url is selected and the rest are cleared.
                        if (typeItems.get(i).getUrl().equals(typeItems.get(position).getUrl())) {
                            typeItems.get(i).setSelected(true);
                        } else {
                            typeItems.get(i).setSelected(false);
                        }
                    }
                    // Reloads from start 1, so applyFindResult takes the page 1 path and replaces
                    // the posts of the previous type.
                    requestData(new UrlProvider() {
                        @Override
                        public String getUrl() {
                            return buildFindUrl(1);
                        }
                    }, "gethandphotofind");
                    headerAdapter.notifyDataSetChanged();
                }
            });
            return;
        }
        headerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HashMap hashMap = new HashMap();
        hashMap.put("帖子id", findItems.get(position).getId());
        AnalyticsReporter.reportPhoto("PhotoDiscoverClick", hashMap);
        NavigationUtils.openBlogDetailsById(getActivity(), StringUtils.parseId(findItems.get(position).getId()));
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_snapshot_find;
    }

    @Override
    public int initTitle() {
        // No title and, below, no toolbar are supplied for this page.
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public ClickUtils createTopBtnClick() {
        // The top button refreshes without scrolling, unlike scrollToTopAndRefresh; the NBS enter
        // and exit calls bracket the click.
        return new ClickUtils(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mSmartrefreshLayout != null) {
                    mSmartrefreshLayout.autoRefresh();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public final boolean isLoadingFlag() {
        return loadingFlag;
    }

    @Override
    public final void setLoadingFlag(boolean onStatus) {
        loadingFlag = onStatus;
    }
}
