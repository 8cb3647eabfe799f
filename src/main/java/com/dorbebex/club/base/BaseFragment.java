/*
 * Base for the app's page fragments. It fills BaseStatisticsFragment's hooks: the root view is
 * inflated from bindingView(), initActionBar runs before initView, and onActivityCreated calls
 * initData. Clicks pass through a single-click wrapper to widgetClick. Pause, stop, becoming
 * hidden and a page-switch event handed to receiveSwitchHideVideoEvent all call hideVideoView,
 * which subclasses fill in. The host context and activity are cached from onCreate until onDetach
 * clears them. It also supplies shared helpers for window size, tag callbacks and runtime
 * permission requests.
 */
package com.dorbebex.club.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.dorbebex.club.base.fragment.BaseStatisticsFragment;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.ThreadMode;


import unnamed.ActivityStateUtils;
import unnamed.ActivityUtils;
import unnamed.BundleUtils;
import unnamed.ClickUtils;
import unnamed.ItemSizeHelper;
import unnamed.Logger2;
import unnamed.PermissionUtils;
import unnamed.RefreshLayout;
import unnamed.ScreenUtils;
import unnamed.Subscribe;
import unnamed.TagUiCallback;
import unnamed.UserSession;

@NBSInstrumented
public abstract class BaseFragment extends BaseStatisticsFragment
        implements View.OnClickListener {

    /**
     * Set by initActionBar and cleared in onDetach; it stays null when setup is turned off or the
     * host has no support action bar.
     */
    public ActionBar mActionBar;

    public TextView mTitleView;

    public ImageView mBackView;
    // 返回布局
    public View mBackLayout;

    public static final int M_PROJECT_LOAD_NUM_ONCE = 3;

    public static final String REFRESH_SUCCESS = "刷新完成";

    public static final int M_PROJECT_INIT_LOAD_NUM = 10;
    /**
     * App Context
     */

    public Context mContext;
    /**
     * App Activity
     */
    public Activity mActivity;

    public static final int M_LOAD_NUM_ONCE = 20;
    /**
     * The initial load reuses the per-load count, so both values are 20.
     */
    public static final int M_INIT_LOAD_NUM = M_LOAD_NUM_ONCE;

    /**
     * Simple class name of the concrete subclass, set in onCreate and null before then.
     */
    public String TAG;

    /**
     * 页面布局资源ID
     */
    public abstract int bindingView();

    public abstract void initData();

    public abstract void initView();

    public abstract int initTitle();

    /**
     * 要设置为ActionBar的Toolbar，返回null则不设置
     */
    public abstract Toolbar initToolbar();

    /**
     * 处理控件点击（已过滤快速重复点击）
     *
     * @param v 点击控件
     */
    public abstract void widgetClick(View v);

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View view) {
        // The instrumentation calls bracket the click. The real work happens in mSingleClick,
        // which passes clicks on to widgetClick.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        mSingleClick.onClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 隐藏视频播放视图，由子类实现
     */
    public void hideVideoView() {
    }

    public void refreshNetConnect() {
    }

    /**
     * 用于处理获取的一些Args数据
     *
     * @param arg 获取的数据
     */
    public void dealArgs(Bundle arg) {
        // Reads the "fragment_init_title" argument, keeping the current value (true by default) as
        // the fallback. False makes initActionBar do nothing. onCreate calls this with
        // getArguments(), which can be null.
        mNeedInitActionbar = BundleUtils.getBoolean(arg, "fragment_init_title", mNeedInitActionbar);
    }

    /**
     * true表示处理了点击事件不用继续往下走
     * false表示没有处理点击事件让宿主处理
     *
     * @return true, false
     */
    public boolean dealCustomKeyBackUp() {
        return false;
    }

    @Override
    public String getPageName() {
        return "";
    }

    /**
     * 获得感兴趣的EventBus事件
     * 由子类实现
     * 如果有关注其他的事件可设置@Subscribe(threadMode = ThreadMode.MAIN)
     * 注解来获取事件
     *
     * @param event 获得的感兴趣事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Event event) {
    }

    /**
     * 释放对宿主的引用
     */
    @Override
    public void onDetach() {
        // Host references are dropped before super.onDetach, so any later code in this fragment
        // sees null for mActivity, mContext and mActionBar.
        this.mActionBar = null;
        this.mActivity = null;
        this.mContext = null;
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // The home (up) item finishes the host activity only while that activity is still valid.
        // The item is then still passed to super either way.
        if (item.getItemId() == android.R.id.home && !ActivityStateUtils.isInvalid(getActivity())) {
            getActivity().finish();
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return onOptionsItemSelected;
    }

    /**
     * finish当前Activity
     */
    public void finishActivity() {
        Activity activity = getActivity();
        if (!ActivityUtils.isInvalid(activity)) {
            activity.finish();
        }
    }

    @Override
    public boolean initDatatWithActivity() {
        return false;
    }

    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    /**
     * 加载bindingView()指定的根布局
     */
    @Override
    public View initFragmentRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so no layout params from the XML root are kept on the returned
        // view.
        return View.inflate(getContext(), bindingView(), null);
    }

    @Override
    public void initFragmentSubViews(View view) {
        // The action bar is set up first so that initView can already use mActionBar.
        initActionBar();
        initView();
    }

    @Override
    public void updateSubViewsByData() {
        // 由子类决定是否重写
    }

    @Override
    public void onNetUnConnect() {
    }

    @Override
    public void onNetConnected() {
    }

    public ClickUtils getTopClick() {
        return mTopClick;
    }

    public void initActionBar() {
        // The host must be an AppCompatActivity, or the casts throw. initToolbar() is called up to
        // twice, so it should return the same Toolbar each time; returning null keeps the host's
        // current action bar.
        if (needInitActionbar()) {
            if ((initToolbar() != null)) {
                if ((AppCompatActivity) (getActivity()) != null) {
                    ((AppCompatActivity) (getActivity())).setSupportActionBar(initToolbar());
                }
            }
            if ((AppCompatActivity) (getActivity()) != null) {
                mActionBar = ((AppCompatActivity) (getActivity())).getSupportActionBar();
                if (mActionBar != null) {
                    // The title is set only for a positive resource id, but title display and the
                    // up arrow are turned on either way and the home icon is turned off.
                    if (initTitle() > 0) {
                        mActionBar.setTitle(initTitle());
                    }
                    mActionBar.setDisplayShowTitleEnabled(true);
                    mActionBar.setDisplayHomeAsUpEnabled(true);
                    mActionBar.setDisplayShowHomeEnabled(false);
                }
            }
        }
    }

    public void updateHonorTheme(FragmentActivity activity) {
        /* 由子类实现 */
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dealArgs(getArguments());
        TAG = this.getClass().getSimpleName();
        // Each reference is filled only if still null, and onActivityCreated repeats the same
        // check for mActivity.
        if (this.mContext == null) {
            this.mContext = this.getContext();
        }
        if (this.mActivity == null) {
            this.mActivity = this.getActivity();
        }
    }

    public boolean needInitActionbar() {
        return mNeedInitActionbar;
    }

    @Override
    public void onViewToSetTag(View view) {
    }

    /**
     * Defaults to true, and dealArgs is the only place in this class that changes it.
     */
    private boolean mNeedInitActionbar = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both click helpers are released when the fragment is destroyed. mTopClick's listener
        // refers back to this fragment.
        mSingleClick.release();
        mTopClick.release();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible reapplies updateHonorTheme, and becoming hidden stops any video.
        if (isVisibleToUser) {
            updateHonorTheme(getActivity());
        } else {
            hideVideoView();
        }
    }

    @Override
    public void onStop() {
        // Video is hidden before the base stop runs; onPause does the same.
        hideVideoView();
        super.onStop();
    }

    @Override
    public void onPause() {
        hideVideoView();
        super.onPause();
    }

    /**
     * 停止刷新与加载更多
     *
     * @param finishLoadMore 实现智能刷新的数据加载统一处理
     */
    public void stopSmart(RefreshLayout finishLoadMore) {
        // Skipped once detached (mActivity is null) or when no layout is given. Refresh and
        // load-more are each finished only if they are currently running.
        if ((mActivity != null) && (finishLoadMore != null)) {
            if (finishLoadMore.isRefreshing()) {
                finishLoadMore.finishRefresh();
            }
            if (finishLoadMore.isLoading()) {
                finishLoadMore.finishLoadMore();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.mActivity == null) {
            this.mActivity = this.getActivity();
        }
        // The theme is applied here only if the fragment is already visible;
        // setUserVisibleHint(true) is the other path that applies it.
        if (isVisible()) {
            updateHonorTheme(getActivity());
        }
        Logger2.log(TAG, "onActivityCreated");
        // Data loading starts here, after the host activity exists and mActivity is set.
        initData();
    }

    /**
     * 顶部按钮点击处理
     */
    private ClickUtils mTopClick = createTopBtnClick();

    /**
     * Every click that onClick receives is fed into this SingleClickListener2, which calls
     * widgetClick.
     */
    private final ClickUtils.SingleClickListener2 mSingleClick = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            widgetClick(v);
        }
    });

    /**
     * Called from the mTopClick field initializer during construction, so an override runs before
     * the subclass's own fields are set. The default only hides video when a top button is
     * clicked.
     */
    public ClickUtils createTopBtnClick() {
        return new ClickUtils(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                hideVideoView();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public boolean isRunningVideo = true;

    public final void receiveSwitchHideVideoEvent(Event event) {
        // Only the page-switching code hides video; any other event is ignored.
        if (event.getCode() == CommonEvent.EventCode.CODE_PAGE_SWITCHING) {
            hideVideoView();
        }
    }

    public void setCurvedSurfacePadding(View root) {
        if (root != null) {
            // The cast requires root's layout params to be margin params. It sets equal left and
            // right margins from UserSession's side margin with zero top and bottom, then
            // reassigns the params so the change applies.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.setMargins(UserSession.getSideMargin(), 0, UserSession.getSideMargin(), 0);
                root.setLayoutParams(layoutParams);
            }
        }
    }

    /** The context that lists and holders of this page load images and start screens with. */
    public final TagUiCallback.Holder tagUiCallback = new TagUiCallback.Holder().setProvider(this::getActivity);

    /** The size of the window this page shows in, for its lists and holders. */
    public final ItemSizeHelper sizeCallback = new ItemSizeHelper() {
        @Override
        public int getHeight() {
            // Read from the activity on every call, so it follows window size changes;
            // getActivity() is null once detached.
            return ScreenUtils.getActivityHeight(getActivity());
        }

        @Override
        public int getWidth() {
            return ScreenUtils.getActivityWidth(getActivity());
        }
    };

    public TagUiCallback.Holder getTagForUICallback() {
        return tagUiCallback;
    }

    public ItemSizeHelper getSizeCallback() {
        return sizeCallback;
    }

    public int getWindowWidth() {
        return sizeCallback.getWindowWidth();
    }

    public int getWindowHeight() {
        return sizeCallback.getWindowHeight();
    }

    /** Asks for runtime permissions; made on first use, the answer comes to onActivityPermissionResult. */
    public PermissionUtils.PermissionLauncher permissionLauncher;

    public PermissionUtils.PermissionLauncher getLauncherHelper() {
        // The launcher is registered lazily, on the first call. Its callback takes the pending
        // request back from the launcher and forwards the result only when a request is queued.
        if (permissionLauncher == null) {
            permissionLauncher = PermissionUtils.registerForFragment(this, result -> {
                PermissionUtils.PermissionResult request = permissionLauncher.pollRequest();
                if (request != null) {
                    onActivityPermissionResult(request, result);
                }
            });
        }
        return permissionLauncher;
    }
}
