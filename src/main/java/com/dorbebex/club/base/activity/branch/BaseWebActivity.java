/*
 * Hosts a web fragment, builds it lazily through two subclass hooks, and routes back presses so
 * the web view's history is walked before the activity finishes. The back key is checked in three
 * steps: task-level navigation first, then the visible fragment, then the superclass. The action
 * bar title follows web navigation only when titleEnabled is set.
 */
package com.dorbebex.club.base.activity.branch;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.base.base_web.BaseWebFragment;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentTasks;

import java.util.List;
import java.util.Objects;

import unnamed.BackNavigator;
import unnamed.Nullable;
import unnamed.TextFormatter;
import unnamed.WindowUtils;

public abstract class BaseWebActivity extends BaseActivity {
    /**
     * When true, stepping back in the web view's history copies the new page title into the action
     * bar.
     */
    public boolean titleEnabled;

    /**
     * Cached result of createWebFragment; null until getWebFragment is first called.
     */
    public BaseWebFragment webFragment;

    @Override
    public void initListeners() {
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 1100 goes to the web fragment, and getWebFragment creates and attaches
        // the fragment here if it does not exist yet; any other code goes to the superclass.
        if (requestCode == 1100) {
            BaseWebFragment webFragment = getWebFragment();
            if (Objects.nonNull(webFragment)) {
                webFragment.onDealActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /***
     * 重写返回键函数，使得webview有页面返回
     */
    @Override
    public void handleBackPressed() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (Objects.nonNull(fragmentList)) {
            for (Fragment fragment : fragmentList) {
                if (Objects.nonNull(fragment)) {
                    // Only a web fragment that is both added and visible counts; if its web view
                    // cannot go back the loop moves on, and finish runs once no fragment took the
                    // press.
                    if (fragment instanceof BaseWebFragment && fragment.isAdded() && fragment.isVisible()) {
                        BaseWebFragment baseWebFragment = (BaseWebFragment) fragment;
                        WebView wv = baseWebFragment.getWebView();
                        // A visible web fragment without a web view swallows the press: the method
                        // returns without finishing.
                        if (wv == null) {
                            return;
                        }
                        if (wv.canGoBack()) {
                            wv.goBack();
                            // 网页返回时，改变标题
                            if (this.isTitleEnabled()) {
                                setTitle(wv.getTitle());
                            }
                            return;
                        }
                    }
                }
            }
        }
        finish();
    }

    public abstract BaseWebFragment createWebFragment();

    public abstract void attachWebFragment(BaseWebFragment webFragment);

    public BaseWebFragment getWebFragment() {
        // Built once, but the field is assigned only after attachWebFragment returns, so a call
        // back into getWebFragment from inside attachWebFragment would still see null and build a
        // second fragment.
        if (Objects.isNull(webFragment)) {
            BaseWebFragment fragment = createWebFragment();
            attachWebFragment(fragment);
            webFragment = fragment;
        }
        return webFragment;
    }

    public void setTitle(String title) {
        if (Objects.nonNull(actionBar)) {
            actionBar.setTitle(TextFormatter.format(title));
        }
    }

    @Override
    public boolean onKeyBack() {
        // When back is not enabled every check below is skipped and the superclass decides.
        if (isBackEnabled()) {
            // Tasks listed in ExportIntentTasks go back through BackNavigator.onTaskBack instead
            // of through fragment handling.
            if (ExportIntentTasks.contains(getTaskId())) {
                BackNavigator.onTaskBack(getTaskId());
                return true;
            } else {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (Objects.isNull(fragments)) {
                    return super.onKeyBack();
                }
                for (Fragment fragment : fragments) {
                    if (Objects.isNull(fragment)) {
                        continue;
                    }
                    if (fragment instanceof BaseFragment && fragment.isAdded() && fragment.isVisible()) {
                        BaseFragment baseFgt = (BaseFragment) fragment;
                        // Each added, visible BaseFragment in turn may consume the key; if it does
                        // not, and finishing on back is not allowed, the loop moves on to later
                        // fragments.
                        if (baseFgt.dealCustomKeyBackUp()) {
                            return true;
                        }
                        if (isFinishOnBackAllowed()) {
                            BackNavigator.onBack();
                            return true;
                        }
                    }
                }
            }
        }
        return super.onKeyBack();
    }

    @Override
    public void onCreateWindow() {
        // Window setup runs before the superclass call, so it is in place before the superclass
        // does its own window work.
        WindowUtils.setup(getWindow());
        super.onCreateWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void widgetClick(View v) {
    }

    public boolean isTitleEnabled() {
        return titleEnabled;
    }

    public void setTitleEnabled(boolean titleEnabled) {
        this.titleEnabled = titleEnabled;
    }
}
