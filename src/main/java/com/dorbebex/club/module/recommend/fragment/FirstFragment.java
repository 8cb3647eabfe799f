package com.dorbebex.club.module.recommend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.base.listener_agents.OnPageChangeListenerAgent;
import com.dorbebex.club.base.listener_agents.PageTransformerAgent;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.mine.activity.MineUniversalActivity;
import com.dorbebex.club.module.photograph.activity.SearchActivity;
import com.dorbebex.club.module.recommend.adapter.BasePageSelectorAdapter;
import com.dorbebex.club.module.recommend.adapter.FirstSubTabFragmentPageAdapter;
import com.dorbebex.club.module.recommend.base.BaseHonorClubFragment;
import com.dorbebex.club.module.recommend.bean.FirstBean;
import com.dorbebex.club.view.smarttablayout.CustomTabProvider;
import com.dorbebex.club.view.smarttablayout.SmartTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsReporter;
import unnamed.ActivityStateUtils;
import unnamed.TabStateStore;
import unnamed.ToastUtils;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.EventBusHelper;
import unnamed.ListUtils;
import unnamed.ToggleContract;
import unnamed.ConfigInfoHelper;
import unnamed.StringUtils;
import unnamed.Subscribe;
import unnamed.ForumRequests;
import unnamed.AppPrefs;
import unnamed.Logger;
import unnamed.UserSession;
import unnamed.NetworkUtils;
import unnamed.LoginNavigator;
import unnamed.ClickUtils;
import unnamed.ViewClickBinder;
import unnamed.NetUtil;
import unnamed.JsonCallback;

/**
 * Home page holding the channel tabs. The tab list comes from a cached copy of the channel
 * response when that copy is under an hour old, otherwise from the network.
 */
