/*
 * Shows one forum topic: a header with the topic's name, intro, counts and background image,
 * followed by a paged list of the topic's posts fetched through ForumRequests.getTopicDetails.
 * onCreate reads the topic id and position from the arguments, initView builds the recycler,
 * adapter, header and refresh listeners, and initData (run when the fragment becomes visible or
 * the network returns) loads page one until a first successful response arrives. A refresh
 * replaces both the header data and the list, while load-more appends posts not already present
 * and advances the page counter. The discuss button leads to the publish screen, directly or
 * through a bottom dialog, the share button builds per-target share text, and a preference
 * listener registered in onCreate and removed in onDestroy tracks the no-picture setting.
 */
package com.dorbebex.club.module.recommend.topic.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerHeaderFooterAdapter;
import com.dorbebex.club.base.fragment.BaseActionFragment;
import com.dorbebex.club.base.listener_agents.OnRecyclerScrollOfVideoPlayListenerAgent;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.bean.forum.TopicDetailsInfo;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.base.LinkItem;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.recommend.base.SubTabClickRefreshChildFragment;
import com.dorbebex.club.module.recommend.topic.adapter.TopicBlogListAdapter;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ActivityStateUtils;
import unnamed.ActivityUtils;
import unnamed.AnalyticsReporter;
import unnamed.AnalyticsUtils;
import unnamed.AutoPlayHelper;
import unnamed.ClickUtils;
import unnamed.DeviceInfo2;
import unnamed.DialogUtils;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.ImageLoadUtils;
import unnamed.JsonCallback;
import unnamed.LoginNavigator;
import unnamed.ListUtils;
import unnamed.NavigationUtils;
import unnamed.NetworkUtils;
import unnamed.NonNull;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.PostCallback;
import unnamed.PrefsCache;
import unnamed.RecyclerClickHelper;
import unnamed.RefreshLayout;
import unnamed.ResourceUtils;
import unnamed.ShareTextUtils;
import unnamed.StringUtils;
import unnamed.SwipeBackHelper;
import unnamed.ToastUtils;
import unnamed.TopicLinkUtils;
import unnamed.UrlUtils;
import unnamed.UserSession;
import unnamed.ViewClickBinder;
import unnamed.ViewTextUtils;
import unnamed.ViewedHistory;

/**
 * Fragment for a single topic's post feed; it is its own preference-change listener so the
 * no-picture setting can redraw the list while the page is open.
 */
