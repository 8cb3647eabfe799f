/*
 * Shows a paged feed of photography-college posts under a header that holds an auto-rotating
 * banner and a horizontal list of lecturers, all read from one server response. initView inflates
 * the header and creates the lists, and initData, pull-to-refresh and load-more request pages
 * through buildRequestUrl. loadDataSuccess parses the body, settles the refresh state, appends the
 * posts and, for a first page only, fills the header. pageStart, pageCount and threads are shared
 * across these steps: a page's offset is recorded when its URL is built and read back when its
 * response arrives. Visibility, lifecycle and bus events start and stop the banner timer and hide
 * playing video.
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_pager_adapter.BaseWindowSizePagerAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.base.listener_agents.OnRecyclerScrollOfVideoPlayListenerAgent;
import com.dorbebex.club.bean.common.ImgurlBean;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.fragment_activity.TopicDetailsFragmentContainerActivity;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.mine.base.MineBaseListFragment;
import com.dorbebex.club.module.photograph.widget.BannerViewPager;
import com.dorbebex.club.module.snapshot.adapter.SnapShotBannerAdapter;
import com.dorbebex.club.module.snapshot.adapter.SnapShotCameraUserAdapter;
import com.dorbebex.club.module.snapshot.adapter.SnapShotCollegeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ViewTextUtils;
import unnamed.RefreshLayout;
import unnamed.RefreshState;
import unnamed.ResourceUtils;
import unnamed.ActivityStateUtils;
import unnamed.ToastUtils;
import unnamed.NavigationUtils;
import unnamed.DensityUtils;
import unnamed.HttpResponse;
import unnamed.AutoPlayHelper;
import unnamed.SnapShotCollegeBean;
import unnamed.UrlProvider;
import unnamed.VisibilityListener;
import unnamed.Logger2;
import unnamed.UserSession;
import unnamed.BaseUiCallback;
import unnamed.RecyclerClickHelper;
import unnamed.NonNull;
import unnamed.AnalyticsReporter;
import unnamed.ClickUtils;
import unnamed.PostCallback;
import unnamed.DialogUtils;

/**
 * @des 拍照学院
 */
public class SnapShotCollegeFragment extends MineBaseListFragment implements BaseUiCallback, ViewPager.OnPageChangeListener, VisibilityListener {

    /**
     * 轮播图自动滚动的事件码
     */
    public static final int EVENT_AUTO_CAROUSEL_IMAGE = 90707;

    public RecyclerView recyclerList;

    /**
     * 帖子列表适配器
     */
    public SnapShotCollegeAdapter collegeAdapter;

    /**
     * 摄影师列表适配器
     */
    public SnapShotCameraUserAdapter cameraUserAdapter;

    /**
     * Posts collected over all loaded pages. initView creates the list, finishLoading empties it
     * when a first-page response arrives, and updateThreadList appends to it.
     */
    public List<SnapShotCollegeBean.CollegeThread> threads;

    /**
     * Header layout from inflateHeader that holds the banner and lecturer sections; it is added to
     * the post adapter at most once.
     */
    public View headerView;

    public SnapShotCollegeBean collegeData;

    public View bannerLayout;
    public BannerViewPager bannerPager;
    public ViewGroup indicatorGroup;

    /**
     * Value of the "position" argument stored by newInstance; onViewToSetTag puts it on the views
     * it is given as their tag.
     */
    public int position;

    public View cameraUserLayout;
    /**
     * Horizontal lecturer list inside the header; initCameraUserViews sets its layout manager.
     */
    public RecyclerView cameraUserList;

