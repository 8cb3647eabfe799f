/*
 * Hosts one web fragment that a subclass builds with createWebFragment and places with
 * attachWebFragment, created lazily on first request. Activity results other than the login
 * request go to that fragment. The navigation button first steps back through a visible web
 * fragment's history and only closes the activity when there is none. Back handling for export
 * tasks uses the session, the task id and the visible fragments before falling back to the parent.
 */
package com.dorbebex.club.base.base_web;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentDispatcher;

import java.util.List;

import unnamed.ExportBackHelper;
import unnamed.LoginNavigator;
import unnamed.Nullable;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

public abstract class BaseWebActivity extends BaseActivity {
    /**
     * When true, stepping back through the navigation button also copies the WebView's title into
     * the action bar.
     */
    public boolean autoTitle;
    public BaseWebFragment webFragment;

    public abstract void attachWebFragment(BaseWebFragment baseWebFragment);

    public abstract BaseWebFragment createWebFragment();

    @Override
    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        // Runs for every request code, before the result is routed.
        clearResultState();
        // The login request goes to the base activity; every other result goes to the web
        // fragment, which is created first if needed.
        if (requestCode == LoginNavigator.REQUEST_CODE_LOGIN) {
            super.handleActivityResult(requestCode, resultCode, intent);
            return;
        }
        BaseWebFragment webFragment = getWebFragment();
        if (webFragment != null) {
            webFragment.onDealActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onNavigationClick() {
        // Each added, visible BaseWebFragment is checked in order. If one has a null WebView, the
        // method returns without finishing. If one can go back, it goes back and returns. If none
        // of them can go back, the activity finishes.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && (fragment instanceof BaseWebFragment) && fragment.isAdded() && fragment.isVisible()) {
                    WebView webView = ((BaseWebFragment) fragment).getWebView();
                    if (webView == null) {
                        return;
                    }
                    if (webView.canGoBack()) {
                        webView.goBack();
                        if (isAutoTitle()) {
                            // The title is read from the WebView straight after goBack() is
                            // called.
                            updateTitle(webView.getTitle());
                            return;
                        }
                        return;
                    }
                }
            }
        }
        finish();
    }

    public void updateTitle(String str) {
        ActionBar actionBar = this.actionBar;
        // Without an action bar, the title is not shown anywhere.
        if (actionBar != null) {
            actionBar.setTitle(StringUtils.toSafeString(str));
        }
    }

    public void setAutoTitle(boolean z) {
        this.autoTitle = z;
    }

    public boolean isAutoTitle() {
        return this.autoTitle;
    }

    public boolean isWebActivity() {
        return true;
    }

    @Override
    public void initWindow() {
        // The keyboard is hidden before the parent sets up the window.
        ViewTextUtils.hideKeyboardOfWindow(getWindow());
        super.initWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void widgetClick(View view) {
    }

    @Override
    public boolean handleBackExport() {
        // Only a valid session takes the export route. If this task is an active export task, the
        // app exports back by task id and the key is consumed. Otherwise the first visible
        // BaseFragment that handles its own back key wins. If a visible fragment does not handle
        // it and isExportImmBack is true, the app exports back without an id. In all other cases
        // the parent decides.
        if (isSessionValid()) {
            if (ExportIntentDispatcher.isActiveTask(getTaskId())) {
                ExportBackHelper.exportBack(getTaskId());
                return true;
            }
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && (fragment instanceof BaseFragment) && fragment.isAdded() && fragment.isVisible()) {
                        if (((BaseFragment) fragment).dealCustomKeyBackUp()) {
                            return true;
                        }
                        if (isExportImmBack()) {
                            ExportBackHelper.exportBack();
                            return true;
                        }
                    }
                }
            }
        }
        return super.handleBackExport();
    }

    public BaseWebFragment getWebFragment() {
        // The field is set only after attachWebFragment returns. So an attachWebFragment that
        // called getWebFragment would start another creation. Later calls return the cached
        // instance.
        if (this.webFragment == null) {
            BaseWebFragment createWebFragment = createWebFragment();
            attachWebFragment(createWebFragment);
            this.webFragment = createWebFragment;
        }
        return this.webFragment;
    }
}