public class FirstFragment extends BaseHonorClubFragment {
    public LinearLayout loadingLayout;
    public LinearLayout firstLayout;
    public SmartTabLayout tabLayout;
    public ImageView noticeImage;
    public ImageView signImage;
    public LinearLayout searchLayout;
    public static final String FIRST_CACHE_KEY = "firstcache_data";
    public static final String FOCUS_URLPATH = "focusfragment";
    public List<FirstBean.WelfarelistBean> welfareList;
    public TextView redPointView;
    public ViewPager viewPager;
    public FirstBean firstBean;
    public FirstSubTabFragmentPageAdapter pageAdapter;
    public FansConfigInfo configInfo;
    // 网络请求中状态，避免重复请求
    public boolean requesting;
    /**
     * One listener serves both the sign and notice icons and tells them apart by view identity.
     * Every path calls onClickEventExit so the instrumentation enter and exit stay paired.
     */
    public final ClickUtils signClickListener = new ClickUtils(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v == signImage) { //积分任务
                WebActivity.start(mActivity, ServerUrls.getGardenUrl(), "积分乐园");
                AnalyticsReporter.reportEvent("HomeSigninClick", null);
            } else if (v == noticeImage) {//消息通知
                Bundle bundle = new Bundle();
                bundle.putString("type", "mineremind");
                // The connectivity check runs before the login check, so an offline user gets a
                // toast and is never sent to login.
                if (!NetUtil.isConnected(HwFansApplication.getInstance())) {
                    ToastUtils.showToast(R.string.networking_tips);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (!UserSession.isLogin()) {
                    LoginNavigator.toLogin();
                } else {
                    AnalyticsReporter.reportEvent("HomeMessageClick", null);
                    Intent intent = new Intent(mActivity, MineUniversalActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
            NBSActionInstrumentation.onClickEventExit();
        }
    });
    /**
     * Wrapped as a single-click listener so rapid taps do not open several search screens.
     */
    public final ClickUtils searchClickListener =
            new ClickUtils.SingleClickWrapper(new ClickUtils.OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (v == searchLayout) {
                        AnalyticsReporter.reportEvent("HomeSearchClick", null);
                        mContext.startActivity(SearchActivity.createIntent(mActivity));
                    }
                }
            });

    public final SmartTabLayout.TabClickAgent tabClickListener = new SmartTabLayout.TabClickAgent().setListener(
            new SmartTabLayout.OnTabClickListener() {
        @Override
        public void onTabClick(int position) {
            // Compared before savedIndex is overwritten. A tap on the tab already showing posts
            // event CODE_FIRST_FRAGMENT_TABCLICK_TOREFRESH with the index instead of switching
            // pages.
            boolean isClickCurrentTab = (savedIndex == position);
            savedIndex = position;
            // welfareList is indexed directly, so a tab click assumes the tab row was built from
            // this same list.
            ForumRequests.postIdRequest(getActivity(), welfareList.get(position).getId(), "channelclick");
            switch (welfareList.get(position).getUrlpath()) {
                case "sign":
                    UserSession.setClickType(2);
                    break;
                case "beta_activity":
                    UserSession.setClickType(1);
                    break;
                default:
                    break;
            }
            if (isClickCurrentTab) {
                Event eve = new Event(CommonEvent.EventCode.CODE_FIRST_FRAGMENT_TABCLICK_TOREFRESH);
                eve.setData(savedIndex);
                BusFactory.getBus().post(eve);
            }

        }
    });
    /**
     * -1 means no tab to restore. It is restored from "suoyin" in onCreate and checked against the
     * adapter count in setupTabs.
     */
    public int savedIndex = -1;
    public boolean cacheLoading;
    /**
     * Declared volatile but never read or written elsewhere in this class.
     */
    public volatile boolean stopped = false;
    /**
     * The agent forwards to the listener so onDestroy can detach it with setListener(null) while
     * the ViewPager still holds the agent. Each callback reads pageAdapter into a local first,
     * because the field is set to null during destroy.
     */
    public OnPageChangeListenerAgent pageChangeAgent = new OnPageChangeListenerAgent().setListener(
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    BasePageSelectorAdapter adapter = pageAdapter;
                    if (adapter != null) {
                        adapter.onPageScrollStateChanged(state);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    BasePageSelectorAdapter adapter = pageAdapter;
                    if (adapter != null) {
                        adapter.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    NBSActionInstrumentation.onPageSelectedEnter(position, this);
                    BasePageSelectorAdapter adapter = pageAdapter;
                    if (adapter != null) {
                        adapter.onPageSelected(position);
                    }
                    savedIndex = position;

                    // Opening the focus tab clears only its red dot on the tab row. The stored
                    // flag is cleared in selectTabByUrlPath.
                    if ("activity".equals(welfareList.get(position).getType())
                            && FOCUS_URLPATH.equals(welfareList.get(position).getUrlpath())) {
                        tabLayout.setRedDot(false, position);
                    }
                    EventBusHelper.getDefault().post(new Event<Integer>(CommonEvent.EventCode.CODE_POSITION, position));
                    NBSActionInstrumentation.onPageSelectedExit();
                }
            });

    public PageTransformerAgent pageTransformerAgent = new PageTransformerAgent()
            .setDelegate(new ViewPager.PageTransformer() {
                @Override
                public void transformPage(@NonNull View page, float position) {
                    tabLayout.onPageTransform(viewPager, page, position);
                    // Pages at a full page width or more from centre hide their root item, and
                    // partly visible pages show it again.
                    if (Math.abs(position) >= 1) {
                        View rootPageItem = page.findViewById(R.id.root_as_page_item);
                        if (rootPageItem != null) {
                            rootPageItem.setVisibility(View.GONE);
                        }
                    } else {
                        View rootPageItem = page.findViewById(R.id.root_as_page_item);
                        if (rootPageItem != null) {
                            rootPageItem.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

    @Override
    public ToggleContract.BaseToggle createPresenter() {
        return new ToggleContract.BaseToggle() {
            @Override
            public void notifyChanged() {
                if (isEnabled() && pageAdapter != null) {
                    pageAdapter.notifyPrimaryShown();
                }
            }
        };
    }

    public static FirstFragment newInstance() {
        Bundle args = new Bundle();
        FirstFragment fragment = new FirstFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int bindingView() {
        return R.layout.firstfragment;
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
    public void widgetClick(View v) {
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Event event) {
        switch (event.getCode()) {
            case CommonEvent.EventCode.CLICK_REFRESH_FIRST: {
                if (pageAdapter != null) {
                    pageAdapter.notifyPrimaryPaused();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void initData() {
        // Guards against re-entry while a network load or cache parse is under way. cacheLoading
        // is set to true in several places here but never set back to false, so after the first
        // successful parse later calls return at once.
        if (requesting || cacheLoading) {
            return;
        }
        // 无缓存或缓存已过期时进行网络请求
        if (StringUtils.isEmpty(TabStateStore.getFirstCacheData())
                || isCacheExpired(TabStateStore.getFirstCacheLastTime(), getCurrentTimeString())) {
            Logger.log("dev22222222  requestFirstData");
            requestFirstData(true);
            return;
        }
        Logger.log("dev22222222  loadCacheFirstData");
        // 有缓存且未过期，用本地缓存初始化
        // 先用本地缓存初始化栏目，再在后台请求并更新缓存
        cacheLoading = true;
        loadCachedFirstData();
        requestAndCacheFirstData();
    }

    @Override
    public void initView() {
        // configInfo may arrive by event CODE_DO_ACTION_OF_GRAY_SKIN before the view exists. It is
        // applied here once the view is there.
        if (configInfo != null) {
            showConfigInfo(configInfo);
        }
        loadingLayout = $(R.id.ll_loading_progress_layout);
        firstLayout = $(R.id.first_layout);
        loadingLayout.setVisibility(View.VISIBLE);
        firstLayout.setVisibility(View.GONE);
        tabLayout = $(R.id.viewpagertab);
        viewPager = $(R.id.first_page_pager);
        noticeImage = $(R.id.img_notice);
        signImage = $(R.id.img_sign);
        searchLayout = $(R.id.search_layout);
        redPointView = $(R.id.massage_red_point);
        ViewClickBinder.bind(signImage, signClickListener);
        ViewClickBinder.bind(noticeImage, signClickListener);
        ViewClickBinder.bind(searchLayout, searchClickListener);
        searchLayout.setContentDescription("搜索帖子/版块/用户");
        redPointView.setVisibility(View.GONE);
        // Starts empty so tab lookups before any data arrives find nothing, not null.
        welfareList = new ArrayList<>();
        tabLayout.setOnTabClickListener(tabClickListener);
    }

    /**
     * Returns -1 when the body is not JSON or has no "result", so any such reply counts as a
     * failure (success is 0).
     */
    public static int getResult(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            return jsonObject.optInt("result", -1);
        } catch (JSONException e) {
            return -1;
        }
    }

    public static String getResultMsg(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            return jsonObject.optString("resultmsg");
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public boolean needLogCurrentMethod() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // viewPager is assumed non-null here, which holds only after initView has run.
        outState.putInt("suoyin", viewPager.getCurrentItem());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedIndex = savedInstanceState.getInt("suoyin", savedIndex);
        }
    }

    @Override
    public void onDestroy() {
        pageChangeAgent.setListener(null);
        pageTransformerAgent.setDelegate(null);
        tabClickListener.setListener(null);
        signClickListener.release();
        searchClickListener.release();
        if (tabLayout != null) {
            tabLayout.setViewPager(null);
        }
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        pageAdapter = null;
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        boolean visible = !hidden;
        BusFactory.getBus().post(new Event<>(CommonEvent.EventCode.FIRST_FRAGMENT_ISSHOW, visible));
        if (visible) {
            AnalyticsReporter.reportEvent("HomeSigninDisplay", null);
            AnalyticsReporter.reportEvent("HomeMessageDisplay", null);
            AnalyticsReporter.reportEvent("HomeSearchDisplay", null);
        }
    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_DO_ISREAD_SUCCESS_NEW:
                // Unread count. Anything at 100 or above shows as "···", and 0 or less hides the
                // badge.
                int size = (Integer) event.getData();
                redPointView.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
                redPointView.setText(size < 100 ? String.valueOf(size) : "···");
                redPointView.setContentDescription("未读消息：" + size + "条");
                noticeImage.setContentDescription("未读消息：" + size + "条");
                break;
            case CommonEvent.EventCode.CODE_NETWORK_CONNECT:
                // With no network this only hides the spinner and shows a toast. firstLayout stays
                // hidden.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    loadingLayout.setVisibility(View.GONE);
                    ToastUtils.showToastDuration(R.string.net_fail, Toast.LENGTH_SHORT);
                    break;
                }
                initData();
                break;
            case CommonEvent.EventCode.CODE_TO_MAIN_RECOMMEND_PAGE:
                selectTabByUrlPath("recommend");
                break;
            case CommonEvent.EventCode.CODE_DO_ACTION_OF_GRAY_SKIN:
                FansConfigInfo info = (FansConfigInfo) event.getData();
                configInfo = info;
                showConfigInfo(info);
                break;
            default:
                break;
        }
    }

    /**
     * 从本地缓存加载栏目信息
     */
    public final void loadCachedFirstData() {
        if (ActivityStateUtils.isFinishing(getActivity())) {
            return;
        }
        String infos = TabStateStore.getFirstCacheData();
        if (!StringUtils.isEmpty(infos)) {
            cacheLoading = true;
            loadingLayout.setVisibility(View.GONE);
            firstLayout.setVisibility(View.VISIBLE);
            parseFirstData(infos);
        }
    }

    /**
     * 选择关注tab，并记录状态(栏目尚无数据时，待栏目加载后再选择关注栏目)
     */
    public void selectFocusTab() {
        // The flag is set first so that, if the tabs are not built yet, setupTabs selects focus
        // once they are.
        focusPending = true;
        selectTabByUrlPath(FOCUS_URLPATH);
    }

    public boolean focusPending = false;

    /**
     * 根据urlPath切换到某个栏目
     */
    public void selectTabByUrlPath(String urlPath) {
        if (StringUtils.isEmpty(urlPath)) {
            return;
        }
        // Stays true when no tab matches. A later setupTabs then routes through selectFocusTab,
        // even if the requested path was not focus.
        focusPending = true;
        int welfareSize = ListUtils.getSize(welfareList);
        for (int i = 0; i < welfareSize; i++) {
            FirstBean.WelfarelistBean item = welfareList.get(i);

            if ("activity".equals(item.getType()) && urlPath.equals(item.getUrlpath())) {
                viewPager.setCurrentItem(i);
                // pageAdapter must be non-null whenever welfareList has matching items, and
                // setupTabs ensures this.
                pageAdapter.setScrollIdle(i);
                focusPending = false;
                // 关闭关注栏目的红点
                if (StringUtils.isEqual(FOCUS_URLPATH, urlPath)) {
                    AppPrefs.getInstance().setShowRedDot(false);
                }
                break;
            }
        }
    }

    /**
     * isCacheToServer=true makes an empty body or a network error fall back to the local cache
     * instead of showing the error toast.
     */
    public final void requestFirstData(final boolean isCacheToServer) {
        if (requesting) {
            return;
        }
        requesting = true;
        ForumRequests.getChannelList(getActivity(), new JsonCallback<String>() {
            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                if (isCacheToServer && !StringUtils.isEmpty(TabStateStore.getFirstCacheData())) {
                    loadCachedFirstData();
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    firstLayout.setVisibility(View.VISIBLE);
                    ToastUtils.showToast(R.string.load_photolist_error);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Cleared in onFinish so the flag resets on both success and error.
                requesting = false;
            }

            /**
             *
             * @description 从栏目数据加载
             * @param response 数据载体
             */
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String content = response.body();
                loadingLayout.setVisibility(View.GONE);
                firstLayout.setVisibility(View.VISIBLE);
                //网络数据为空时使用本地缓存
                if (isCacheToServer && StringUtils.isEmpty(content)) {
                    loadCachedFirstData();
                    return;
                }
                // The cache is saved only after a result of 0, so failure responses never replace
                // a good cache.
                if (getResult(content) == 0) {
                    cacheLoading = true;
                    parseFirstData(content);
                    TabStateStore.setFirstCache(content);
                } else {
                    ToastUtils.showMessage(FirstFragment.getResultMsg(content));
                }
            }
        });
    }

    /**
     * 记录当前时间
     */
    public String getCurrentTimeString() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = format.format(curDate);
        Logger.log("dev22222222  time—— " + str);
        return str;
    }

    /**
     * 根据时间段来判断缓存是否过期
     */
    public final boolean isCacheExpired(String begintime, String endtime) {
        boolean isBreaktimes = false;
        // 计算时间差
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date begin = null;
        java.util.Date end = null;
        try {
            begin = df.parse(begintime);
            end = df.parse(endtime);

            long between = end.getTime() - begin.getTime();// 得到两者的毫秒数
            // Integer division splits the difference into parts. For example 90,061,000 ms gives 1
            // day, 1 h, 1 min and 1 s.
            long day = between / (24 * 60 * 60 * 1000);
            long hour = (between / (60 * 60 * 1000) - day * 24);
            long min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (between / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

            Logger.log("dev22222222  begintime—— " + begin + "   endtime " + end + "   diff  "
                + between + "   days " + day + "  minutes " + min + " hours " + hour);

            if (hour > 0) {
                isBreaktimes = true;
            } else {
                isBreaktimes = false;
            }

            return isBreaktimes;
        } catch (ParseException e) {
            Logger.log("dev22222222  begintime—— " +"error "+ e.toString());
            e.printStackTrace();

            return isBreaktimes;
        }

    }

    public final void showConfigInfo(FansConfigInfo info) {
        if (getView() != null) {
            ConfigInfoHelper.applyConfig(info, getActivity(), getView());
        }
    }

    /**
     * 解析返回的栏目数据
     *
     * @param content content
     */
    public final void parseFirstData(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // Only a body that has a "welfarelist" array replaces the tab list. Any other body
            // leaves the current tabs as they are.
            if (jsonObject.optJSONArray("welfarelist") != null) {
                firstBean = JsonUtils.fromJson(content, FirstBean.class);
                welfareList = firstBean.getWelfarelist();
                setupTabs();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 设置栏目tabLayout
     */
    public final void setupTabs() {
        try {

            // size() is called before the null check, so a null list throws and is swallowed by
            // the surrounding catch.
            if (welfareList.size() > 0 && welfareList != null) {
                // Every tab page is kept alive, so no channel fragment is recreated on swipe.
                viewPager.setOffscreenPageLimit(welfareList.size());
                // Tabs are built only once. Later parses replace welfareList but do not rebuild
                // the adapter.
                if (pageAdapter == null) {
                    pageAdapter = new FirstSubTabFragmentPageAdapter(getChildFragmentManager(), mContext, welfareList,
                            getRefreshHelper());
                    viewPager.setAdapter(pageAdapter);
                    CustomTabProvider tabCus = new CustomTabProvider<>(mContext, welfareList);
                    tabCus.setUiCallbackTag(getTagForUICallback());
                    tabLayout.setCustomTabView(tabCus);
                    tabLayout.setViewPager(viewPager);
                    viewPager.addOnPageChangeListener(pageChangeAgent);
                    viewPager.setPageTransformer(true, pageTransformerAgent);
                    if (focusPending) {
                        selectFocusTab();
                    } else if (savedIndex != -1 && savedIndex < pageAdapter.getCount()) {
                        viewPager.setCurrentItem(savedIndex);
                        pageAdapter.setScrollIdle(savedIndex);
                    } else {
                        // The same call is repeated once per tab, and after the first match the
                        // tab is already selected.
                        for (int i = 0; i < welfareList.size(); i++) {
                            selectTabByUrlPath("recommend");
                        }
                    }
                    loadRedDotStatus();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 清除缓存数据
     */
    public final void clearCache() {
        TabStateStore.setFirstCache("");
    }

    /**
     * 获取关注栏目是否有新动态
     */
    public void loadRedDotStatus() {
        ForumRequests.getFollowDynamicRemind(getActivity(), new JsonCallback<String>() {

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                ToastUtils.showToast(R.string.load_photolist_error);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                String content = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(content);

                    // Only the string "1" turns the dot on, and only the first focus tab gets it.
                    if (jsonObject.optString("is_newdynamic").equals("1")) {
                        // 有新动态时在关注栏目上显示红点

                        int welfareSize = welfareList.size();
                        for (int i = 0; i < welfareSize; i++) {
                            FirstBean.WelfarelistBean item = welfareList.get(i);
                            if ("activity".equals(item.getType()) && FOCUS_URLPATH.equals(item.getUrlpath())) {
                                tabLayout.setRedDot(true, i);
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * A background refresh that writes only the cache. The new tabs appear on a later load.
     */
    public final void requestAndCacheFirstData() {
        ForumRequests.getChannelList(getActivity(), new JsonCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String content = response.body();
                if (getResult(content) == 0) {
                    TabStateStore.setFirstCache(content);
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
            }
        });
    }

}
