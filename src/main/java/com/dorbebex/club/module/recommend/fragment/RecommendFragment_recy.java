/*
 * Shows the home recommendation feed as a fragment that hands most of its work to a
 * RecommendPresenter: view setup, first load, refresh, scroll-to-top, fold and configuration
 * changes, preference changes and bus events all go to it. The presenter is made in onCreate, and
 * initView, initData, refreshContent, onCreateView, onPause, onResume, onSharedPreferenceChanged
 * and receiveEvent call it without a null check, so they rely on onCreate having run first. Around
 * resume, pause and visibility changes the fragment posts STRAR_TIMER and STOP_TIMER events on the
 * shared bus, and the eventSent flag allows one start per visit. Tracing calls bracket creation,
 * view creation, pause and resume.
 */
package com.dorbebex.club.module.recommend.fragment;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.common.CodeFinal;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.recommend.base.FirstBaseFragment;
import com.dorbebex.club.module.recommend.base.TabClickRefreshChildFragment;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import org.eldelia.sdk.DmpaService;
import org.eldelia.sdk.Tracker;
import org.eldelia.sdk.extra.TrackHelper;

import unnamed.ExposureUtil;
import unnamed.RecommendPresenter;
import unnamed.StatusBarUtil;
import unnamed.TopBtnHelper;
import unnamed.TrackUtil;

/**
 * Fragment for the recommendation tab; it also listens for clicks and shared-preference changes
 * and forwards the preference callbacks to the presenter.
 */
