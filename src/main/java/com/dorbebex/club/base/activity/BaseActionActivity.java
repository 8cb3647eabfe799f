/*
 * Base activity that handles page creation, routing extras, back-key handling and per-page
 * cleanup. onCreate runs the parent setup first, then the session id, the event tag, the
 * subclass's initContent, the push-click report, the immediate-back flag and a one-time
 * connectivity broadcast, in that order. Back handling takes three steps: dispatchKeyEvent records
 * that the press began on this page, onKeyDown offers it to interceptBack, and onKeyUp routes it
 * through handleBackExport. createLifecycleHelper adds two callbacks: one reports statistics
 * depending on connectivity, and one registers the event bus when shouldRegisterBus allows it.
 * Work tagged with this activity in TokenApi is cancelled in finish and onDestroy, and the lazily
 * created task queue is released in onDestroy.
 */
package com.dorbebex.club.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.mine.activity.HonorSettingFragmentContainerActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityCallback;
import unnamed.BaiduStatManager;
import unnamed.ExportBackHelper;
import unnamed.IntentExtras;
import unnamed.LocalBroadcaster;
import unnamed.LogUtils;
import unnamed.LifecycleHelper;
import unnamed.LoginNavigator;
import unnamed.NetworkChecker;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.ResumeTracker;
import unnamed.Subscribe;
import unnamed.TaskQueue;
import unnamed.TokenApi;
import unnamed.ViewBinder;

/**
 * Activity的基类
 */
