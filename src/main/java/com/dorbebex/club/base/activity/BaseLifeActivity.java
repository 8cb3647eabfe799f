/*
 * Lifecycle base that owns a LifecycleHelper, built once at construction through the overridable
 * createLifecycleHelper, and forwards callback registration, removal and listener attachment to
 * it, skipping each when it is null. The result setters do nothing once the page is finishing, and
 * they leave the result unset when the intent is null. finish ignores repeat calls, the keyboard
 * helpers act on the focused view, and a destroyed flag set in onDestroy is combined into
 * isDestroyed.
 */
package com.dorbebex.club.base.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import unnamed.ActivityListener;
import unnamed.FrameworkActivity;
import unnamed.LifecycleDispatcher;
import unnamed.LifecycleHelper;

/**
 * Activity抽象基类
 */
public abstract class BaseLifeActivity extends FrameworkActivity {
    /**
     * Built in a field initializer, so createLifecycleHelper overrides run before the subclass's
     * own fields are initialized.
     */
    public final LifecycleHelper lifecycleHelper = createLifecycleHelper();
    /**
     * Set at the start of onDestroy, so isDestroyed already returns true during the rest of the
     * destroy chain.
     */
    public boolean destroyed;
    public LifecycleHelper createLifecycleHelper() {
        return new LifecycleHelper(getActivityName());
    }
    public void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        LifecycleDispatcher w = this.lifecycleHelper;
        if (w == null) {
            return;
        }
        w.register(callback);
    }
    public void unregisterLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        LifecycleDispatcher w = this.lifecycleHelper;
        if (w == null) {
            return;
        }
        w.unregister(callback);
    }
    public LifecycleHelper getLifecycleHelper() {
        return lifecycleHelper;
    }
    public void attachListener(ActivityListener callback) {
        LifecycleHelper w = this.lifecycleHelper;
        if (w == null) {
            return;
        }
        w.attach(callback);
    }
    public final void finishWithResultCode(int resultCode) {
        finishWithResult(resultCode, null);
    }
    public final void finishWithResult(int resultCode, Intent data) {
        // Once the page is finishing, no result is set and finish is not called again.
        if (isFinishing()) {
            return;
        }
        if (getIntent() == null) {
            // Intent为空时不设置结果
        } else {
            // With data the result carries the intent; without data only the code is set.
            if (data != null) {
                applyResult(resultCode, data);
            } else {
                applyResultCode(resultCode);
            }
        }
        finish();
    }
    public final void setResultCode(int resultCode) {
        setResultOnly(resultCode, null);
    }
    public final void setResultOnly(int resultCode, Intent data) {
        if (isFinishing()) {
            return;
        }
        if (getIntent() == null) {
            // Intent为空时不设置结果
        } else {
            if (data != null) {
                applyResult(resultCode, data);
            } else {
                applyResultCode(resultCode);
            }
        }
    }
    @Override
    public void finish() {
        // 避免重复finish
        if (isFinishing()) {
            return;
        }
        super.finish();
    }
    /**
     * 隐藏键盘
     */
    public final void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to use, so the keyboard is left as it is.
        if (getCurrentFocus() != null) {
            im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
    /**
     * 显示键盘
     */
    public final void showKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Requests the keyboard for the focused view.
            im.showSoftInput(getCurrentFocus(), 0);
        }
    }
    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
    @Override
    public final boolean isDestroyed() {
        // True when either the platform reports the activity destroyed or onDestroy has started
        // here.
        return super.isDestroyed() || destroyed;
    }
    @Override
    public final String getActivityName() {
        // The simple class name, e.g. a.b.FooActivity gives "FooActivity". The lifecycle helper is
        // built with this name.
        return getClass().getSimpleName();
    }
}
