/*
 * Page base that builds the screen in a fixed order inside initContent: orientation lock, window
 * styling, layout, intent parsing and extras, action bar, data and then views. Clicks go through a
 * single-click wrapper into widgetClick. Pause, stop, a page-switching bus event and the click
 * helper all call onCommonPause, and pause and destroy listeners are notified from onPause and
 * onDestroy. Back handling extends the parent: with exactly one fragment back-stack entry it
 * either takes the export-back path or finishes. Bus events reach onBaseEvent through onBusEvent
 * and receiveEvent, registration follows isRegisterEventBus, and configuration changes are passed
 * on as the current window size.
 */
package com.dorbebex.club.base.activity.branch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.base.ActionbarController;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.bean.eventData.ForumEvent;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.AppContextHolder;
import unnamed.ClickUtils;
import unnamed.ExportBackHelper;
import unnamed.ItemSizeHelper;
import unnamed.LoginRequester;
import unnamed.Nullable;
import unnamed.PageTracker;
import unnamed.ScreenUtils;
import unnamed.ShareCreditHelper;
import unnamed.StatusBarUtils;
import unnamed.StringHelper;
import unnamed.TagUiCallback;
import unnamed.TextStyles;
import unnamed.UserSession;
import unnamed.ViewBinder;
import unnamed.ViewLookup;
import unnamed.WindowStyler;