public abstract class BaseActionActivity extends BaseLifeActivity {
    public static final String EVENT_TAG_KEY = "event_tag";
    /**
     * createBinder is called from this field initializer during construction, before subclass
     * fields are assigned, so an override must not read its own class's fields.
     */
    public final ViewBinder.Builder binder = new ViewBinder.Builder().setBinder(createBinder());
    public boolean exportImmBack;
    /**
     * Set by dispatchKeyEvent on ACTION_DOWN and cleared after ACTION_UP. onKeyUp acts only while
     * it is true, so a back key pressed on an earlier page and released here does not trigger the
     * export-back path.
     */
    public boolean keyDownPressed = false;
    /**
     * Limits processSaveNet to one run per instance.
     */
    public boolean saveNetStarted = false;
    public String eventTag;
    public String sessionId;
    /**
     * Null until the first postToQueue* call creates it; onDestroy releases it.
     */
    public TaskQueue.Token taskQueue;
    public final void initSessionId() {
        // The class name followed by the current millisecond count, e.g. class a.b.Foo at 1234 ms
        // gives "a.b.Foo1234".
        sessionId = getClass().getName() + System.currentTimeMillis();
    }
    public final String getSessionId() {
        return sessionId;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Intent为空时，临时设置Intent完成父类初始化后直接结束页面
        if (getIntent() == null) {
            // The parent onCreate needs an intent, so a temporary empty one is set only for that
            // call.
            setIntent(new Intent());
            super.onCreate(savedInstanceState);
            // Putting null back makes the getIntent() == null guards in onActivityResult and in
            // the result setters treat this page as one to ignore.
            setIntent(null);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        // 初始化会话id
        initSessionId();
        // The session id and event tag are set before initContent so that subclasses can read them
        // there.
        parseEventTag(getIntent());
        initContent(savedInstanceState);
        handleExportPush(getIntent());
        parseExportImmBack(getIntent());
        processSaveNet();
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseEventTag(getIntent());
        // Each intent delivered to an existing instance may carry its own push id, so the click
        // report runs again for the new intent.
        handleExportPush(intent);
    }
    public final void parseEventTag(Intent intent) {
        if (intent == null) {
            return;
        }
        eventTag = IntentExtras.getStringExtra(intent, EVENT_TAG_KEY);
    }
    @Override
    public void onDestroy() {
        // The binder, the tagged TokenApi work and the task queue are released before the parent's
        // onDestroy runs.
        binder.release();
        TokenApi.cancelByTag(this);
        TaskQueue.release(taskQueue);
        super.onDestroy();
    }
    @Override
    public void finish() {
        // Cancelling here stops tagged work as soon as the page starts finishing, without waiting
        // for onDestroy, which cancels again.
        TokenApi.cancelByTag(this);
        super.finish();
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A page whose intent was cleared in onCreate ignores results.
        if (getIntent() == null) {
            return;
        }
        // An exception thrown by a subclass's result handling is logged and swallowed, so it
        // cannot crash the page.
        try {
            handleActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            LogUtils.logError(e);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LifecycleHelper w = getLifecycleHelper();
        // createLifecycleHelper can be overridden to return null, so the forward is skipped in
        // that case.
        if (w == null) {
            return;
        }
        w.onConfigurationChanged(newConfig);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handlePermissionResult(requestCode, permissions, grantResults);
    }
    /**
     * 创建绑定器
     */
    public abstract ViewBinder createBinder();
    /**
     * 拦截返回
     *
     * @return true 不能够返回 false 可以返回
     */
    public boolean interceptBack() {
        // Returning false lets a back press go on to the default handling; an override returns
        // true to consume the ACTION_DOWN.
        return false;
    }
    /**
     * 与{@link Activity#onActivityResult(int, int, Intent)}相同功能
     *
     * @param requestCode Activity的请求码
     * @param resultCode  Activity的结果码
     * @param data        Activity的数据
     */
    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every result clears state first; the login request also forwards to LoginNavigator, so
        // subclasses overriding this should call super.
        clearResultState();
        if (requestCode == LoginNavigator.REQUEST_CODE_LOGIN) {
            LoginNavigator.handleResult();
        }
    }
    /**
     * 记录返回键是否在本页面按下，抬起时据此处理返回
     *
     * @param event 按键事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // If dispatch throws, the exception is swallowed and false is returned, which reports the
        // event as not handled.
        boolean bool = false;
        try {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    keyDownPressed = true;
                    bool = super.dispatchKeyEvent(event);
                    break;
                case KeyEvent.ACTION_UP:
                    bool = super.dispatchKeyEvent(event);
                    // The flag is cleared only after the parent dispatch, because onKeyUp runs
                    // inside that dispatch and must still see it as true.
                    keyDownPressed = false;
                    break;
                case KeyEvent.ACTION_MULTIPLE:
                default:
                    bool = super.dispatchKeyEvent(event);
                    break;
            }
        } catch (Exception e) {
            // ignore
        }

        return bool;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool = super.onKeyDown(keyCode, event);
        if (bool) {
            // 按键已被处理
            return true;
        }
        // 消息为返回按键
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For a back ACTION_DOWN that no parent handled, the result of interceptBack decides
            // whether the key is consumed.
            return interceptBack();
        }

        return bool;
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // All four conditions must hold. When handleBackExport returns false, the parent onKeyUp
        // applies the normal back behaviour.
        if (keyDownPressed &&
                KeyEvent.KEYCODE_BACK == keyCode &&
                event.getAction() == KeyEvent.ACTION_UP &&
                handleBackExport()) {
            event.getAction();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }
    /**
     * 处理返回通路
     */
    public boolean handleBackExport() {
        // Nothing happens without a valid session. If this task is registered with
        // ExportBackHelper, the back is routed for that task id; otherwise the immediate-back flag
        // from the intent selects the general export back. A false result leaves the key to the
        // parent.
        if (isSessionValid()) {
            if (ExportBackHelper.isActiveTask(getTaskId())) {
                ExportBackHelper.exportBack(getTaskId());
                return true;
            } else if (isExportImmBack()) {
                // 返回通路
                ExportBackHelper.exportBack();
                return true;
            }
        }

        return false;
    }
    public ViewBinder.Builder getBinder() {
        return binder;
    }
    public final String getEventTag() {
        return eventTag;
    }
    public abstract void initContent(Bundle savedInstanceState);
    public boolean isExportImmBack() {
        return exportImmBack;
    }
    /**
     * 是否跳过Push通路处理<br/>
     * 子类自行控制
     */
    public boolean shouldSkipPushExport() {
        return false;
    }
    public boolean shouldRegisterBus() {
        return false;
    }
    public void onBusEvent(Event event) {
        // nothing to do
    }
    public void onStickyBusEvent(Event event) {
        // nothing to do
    }
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // 默认不做处理，需要时子类自行复写
    }
    public void processSaveNet() {
        if (saveNetStarted) {
            return;
        }
        saveNetStarted = true;
        // With "type" equal to "minesettings" (in any case), or on
        // HonorSettingFragmentContainerActivity itself, the method returns before checking the
        // network.
        String str = IntentExtras.getStringExtra(getIntent(), "type");
        LogUtils.Companion.log("BaseActivity processSaveNet type " + str);
        // Because && binds tighter than ||, the condition reads (type equals "minesettings") or
        // (this is HonorSettingFragmentContainerActivity).
        if ((str != null)
                && str.equalsIgnoreCase("minesettings")
                || (this instanceof HonorSettingFragmentContainerActivity)) {
            // don't handle more if it is from its own settings
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            LogUtils.Companion.log("couldn't get connectivity manager");
        } else {
            // Exceptions while querying connectivity are swallowed, and in that case no broadcast
            // is sent.
            try {
                boolean wifiConnected = false;
                boolean allNetworkConnected = false;
                NetworkInfo[] allInfos = cm.getAllNetworkInfo();
                if (allInfos != null) {
                    // A single connected network of any type is enough to set allNetworkConnected.
                    for (int i = 0; i < allInfos.length; i++) {
                        if (allInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                            LogUtils.Companion.log("network is available");
                            allNetworkConnected = true;
                        }
                    }
                }
                // wifiConnected is only logged, the broadcast depends solely on
                // allNetworkConnected.
                if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
                    wifiConnected = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
                }
                if (allNetworkConnected) {
                    LogUtils.Companion.log("nBaseActivity processSaveNet netConnected " + allNetworkConnected + " wifiConnected " + wifiConnected);
                    // The broadcast goes out only through the local broadcaster, and only when
                    // LocalBroadcaster.get returns one.
                    Intent savenetIntent = new Intent("android.intent.action.fansavenet");
                    LocalBroadcaster lbm = LocalBroadcaster.get(this);
                    if (lbm != null) {
                        lbm.send(savenetIntent);
                    }
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }
    /**
     * 处理Push通路
     */
    public final void handleExportPush(Intent intent) {
        // Subclasses can opt out through shouldSkipPushExport; in that case no click is reported.
        if (shouldSkipPushExport()) {
            return;
        }
        try {
            long id = IntentExtras.getLongExtra(intent, "export_push_id", 0L);
            // A missing id falls back to 0 and is not reported. For example, export_push_id 42
            // with export_openpush_type "x" reports the click (42, "x").
            if (id > 0) {
                String type = IntentExtras.getStringExtra(intent, "export_openpush_type");
                TokenApi.reportClick(this, id, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void parseExportImmBack(Intent intent) {
        // A missing extra means false, so the general export back is used only when the launcher
        // asks for it.
        exportImmBack = IntentExtras.getBooleanExtraOrFalse(intent, "export_imm_back");
    }
    @Override
    public LifecycleHelper createLifecycleHelper() {
        // This runs from BaseLifeActivity's field initializer, before this class's fields are set.
        // The callbacks only call methods later, at lifecycle time.
        LifecycleHelper w = super.createLifecycleHelper();
        w.register(new ActivityCallback() {
            // Records that a resume was reported to BaiduStatManager, so that a pause is reported
            // only when it pairs with a resume, even if connectivity changed in between.
            public boolean authorized = false;
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceBundle) {
                // Statistics authorization and resume reporting happen only while NetworkChecker
                // reports a connection.
                if (shouldAuthorize()) {
                    BaiduStatManager.authorize(activity);
                }
            }
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (shouldAuthorize()) {
                    authorized = true;
                    BaiduStatManager.onActivityResume(activity);
                }
                ResumeTracker.track();
            }
            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (authorized) {
                    authorized = false; // reset authorized
                    BaiduStatManager.onActivityPause(activity);
                }
            }
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                // Statistics state is reset only when ExportBackHelper reports zero pending.
                if (ExportBackHelper.getPendingCount() == 0) {
                    BaiduStatManager.reset();
                }
            }
            public boolean shouldAuthorize() {
                return isNetworkOk();
            }
            public boolean isNetworkOk() {
                return NetworkChecker.isConnected();
            }
        });
        // 按需注册事件总线
        w.register(new ActivityCallback() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // shouldRegisterBus is checked both here and on destroy, so it must give the same
                // answer both times or the register and unregister calls will not balance.
                registerBus(activity);
            }
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                unregisterBus(activity);
            }
            public final void registerBus(Activity activity) {
                if (!shouldRegisterBus()) {
                    return;
                }
                BusFactory.getBus().register(activity);
            }
            public final void unregisterBus(Activity activity) {
                if (!shouldRegisterBus()) {
                    return;
                }
                BusFactory.getBus().unregister(activity);
            }
        });
        return w;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMain(Event mainEvent) {
        // Null events are dropped; every other event goes to the overridable onBusEvent on the
        // main thread.
        if (mainEvent != null) {
            onBusEvent(mainEvent);
        }
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusMain(Event mainEvent) {
        // Sticky events are handed to onStickyBusEvent the same way, kept separate from ordinary
        // events.
        if (mainEvent != null) {
            onStickyBusEvent(mainEvent);
        }
    }
    public final void runOnMainDelayed(final Runnable r, long delay) {
        // A Handler on the main looper is created for each call; a delay of zero or less posts the
        // runnable to run as soon as possible.
        Handler h = new Handler(Looper.getMainLooper());
        if (delay > 0) {
            h.postDelayed(r, delay);
        } else {
            h.post(r);
        }
    }
    public final void postToQueue(final Runnable r) {
        // All four postToQueue* methods share one queue, created by the first call that needs it.
        if (taskQueue == null) {
            taskQueue = TaskQueue.create();
        }
        TaskQueue.post(taskQueue, r);
    }
    public final void postToQueueDelayed(final Runnable r, long delay) {
        if (taskQueue == null) {
            taskQueue = TaskQueue.create();
        }
        TaskQueue.postDelayed(taskQueue, r, delay);
    }
    public final void postToQueueUnique(final Runnable r) {
        if (taskQueue == null) {
            taskQueue = TaskQueue.create();
        }
        TaskQueue.postUnique(taskQueue, r);
    }
    public final void postToQueueUniqueDelayed(final Runnable r, long delay) {
        if (taskQueue == null) {
            taskQueue = TaskQueue.create();
        }
        TaskQueue.postUniqueDelayed(taskQueue, r, delay);
    }
    /**
     * The page's lifecycle callbacks ({@link #registerLifecycleCallbacks}) under the names the
     * dialogs and pickers use.
     */
    public void registerLifecycleCallback(android.app.Application.ActivityLifecycleCallbacks callback) {
        registerLifecycleCallbacks(callback);
    }
    public void registerActivityLifecycleCallback(android.app.Application.ActivityLifecycleCallbacks callback) {
        registerLifecycleCallbacks(callback);
    }
    public void addActivityLifecycleListener(android.app.Application.ActivityLifecycleCallbacks callback) {
        registerLifecycleCallbacks(callback);
    }
    public void addLifecycleListener(android.app.Application.ActivityLifecycleCallbacks callback) {
        registerLifecycleCallbacks(callback);
    }
}