public class TopicListFragment extends SubTabClickRefreshChildFragment implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
    public TextView introText;
    public TextView topicNameText;
    public TextView postCountText;
    public TextView discussText;
    public ImageView topicBgImage;
    public LinearLayout discussLayout;
    public LinearLayout shareLayout;
    public LinearLayout loadingLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ViewGroup emptyView;
    public ViewGroup topTopView;
    /**
     * The list handed to the adapter; a refresh, or a first page arriving while it is empty,
     * replaces it with the response's list, and load-more appends to it.
     */
    public List<BlogItemInfo> blogs = new ArrayList<>();
    /**
     * Set only by a successful refresh, so it stays null until the first page arrives; every click
     * handler that reads it returns early while it is null.
     */
    public TopicDetailsInfo topicInfo;
    public TopicBlogListAdapter blogAdapter;
    public String topicId;
    public String exportSource;
    /**
     * Position passed to newInstance, -1 when created through newInstanceForTopic; used as the
     * view tag and to decide whether updateHonorTheme changes the window background.
     */
    public int position2;
    public int activityType = 0;
    public int topicType = 0;
    /**
     * Copied from the topic details in updateTopicHeader; when non-empty it goes through
     * Integer.valueOf, so it must hold a decimal number.
     */
    public String handPhotoFid;
    public String handPhotoFidName;
    public BaseRecyclerHeaderFooterAdapter.HeadFootSubHolder headerHolder;
    public boolean noPictureModule = false;
    public SharedPreferences preferences = null;
    /**
     * Rebuilt on every showPublishDialog call; the click handlers inside it dismiss whichever
     * dialog is stored here.
     */
    public Dialog publishDialog;
    public TextView postMsgView;
    /**
     * Belongs to the most recently built publish dialog; fetchPostVideoConfig shows or hides it
     * once its response arrives.
     */
    public LinearLayout addPublishVideoView;
    public String emptyText = "";
    /**
     * Keeps the last postvideoshow value received, so a response without that key leaves the
     * previous choice in force.
     */
    public boolean postVideoShow = false;
    /**
     * Next page to request; reset to 1 on refresh and incremented after every response with result
     * 0.
     */
    public int page = 1;
    /**
     * Set by any successful response, even one whose body is null, and from then on initData no
     * longer starts a load.
     */
    public boolean dataLoaded;
    /**
     * Receives the adapter's item events and turns them into navigation, analytics and video-state
     * updates.
     */
    public PostCallback.Builder<BlogItemInfo> blogItemCallback = new PostCallback.Builder<BlogItemInfo>().setCallback(new PostCallback<BlogItemInfo>() {
        // Last playing state reported by the adapter, read back through isPlaying.
        private boolean playing;

        @Override
        public void onTopicPost(BlogItemInfo topicDetail) {
            // The topic id arrives as a string on the item and is converted to an int before
            // opening that topic's details page.
            int topicId = StringUtils.parseIntSafe(topicDetail.getTopicid());
            NavigationUtils.openTopicDetails(getActivity(), topicId);
        }

        @Override
        public void onItemTap(BlogItemInfo blogInfo) {
            SwipeBackHelper.dispatchTap(this, blogInfo);
        }

        @Override
        public void onItemAction(BlogItemInfo BlogInfo, BlogItemInfo getBlogInfo, int i, int position) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("帖子id", BlogInfo.getTid());
            AnalyticsReporter.report(TopicListFragment.class.getSimpleName(), "首页-话题列表页", map);
            //数据埋点统计开始
            int cs_position_infeeds = BlogInfo.getCs_position_infeeds() + 1;
            if (cs_position_infeeds <= 10) {
                AnalyticsUtils.trackEvent(getContext(), "首页图文feed流", "点击第" + cs_position_infeeds + "个位置，url是：" + (String) null);
            }
            NavigationUtils.openBlogDetailsById(getActivity(), BlogInfo.getTid());
            //数据埋点统计结束
        }

        @Override
        public void onPlayingChanged(boolean playing) {
            this.playing = playing;
        }

        @Override
        public void onDefault() {
            SwipeBackHelper.dispatchDefault(this);
        }

        @Override
        public void onBlogClick(BlogItemInfo post) {
            int userId = post.getAuthorid();
            NavigationUtils.openHisCenter(getActivity(), userId);
        }

        @Override
        public void onItemLongTap(BlogItemInfo blogInfo) {
            SwipeBackHelper.dispatchLongTap(this, blogInfo);
        }

        // Items in this list are always allowed to start video playback on their own.
        @Override
        public boolean canAutoPlay() {
            return true;
        }

        @Override
        public void onHideVideo() {
            hideVideoView();
        }

        @Override
        public void onPlateClick(BlogItemInfo blogInfo) {
            final FragmentActivity activity = getActivity();
            // A finishing host activity means nothing is opened; this check runs before the null
            // check on the item.
            if (ActivityStateUtils.isActivityFinishing(activity)) {
                return;
            }

            final BlogItemInfo plate = blogInfo;
            if (plate == null) {
                return;
            }
            // Items whose board id is the hand-photo board switch the host to tab index 2 instead
            // of opening the board; the cast requires that the host be an HwFansActivity.
            if (ViewTextUtils.isHandPhotoFid(plate.getFid()) && ActivityStateUtils.isActivityAlive(activity)) {
                HwFansActivity hwFansActivity = (HwFansActivity) activity;
                hwFansActivity.switchTab(2);
            } else {
                NavigationUtils.openForumPlateDetails(activity, blogInfo.getFid());
            }
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }
    });
    /**
     * One click handler shared by the header background image, the share button and the discuss
     * button, telling them apart by view identity; it is released in onDestroy.
     */
    public final ClickUtils.SingleClickListener2 singleClickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == topicBgImage) {
                if (topicInfo == null) {
                    return;
                }
                // The background image opens its jump URL only when the topic has loaded and the
                // URL is non-empty.
                String jumpUrl = topicInfo.getImgjumpurl();
                if (!TextUtils.isEmpty(jumpUrl)) {
                    UrlUtils.openUrl(getActivity(), jumpUrl, "话题");
                }
            } else if (v == shareLayout) {
                shareTopic();
            } else if (v == discussLayout) {
                if (topicInfo == null) {
                    return;
                }
                TopicDetailsInfo info = topicInfo;
                // A closed topic (isclose 1) shows a toast and starts no publishing.
                if (info.getIsclose() == 1) {//话题关闭，显示提示
                    ToastUtils.showToast(R.string.text_topic_close_toast);
                } else {
                    // Signed-out users are sent to login instead of the publish flow.
                    if (!UserSession.isLoggedIn()) {//未登录
                        LoginNavigator.navigateToLogin();
                    } else { //登录状态
                        LinkItem item = new LinkItem();
                        item.setTopic_name(info.getTopicname());
                        // topicId must hold a decimal number here, since Long.parseLong throws
                        // otherwise.
                        item.setTopic_id(Long.parseLong(topicId));
                        // Topic type 2 skips the chooser dialog and opens video publishing
                        // directly, attaching the hand-photo board only for activity topics
                        // (activityType 1).
                        if (topicInfo.getTopictype() == 2) {
                            if (activityType == 1) {
                                Integer fidInteger = Integer.valueOf(handPhotoFid);
                                PlateItemInfo platebBean = PlateItemInfo.createPlateItem(fidInteger.intValue(), handPhotoFidName);
                                mActivity.startActivity(BlogPublishActivity.createPublishIntent(mContext, PublishType.Type.MODE_VIDEO, platebBean, item, ""));
                            } else {
                                mActivity.startActivity(BlogPublishActivity.createPublishIntent(mContext, PublishType.Type.MODE_VIDEO, null, item, ""));
                            }
                        } else {
                            // The video option config is requested before the dialog is built; its
                            // callback updates the dialog's views when the response arrives.
                            fetchPostVideoConfig();
                            // Without both a board id and a board name there is no board to
                            // attach, so the dialog opens with a null plate.
                            if (TextUtils.isEmpty(handPhotoFid) || TextUtils.isEmpty(handPhotoFidName)) {
                                showSimplePublishDialog(topicInfo, item);
                            } else {
                                Integer fidInteger = Integer.valueOf(handPhotoFid);
                                PlateItemInfo platebBean = PlateItemInfo.createPlateItem(fidInteger.intValue(), handPhotoFidName);
                                showPublishDialog(topicInfo, item, platebBean);
                            }
                        }
                    }
                }
            }
        }
    });
    /**
     * Reapplies the window background each time the fragment resumes.
     */
    public BaseActionFragment.LifecycleEventObserverAgent lifecycleAgent = new BaseActionFragment.LifecycleEventObserverAgent()
            .setDelegate((source, event) -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    updateHonorTheme(getActivity());
                }
            });
    /**
     * Forwards list scrolling to AutoPlayHelper, passing the agent itself so the helper can work
     * with the agent's own play state.
     */
    public final OnRecyclerScrollOfVideoPlayListenerAgent scrollVideoAgent = new OnRecyclerScrollOfVideoPlayListenerAgent()
            .setDelegate(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    FragmentActivity activity = getActivity();
                    AutoPlayHelper.handleScroll(activity, recyclerView, scrollVideoAgent);
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Only a scroll that has come to rest hands off to the idle handler; moving
                    // scroll events go through onScrolled.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        AutoPlayHelper.handleScrollIdle(getActivity(), recyclerView, scrollVideoAgent);
                    }
                }
            });

    /**
     * Uses position -1 for a standalone topic page; since -1 is not greater than 0,
     * updateHonorTheme still sets the window background.
     */
    public static TopicListFragment newInstanceForTopic(@NonNull String topicId) {
        return newInstance(-1, topicId);
    }

    /**
     * The "position" and "topic_id" keys written here are read back in onCreate.
     */
    public static TopicListFragment newInstance(int position, @NonNull String topicId) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("topic_id", topicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // A topic id that parses to 0 stops here with a toast and no request; the host is finished
        // only when it is reported as not alive.
        if (StringUtils.parseIntSafe(topicId) == 0) {
            ToastUtils.showToast(R.string.text_no_topic);
            if (!ActivityStateUtils.isActivityAlive(getActivity())) {
                finishActivity();
            }
            return;
        }

        if (!dataLoaded) {
            loadBlogs(true);
        }
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) $(R.id.topic_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        blogAdapter = new TopicBlogListAdapter();
        blogAdapter.setListener(blogItemCallback);
        blogAdapter.setTagUICallback(getTagForUICallback());
        blogAdapter.setSizeCallback(getSizeCallback());
        recyclerView.setAdapter(blogAdapter);

        refreshLayout = (SmartRefreshLayout) $(R.id.topic_refresh);
        discussLayout = (LinearLayout) $(R.id.topic_text_taolun);
        discussText = (TextView) $(R.id.taolun_text);
        shareLayout = (LinearLayout) $(R.id.topic_text_fenxiang);
        loadingLayout = (LinearLayout) $(R.id.ll_loading_progress_layout);
        loadingLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        UserSession.applyTheme(recyclerView);
        // Pull-to-refresh always restarts from page 1, and load-more asks for the current page
        // counter.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadBlogs(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadBlogs(false);
            }
        });

        // The header comes from the adapter, so this must follow the adapter's creation; it also
        // binds clicks on the share and discuss views found just above.
        initHeader();
        recyclerView.addOnScrollListener(scrollVideoAgent);
        RecyclerClickHelper.attachClick(recyclerView, getTopClick());
    }

    /**
     * Time of the last click that passed the interval check, in milliseconds; 0 lets the first
     * click through.
     */
    private long mLastClickTime = 0;

    //两次点击小于1000毫秒为快速点击
    public boolean isClickIntervalPassed() {
        // A rejected click does not move the timer: with a last accepted click at 5000, a click at
        // 5800 returns false and one at 6001 returns true and stores 6001.
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastClickTime <= 1000) {
            return false;
        }
        mLastClickTime = currentTime;
        return true;
    }

    /**
     * Requests one page of the topic; refresh true means page 1 and a rebuilt header, false means
     * the next page appended to the list.
     */
    public void loadBlogs(boolean refresh) {
        // Offline, only the refresh spinner is stopped (not a load-more spinner) and a network
        // toast is shown.
        if (!NetworkUtils.isConnected(mContext)) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            ToastUtils.showToast(ResourceUtils.getString(R.string.net_fail), Toast.LENGTH_SHORT);
            return;
        }
        // Load-more with nothing loaded yet just stops the spinners, because there is no earlier
        // page to continue from.
        if (!refresh && ListUtils.isEmpty(blogs)) { //不为刷新状态，且没有数据
            stopSmart(refreshLayout);
            return;
        }
        int topicIdInt = StringUtils.parseIntSafe(topicId);
        page = refresh ? 1 : page;
        // Twenty posts per page, for the page chosen just above.
        ForumRequests.getTopicDetails(this, topicIdInt, 20, page, new JsonCallback<TopicDetailsInfo>() {
            @Override
            public void onError(HttpResponse<TopicDetailsInfo> response) {
                super.onError(response);
                // HTTP 403 gets its own message; every other failure shows the generic one.
                if (response.getCode() == 403) {
                    ToastUtils.showToast(R.string.data_return_403);
                } else {
                    ToastUtils.showToast(R.string.data_failed_tips);
                }
                // After a failure the loading view is swapped for the list anyway, so the user can
                // pull to retry.
                if (loadingLayout != null && refreshLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    stopSmart(refreshLayout);
                }
            }

            @Override
            public void onSuccess(HttpResponse<TopicDetailsInfo> response) {
                // Marked before the destroyed check, so even a response that arrives after the
                // activity is gone prevents initData from loading again.
                dataLoaded = true;
                // UI did not exist due to activity was destroyed so we do nothing;
                if (ActivityUtils.isActivityDestroyed(getActivity())) {
                    return;
                }
                // For accessibility, a refresh announces its completion through the content
                // description and a hover event.
                if (refresh) {
                    refreshLayout.setContentDescription("刷新完成");
                    refreshLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                }
                if (refreshLayout != null) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    stopSmart(refreshLayout);
                }
                TopicDetailsInfo topicDetailsInfo = response.getData();
                if (topicDetailsInfo == null) {
                    return;
                }
                final int result = topicDetailsInfo.getResult();
                final String resultmsg = topicDetailsInfo.getResultmsg();
                // Result 0 is success; for example a refresh sets page to 1, requests page 1 and
                // leaves page at 2, and the next load-more requests 2 and leaves 3, even when a
                // page comes back empty.
                if (result == 0) {
                    page++;
                    final List<BlogItemInfo> data;
                    if (refresh) {
                        // Only a refresh updates the topic details and header; later pages leave
                        // the header as it is.
                        topicInfo = topicDetailsInfo;
                        updateTopicHeader();
                    }
                    data = topicDetailsInfo.getList();
                    // On refresh, or when nothing is held yet, the response's list replaces the
                    // current one rather than being merged.
                    if (refresh || ListUtils.isEmpty(blogs)) {
                        blogs = data;
                    } else {
                        if (!ListUtils.isEmpty(data)) {
                            // Posts already present, by BlogItemInfo equality, are skipped so
                            // overlapping pages do not show duplicates.
                            for (BlogItemInfo news : data) {
                                if (blogs.contains(news)) {
                                    continue;
                                }
                                blogs.add(news);
                            }
                        } else {
                            // An empty later page means the end of the topic, shown as a bottom
                            // toast.
                            ToastUtils.showBottomResource(R.string.no_more_data, Toast.LENGTH_SHORT);
                        }
                    }
                    // The empty-state view lives in the header, so it is toggled here rather than
                    // replacing the list.
                    if (!ListUtils.isEmpty(blogs)) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    final TopicBlogListAdapter adapter = blogAdapter;
                    if (adapter != null) {
                        // The adapter receives the whole list each time, not just the newly added
                        // posts.
                        adapter.addBlogs(blogs, false);
                    }
                } else {
                    // A non-zero result leaves the list untouched and shows the server's message
                    // when there is one.
                    if (!TextUtils.isEmpty(resultmsg)) {
                        ToastUtils.showToastMessage(resultmsg);
                    }
                }
            }
        });
    }

    /**
     * Reuses the adapter's header holder when one exists, so a repeated call does not add a second
     * header; all header view fields are read from that holder.
     */
    public final void initHeader() {
        headerHolder = blogAdapter.getHeaderHolder();
        if (headerHolder == null) {
            headerHolder = blogAdapter.addHeaderLayout(R.layout.topic_top_layout);
        }
        introText = (TextView) headerHolder.$(R.id.topic_jianjie);
        topicBgImage = (ImageView) headerHolder.$(R.id.topic_top_img_bg);
        postCountText = (TextView) headerHolder.$(R.id.topic_list_num);
        topicNameText = (TextView) headerHolder.$(R.id.topic_list_name);
        topTopView = (ViewGroup) headerHolder.$(R.id.topic_top);
        emptyView = (ViewGroup) headerHolder.$(R.id.topic_empty);
        ViewClickBinder.bindClick(topicBgImage, singleClickListener);
        ViewClickBinder.bindClick(shareLayout, singleClickListener);
        ViewClickBinder.bindClick(discussLayout, singleClickListener);
        UserSession.applyTheme(topTopView);
    }

    /**
     * Copies the topic type, activity flag and hand-photo board from the loaded details into the
     * fields the discuss click and publish dialog read, then fills the header views.
     */
    public final void updateTopicHeader() {
        final TopicDetailsInfo info = topicInfo;
        if (info == null) {
            return;
        }
        //获取话题类型和是否为活动话题
        topicType = info.getTopictype();
        activityType = info.getActivity();
        handPhotoFid = info.getHandphotofid();
        handPhotoFidName = info.getHandphotofidname();
        // Activity topics (activityType 1) label the button as participating; all others as
        // discussing.
        discussText.setText(activityType == 1 ? R.string.participate_in_huati : R.string.discuss_huati);
        if (loadingLayout != null && refreshLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
        String intro = info.getIntroduction();
        // A blank introduction hides the intro view instead of showing empty text.
        if (!StringUtils.isBlank(intro)) {
            introText.setText(intro);
        } else {
            introText.setVisibility(View.GONE);
            RelativeLayout.LayoutParams introLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The name is wrapped in hash marks, so a topic named Camera shows as #Camera#.
        topicNameText.setText("#" + info.getTopicname() + "#");
        // Builds a line like "12 <discuss label> · 340 <read label>" from the post and view
        // counts.
        postCountText.setText(info.getPosts() + " " + ResourceUtils.getString(R.string.text_taolun)
                + " · " + info.getViews() + " " + ResourceUtils.getString(R.string.text_yuedu));
        // A spoken summary for the whole header, joining name, counts and introduction.
        topTopView.setContentDescription("话题名称：#" + info.getTopicname() + "#"
                + info.getPosts() + " " + ResourceUtils.getString(R.string.text_taolun) + " · " + info.getViews()
                + " " + ResourceUtils.getString(R.string.text_yuedu) + "话题简介：" + intro);
        topicBgImage.setContentDescription("话题名称：" + info.getTopicname());
        Drawable drawable = ResourceUtils.getDrawable(R.drawable.ic_zhankai);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The background image is loaded only when the topic supplies one.
        if (info.getTopicbg() != null) {
            ImageLoadUtils.loadFitCenter(getActivity(), info.getTopicbg(), topicBgImage);
        }

    }

    /**
     * Returns 0 and, below, a null toolbar: the fragment sets up no title or toolbar of its own.
     */
    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int bindingView() {
        return R.layout.topiclistfragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addLifecycleEventObserver(lifecycleAgent);
        // export_source is read from the host activity's intent, not from the fragment arguments,
        // and reported only when not blank.
        Intent intent = mActivity.getIntent();
        Bundle args = getArguments();
        if (args != null) {
            position2 = args.getInt("position");
            topicId = args.getString("topic_id");
            exportSource = intent.getStringExtra("export_source");
            if (!StringUtils.isBlank(exportSource)) {
                ForumRequests.reportHoistingApp(this, exportSource);
            }
        }
        try {
            // Marks the topic viewed unless the id is missing or "0"; a non-numeric id is caught
            // and shown as an unknown-topic toast.
            if (topicId != null && !"0".equals(topicId)) {
                ViewedHistory.markViewed(Long.parseLong(topicId));
            }
        } catch (Exception t) {
            ToastUtils.showToast(R.string.text_no_topic);
        }

        // The no-picture flag is read once here; later changes arrive through
        // onSharedPreferenceChanged, which this registration enables.
        preferences = PrefsCache.getFansSettingsPrefs();
        if (preferences != null) {
            noPictureModule = preferences.getBoolean("no_picture_module", false);
            preferences.registerOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onReady() {

    }

    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        singleClickListener.release();
        // Undoes the registration from onCreate, so the preference store stops calling back into
        // this fragment.
        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public void onVisibilityChanged(boolean fragmentVisible, int position, boolean firstTimes) {
        if (fragmentVisible) {
            initData();
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void hideVideoView() {
        AutoPlayHelper.stopVideoPlay(getActivity(), recyclerView, scrollVideoAgent);
    }

    @Override
    public void onNetConnected() {
        super.onNetConnected();
        // On reconnect initData runs when the host is reported as not alive or the fragment is
        // visible to the user.
        if (!ActivityStateUtils.isActivityAlive(getActivity()) || isUserVisible()) {
            initData();
        }
    }

    /**
     * Builds a new bottom dialog whose choices follow the topic type: type 1 offers only photos,
     * type 2 neither posts nor photos, and any other type both; feedback is always hidden, and the
     * video option is shown or hidden by fetchPostVideoConfig.
     */
    public final void showPublishDialog(TopicDetailsInfo topicInfo, LinkItem linkItem, PlateItemInfo
            plate) {
        final LinkItem link = linkItem;
        int topictype = topicInfo.getTopictype();
        publishDialog = new Dialog(mContext, R.style.add_post_alertDialog_style);
        publishDialog.setContentView(R.layout.add_post_dialog_layout);
        ImageView closeView = (ImageView) publishDialog.findViewById(R.id.close_addpost);
        closeView.setContentDescription("关闭按钮");
        LinearLayout topicPubLayout = (LinearLayout) publishDialog.findViewById(R.id.publish_layout);
        LinearLayout photoLayout1 = (LinearLayout) publishDialog.findViewById(R.id.publish_dialog_layout);
        LinearLayout postLine = (LinearLayout) publishDialog.findViewById(R.id.add_publish_post);
        LinearLayout photoLayout = (LinearLayout) publishDialog.findViewById(R.id.add_publish_photo);
        LinearLayout feedBackLine = (LinearLayout) publishDialog.findViewById(R.id.add_publish_problem_feedback);
        switch (topictype) {
            case 1:
                postLine.setVisibility(View.GONE);
                photoLayout.setVisibility(View.VISIBLE);
                feedBackLine.setVisibility(View.GONE);
                break;
            case 2:
                postLine.setVisibility(View.GONE);
                photoLayout.setVisibility(View.GONE);
                feedBackLine.setVisibility(View.GONE);
                break;
            case 0:
            default:
                postLine.setVisibility(View.VISIBLE);
                photoLayout.setVisibility(View.VISIBLE);
                feedBackLine.setVisibility(View.GONE);
        }
        addPublishVideoView = (LinearLayout) publishDialog.findViewById(R.id.add_publish_video);
        addPublishVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The board is attached only for activity topics; from showSimplePublishDialog the
                // plate is null in either branch.
                if (activityType == 1) {
                    mActivity.startActivity(BlogPublishActivity.createPublishIntent(mContext, PublishType.Type.MODE_VIDEO, plate, link, ""));
                } else {
                    mActivity.startActivity(BlogPublishActivity.createPublishIntent(mContext, PublishType.Type.MODE_VIDEO, null, link, ""));
                }
                publishDialog.dismiss();
            }
        });
        postLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.startActivity(BlogPublishActivity.createPublishIntent(mContext, PublishType.Type.MODE_NORMAL, null, link, ""));//直接发布文字
                publishDialog.dismiss();
            }
        });
        photoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activityType == 1) {
                    mActivity.startActivity(BlogPublishActivity.createPublishIntent(mContext, PublishType.Type.MODE_SNAPSHOT, plate, link, ""));
                } else {
                    mActivity.startActivity(BlogPublishActivity.createPublishIntent(mContext, PublishType.Type.MODE_SNAPSHOT, null, link, ""));//直接发布图片
                }
                publishDialog.dismiss();
            }
        });
        feedBackLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.startActivity(BlogPublishActivity.createPublishIntent(mContext, PublishType.Type.MODE_FEEDBACK, null, link, ""));//直接编辑反馈信息
                publishDialog.dismiss();
            }
        });
        postMsgView = (TextView) publishDialog.findViewById(R.id.post_msg);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publishDialog.dismiss();
            }
        });
        // Anchors the dialog at the bottom of the screen at full width and content height.
        Window dialogWindow = publishDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        publishDialog.show();
    }

    /**
     * Same dialog with no board to attach.
     */
    public final void showSimplePublishDialog(TopicDetailsInfo topicInfo, LinkItem linkItem) {
        showPublishDialog(topicInfo, linkItem, null);
    }

    /**
     * Fetches the message and video-option flag for the publish dialog; a missing msg keeps the
     * dialog's text, and anything is applied only when result is 0 and a dialog has been built.
     */
    public final void fetchPostVideoConfig() {
        ForumRequests.getPostMsg(this, new JsonCallback<JSONObject>() {
            @Override
            public void onSuccess(HttpResponse<JSONObject> response) {
                JSONObject postMsgJObj = response.getData();
                int result = postMsgJObj.optInt("result");
                String postMsg = "";
                if (postMsgJObj.has("msg")) {
                    postMsg = postMsgJObj.optString("msg");
                }
                if (postMsgJObj.has("postvideoshow")) {
                    postVideoShow = postMsgJObj.optBoolean("postvideoshow");
                }
                if (result == 0) {
                    // Both dialog views are assigned together in showPublishDialog, so checking
                    // one is enough before writing the other.
                    if (!TextUtils.isEmpty(postMsg) && addPublishVideoView != null) {
                        postMsgView.setText(postMsg);
                    }
                    if (addPublishVideoView != null) {
                        addPublishVideoView.setVisibility(postVideoShow ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void stopSmart(RefreshLayout smart) {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        if (smart == null) {
            return;
        }
        if (smart.isRefreshing()) smart.finishRefresh();
        if (smart.isLoadingMore()) smart.finishLoadMore();
    }

    /**
     * Does nothing before the topic has loaded, since every share field comes from the loaded
     * details.
     */
    public final void shareTopic() {
        final TopicDetailsInfo detail = topicInfo;
        if (detail == null) {
            return;
        }

        ShareDialog.AbstractTextShareContent content = new ShareDialog.AbstractTextShareContent() {
            @Override
            public String getTitleFor(ShareDialog.ShareTarget target, ResolveInfo info) {
                // A blank topic name is shared as an empty title.
                return StringUtils.isBlank(detail.getTopicname()) ? "" : detail.getTopicname();
            }

            @Override
            public String getSummaryFor(ShareDialog.ShareTarget target, ResolveInfo info) {
                // Only share targets of types 1 to 4 get a summary, which is the topic background
                // value or an empty string; other targets get null.
                boolean isQqFriend = (target != null && target.type == 1);
                boolean isQzone = target != null && target.type == 2;
                boolean isWechatFriend = target != null && target.type == 3;
                boolean isWechatMoment = target != null && target.type == 4;
                if (!isQqFriend && !isQzone && !isWechatFriend && !isWechatMoment) {
                    return null;
                }
                return StringUtils.isBlank(detail.getTopicbg()) ? "" : detail.getTopicbg();
            }

            @Override
            public String getContentFor(ShareDialog.ShareTarget target, ResolveInfo info) {
                String intro = detail.getIntroduction();
                if (StringUtils.isBlank(intro)) {
                    intro = detail.getTopicname();
                    if (target != null) {
                        if (target.type == 4) {
                            return ShareTextUtils.getShareMessage(intro, getLink(), false);
                        } else {
                            return intro;
                        }
                    }
                } else {
                    if (target != null) {
                        if (target.type == 4) {
                            return ShareTextUtils.getShareMessage(intro, getLink(), false);
                        } else {
                            return intro;
                        }
                    }
                }
                return DeviceInfo2.formatShareText(intro, getLink()).toString();
            }

            @Override
            public String getShareTag() {
                return "";
            }

            @Override
            public void onShared() {
            }

            @Override
            public String getLink() {
                // The shared link is built from the topic id alone.
                return TopicLinkUtils.buildTopicLink(topicId);
            }
        };

        ShareDialog shareDialog = ShareDialog.createShareDialogDefault(mActivity, content);
        DialogUtils.show(shareDialog);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
        if (key.equalsIgnoreCase("no_picture_module")) {
            if (preferences != null) {
                boolean npm = preferences.getBoolean("no_picture_module", false);
                if (noPictureModule != npm) {
                    noPictureModule = npm;
                    if (blogAdapter != null) {
                        blogAdapter.updateData();
                    }
                }
            }
        }
    }

    @Override
    public void onViewToSetTag(View view) {
        if (view == null) {
            return;
        }
        view.setTag(position2);
    }

    @Override
    public void onRootViewSizeChanged(int w, int h, int oldw, int oldh) {
        super.onRootViewSizeChanged(w, h, oldw, oldh);
        if (blogAdapter != null) {
            blogAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            hideVideoView();
        } else {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("列表页浏览次数", "首页-话题列表页");
            AnalyticsReporter.report(TopicListFragment.class.getSimpleName(), "首页-话题列表页", map);
        }
    }

    @Override
    public void receiveEvent(Event event) {
        if (event.getCode() == CommonEvent.EventCode.CODE_PAGE_SWITCHING) {//关闭视频
            receiveSwitchHideVideoEvent(event);
        } else {
            super.receiveEvent(event);
        }
    }

    @Override
    public void updateHonorTheme(FragmentActivity a) {
        if (position2 > 0) {
            return;
        }
        getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.color_dn_window_background_grey)));
    }

}