@NBSInstrumented
public class RecommendFragment_recy extends FirstBaseFragment implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

    public NBSTraceUnit traceUnit;

    /**
     * Reset whenever the page is paused or hidden, so the next resume or visible hint posts the
     * STRAR_TIMER event once; it stops the two entry points from posting it twice in one visit.
     */
    private volatile boolean eventSent = false;

    /**
     * Returning true opts this fragment into event bus delivery, which receiveEvent handles below.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Null-checked because onConfigurationChanged can reach this path, and the presenter only
     * exists once onCreate has run.
     */
    @Override
    public void onFoldFoldableDeviceChanged(boolean withAnimation) {
        if (recommendPresenter != null) {
            recommendPresenter.onFoldChanged();
        }
    }

    private Tracker getTracker() {
        return DmpaService.getInstance().getTracker();
    }

    /**
     * Uses -1 as the tab index when the fragment is not tied to a particular tab.
     */
    public static RecommendFragment_recy newInstance() {
        return newInstanceForTab(-1);
    }

    /**
     * The tab index is stored on the new instance through TabClickRefreshChildFragment.setTabIndex
     * before it is returned, so it is already in place when the framework attaches the fragment.
     */
    public static RecommendFragment_recy newInstanceForTab(int tabIndex) {
        RecommendFragment_recy fragment_recy = new RecommendFragment_recy();
        TabClickRefreshChildFragment.setTabIndex(fragment_recy, tabIndex);
        return fragment_recy;
    }

    /**
     * Created in onCreate only when still null, so an instance that already holds a presenter
     * keeps it across a second onCreate.
     */
    public RecommendPresenter recommendPresenter;

    @Override
    public int bindingView() {
        return R.layout.fragment_recommend_recycle;
    }

    @Override
    public boolean getIsAddScrollListener() {
        return false;
    }

    @Override
    public void onLazyLoad() {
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
    public void refreshContent() {
        recommendPresenter.refresh();
    }

    /**
     * Returns null until the presenter exists and has a list view, so callers must handle a null
     * view early in the lifecycle.
     */
    @Override
    public View getOverAll() {
        if (recommendPresenter != null && recommendPresenter.getListView() != null) {
            return recommendPresenter.getListView();
        }
        return null;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_recommend_index);
    }

    /**
     * Both skews pass fixed values (69 here, 158 below) through StatusBarUtil.dip2px with the
     * fragment's context, so the pixel result depends on the device.
     */
    @Override
    public int getSkewX() {
        return StatusBarUtil.dip2px(mContext, 69.0f);
    }

    @Override
    public int getSkewY() {
        return StatusBarUtil.dip2px(mContext, 158.0f);
    }

    @Override
    public void initData() {
        recommendPresenter.loadData();
    }

    /**
     * The listener reads the presenter at click time and does nothing if it is null.
     */
    @Override
    public TopBtnHelper.OnTopBtnClickListener initTopBtnListener() {
        return new TopBtnHelper.OnTopBtnClickListener() {
            @Override
            public void onTopBtnClick() {
                if (recommendPresenter != null) {
                    recommendPresenter.scrollToTop();
                }
            }
        };
    }

    /**
     * The presenter is set up from mView first, and only then is its list view read and handed to
     * setScrollLintener.
     */
    @Override
    public void initView() {
        recommendPresenter.initView(mView);
        setScrollLintener(recommendPresenter.getListView());
    }

    /**
     * Any configuration change is handled like a fold change, with animation requested.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onFoldFoldableDeviceChanged(true);
    }

    /**
     * Tracing starts before super.onCreate and ends after the presenter is ready, so presenter
     * creation and the "homepage" click event are counted in the traced creation time.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        if (recommendPresenter == null) {
            recommendPresenter = new RecommendPresenter(mContext, getActivity(), this);
        }
        recommendPresenter.onCreate();
        TrackUtil.trackEvent(null, TrackHelper.ACTION.CLICK, null, "homepage");
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * The layout is inflated by super.onCreateView; the presenter is then told the view exists,
     * with false as its flag.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.dorbebex.club.module.recommend.fragment.RecommendFragment_recy", container);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        recommendPresenter.onCreateView(false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.dorbebex.club.module.recommend.fragment.RecommendFragment_recy");
        return view;
    }

    /**
     * The presenter is torn down before super.onDestroy, and only if onCreate made one.
     */
    @Override
    public void onDestroy() {
        if (recommendPresenter != null) {
            recommendPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
        recommendPresenter.onPause();
        // Pairs with onResume: clearing the flag and posting STOP_TIMER lets the next resume post
        // STRAR_TIMER again.
        eventSent = false;
        Event<Integer> busEvent = new Event<>(CodeFinal.STOP_TIMER);
        BusFactory.getBus().post(busEvent);
    }

    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.dorbebex.club.module.recommend.fragment.RecommendFragment_recy");
        super.onResume();
        // The flag skips this post when setUserVisibleHint(true) has already sent STRAR_TIMER for
        // this visit.
        if (!eventSent) {
            BusFactory.getBus().post(new Event<>(CodeFinal.STRAR_TIMER));
            eventSent = true;
        }
        recommendPresenter.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.dorbebex.club.module.recommend.fragment.RecommendFragment_recy");
    }

    /**
     * Forwarded as-is; this method needs the presenter to exist already.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        recommendPresenter.onSharedPreferenceChanged(sharedPreferences, key);
    }

    /**
     * For page-switching and first-fragment-shown codes the payload is cast to a primitive
     * boolean, so it must be a non-null Boolean; false hides the video view. Every event, matching
     * or not, is then forwarded to the presenter.
     */
    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        int what = event.getCode();
        if (what == CommonEvent.EventCode.CODE_PAGE_SWITCHING
                || what == CommonEvent.EventCode.FIRST_FRAGMENT_ISSHOW) {
            boolean vedioState = (boolean) event.getData();
            if (!vedioState) {
                hideVideoView();
            }
        }
        recommendPresenter.receiveEvent(event);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming hidden does the same as a pause: the video is hidden, the flag is cleared and
        // STOP_TIMER is posted.
        if (!isVisibleToUser) {
            hideVideoView();
            eventSent = false;
            Event<Integer> busEvent = new Event<>(CodeFinal.STOP_TIMER);
            BusFactory.getBus().post(busEvent);
        } else {
            // 首页的模块展示数据
            ExposureUtil.reportPageExposure("HomeRecommendDisplay", null);
            ExposureUtil.reportModuleExposure("ReQuickentryDisplay", null);
            ExposureUtil.reportModuleExposure("ReHottopicDisplay", null);
            // Shares the flag with onResume, so only one of the two posts STRAR_TIMER until a pause
            // or hide resets it.
            if (!eventSent) {
                Event<Integer> busEvent = new Event<>(CodeFinal.STRAR_TIMER);
                BusFactory.getBus().post(busEvent);
                eventSent = true;
            }
        }
    }

    /**
     * No view id has a case, so every click falls into default and does nothing.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