    /**
     * Set by a pull-to-refresh and cleared by the next successful load, which uses it to announce
     * completion to accessibility services only for refreshes the user started.
     */
    public boolean refreshing = false;
    /**
     * Scroll listener wrapper that initView adds to the post list. It is created with the field,
     * so it already exists when initView and hideVideoView pass it to AutoPlayHelper; onDestroy
     * detaches its delegate.
     */
    public final OnRecyclerScrollOfVideoPlayListenerAgent scrollAgent = new OnRecyclerScrollOfVideoPlayListenerAgent().setDelegate(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Only the settled state runs the idle handling, so it runs once a drag or fling stops
            // rather than on every scroll step.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                AutoPlayHelper.onScrollStateIdle(getActivity(), recyclerView, SnapShotCollegeFragment.this.scrollAgent);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Runs for every scroll step with the same agent, so AutoPlayHelper can track the
            // playing row as the list moves.
            AutoPlayHelper.onScrolled(getActivity(), recyclerView, SnapShotCollegeFragment.this.scrollAgent);
        }
    });

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Set before the request so that loadDataSuccess can tell this load came from a user
        // refresh.
        refreshing = true;
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                // A refresh always asks from offset 1; buildRequestUrl also records 1 in
                // pageCount, which later makes the response count as a first page.
                return buildRequestUrl(1);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Stops any playing video before new rows are appended.
        hideVideoView();
        // Offsets are one-based and step by ten. With pageStart 1 the request starts at 11 and
        // pageStart becomes 2; with pageStart 2 it starts at 21. The provider below captures the
        // local start.
        int start = pageStart * 10 + 1;
        pageStart++;
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildRequestUrl(start);
            }
        });
    }

    /**
     * 构建获取摄影学院帖子的请求链接
     *
     * @param start 起始位置
     * @return 链接
     */
    public final String buildRequestUrl(int start) {
        // Records the offset of the request being built, so the response handler can tell a first
        // page (1) from later pages; each newer request overwrites it.
        pageCount = start;
        StringBuilder sb = new StringBuilder();
        sb.append(ServerUrls.buildDefaultInterfaceUrl("gethandphotocollege"));
        sb.append("&start=").append(start);
        // The page size is fixed at ten, matching the step onLoadMore uses to compute offsets.
        sb.append("&num=").append(10);
        Logger2.info("gethandphotocollege = " + sb.toString());
        return sb.toString();
    }

    /**
     * 数据加载结束
     *
     * @param requestPageCount 请求的起始位置
     * @param hasMore          是否有数据
     */
    public final void finishLoading(int requestPageCount, boolean hasLoadAllPages, boolean hasMore) {
        // Closes the refresh or load-more indicator for the request at requestPageCount, where 1
        // means a refresh. When hasLoadAllPages is set, a later page also undoes the pageStart
        // increment made by onLoadMore.
        if (hasLoadAllPages) {
            if (requestPageCount == 1) {
                // Resets pageStart to 1 so the next load-more asks for offset 11.
                pageStart = requestPageCount;
                mSmartrefreshLayout.finishRefresh();
            } else {
                mSmartrefreshLayout.finishLoadMore();
                // Undoes onLoadMore's pageStart++ so the same offset is asked for again next time.
                pageStart--;
            }
        } else {
            if (requestPageCount == 1) {
                // 刷新
                threads.clear();
                pageStart = requestPageCount;
                mSmartrefreshLayout.finishRefresh();
            } else {
                // 加载更多
                if (!hasMore) {
                    ToastUtils.show(R.string.no_more_data);
                    mSmartrefreshLayout.finishLoadMore();
                } else {
                    mSmartrefreshLayout.finishLoadMore();
                }
            }
        }
        // The first finished load swaps the loading view for the refresh layout; later calls find
        // the loading view already gone.
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    @Override
    public ClickUtils createTopBtnClick() {
        return new ClickUtils(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSmartrefreshLayout != null) {
                    // autoRefresh plays the pull-to-refresh animation, which leads to onRefresh.
                    mSmartrefreshLayout.autoRefresh();
                }
            }
        });
    }

    /**
     * 解析滚轮图数据
     *
     * @param json json串
     * @return 滚轮图数据
     */
    public final List<SnapShotCollegeBean.Carousel> parseCarousels(String json) {
        List<SnapShotCollegeBean.Carousel> carousels = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing result field reads as -1, so a body without result 0 gives an empty list.
            // Text that is not valid JSON also gives an empty list: the exception is printed and
            // the list is returned as it stands.
            int result = jsonObject.optInt("result", -1);
            if (result != 0) {
                return carousels;
            }

            JSONArray carouselArray = jsonObject.optJSONArray("carousel");
            if (carouselArray != null) {
                // Each array entry is expected to be an object; missing string fields become empty
                // strings through optString.
                for (int i = 0; i < carouselArray.length(); i++) {
                    SnapShotCollegeBean.Carousel carouselObj = new SnapShotCollegeBean.Carousel();
                    carouselObj.setImage(carouselArray.optJSONObject(i).optString("image"));
                    carouselObj.setTitle(carouselArray.optJSONObject(i).optString("title"));
                    carouselObj.setType(carouselArray.optJSONObject(i).optString("type"));
                    carouselObj.setValue(carouselArray.optJSONObject(i).optString("value"));
                    carousels.add(carouselObj);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return carousels;
    }

    /**
     * 解析达人列表数据
     *
     * @param body 数据
     * @return 解析出达人列表
     */
    public final List<SnapShotCollegeBean.Lecturer> parseLecturers(String body) {
        List<SnapShotCollegeBean.Lecturer> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(body);
            // Follows the same result rule as parseCarousels, here for the lecturer array.
            int result = jsonObject.optInt("result", -1);

            if (result != 0) {
                return list;
            }
            JSONArray zhubaList = jsonObject.optJSONArray("lecturer");

            if (zhubaList != null) {
                for (int i = 0; i < zhubaList.length(); i++) {
                    SnapShotCollegeBean.Lecturer lecturerBean = new SnapShotCollegeBean.Lecturer();
                    lecturerBean.setUsername(zhubaList.optJSONObject(i).optString("username"));
                    // Missing isVGroup or isfollow flags read as false.
                    lecturerBean.setVGroup(zhubaList.optJSONObject(i).optBoolean("isVGroup"));
                    lecturerBean.setUid(zhubaList.optJSONObject(i).optString("uid"));
                    lecturerBean.setAvatar(zhubaList.optJSONObject(i).optString("avatar"));
                    lecturerBean.setPerfect(zhubaList.optJSONObject(i).optString("perfect"));
                    lecturerBean.setThreads(zhubaList.optJSONObject(i).optString("threads"));
                    lecturerBean.setFollow(zhubaList.optJSONObject(i).optBoolean("isfollow"));
                    list.add(lecturerBean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Appends a parsed page to threads and shows it; a null page is skipped, but the adapter is
     * still created or refreshed. The first call builds the adapter, wires the tag, size and click
     * callbacks and sets it on the list; later calls only ask it to updateData. When the request
     * just answered was a first page, the list scrolls back to its top.
     */
    public final void updateThreadList(List<SnapShotCollegeBean.CollegeThread> data) {
        if (data != null) {
            threads.addAll(data);
        }

        if (collegeAdapter == null) {
            collegeAdapter = new SnapShotCollegeAdapter(mActivity);
            collegeAdapter.setTagUICallback(getTagForUICallback());
            collegeAdapter.setSizeCallback(getSizeCallback());
            collegeAdapter.setListener(this.blogClickAgent);
            recyclerList.setAdapter(collegeAdapter);
            collegeAdapter.setItems(threads);
        } else {
            collegeAdapter.updateData();
        }

        // pageCount still holds the offset of the request just answered, so 1 means a refresh or
        // the initial load.
        if (pageCount == 1) {
            if (recyclerList != null) {

                if (recyclerList.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) recyclerList.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                } else if (recyclerList.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) recyclerList.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void receiveEvent(Event event) {
        // Dispatches on the event code; codes not handled here go to the base class.
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_PAGE_SWITCHING:
                receiveSwitchHideVideoEvent(event);
                break;
            case EVENT_AUTO_CAROUSEL_IMAGE:
                // Advancing needs at least two slides. The pager moves one item forward, and
                // onPageSelected then moves the dot focus.
                if (bannerPager != null && carousels != null && carousels.size() > 1) {
                    bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
                }
                break;
            case CommonEvent.EventCode.CODE_DO_FOCUS_ON_SUCCESS:
            // Both codes are consumed here without action, so they do not reach the base class.
            case 1069073:
                break;
            case CommonEvent.EventCode.HIS_FRAGMENT_ISSHOW:
                hideVideoView();
                break;
            case CommonEvent.EventCode.CODE_DO_BANNER_SHOWHIDE:
                // The event data must be a Boolean. false stops the banner timer and hides video;
                // true restarts the timer, subject to the checks in startBannerTimer.
                if (!(boolean) event.getData()) {
                    stopBannerTimer();
                    hideVideoView();
                } else {
                    startBannerTimer();
                }
                break;
            default:
                super.receiveEvent(event);
        }
    }

    @Override
    public void loadDataSuccess(HttpResponse<String> response, String caller) {

        String allData = response.body();
        // Logs the raw body in chunks of at most 4000 characters under keys CollegeBean0,
        // CollegeBean4000 and so on; a 9000-character body gives chunks of 4000, 4000 and 1000.
        if (allData.length() > 4000) {
            for (int i = 0; i < allData.length(); i = i + 4000) {
                if (i + 4000 < allData.length()) {
                    Logger2.debug("CollegeBean" + i, allData.substring(i, i + 4000));
                } else {
                    Logger2.debug("CollegeBean" + i, allData.substring(i, allData.length()));
                }
            }
        } else {
            Logger2.debug("CollegeBean", allData);
        }

        // Parsed into a new list. An error result or bad JSON gives an empty list, never null.
        List<SnapShotCollegeBean.CollegeThread> snapShotCollegeData = parseThreads(response.body());

        // Called before updateThreadList so a first-page response clears threads before the new
        // posts are added; hasMore is true only when this page had posts.
        finishLoading(pageCount, false, snapShotCollegeData != null && snapShotCollegeData.size() > 0 ? true : false);
        if (refreshing) {
            // Announces completion through the content description and a hover event, only for
            // refreshes the user started.
            mSmartrefreshLayout.setContentDescription("刷新完成");
            mSmartrefreshLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            refreshing = false;
        }
        updateThreadList(snapShotCollegeData);

        // The header (banner and lecturers) is built only from first-page responses.
        if (pageCount != 1) {
            return;
        }
        boolean showHeader = false;
        List<SnapShotCollegeBean.Carousel> bannerDatas = parseCarousels(response.body());
        List<SnapShotCollegeBean.Lecturer> cameraUsers = parseLecturers(response.body());
        if (bannerDatas.size() > 0) {
            // The banner is set up only once, while carousels is still empty. Later refreshes that
            // carry carousel data keep the existing slides and dots and only make the banner
            // visible.
            if (carousels.size() == 0) {
                carousels.clear();
                carousels.addAll(bannerDatas);
                setupBanner();
            }
            bannerLayout.setVisibility(View.VISIBLE);
            showHeader = true;
        } else {
            bannerLayout.setVisibility(View.GONE);
        }

        if (cameraUsers.size() > 0) {
            // Unlike carousels, lecturers are replaced in place on every first-page response that
            // has any.
            lecturers.clear();
            lecturers.addAll(cameraUsers);
            cameraUserLayout.setVisibility(View.VISIBLE);
            cameraUserList.setVisibility(View.VISIBLE);
            showHeader = true;
            refreshCameraUsers();
        } else {
            cameraUserLayout.setVisibility(View.GONE);
            cameraUserList.setVisibility(View.GONE);
        }
        // The header is added once, and only when one of its sections is visible, the adapter
        // exists and the adapter has no header yet. If a later response hides both sections, the
        // header stays attached with both sections gone.
        if (showHeader && collegeAdapter != null && collegeAdapter.getHeaderHolder() == null) {
            collegeAdapter.addHeaderView(headerView);
        }
    }

    @Override
    public void loadDataError(HttpResponse<String> response, String caller) {
    }

    @Override
    public void networkNotConnected() {
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_snapshot_college;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // If the argument is missing, getInt returns 0.
            position = bundle.getInt("position");
        }
    }

    /**
     * Creates the fragment with its position stored in the arguments, which the framework keeps
     * across recreation and onCreate reads back.
     */
    public static SnapShotCollegeFragment newInstance(int position) {
        SnapShotCollegeFragment fragment = new SnapShotCollegeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void initData() {
        super.initData();
        updateRefreshState(1);
        // The first request uses the current pageStart as its offset, and buildRequestUrl records
        // that offset in pageCount.
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return buildRequestUrl(pageStart);
            }
        });
    }

    @Override
    public void onNetConnected() {
        super.onNetConnected();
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
    public void initView() {
        // The views must be found before inflateHeader, initThreadList and the scroll listener
        // run. threads is created here, so it exists before any response reaches updateThreadList.
        recyclerList = $(R.id.recycler_list);
        recyclerList.setLayoutManager(new LinearLayoutManager(this.mContext));
        mSmartrefreshLayout = $(R.id.smartrefresh_layout);
        mLoadView = $(R.id.ll_loading_progress_layout);
        UserSession.initRecyclerView(recyclerList);

        // Creates the header views, carousels and lecturers before the first response, which
        // writes to all of them.
        inflateHeader();
        initThreadList();
        recyclerList.addOnScrollListener(scrollAgent);

        // Connects the base class's top-click handler to this list.
        RecyclerClickHelper.bindTopClick(recyclerList, getTopClick());
    }

    /**
     * 解析帖子列表数据
     *
     * @param body 数据
     * @return 解析出的帖子列表
     */
    public final List<SnapShotCollegeBean.CollegeThread> parseThreads(String body) {
        // A local list that shadows the threads field; loadDataSuccess hands it to
        // updateThreadList, which appends it to the field. The result rule is the same as in the
        // other parsers.
        List<SnapShotCollegeBean.CollegeThread> threads = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(body);
            int result = jsonObject.optInt("result", -1);

            if (result != 0) {
                return threads;
            }

            JSONArray threadsArray = jsonObject.optJSONArray("list");
            if (threadsArray != null) {
                for (int i = 0; i < threadsArray.length(); i++) {
                    // Scalar fields missing from an entry get defaults: empty string, 0, 0L or
                    // false.
                    JSONObject threadObject = threadsArray.optJSONObject(i);
                    SnapShotCollegeBean.CollegeThread thread = new SnapShotCollegeBean.CollegeThread();
                    thread.setUsername(threadObject.optString("username"));
                    thread.setFid(threadObject.optString("fid"));
                    thread.setFidname(threadObject.optString("fidname"));
                    thread.setTid(threadObject.optString("tid"));
                    thread.setVGroup(threadObject.optBoolean("isVGroup"));
                    thread.setGroupname(threadObject.optString("groupname"));
                    thread.setAuthorid(threadObject.optString("authorid"));
                    thread.setDateline(threadObject.optLong("dateline"));
                    thread.setAvatar(threadObject.optString("avatar"));
                    thread.setMytype(threadObject.optString("mytype"));
                    thread.setPerfect(threadObject.optString("perfect"));
                    thread.setViews(threadObject.optInt("views"));
                    thread.setIsheyshow(threadObject.optInt("isheyshow"));
                    thread.setAllreplies(threadObject.optInt("allreplies"));
                    thread.setReplies(threadObject.optString("replies"));
                    thread.setThreadtype(threadObject.optInt("threadtype"));
                    thread.setIconurl(threadObject.optString("iconurl"));
                    thread.setTopicid(threadObject.optInt("topicid"));
                    thread.setPraised(threadObject.optBoolean("praised"));
                    thread.setTopicname(threadObject.optString("topicname"));
                    thread.setImgcount(threadObject.optInt("imgcount"));
                    thread.setWearmedal(threadObject.optString("wearmedal"));
                    thread.setTitle(threadObject.optString("title"));
                    thread.setSpecial(threadObject.optInt("special"));

                    // imgurl, debate and videoinfo are optional; when one is absent, the thread's
                    // value for it stays unset.
                    JSONArray imgArray = threadObject.optJSONArray("imgurl");
                    if (imgArray != null) {
                        List<ImgurlBean> imgList = new ArrayList<>();
                        for (int j = 0; j < imgArray.length(); j++) {
                            ImgurlBean img = new ImgurlBean();
                            img.setThumb(imgArray.optJSONObject(j).optString("thumb"));
                            img.setHeight(imgArray.optJSONObject(j).optInt("height"));
                            img.setAttachment(imgArray.optJSONObject(j).optString("attachment"));
                            img.setWidth(imgArray.optJSONObject(j).optInt("width"));
                            img.setAid(imgArray.optJSONObject(j).optInt("aid"));
                            img.setWebp_status(imgArray.optJSONObject(j).optBoolean("webp_status"));
                            imgList.add(img);
                        }
                        thread.setImgurl(imgList);
                    }

                    JSONObject debateObject = threadObject.optJSONObject("debate");
                    if (debateObject != null) {
                        BlogItemInfo.DebateBean debate = new BlogItemInfo.DebateBean();
                        debate.setAffirmpoint(debateObject.optString("affirmpoint"));
                        debate.setAffirmvotes(debateObject.optInt("affirmvotes"));
                        debate.setDbendtime(debateObject.optInt("dbendtime"));
                        debate.setIsend(debateObject.optInt("isend"));
                        debate.setJoin(debateObject.optInt("join"));
                        debate.setNegapoint(debateObject.optString("negapoint"));
                        debate.setNegavotes(debateObject.optInt("negavotes"));
                        thread.setDebate(debate);
                    }

                    JSONObject videoinfoObject = threadObject.optJSONObject("videoinfo");
                    if (videoinfoObject != null) {
                        BlogItemInfo.VideoinfoBean videoinfo = new BlogItemInfo.VideoinfoBean();
                        videoinfo.setFilesize(videoinfoObject.optInt("filesize"));
                        videoinfo.setVideoheight(videoinfoObject.optInt("videoheight"));
                        videoinfo.setVideourl(videoinfoObject.optString("videourl"));
                        videoinfo.setVideowidth(videoinfoObject.optInt("videowidth"));
                        thread.setVideoinfo(videoinfo);
                    }

                    threads.add(thread);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return threads;
    }

    /**
     * 隐藏视频
     */
    @Override
    public void hideVideoView() {
        // Passes the list and the same scroll agent used for auto-play, so the helper can find the
        // playing row.
        AutoPlayHelper.hideVideoView(getActivity(), recyclerList, scrollAgent);
    }

    @Override
    public void onDestroy() {
        // Detaching delegates and listeners removes the anonymous callbacks, which reference this
        // fragment, from the objects that hold them.
        scrollAgent.setDelegate(null);
        cameraUserSelectListener.clearListener();
        blogClickAgent.clearDelegate();
        super.onDestroy();
    }

    /**
     * 刷新摄影师列表
     */
    public final void refreshCameraUsers() {
        // The first call creates the adapter with the lecturers list and connects follow changes;
        // later calls only notify it, since loadDataSuccess updates lecturers in place.
        if (cameraUserAdapter == null) {
            cameraUserAdapter = new SnapShotCameraUserAdapter(lecturers, mActivity);
            cameraUserAdapter.setTagUICallback(getTagForUICallback());
            cameraUserList.setAdapter(cameraUserAdapter);
            cameraUserSelectListener.setListener(new SnapShotCameraUserAdapter.FollowListener() {
                @Override
                public void onFollowChanged(int userId, boolean isFollowed) {
                    // A follow change marks every lecturer whose uid string equals the user id
                    // (userId 42 matches uid "42"), then redraws the whole list.
                    for (int i = 0; i < lecturers.size(); i++) {
                        if (lecturers.get(i).getUid().equals(String.valueOf(userId))) {
                            lecturers.get(i).setFollow(isFollowed);
                        }
                    }
                    cameraUserAdapter.notifyDataSetChanged();
                }
            });
            // The adapter gets the forwarding listener, not the anonymous one, so onDestroy can
            // cut the link with clearListener.
            cameraUserAdapter.setFollowListener(cameraUserSelectListener);
            cameraUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
        } else {
            cameraUserAdapter.notifyDataSetChanged();
        }
    }

    public final void inflateHeader() {
        // Inflated without a parent; the post adapter receives it later through addHeaderView.
        this.headerView = LayoutInflater.from(mContext).inflate(R.layout.fragment_snapshot_college_header, null);
        if (headerView != null) {
            initHeaderViews();
            initCameraUserViews();
        }
    }

    public final void initThreadList() {
        threads = new ArrayList<>();
    }

    public final void initHeaderViews() {
        bannerPager = headerView.findViewById(R.id.banner_group);
        bannerLayout = headerView.findViewById(R.id.banner_layout);
        // bannerPager must be found before updateBannerSize reads its layout params.
        updateBannerSize();

        carousels = new ArrayList<>();
        indicatorGroup = headerView.findViewById(R.id.indicaters);
    }

    public final void initCameraUserViews() {
        cameraUserList = headerView.findViewById(R.id.camera_user_list);
        cameraUserLayout = headerView.findViewById(R.id.camera_user_layout);
        lecturers = new ArrayList<>();
        // Horizontal, not reversed.
        LinearLayoutManager cameraUserListLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        cameraUserList.setLayoutManager(cameraUserListLayoutManager);
    }

    /**
     * Builds one indicator dot per carousel, attaches a banner adapter, jumps to a starting page,
     * focuses the first dot and starts the timer. loadDataSuccess calls it only when carousels has
     * just been filled for the first time.
     */
    public final void setupBanner() {
        mContext = null;
        // 设置指示点
        for (int i = 0; i < carousels.size(); i++) {
            if (mContext == null) {
                // The indicator dots are created from the application context.
                mContext = HwFansApplication.getInstance();
            }
            ImageView indicatorImg = new ImageView(mContext);
            indicatorImg.setImageResource(R.drawable.online_banner_point_1);
            // Each dot is 12 by 6 dp with a 3 dp left margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UserSession.dp2px(mContext, 12.0F), UserSession.dp2px(mContext, 6.0F));
            params.leftMargin = UserSession.dp2px(mContext, 3.0F);
            indicatorGroup.addView(indicatorImg, params);
        }

        // Without a host activity the dots are added, but no adapter or timer is set.
        if (this.mActivity == null) {
            return;
        }

        BaseWindowSizePagerAdapter adapter = new SnapShotBannerAdapter(carousels, mActivity);
        adapter.setTagUICallback(getTagForUICallback());
        adapter.setSizeCallback(getSizeCallback());

        bannerPager.addOnPageChangeListener(this);

        int currentIndex = bannerPager.getCurrentItem();
        bannerPager.setAdapter(adapter);
        // A fresh pager, whose current item is not past the slide count, starts at size times
        // 1000. With 3 slides that is item 3000, and 3000 % 3 is 0, so the visible slide matches
        // the first dot focused below. A larger current item is kept.
        if (currentIndex <= carousels.size()) {
            bannerPager.setCurrentItem(carousels.size() * 1000);
        } else {
            bannerPager.setCurrentItem(currentIndex);
        }

        // A single slide needs no dots.
        if (carousels.size() == 1) {
            indicatorGroup.setVisibility(View.GONE);
        }

        ((ImageView) indicatorGroup.getChildAt(0)).setImageResource(R.drawable.online_banner_point_focus_2);
        currentIndicator = 0;

        // 启动计时器，自动滚动
        startBannerTimer();
    }

    /**
     * Index of the focused dot, from 0 to the slide count minus 1; onPageSelected moves the focus
     * away from it.
     */
    public int currentIndicator;

    /**
     * Starts auto-scrolling only while the fragment is resumed and marked showing through
     * setShowing. Otherwise the call does nothing and must be repeated later, which onStart,
     * setUserVisibleHint and the banner show event do.
     */
    public final synchronized void startBannerTimer() {
        if (!isResumed()) {
            Logger2.info(" no  Resumed");
            return;
        }
        if (!isShowing()) {
            return;
        }
        if (bannerPager != null) {
            bannerPager.startTimer();
        }
    }

    public final synchronized void releaseBannerTimer() {
        Logger2.warn(" stopTimer ");
        if (bannerPager != null) {
            bannerPager.releaseTimer();
        }
    }

    /**
     * Pauses the pager timer; used on stop, when the page is hidden and on banner-hide events.
     */
    public final synchronized void stopBannerTimer() {
        Logger2.warn(" stopTimer ");
        if (bannerPager != null) {
            bannerPager.stopTimer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs before the fragment is resumed, so the isResumed check in startBannerTimer
        // can reject this call.
        startBannerTimer();
    }

    @Override
    public void onStop() {
        stopBannerTimer();
        super.onStop();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // With a single slide the dots stay hidden.
        if (carousels.size() == 1) {
            indicatorGroup.setVisibility(View.GONE);
        }
        // A page maps to a dot by position modulo the slide count. With 3 slides, page 3001
        // focuses dot 1, and the dot at currentIndicator is reset to the normal image.
        if (carousels.size() > 1) {

            ((ImageView) indicatorGroup.getChildAt(position % carousels.size())).setImageResource(R.drawable.online_banner_point_focus_2);
            ((ImageView) indicatorGroup.getChildAt(currentIndicator)).setImageResource(R.drawable.online_banner_point_1);

            currentIndicator = position % carousels.size();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void scrollToTopAndRefresh() {
        // Does nothing while a load-more is running; otherwise the list jumps to the top and a
        // refresh starts.
        if (mSmartrefreshLayout != null && mSmartrefreshLayout.getState() != RefreshState.Loading) {
            if (recyclerList != null) {
                if (recyclerList.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) recyclerList.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                } else if (recyclerList.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) recyclerList.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
            }
            mSmartrefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onVisibleChanged(boolean visible, int type, boolean changed) {
        // 列表尚未显示任何条目时重新刷新
        if (visible) {
            // A visible list with no child views has nothing bound, so the adapter is told to bind
            // again.
            if (recyclerList != null && recyclerList.getChildCount() <= 0) {
                if (collegeAdapter != null) {
                    collegeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 达人列表
     */
    public List<SnapShotCollegeBean.Lecturer> lecturers;

    /**
     * 滚动图数据
     */
    public List<SnapShotCollegeBean.Carousel> carousels;

    /**
     * Click callbacks that the post adapter invokes; onDestroy clears its delegate.
     */
    public PostCallback.Builder<SnapShotCollegeBean.CollegeThread> blogClickAgent = new PostCallback.Builder<SnapShotCollegeBean.CollegeThread>().setCallback(new PostCallback<SnapShotCollegeBean.CollegeThread>() {
        // Stored by onListenerSelected and returned by isListenerSelected.
        public boolean paused;

        @Override
        public void onBlogClick(BlogItemInfo blogItemInfo) {
            // Opening a post first reports its tid and then opens its details; onItemAction does
            // the same.
            long tid = blogItemInfo.getTid();
            reportClick(tid);
            NavigationUtils.openBlogDetailsById(getActivity(), blogItemInfo.getTid());
        }

        @Override
        public void onTopicClick(BlogItemInfo blogItemInfo) {
            // Topic pages open with a fixed title from a string resource and the post's topic id.
            String topicName = ResourceUtils.getString(R.string.input_topics);
            TopicDetailsFragmentContainerActivity.launch(getBaseActivity(), topicName, blogItemInfo.getTopicid());
        }

        public final void reportClick(long tid) {
            Map<String, Object> map = new HashMap<>();
            // Reported under PhotoSchoolClick, with the post id as a string.
            map.put("帖子id", String.valueOf(tid));
            AnalyticsReporter.reportPhoto("PhotoSchoolClick", map);
        }

        @Override
        public void onItemAction(BlogItemInfo blogItemInfo, SnapShotCollegeBean.CollegeThread snapShotCollege, int blogItemPosition, int isheyshow) {
            long tid = blogItemInfo.getTid();
            reportClick(tid);
            NavigationUtils.openBlogDetailsById(getActivity(), blogItemInfo.getTid());
        }

        @Override
        public void onAuthorClick(BlogItemInfo blogItemInfo) {
            int uid = blogItemInfo.getAuthorid();
            Map<String, Object> map = new HashMap<>();
            // The author click report carries the author's id and name before the user page opens.
            map.put("用户id", blogItemInfo.getAuthorid());
            map.put("用户name", blogItemInfo.getAuthor());
            AnalyticsReporter.reportPhoto("PhotoSchHomeClick", map);
            NavigationUtils.openHisCenter(getActivity(), uid);
        }

        @Override
        public void onPlateClick(BlogItemInfo blogItemInfo) {
            FragmentActivity activity = getActivity();
            // Nothing happens if the host activity is destroyed or no post is given.
            if (ActivityStateUtils.isDestroyed(activity)) {
                return;
            }
            if (blogItemInfo == null) {
                return;
            }
            // Posts from the hand-photo board switch the host's tab to index 2 instead of opening
            // the board page; other boards, or a different host activity, open the board details.
            if (ViewTextUtils.isHandPhotoFid(blogItemInfo.getFid()) && activity instanceof HwFansActivity) {
                ((HwFansActivity) activity).selectTab(2);
            } else {
                NavigationUtils.openForumPlateDetails(activity, blogItemInfo.getFid());
            }
        }

        @Override
        public void onHideVideo() {
            hideVideoView();
        }

        @Override
        public void onListenerSelected(boolean pause) {
            paused = pause;
        }

        @Override
        public void onShareClick(BlogItemInfo blogItemInfo) {
            // The share dialog content comes from getShareListener for this post.
            DialogUtils.show(ShareDialog.createShareDialogDefault(SnapShotCollegeFragment.this.getActivity(), SnapShotCollegeFragment.this.getShareListener(blogItemInfo)));
        }

        @Override
        public boolean isListenerSelected() {
            return paused;
        }
    });

    /**
     * Set through setShowing and read by isShowing. startBannerTimer will not run while it is
     * false, and it starts out false.
     */
    public boolean userVisible;

    @Override
    public final void setShowing(boolean userVisible) {
        this.userVisible = userVisible;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When hidden, stops video and the banner timer; when shown, reports the display and tries
        // to start the timer.
        if (!isVisibleToUser) {
            hideVideoView();
            stopBannerTimer();
        } else {
            AnalyticsReporter.reportPhoto("PhotoSchoolDisplay", null);
            startBannerTimer();
        }
    }

    @Override
    public final boolean isShowing() {
        return userVisible;
    }

    /**
     * What the share dialog of a college post shares: the same as on the other photo pages.
     */
    public ShareDialog.ShareContent getShareListener(final BlogItemInfo info) {
        // Uses the shared static share content builder, so college posts share the same way as the
        // other photo pages.
        return com.dorbebex.club.module.recommend.base.SubTabClickRefreshChildFragment.getShareListener(info);
    }

    /**
     * Forwarding follow listener given to the lecturer adapter. refreshCameraUsers sets its target
     * and onDestroy clears it.
     */
    public final SnapShotCameraUserAdapter.ForwardingFollowListener cameraUserSelectListener = new SnapShotCameraUserAdapter.ForwardingFollowListener();

    /**
     * Sizes the banner to the window width minus 32 dp at a 2:1 ratio. On a 1080 px window where
     * 32 dp is 96 px, the banner is 984 by 492 px. Missing layout params are created before the
     * size is set.
     */
    public final void updateBannerSize() {
        ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int windowWidth = getWindowWidth();
        float bannerRate = 2.0f;
        int bannerWidth = windowWidth - DensityUtils.dp2px(32.0F);
        // The int cast truncates, so an odd width loses half a pixel of height.
        int bannerHeight = (int) (bannerWidth / bannerRate);
        params.width = bannerWidth;
        params.height = bannerHeight;
        bannerPager.setLayoutParams(params);
    }

    @Override
    public void onRootViewSizeChanged(int widthMaxed, int widthOld, int heightMaxed, int heightOld) {
        // After a root size change, the rows are rebound and the banner is resized to the new
        // width.
        if (collegeAdapter != null) {
            collegeAdapter.notifyDataSetChanged();
        }

        updateBannerSize();
    }

    @Override
    public void onViewToSetTag(View view) {
        // A null view is ignored; other views get this fragment's position as a boxed Integer tag.
        if (view == null) {
            return;
        }
        view.setTag(Integer.valueOf(position));
    }
}
