/*
 * Runs the forum tab: when the tab is visible and the network is up, it fetches the recommended
 * plate list, caches the response as JSON and builds a pager with one page per plate, plus a
 * matching tab strip. The pager is built by `initPager` once the fragment is attached and a list
 * exists, so it works whichever of the two happens last. `hasPlateData`, `plateList` and
 * `isRequesting` decide whether a visit or a reconnect sends another request. The fragment also
 * shows an unread-message badge from events and routes search, notice, sign and all-plates clicks.
 * The selected tab and the loaded flag survive recreation through the saved-state bundle.
 */
package com.dorbebex.club.module.forum.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.eventbus.CommonEvent;
import com.google.gson.Gson;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.listener_agents.OnPageChangeListenerAgent;
import com.dorbebex.club.base.listener_agents.PageTransformerAgent;
import com.dorbebex.club.bean.forum.ForumPlateRecommend;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.activity.ForumPlatesAllActivity;
import com.dorbebex.club.module.forum.adapter.ForumSubTabFragmentPageAdapter;
import com.dorbebex.club.module.mine.activity.MineUniversalActivity;
import com.dorbebex.club.module.photograph.activity.SearchActivity;
import com.dorbebex.club.module.recommend.base.BaseHonorClubTabFragment;
import com.dorbebex.club.module.recommend.base.TabClickRefreshChildFragment;
import com.dorbebex.club.view.smarttablayout.CustomTabAdapter;
import com.dorbebex.club.view.smarttablayout.SmartTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsReporter;
import unnamed.ClickUtils.SingleClickListener;
import unnamed.ClickUtils.SingleClickListener2;
import unnamed.CurrentPlateProvider;
import unnamed.HttpResponse;
import unnamed.ListUtils;
import unnamed.LoginNavigator;
import unnamed.NetUtil;
import unnamed.PlateDataSource;
import unnamed.PreferenceHelper;
import unnamed.ServiceRouter;
import unnamed.ServiceRouter.SignAction;
import unnamed.ToastUtils;
import unnamed.ToggleContract;
import unnamed.ForumRequests;
import unnamed.LogUtils;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

public class ForumdFragment1 extends BaseHonorClubTabFragment implements CurrentPlateProvider {
    /**
     * Key under which `requestRecommends` stores the whole response as JSON in the cache
     * preferences.
     */
    public static final String CACHE_PLATES_KEY = "cache_plates";
    public static final String CACHE_HOT_KEY = "cache_hot";
    public LinearLayout searchLayout;
    public TextView searchText;
    public ImageView noticeIcon;
    public TextView messageRedPoint;
    public ImageView signIcon;
    public ImageView allPlatesIcon;
    public SmartTabLayout tabLayout;
    public ViewPager viewPager;
    public ForumSubTabFragmentPageAdapter pageAdapter;
    /**
     * Set in `onAttach` and cleared in `onDetach`; `initPager` refuses to build while it is false.
     */
    public boolean attached;
    /**
     * Set from each successful response. It may be null or empty, and `getCurrentPlate` indexes
     * into it.
     */
    public List<PlateItemInfo> plateList;

    public FragmentManager fragmentManager = null;
    public int initialTab = 1;
    /**
     * Overwritten from the pager's current item on every `getCurrentPlate` call.
     */
    public int selectedIndex = 0;
    public boolean pendingLoad = false;
    /**
     * Becomes true after a successful response and is restored in `onCreate`, so a recreated
     * fragment can have it true while `plateList` is still null.
     */
    public boolean hasPlateData = false;
    /**
     * Guards `loadDataIfVisible` against overlapping requests; `onFinish` clears it.
     */
    public boolean isRequesting = false;
    public Map<Integer, PlateDataSource> pageFragments = new HashMap<>();

    /**
     * Bundle keys used by `onSaveInstanceState` and read back in `onCreate`.
     */
    public String selectedIndexKey = "FORUM_SELINDEX";
    public String hasPlateDataKey = "IS_HAS_PLATE_DATE";

    /**
     * Tab to show; restored in `onCreate` before views exist and applied by `initView` through
     * `selectTab`.
     */
    public int selectedTab = 0;