@NBSInstrumented
public abstract class BaseActivity extends BaseActionActivity implements View.OnClickListener {
    public ViewLookup.ViewFinder viewFinder = new ViewLookup.ViewFinder();
    public Toolbar toolbar;
    public ActionBar actionBar;
    /**
     * onClick passes every click to this listener, whose callback calls the subclass's
     * widgetClick.
     */
    public ClickUtils.SingleClickListener2 clickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            widgetClick(v);
        }
    });
    /**
     * Created during construction by the overridable createClickHelper; the default listener calls
     * onCommonPause.
     */
    public ClickUtils clickHelper = createClickHelper();
    /**
     * Notified once and then cleared in onDestroy.
     */
    public final LifeStateChangeListenerController onDestroyedListeners = new LifeStateChangeListenerController();
    /**
     * Notified on every onPause and cleared only in onDestroy.
     */
    public final LifeStateChangeListenerController onPausedListeners = new LifeStateChangeListenerController();
    @Override
    public ActionBar getSupportActionBar() {
        // Once initActionBar has run, this returns the ActionbarController wrapper instead of the
        // platform action bar.
        return actionBar == null ? super.getSupportActionBar() : actionBar;
    }
    /**
     * 解析参数
     */
    public void parseIntent(Intent intent){
        try {
            parseEventTag(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 初始化ActionBar
     */
    public void initActionBar() {
        // Runs only while actionBar is unset, so repeat calls do nothing.
        if (actionBar == null) {
            // createToolbar is called twice here, so an override should return the same instance
            // each time.
            if (createToolbar() != null) {
                setSupportActionBar(createToolbar());
            }
            ActionBar bar = getSupportActionBar();
            if (bar != null) {
                // The action bar background uses the status bar colour, so the two match.
                bar.setBackgroundDrawable(new ColorDrawable(getStatusBarColor()));
                ActionbarController hb = new ActionbarController(this, bar);
                hb.setNavigationClickListener(new ClickUtils.SingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        onNavigationClick();
                    }
                });
                // An empty or null title leaves the action bar title as it is.
                if (!StringHelper.isEmpty(getTitleText())) {
                    hb.setTitle(getTitleText());
                }
                actionBar = hb;
            }
        }
    }
    public final void postCloseEvent() {
        // The event carries this page's event tag, so pages that receive it can tell which flow
        // finished; the page then finishes itself.
        final ForumEvent eventData = new ForumEvent(getEventTag());
        Event event = new Event(CommonEvent.EventCode.CODE_DO_PUBLISH_FINISH_AND_END_ACTION);
        event.setData(eventData);
        BusFactory.getBus().post(event);
        finish();
    }
    public final void handleCloseEvent(Event busEvent) {
        // Only CODE_PAGE_SWITCHING has an effect, and it triggers the same onCommonPause as a real
        // pause.
        if (busEvent.getCode() == CommonEvent.EventCode.CODE_PAGE_SWITCHING) {
            onCommonPause();
        }
    }
    /**
     * 设置View的左右外边距
     * @param view v
     */
    public void setHorizontalMargins(View view) {
        if (view!=null){
            ViewGroup.MarginLayoutParams lp=(ViewGroup.MarginLayoutParams)view.getLayoutParams();
            if (lp!=null){
                // Both side margins come from UserSession.getPageMargin(); top and bottom are set
                // to 0.
                lp.setMargins(UserSession.getPageMargin(),0,UserSession.getPageMargin(),0);
                view.setLayoutParams(lp);
            }
        }
    }
    public final boolean isStatusBarTranslucent() {
        return isStatusBarTranslucentFor(null);
    }
    public final boolean isStatusBarTranslucentFor(LoginRequester requester) {
        return TextStyles.checkLogin(requester);
    }
    /**
     * 初始化窗口
     */
    public void initWindow() {
        WindowStyler.applyStyle(this);
        boolean darkMode = TextStyles.isDayNightColorDifferent();
        // setDarkMode is used when TextStyles.isDayNightColorDifferent() is false, and
        // setLightMode when it is true.
        if (!darkMode) {
            StatusBarUtils.setDarkMode(this);
        } else {
            StatusBarUtils.setLightMode(this);
        }
        // The window background and navigation bar colours come from the overridable getters, so a
        // subclass can recolour them without overriding initWindow.
        StatusBarUtils.setStatusBarColor(this, getStatusBarColor(), 0);
        getWindow().setBackgroundDrawable(new ColorDrawable(getWindowBackgroundColor()));
        getWindow().setNavigationBarColor(getNavigationBarColor());
    }
    /**
     * 初始化内容
     */
    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // The orientation lock and window styling run before setContentView, and the action bar is
        // set up after it, so a createToolbar override can find views in the layout.
        setPortrait();
        initStatusBar();
        int layoutResId=getLayoutId();
        // A layout id of 0 or below skips setContentView, which is what the invisible receiver
        // pages use.
        if (layoutResId > 0) {
            setContentView(layoutResId);
        }
        Intent intent = getIntent();
        if (intent != null) {
            parseIntent(intent);
            Bundle data = intent.getExtras();
            // onReadExtras is called only when the intent has an extras bundle.
            if (data != null) {
                onReadExtras(data);
            }
        }
        initActionBar();
        // initData runs before initViews, so data is available when views are set up.
        initData();
        initViews();
    }
    public int getStatusBarColor() {
        return AppContextHolder.getColor(R.color.color_dn_actionbar_statusbar_major_background);
    }
    public int getNavigationBarColor() {
        return AppContextHolder.getColor(R.color.color_dn_navigationbar_major_background);
    }
    public int getWindowBackgroundColor() {
        return AppContextHolder.getColor(R.color.color_dn_window_major_background);
    }
    public void onReadExtras(Bundle data) {
    }
    public String getTitleText() {
        return getPageTitle();
    }
    public Toolbar createToolbar() {
        return null;
    }
    public View getCustomView() {
        return null;
    }
    public void setPortrait() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    @Override
    public void onClick(View v) {
        // The click instrumentation is entered and exited around the delegated click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        clickListener.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
    public ClickUtils getClickHelper(){
        return clickHelper;
    }
    public abstract void widgetClick(View v);
    @Override
    public void onDestroy() {
        // Destroy listeners are notified before the lists are cleared, so each one runs exactly
        // once. Both lists are emptied before the parent's onDestroy.
        clickListener.release();
        clickHelper.release();
        onDestroyedListeners.notifyAllListener();
        onDestroyedListeners.clear();
        onPausedListeners.clear();
        super.onDestroy();
    }
    /**
     * Runs once when the page is destroyed, e.g. to dismiss a dialog it still shows.
     */
    public void addOnDestroyedListener(LifeStateChangeListenerController.LifeStateChangedListener listener) {
        onDestroyedListeners.addListener(listener);
    }
    /**
     * Runs each time the page is paused, e.g. to close a popup it shows.
     */
    public void addOnPauseListener(LifeStateChangeListenerController.LifeStateChangedListener listener) {
        onPausedListeners.addListener(listener);
    }
    /**
     * The share credits of a post shared from this page were granted (credits as given); pages
     * that show them override this.
     */
    public void onTick2(long credits) {
    }
    public void launchActivity(Class<?> targetClazz) {
        // Starting without a bundle passes null, which adds no extras.
        startActivityWithBundle(targetClazz, null);
    }
    public void startActivityWithBundle(Class<?> targetClazz,Bundle data){
        Intent mIntent =new Intent(this,targetClazz);
        if (data != null) {
            mIntent.putExtras(data);
        }
        startActivity(mIntent);
    }
    public void startActivityForResultWithBundle(Class<?> targetClazz,Bundle data,int requestCode){
        Intent i = new Intent();
        i.setClass(this, targetClazz);
        if (data != null){
            i.putExtras(data);
        }
        startActivityForResult(i, requestCode);
    }
    /**
     * 下拉刷新结束后调用，收回下拉刷新的进度显示图片
     * @param refreshLayout 刷新布局
     */
    public void refreshFinish(SmartRefreshLayout refreshLayout) {
        // Once the page is destroyed, the refresh layout is left as it is.
        if (!isDestroyed()) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        }
    }
    @Override
    public boolean handleBackExport() {
        // With a valid session, this task's registered export back comes first. With exactly one
        // back-stack entry, the page either takes the general export back (immediate-back flag
        // set) or finishes, and both consume the key. Any other case falls to the parent, so with
        // zero entries and the flag set the parent's general export back still runs.
        if (isSessionValid()) {
            if (ExportBackHelper.isActiveTask(getTaskId())) {
                ExportBackHelper.exportBack(getTaskId());
                return true;
            } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                if (isExportImmBack()) {
                    // 返回通路
                    ExportBackHelper.exportBack();
                    return true;
                } else {
                    finish();
                    return true;
                }
            }
        }

        return super.handleBackExport();
    }
    @Override
    public ViewBinder createBinder() {
        return null;
    }
    public <T extends View> T findViewCached(int id) {
        return viewFinder.find(this, id);
    }
    public abstract int getLayoutId();
    public abstract void initViews();
    /**
     * Pages fill their data in initData or, in most pages, initData2; the default runs initData2.
     */
    public void initData() {
        // The default sends pages to initData2, and receiver pages override initData to do
        // nothing.
        initData2();
    }
    public void initData2() {
    }
    /**
     * Window and system bar setup before the content view; a dialog page overrides it to keep its
     * own window.
     */
    public void initStatusBar() {
        initWindow();
    }
    /**
     * 点击back按钮 or 点击homeAsUpIndicator按钮
     */
    public void onNavigationClick() {
        // The default navigation click finishes the page; overrides replace this behaviour.
        finish();
    }
    public void onCommonPause() {
    }
    public ClickUtils createClickHelper() {
        return new ClickUtils(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Every click the helper reports triggers onCommonPause.
                onCommonPause();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
    public final BaseActivity getActivity() {
        return this;
    }
    public void trackResume(){
        PageTracker.trackResume(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page tracking runs on every resume, before the share credit claim and the action bar
        // restyle.
        trackResume();
        // Back from a share: the server counts it (and grants its credits) once.
        ShareCreditHelper.claimShareCredits(this);
        ActionBar ab = actionBar;
        if (ab != null) {
            // Only the ActionbarController wrapper built in initActionBar is restyled; a platform
            // action bar is left as it is.
            if (ab instanceof ActionbarController) {
                ((ActionbarController) ab).applyHonorStyle(this);
            }
        }
    }
    /**
     * {@link android.app.Activity#onOptionsItemSelected(MenuItem)}
     *
     * @param item item
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret=false;
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // The home/up item finishes the page and is reported as handled. Other items go to the
        // parent, and the instrumentation exit runs in both cases.
        if (item.getItemId() == android.R.id.home) {
            // 系统主页Menu
            finish();
            ret=true;
        } else {
            // 扩展菜单
                ret= super.onOptionsItemSelected(item);
        }

        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return ret;
    }
    @Override
    public void onPause() {
        // onCommonPause can run several times in one cycle (pause, stop, page switching, the click
        // helper), so implementations must tolerate repeated calls.
        onCommonPause();
        onPausedListeners.notifyAllListener();
        super.onPause();
    }
    @Override
    public void onStop() {
        onCommonPause();
        super.onStop();
    }
    @Override
    public void finish() {
        super.finish();
    }
    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }
    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
    }
    public void onTimeUpdate(long time) {
    }

    /** The context that lists and holders of this screen load images and start screens with. */
    public final TagUiCallback.Holder tagUiCallback = new TagUiCallback.Holder().setProvider(() -> this);

    /** The size of this screen's window, for its lists and holders. */
    public final ItemSizeHelper sizeCallback = new ItemSizeHelper() {
        @Override
        public int getHeight() {
            return ScreenUtils.getActivityHeight(BaseActivity.this);
        }

        @Override
        public int getWidth() {
            return ScreenUtils.getActivityWidth(BaseActivity.this);
        }
    };

    public TagUiCallback.Holder getTagForUICallback() {
        return tagUiCallback;
    }

    /** This screen as the context of its lists' rows. */
    public TagUiCallback getUICallback() {
        return tagUiCallback;
    }

    public TagUiCallback getTagUICallback() {
        return getUICallback();
    }

    public void setActivityResult(int resultCode) {
        setResult(resultCode);
    }

    public ItemSizeHelper getSizeCallback() {
        return sizeCallback;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each configuration change reports the current window size with both flags true, whether
        // or not the size actually changed.
        onWindowSizeChanged(sizeCallback.getWidth(), sizeCallback.getHeight(), true, true);
    }

    /**
     * Told after the window changes size (rotation, folding, split screen); pages that size their
     * views from the window override it.
     */
    public void onWindowSizeChanged(int width, int height, boolean sizeChanged, boolean rectChanged) {
        onDisplayChanged(width, height, sizeChanged, rectChanged);
    }

    /** The page's toolbar, once a page has looked it up. */
    public Toolbar mToolbar;

    /** The title shown in the action bar; null leaves it empty. */
    public String getPageTitle() {
        return null;
    }

    public Context getActivityContext() {
        return this;
    }

    /** Told with the new window size (see {@link #onWindowSizeChanged}). */
    public void onDisplayChanged(int width, int height, boolean sizeChanged, boolean rectChanged) {
    }

    /** Back goes through the export path only for a page with a valid session. */
    public boolean isBackAllowed() {
        return isSessionValid();
    }

    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public boolean shouldRegisterBus() {
        // BaseActionActivity checks this at both create and destroy, so isRegisterEventBus must
        // not change while the page is alive.
        return isRegisterEventBus();
    }

    @Override
    public void onBusEvent(Event event) {
        // Bus events pass to receiveEvent and then to onBaseEvent. An override that skips the
        // super call loses the page-switching pause.
        receiveEvent(event);
    }

    public void receiveEvent(Event event) {
        onBaseEvent(event);
    }

    /** The handling every page does: the pause event. */
    public void onBaseEvent(Event event) {
        handleCloseEvent(event);
    }
}
