/*
 * Provides the base for screens that show a web page inside a fragment. The activity creates its
 * BaseWebFragment lazily through createWebFragment, passes the back key to visible fragments, and
 * on destroy clears input-method references to its views. The nested fragment tracks the current
 * URL, the first loaded URL and a loading flag. It also attaches a chrome client that drives its
 * progress bar, steps back through WebView history on back, and hands its WebView to
 * ServiceLocator.webViewManager when destroyed.
 */
package com.dorbebex.club.webs.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.BaseFragment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import unnamed.ServiceLocator;
import unnamed.Logger2;
import unnamed.StringUtils;

public abstract class BaseWebActivity extends BaseActivity {
    public BaseWebFragment mFragment;

    // Clears the InputMethodManager's references to views of this context so the activity can be collected
    public static void clearInputMethodLeak(Context context){
        if(context == null){
            return;
        }
        // Each name is looked up by reflection on the runtime class of the InputMethodManager. A
        // name that class does not declare throws, and the catch absorbs it so the loop moves on
        // to the next name.
        final String[] arr = new String[]{"mCurRootView","mServedView","mNextServedView","mLastSrvView"};
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm == null){
            return;
        }
        for(int i=0; i< arr.length; i++){
            String param = arr[i];
            try{
                Field f = imm.getClass().getDeclaredField(param);
                if(!f.isAccessible()){
                    f.setAccessible(true);
                }
                Object obj_view = f.get(imm);
                if(obj_view != null && obj_view instanceof View){
                    Context context_view = ((View)obj_view).getContext();
                    // Only a view created by this same context is cleared. A view from another
                    // context ends the whole loop, leaving the remaining names unchecked.
                    if(context_view == context){
                        f.set(imm,null);
                    }else{
                        return;
                    }
                }
            }catch (Throwable t){
                t.printStackTrace();
            }
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // Called on every destroy so the input method stops holding views of this activity after
        // it is gone.
        clearInputMethodLeak(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Each added, visible BaseFragment is asked in turn, and the first that returns true
            // consumes the key, so the rest are not asked. Other keys, and a back press no
            // fragment handles, go to the default handling.
            List<Fragment> fragments = getFragmentManagerCompat().getFragments();
            if (fragments != null) {
                for (Fragment f : fragments) {
                    if (null != f && f instanceof com.dorbebex.club.base.BaseFragment
                            && f.isAdded() && f.isVisible()) {
                        if (((com.dorbebex.club.base.BaseFragment) f).onKeyDown(keyCode, event)) {
                            return true;
                        }
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public abstract BaseWebFragment createWebFragment();
    @Override
    public void widgetClick(View v) { }

    @Override
    public void initData() { }

    public BaseWebFragment getWebFragment(){
        // Creates the fragment on the first call and caches it in mFragment, so later calls return
        // the same instance. createWebFragment runs again only if mFragment is set back to null.
        if(mFragment == null){
            mFragment = createWebFragment();
        }
        return mFragment;
    }

    /**
     * Mirrors page load progress on an optional bar: every update sets its value, the bar shows
     * below 100 and hides at 100. For example, progress 40 shows the bar at 40, while 100 hides
     * it. With no bar set, updates are ignored.
     */
    private static class ProgressChromeClient extends WebChromeClient{
        public ProgressBar progressBar;

        public ProgressChromeClient() { }

        public void setProgressBar(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if(progressBar != null){
                progressBar.setProgress(newProgress);
                if(100 == newProgress){
                    progressBar.setVisibility(View.GONE);
                }else{
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static abstract class BaseWebFragment extends com.dorbebex.club.base.BaseFragment{
        public String currentUrl;
        public String firstUrl;
        public boolean loadingFinished;
        public void setLoadingFinished(boolean finished ){
            this.loadingFinished  = finished;
        }

        /**
         * Records every URL as current, but stores it as firstUrl only while firstUrl is empty.
         * For example, calls with page A and then page B leave currentUrl at B and firstUrl at A.
         */
        public void updateCurrentUrl(String url){
            Log.i("private--","current_url--->" + url);
            Logger2.i("current_url--->"+url);
            currentUrl = url;
            if(StringUtils.isEmpty(getFirstUrl())){
                setFirstUrl(currentUrl);
            }
        }

        public abstract void initWebView(WebView webView);
        public abstract ProgressBar getProgressBar();
        public abstract Map<String,String> getParams();

        public void bindWebChromeClient(WebView webView){
            // A null WebView is ignored. Otherwise a new ProgressChromeClient is bound to whatever
            // getProgressBar returns at this moment, so the subclass must have its bar ready
            // before calling this.
            if(webView == null){
                return;
            }
            ProgressChromeClient webChromeClient = new ProgressChromeClient();
            webChromeClient.setProgressBar(getProgressBar());
            webView.setWebChromeClient(webChromeClient);
        }

        public void setFirstUrl(String firstUrl){
            Logger2.i("current_url--->" + this.currentUrl);
            this.firstUrl = firstUrl;
        }
        public String getCurrentUrl(){
            return currentUrl;
        }
        public String getFirstUrl(){
            return firstUrl;
        }

        public boolean isLoadingFinished() {
            return loadingFinished;
        }

        public final void openWirelessSettings(){
            // API 26 and above open the wireless settings with an extra flag, while older versions
            // open the main settings screen. Clearing the selector leaves the intent to resolve by
            // its action alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //大于等于8.0,进入EMUI无线设置
                Intent intent=new Intent();
                intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                intent.putExtra("use_emui_ui", true);
                intent.setSelector(null);
                startActivity(intent);
            }else{
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.setSelector(null);
                startActivity(intent);
            }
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
            // 释放webview的相关资源
            ServiceLocator.webViewManager.destroyWebView(getWebView());
            // super.onDestroy runs only after the WebView has been handed to the manager, so
            // getWebView must still return the view at this point.
            super.onDestroy();
        }
        public abstract WebView getWebView();

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back first walks the WebView's own history. Only when there is no view, or no
            // earlier page, does the key go to the base fragment's handling.
            if(keyCode == KeyEvent.KEYCODE_BACK){
                WebView webView = getWebView();
                if(webView != null && webView.canGoBack()){
                    webView.goBack();
                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);
        }
    }
}