    public static ForumdFragment1 newInstance() {
        Bundle args = new Bundle();
        // The arguments bundle is set but left empty.
        ForumdFragment1 fragment = new ForumdFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 在特定Tab索引下创建
     */
    public static ForumdFragment1 newInstanceWithTab(int tab) {
        ForumdFragment1 fragment = new ForumdFragment1();
        // The tab index is stored through `TabClickRefreshChildFragment.putPosition` rather than
        // through `selectTab`.
        TabClickRefreshChildFragment.putPosition(fragment, tab);
        return fragment;
    }

    @Override
    public ToggleContract.BaseToggle createPresenter() {
        return new ToggleContract.BaseToggle() {
            @Override
            public void notifyChanged() {
                // Forwards to the adapter only when the toggle is enabled and the pager has been
                // built, since `pageAdapter` stays null until plates load.
                if (isEnabled() && pageAdapter != null) {
                    pageAdapter.notifyPrimaryShown();
                }
            }
        };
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
    public void initView() {
        if(fragmentManager == null){
            // Taken from the activity only the first time, so later `initView` calls keep the same
            // manager.
            fragmentManager = getActivity().getSupportFragmentManager();
        }
        tabLayout = (SmartTabLayout) $(R.id.forum_tab);
        viewPager = (ViewPager) $(R.id.forum_pager);
        allPlatesIcon = (ImageView) $(R.id.iv_all_plates);
        allPlatesIcon.setContentDescription("更多版块");
        allPlatesIcon.setOnClickListener(allPlatesClickListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Applies a tab index that `onCreate` may have restored; `selectTab` needs `viewPager` and
        // `tabLayout` found just above.
        selectTab(selectedTab);

        noticeIcon = (ImageView) $(R.id.img_notice);
        signIcon = (ImageView) $(R.id.img_sign);
        // The sign entry starts hidden, though it keeps its click listener.
        signIcon.setVisibility(View.GONE);
        searchLayout = (LinearLayout) $(R.id.search_layout);
        searchText = (TextView) $(R.id.et_seach_text);
        messageRedPoint = (TextView) $(R.id.massage_red_point);
        // All four views share one listener, which tells them apart by reference in
        // `onSingleClick`.
        signIcon.setOnClickListener(singleClickListener);
        noticeIcon.setOnClickListener(singleClickListener);
        searchLayout.setOnClickListener(singleClickListener);
        searchText.setOnClickListener(singleClickListener);
        // The badge stays hidden until an unread-count event arrives.
        messageRedPoint.setVisibility(View.GONE);
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_forum1;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getInstance().getString(R.string.page_name_forum_index);
    }

    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void receiveEvent(final Event event) {
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_DO_PLATE_FRAGMENT_TAB:
                // Consumed with no action, so this code does not reach `super.receiveEvent`.
                break;
            case CommonEvent.EventCode.CODE_DO_ISREAD_SUCCESS_NEW:
                // The event data must be an Integer count. For example, 0 hides the badge and 42
                // shows "42".
                int count = (int) event.getData();
                messageRedPoint.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                // 数量不少于100时显示“···”
                messageRedPoint.setText(count >= 100
                        ? "···" : String.valueOf(count));
                messageRedPoint.setContentDescription("未读消息：" + count + "条");
                noticeIcon.setContentDescription("未读消息：" + count + "条");
                break;
            case CommonEvent.EventCode.CODE_PAGE_SWITCHING:
                receiveSwitchHideVideoEvent(event);
                break;
            case CommonEvent.EventCode.CODE_NETWORK_CONNECT:
                refreshNetConnect();
                break;
            default:
                super.receiveEvent(event);
                break;
        }
    }

    @Override
    public void refreshNetConnect() {
        // Retries only when no plates have loaded and the tab is showing; `from` = 2 only changes
        // the log text.
        if (!hasPlateData && !this.isHidden()) {
            requestRecommends(true, 2);
        }
    }

    @Override
    public void onPagePaused() {
        if (pageAdapter != null) {
            pageAdapter.notifyPrimaryPaused();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Event event) {
        // A forum refresh click pauses the current page in the same way that leaving the tab does.
        if (event.getCode() == CommonEvent.EventCode.CLICK_REFRESH_FORUMD) {
            onPagePaused();
        }
    }

    @Override
    public void initData() {
        // The first load happens only if the fragment is not hidden; otherwise it waits for
        // `onHiddenChanged`.
        loadDataIfVisible(!isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        boolean visi = !hidden;
        // Skips loading while detached from an activity, because the request is made with
        // `getActivity()`.
        if (getActivity() != null) {
            loadDataIfVisible(visi);
        }
        if (visi) {
            // Display events are reported each time the tab becomes visible, whether or not data
            // loads.
            AnalyticsReporter.reportTabAd("ForumMessageDisplay", null);
            AnalyticsReporter.reportTabAd("ForumSearchDisplay", null);
        }
    }

    public final void loadDataIfVisible(boolean visible) {
        if (visible) {
            boolean isNetConnected = ViewTextUtils.checkNetworkAvailable(false);
            // isRequesting is set here and cleared when the request finishes, so a visible tab
            // sends one request at a time; reconnects go through refreshNetConnect, which does not
            // check it.
            if ((!hasPlateData || plateList == null) && isNetConnected && !isRequesting) {
                isRequesting = true;
                requestRecommends(true, 1);
            }
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * `saveCache` controls writing the JSON cache, and `from` (1 for a visible load, 2 for a
     * reconnect) is only logged.
     */
    public final void requestRecommends(final boolean saveCache, int from) {
        LogUtils.log("getRecommsFromServer====" + from);
        ForumRequests.getPushForums(getActivity(), new ForumRequests.TimedRequestCallback<ForumPlateRecommend>() {
            @Override
            public void onSuccess(HttpResponse<ForumPlateRecommend> resp) {
                // Set even when the list comes back empty. A non-null empty list then stops both
                // `loadDataIfVisible` and `refreshNetConnect` from requesting again, and no pager
                // is built.
                hasPlateData = true;
                ForumPlateRecommend value = resp.getData();
                plateList = value.getRecommentlist();
                if (!ListUtils.isEmpty(plateList)) {
                    Map<String, Object> param = new HashMap<>();
                    // The analytics event carries the first plate's id and name.
                    param.put("板块id", plateList.get(0).getFid());
                    param.put("板块name", plateList.get(0).getName());
                    AnalyticsReporter.reportForum("ForumThreadDisplay", param);
                    if (saveCache) {
                        // The whole response object is serialized, not just the list, through the
                        // instrumented Gson wrapper.
                        PreferenceHelper.getCachePrefs().putString(CACHE_PLATES_KEY, NBSGsonInstrumentation.toJson(new Gson(), value));
                    }
                    initPager();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Lets the next visible load send a request again.
                isRequesting = false;
            }
        });
    }

    public final void initPager() {
        // Runs from both `onAttach` and `onSuccess`, so the pager is built by whichever comes
        // second, and only once, because `pageAdapter` must still be null (`onDestroy` resets it).
        if (attached && plateList != null && pageAdapter == null) {
            pageAdapter = new ForumSubTabFragmentPageAdapter(getChildFragmentManager(), plateList, getRefreshHelper());
            // A limit equal to the plate count keeps every page alive; for example, 5 plates keep
            // all 5 pages created.
            viewPager.setOffscreenPageLimit(plateList.size());
            // The page-change agent was registered in `initView`; from here it forwards page
            // events to the new adapter.
            pageChangeListener.setListener(pageAdapter);
            viewPager.setAdapter(pageAdapter);
            CustomTabAdapter<PlateItemInfo> tabAdapter = new CustomTabAdapter<>(mContext, plateList);
            tabAdapter.setUiTag(getTagForUICallback());
            tabLayout.setCustomTabView(tabAdapter);
            // Bound after the custom tab view is set, so the tabs are made from `plateList` by
            // `CustomTabAdapter`.
            tabLayout.setViewPager(viewPager);
            viewPager.setPageTransformer(true, pageTransformer);
        }
    }

    public void selectTab(int position) {
        // Stored even when the pager does not exist yet, so `initView` can apply it later.
        selectedTab = position;
        // A negative position only updates `selectedTab` and does not move the pager.
        if (viewPager != null && position >= 0) {
            viewPager.setCurrentItem(position);
            tabLayout.setViewPager(viewPager);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
        initPager();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attached = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restored before `super.onCreate`, so both values are in place before the base class
            // runs.
            selectedTab = savedInstanceState.getInt(selectedIndexKey, selectedTab);
            hasPlateData = savedInstanceState.getBoolean(hasPlateDataKey, hasPlateData);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Drops the adapter and unhooks the agents and click listeners from this fragment's
        // callbacks before the view is destroyed.
        pageAdapter = null;
        pageTransformer.setDelegate(null);
        pageChangeListener.setListener(null);
        singleClickListener.release();
        allPlatesClickListener.release();
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pager's actual current item rather than `selectedTab`, so swipes are
        // remembered.
        outState.putInt(selectedIndexKey, viewPager.getCurrentItem());
        outState.putBoolean(hasPlateDataKey, hasPlateData);
    }

    public final PageTransformerAgent pageTransformer = new PageTransformerAgent()
            .setDelegate(new ViewPager.PageTransformer() {
                @Override
                public void transformPage(@NonNull View page, float position) {
                    tabLayout.transformPage(viewPager, page, position);
                    // Pages at |position| ≥ 1 are fully off screen and have their content root
                    // hidden; for example -1.0 hides it and 0.3 shows it.
                    if (Math.abs(position) >= 1) {
                        final View root = page.findViewById(R.id.root_as_page_item);
                        if (root != null) {
                            root.setVisibility(View.GONE);
                        }
                    } else {
                        final View root = page.findViewById(R.id.root_as_page_item);
                        if (root != null) {
                            root.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

    public final OnPageChangeListenerAgent pageChangeListener = new OnPageChangeListenerAgent();

    public final SingleClickListener2 singleClickListener = new SingleClickListener2(new SingleClickListener() {
        @Override
        public void onSingleClick(View vs) {
            if (vs == signIcon) {
                // Opens the daily sign-in page.
                ServiceRouter.openSign(mActivity, SignAction.SING_EVERY_DAY);
            } else if (vs == noticeIcon) {
                AnalyticsReporter.reportTabAd("ForumMessageClick", null);
                Bundle bundle = new Bundle();
                bundle.putString("type", "mineremind");
                // The network is checked first, then login, and only then is the message page
                // opened with type "mineremind".
                if (!NetUtil.isNetConnected(HwFansApplication.getInstance())) {
                    ToastUtils.showToast(R.string.networking_tips);
                } else {
                    if (!UserSession.isLoggedIn()) {
                        LoginNavigator.navigateToLogin();
                    } else {
                        Intent intent = new Intent(mActivity, MineUniversalActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            } else if (vs == searchLayout) {
                AnalyticsReporter.reportTabAd("ForumSearchClick", null);
                mContext.startActivity(SearchActivity.createIntent(mActivity));
            } else if (vs == searchText) {
                AnalyticsReporter.reportTabAd("ForumSearchClick", null);
                mContext.startActivity(SearchActivity.createIntent(mActivity));
            }
        }
    });

    public final SingleClickListener2 allPlatesClickListener = new SingleClickListener2(new SingleClickListener() {
        @Override
        public void onSingleClick(View source) {
            // Opens the page that lists all plates.
            startActivity(ForumPlatesAllActivity.getStartIntent());
        }
    });

    @Override
    public PlateItemInfo getCurrentPlate() {
        // selectedIndex follows the pager's current item, and this returns null when no list has
        // loaded; a negative index is not checked.
        if (viewPager != null) {
            selectedIndex = viewPager.getCurrentItem();
        }
        // For example, with 3 plates and current item 3, this returns null instead of indexing
        // past the end.
        if (plateList == null || selectedIndex >= plateList.size()) {
            return null;
        }
        return plateList.get(selectedIndex);
    }
}
