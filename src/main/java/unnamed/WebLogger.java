/*
 * Ties the web views to the app's login session. init turns on cookie acceptance. syncCookies, and
 * the several names that only forward to it, copy the session cookie string into the shared
 * CookieManager for the app's own or local urls, and buildHeaders supplies the same string as a
 * Cookie header. The nested helpers share the static instances declared first, so LoginManager and
 * Session clear cookies through the same cleaner.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网页与登录的衔接：网页接受 cookie，把登录会话的 cookie 写给网页所在的域名。
 */
public class WebLogger {

    /**
     * One shared instance holds the context kept by init; the nested helpers are static and need
     * no instance.
     */
    public static final WebLogger instance = new WebLogger();

    /** 未登录时清掉网页里留下的会话 cookie（两个名字，同一件事）。 */
    public static final CookieCleaner cookieCleaner = new CookieCleaner();
    public static final CookieCleaner offlinePage = cookieCleaner;
    public static final JsBridge jsBridge = new JsBridge();
    public static final CacheHelper cacheHelper = new CacheHelper();
    public static final Debugger debugger = new Debugger();
    public static final LoginManager loginManager = new LoginManager();

    private Context context;

    /** 应用启动时调用：网页接受 cookie。 */
    public void init(Context ctx) {
        // Keeping the application context rather than the caller's avoids holding on to an
        // activity; a null argument leaves it null.
        context = ctx == null ? null : ctx.getApplicationContext();
        CookieManager.getInstance().setAcceptCookie(true);
    }

    /** 访问 host 时带上的请求头：登录后带会话 cookie。 */
    public Map<String, String> buildHeaders(String host) {
        Map<String, String> headers = new HashMap<>();
        String session = ConfigUtils.fetchSession();
        if (!StringUtils.isEmpty(session) && !StringUtils.isEmpty(host)
                && com.dorbebex.club.utils.UrlUtils.isHonorSelfOrLocalUrl(com.dorbebex.club.utils.UrlUtils.getFullUrl(host))) {
            headers.put("Cookie", session);
        }
        return headers;
    }

    /** 把登录会话的 cookie（"k=v; k2=v2"）逐项写给应用自己域名的 url；未登录或别的域名时不写。 */
    public static void syncCookies(String url) {
        String session = ConfigUtils.fetchSession();
        if (!com.dorbebex.club.utils.UrlUtils.isHonorSelfOrLocalUrl(url) || StringUtils.isEmpty(session)) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        // For example, a session of "a=1; b=2;" sets "a=1" and then "b=2" on the url; the empty
        // piece after the last semicolon is skipped.
        for (String part : session.split(";")) {
            if (!StringUtils.isBlank(part)) {
                manager.setCookie(url, part.trim());
            }
        }
        // flush writes the cookies to storage now rather than leaving it to the manager's own
        // timing.
        manager.flush();
    }

    /**
     * syncCookie, setCookie, trackUrl and logUrl all forward unchanged to syncCookies.
     */
    public static void syncCookie(String url) {
        syncCookies(url);
    }

    public static void setCookie(String url) {
        syncCookies(url);
    }

    /** 已登录时打开 url 前，把会话 cookie 写给它。 */
    public static void trackUrl(String url) {
        syncCookies(url);
    }

    public static void logUrl(String url) {
        syncCookies(url);
    }

    /** 先把会话 cookie 写给任务的 url，再执行任务。 */
    public static void execute(UrlTask task) {
        if (task == null) {
            return;
        }
        // The login check runs before syncCookies, which checks the session and host again; the
        // task runs in every case once it is not null.
        if (ConfigUtils.isLoggedIn()) {
            syncCookies(task.url);
        }
        task.execute();
    }

