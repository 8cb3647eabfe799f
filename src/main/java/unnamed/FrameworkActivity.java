/*
 * Base activity that keeps a registry entry, an optional binder and outside lifecycle callbacks in
 * step with its own lifecycle. onCreate registers with the app's activity manager, restores state,
 * creates and binds the binder, then notifies the dispatcher. onDestroy notifies the dispatcher
 * first, then unbinds and unregisters. Dispatch runs after super on create, start, resume and
 * save, and before super on pause, stop and destroy. The several add… methods are aliases that all
 * reach the subclass's registerLifecycleCallbacks.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 页面最底层的基类：把自己的生命周期转发给 {@link #getLifecycleHelper()} 上登记的回调，
 * 提供结果回传和恢复状态的钩子。
 */
public abstract class FrameworkActivity extends AppCompatActivity {

    /** 页面发出 startActivityForResult 后等待结果。 */
    private boolean awaitingResult;

    public abstract String getActivityName();

    public abstract LifecycleDispatcher getLifecycleHelper();

    public abstract void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback);

    public abstract void unregisterLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback);

    public void addLifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
        registerLifecycleCallbacks(callback);
    }

    public void addLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        registerLifecycleCallbacks(callback);
    }

    public void addActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
        registerLifecycleCallbacks(callback);
    }

    public void addActivityCallback(Application.ActivityLifecycleCallbacks callback) {
        registerLifecycleCallbacks(callback);
    }

    public void registerActivityCallback(Application.ActivityLifecycleCallbacks callback) {
        registerLifecycleCallbacks(callback);
    }

    public void removeActivityCallback(Application.ActivityLifecycleCallbacks callback) {
        unregisterLifecycleCallbacks(callback);
    }

    /**
     * True between addActivity and delActivity. It guards both, so each happens at most once for
     * this instance.
     */
    private boolean registered;

    /** 把页面登记到 {@link com.dorbebex.club.ActivityManager}，销毁时移除；重复调用只登记一次。 */
    public void initActivity() {
        com.dorbebex.club.ActivityManager.Manager manager = com.dorbebex.club.ActivityManager.getManager();
        // If no manager is available yet, nothing is registered, and onDestroy then skips removal
        // as well.
        if (!registered && manager != null) {
            manager.addActivity(this, null);
            registered = true;
        }
    }

    /** 系统重建页面时把保存的状态交给子类。 */
    public void restoreState(Bundle bundle) {
    }

    /**
     * Subclasses return a binder to have it bound in onCreate and unbound in onDestroy. The
     * default null means no binder.
     */
    public ActivityBinder createActivityBinder() {
        return null;
    }

    private ActivityBinder activityBinder;

    /** 页面有启动它的 Intent 且没有在结束。 */
    public boolean isSessionValid() {
        return getIntent() != null && !isFinishing();
    }

    /**
     * Every startActivityForResult call sets this flag, and only clearResultState resets it;
     * receiving a result does not.
     */
    public boolean isAwaitingResult() {
        return awaitingResult;
    }

    public void clearResultState() {
        awaitingResult = false;
    }

    public void applyResult(int resultCode, Intent data) {
        setResult(resultCode, data);
    }

    public void applyResultCode(int resultCode) {
        setResult(resultCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        awaitingResult = true;
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes first, so the manager knows the activity before any binder or
        // callback runs.
        initActivity();
        // Only a recreated activity has saved state; a fresh start skips restoreState.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        // Created after state is restored, so the binder sees the restored fields.
        activityBinder = createActivityBinder();
        if (activityBinder != null) {
            activityBinder.bind(this);
        }
        // getLifecycleHelper may return null. In that case no callbacks run, and every lifecycle
        // method checks for this.
        LifecycleDispatcher d = getLifecycleHelper();
        if (d != null) {
            d.dispatchCreated(this, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LifecycleDispatcher d = getLifecycleHelper();
        if (d != null) {
            d.dispatchStarted(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LifecycleDispatcher d = getLifecycleHelper();
        if (d != null) {
            d.dispatchResumed(this);
        }
    }

    @Override
    public void onPause() {
        // Callbacks hear about the pause before the base class handles it.
        LifecycleDispatcher d = getLifecycleHelper();
        if (d != null) {
            d.dispatchPaused(this);
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        LifecycleDispatcher d = getLifecycleHelper();
        if (d != null) {
            d.dispatchStopped(this);
        }
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Dispatched after super, so callbacks add to a Bundle that already holds the framework's
        // saved state.
        super.onSaveInstanceState(outState);
        LifecycleDispatcher d = getLifecycleHelper();
        if (d != null) {
            d.dispatchSaveInstanceState(this, outState);
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: callbacks first, then the binder is unbound and dropped, then the
        // manager entry is removed, and only then does super destroy the activity.
        LifecycleDispatcher d = getLifecycleHelper();
        if (d != null) {
            d.dispatchDestroyed(this);
        }
        if (activityBinder != null) {
            activityBinder.unbind();
            activityBinder = null;
        }
        com.dorbebex.club.ActivityManager.Manager manager = com.dorbebex.club.ActivityManager.getManager();
        if (registered && manager != null) {
            manager.delActivity(this);
            registered = false;
        }
        super.onDestroy();
    }
}
