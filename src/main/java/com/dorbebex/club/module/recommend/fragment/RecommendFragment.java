/*
 * Hosts the recommend page and hands most of its work to a RecommendModule_New built in onCreate.
 * View creation, events, preferences, resume, pause, refresh and destroy are forwarded to that
 * module. Creation also logs a screen view, reports a homepage event and broadcasts a version
 * check to a fixed system update package. The issend flag pairs onResume with setUserVisibleHint
 * so that a start-timer event is posted once per visible period, and every pause or hide posts a
 * stop.
 */
package com.dorbebex.club.module.recommend.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.common.CodeFinal;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.recommend.base.FirstBaseFragment;
import com.dorbebex.club.module.recommend.module.RecommendModule_New;
import com.dorbebex.club.utils.DMPAReport;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.widget.TopBtnPopup;

import org.eldelia.sdk.DmpaService;
import org.eldelia.sdk.Tracker;
import org.eldelia.sdk.extra.TrackHelper;

/**
 * 推荐主fragment
 * 负责初始化、管理、承载推荐页面
 */
public class RecommendFragment extends FirstBaseFragment implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener, TopBtnPopup.list2TopListener {
    /**
     * Built once in onCreate and reused if onCreate runs again on the same instance; the unguarded
     * forwarding methods rely on it already existing.
     */
    RecommendModule_New recommendModule;

    /**
     * Read from the position argument, 0 when the fragment is made with the no-argument
     * newInstance, and set as the root view's tag.
     */
    int position;

    public RecommendFragment() {
        // Required empty public constructor
    }

    public static BaseFragment newInstance() {
        Bundle args = new Bundle();
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static BaseFragment newInstance(int id) {
        Bundle args = new Bundle();
        RecommendFragment fragment = new RecommendFragment();
        args.putInt("position", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android runs onCreate before onCreateView, so recommendModule already exists when
     * getOverAll(false) is called here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        v.setTag(position);
        recommendModule.getOverAll(false);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (recommendModule == null) {
            recommendModule = new RecommendModule_New(mContext, getActivity(), this, this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position");
        }
        recommendModule.SetSP();
        TrackHelper.track().screen().title(TAG).with(getTracker());
        DMPAReport.onEvent(null, TrackHelper.ACTION.CLICK,
    		    null, "homepage");
        sendHwOucReceiver();

    }

    /**
     * Sends a package-restricted broadcast that only receivers holding the given permission get; a
     * SecurityException is logged and creation carries on.
     */
    private void sendHwOucReceiver() {
        Intent hwOucIntent = new Intent();
        hwOucIntent.setAction("com.huawei.android.hwouc.action.CHECK_NEW_VERSION");
        hwOucIntent.setPackage("com.huawei.android.hwouc");
        try {
            LogUtil.i("HwOucRomCheckReceiver    sendBroadcast to ouc:%s" +hwOucIntent.toUri(0));
            HwFansApplication.getContext().sendBroadcast(hwOucIntent, "com.huawei.phoneservice.permission.CHECK_NEW_VERSION");
        }catch (SecurityException e){
            LogUtil.e("HwOucRomCheckReceiver         "+e.getLocalizedMessage());
        }
    }


    @Override
    protected void lazyLoad() {

    }

    /**
     * For page-switching and first-fragment-shown events the data must be a non-null Boolean, and
     * false hides the video view. Every event, handled here or not, then goes to the module.
     */
    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_PAGE_SWITCHING:
            case CommonEvent.EventCode.FIRST_FRAGMENT_ISSHOW:
                if (!(Boolean) event.getData()) {
                    hideVideoView();
                }
                break;
            case CommonEvent.EventCode.CODE_HAS_NEW_ROM:
                boolean isvisible = (Boolean) event.getData();
                break;
        }
        recommendModule.receiveEvent(event);
    }

    @Override
    protected boolean needStatisticsPage() {
        return true;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_recommend_index);
    }

    /**
     * Makes sure the "shown" event (STRAR_TIMER) is posted only once per visible period. It is
     * cleared, and the "hidden" event STOP_TIMER is posted, on pause and whenever the fragment
     * becomes invisible.
     */
    private volatile boolean issend = false;

    /**
     * Trace: onResume posts STRAR_TIMER and sets issend, so a following visible hint posts
     * nothing. A hide then posts STOP_TIMER and clears the flag, and the next visible hint posts
     * STRAR_TIMER again. A hide after onPause posts a second STOP_TIMER, since the stop has no
     * guard.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            hideVideoView();
            issend = false;
            Event<Integer> poseventBus = new Event<>(CodeFinal.STOP_TIMER);
            BusFactory.getBus().post(poseventBus);
        } else if (!issend) {
            Event<Integer> poseventBus = new Event<>(CodeFinal.STRAR_TIMER);
            BusFactory.getBus().post(poseventBus);
            issend = true;
        }

    }

    @Override
    public int bindingView() {
        return R.layout.fragment_recommend;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * The module binds its views from mView first, and only then is its list view fetched for the
     * scroll listener.
     */
    @Override
    public void initView() {
        recommendModule.initView(mView);
        setScrollLintener(recommendModule.getmRecommend_listView());
    }

    @Override
    public boolean getIsAddScrollListener() {
        return false;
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
    public void onDestroy() {
        super.onDestroy();
        recommendModule.onDestroy();

    }

    @Override
    public void initData() {
        recommendModule.initData();

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        recommendModule.onSharedPreferenceChanged(sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!issend) {
            Event<Integer> poseventBus = new Event<>(CodeFinal.STRAR_TIMER);
            BusFactory.getBus().post(poseventBus);
            issend = true;
        }
        recommendModule.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * The module pauses before the flag is cleared and STOP_TIMER is posted, so the next onResume
     * posts a fresh start.
     */
    @Override
    public void onPause() {
        super.onPause();
        recommendModule.onPause();
        issend = false;
        Event<Integer> poseventBus = new Event<>(CodeFinal.STOP_TIMER);
        BusFactory.getBus().post(poseventBus);

    }

    @Override
    public void widgetClick(View v) {
        v.getId();
    }

    private Tracker getTracker() {
        return DmpaService.getInstance().getTracker();
    }

    @Override
    public void onTabClickRefresh() {
        // Each tab tap also opens the system update app's main screen in a new, cleared task
        // before refreshing. If that activity isn't installed, the refresh still runs.
        Intent intent = new Intent();
        intent.putExtra("intent_from_phone_service", true);
        intent.setComponent(new ComponentName("com.huawei.android.hwouc", "com.huawei.android.hwouc.ui.activities.MainEntranceActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("MainEntranceActivity         " + e.getLocalizedMessage());
        }
        recommendModule.onTabClickRefresh();
    }


    /**
     * Registers this fragment as the list-to-top listener held by the base class and supplies no
     * view of its own.
     */
    @Override
    public View getOverAll() {
        mList2TopListener = this;
        return null;
    }

    /**
     * Horizontal offset: the pixel value FansCommon.dip2px returns for 69 on this context;
     * getSkewY does the same for 158.
     */
    @Override
    public int getSkewX() {
        int x = FansCommon.dip2px(mContext, 69);
        return x;
    }

    @Override
    public int getSkewY() {
        int y = FansCommon.dip2px(mContext, 158);
        return y;
    }

    /**
     * Null-guarded, so a call before onCreate has built the module does nothing.
     */
    @Override
    public void autoRefresh() {
        if(recommendModule != null){
            recommendModule.autoRefresh();
        }

    }


}