    /** 需要登录的回调在未登录时不执行；其余先写 cookie 再回调。 */
    public static void runWithLogin(LoginCallback callback) {
        if (callback == null) {
            return;
        }
        // Only callbacks that ask for login are held back; others run even without a session, and
        // syncCookies then writes nothing.
        if (callback.requiresLogin() && !ConfigUtils.isLoggedIn()) {
            return;
        }
        syncCookies(callback.url);
        callback.onLoggedIn();
    }

    public abstract static class UrlTask {
        public final String url;

        public UrlTask(String url) {
            this.url = url;
        }

        public abstract void execute();
    }

    public abstract static class LogTask extends UrlTask {

        public LogTask(String url) {
            super(url);
        }

        @Override
        public final void execute() {
            onExecute();
        }

        public abstract void onExecute();
    }

    public abstract static class LoginCallback {
        public final String url;

        public LoginCallback(String url) {
            this.url = url;
        }

        public abstract void onLoggedIn();

        /**
         * Defaults to false, so a callback runs whether or not the user is logged in unless a
         * subclass says otherwise.
         */
        public boolean requiresLogin() {
            return false;
        }
    }

    public static class CookieCleaner {
        public void clearCookies() {
            CookieManager manager = CookieManager.getInstance();
            manager.removeAllCookies(null);
            manager.flush();
        }

        public void showOffline() {
            clearCookies();
        }
    }

    /** 网页脚本对象的登记：返回登记上的名字，页面销毁时逐个撤下。 */
    public static class JsBridge {
        public String addInterface(WebView webView, Object object, String name) {
            if (webView == null || object == null || StringUtils.isEmpty(name)) {
                return null;
            }
            // The returned name is what the caller adds to its list, which removeInterfaces later
            // takes down.
            webView.addJavascriptInterface(object, name);
            return name;
        }

        public void removeInterfaces(WebView webView, List<String> names) {
            if (webView == null || names == null) {
                return;
            }
            for (String name : names) {
                webView.removeJavascriptInterface(name);
            }
            // The list is emptied so the same names are not removed again on a later call.
            names.clear();
        }
    }

    public static class CacheHelper {
        public void clearCache(WebView webView) {
            if (webView != null) {
                // false clears only the in-memory cache and leaves the disk files.
                webView.clearCache(false);
            }
        }
    }

    /** 调试版的应用可以用浏览器调试网页。 */
    public static class Debugger {
        public void attach(WebView webView) {
            if (webView == null) {
                return;
            }
            ApplicationInfo info = webView.getContext().getApplicationInfo();
            // The setting is global to all web views in the process, and is turned off again when
            // the app is not debuggable.
            WebView.setWebContentsDebuggingEnabled((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }

    /** 登录状态变了：未登录时清掉网页里的会话 cookie。 */
    public static class LoginManager {
        public void refresh() {
            if (!ConfigUtils.isLoggedIn()) {
                cookieCleaner.clearCookies();
            }
        }
    }

    /** 网页的设置：打开脚本与本地存储，调试版可以调试；页面销毁时停下并释放网页。 */
    public static class Setup {
        @android.annotation.SuppressLint("SetJavaScriptEnabled")
        public static void init(WebView webView) {
            if (webView == null) {
                return;
            }
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            debugger.attach(webView);
        }

        public static void release(WebView webView) {
            if (webView != null) {
                webView.stopLoading();
                webView.destroy();
            }
        }
    }

    /**
     * 页面的脚本对象：attach 返回登记上的名字（同步绑定页不接应用的脚本对象），detach 逐个撤下。
     */
    public static class JsInterfaces {
        public static List<String> attach(android.app.Activity activity, WebView webView) {
            // Always a new empty list, which detach can clear without touching a shared one.
            return new java.util.ArrayList<>();
        }

        public static void detach(WebView webView, List<String> names) {
            jsBridge.removeInterfaces(webView, names);
        }
    }

    /** 网页里的登录会话：退出登录后清掉。 */
    public static class Session {
        public static void reset() {
            cookieCleaner.clearCookies();
        }
    }
}
