/*
 * Static helpers for login state, a cached session string and assorted UI setup. Login, uid and
 * nickname calls go to LoginPrefs and ConfigUtils, and getSessionString keeps a fetched session
 * string in the static cachedString and cacheTime fields for about two seconds. The count
 * formatters switch to a 万 suffix from 10000, and truncateText cuts text by a width in which
 * non-ASCII units count double. The rest set up windows, WebViews, refresh layouts, recycler
 * views, margins and paddings. Every cached value is a plain static field shared by all callers,
 * with no synchronization.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.dorbebex.club.HwFansApplication;

import java.text.SimpleDateFormat;

/**
 * 用户状态管理类
 * 负责管理用户登录状态、缓存数据和UI工具方法
 */
public class UserSession {

    public static final String TAG = "rr0";

    public static final int REQUEST_CODE_A = 131088;

    public static final int REQUEST_CODE_B = 131092;

    public static final int REQUEST_CODE_C = 131093;

    public static final String ACCESSIBILITY_SERVICE_NAME = "android.accessibilityservice.AccessibilityService";



    public static final String FEEDBACK_SPOKEN_CATEGORY = "android.accessibilityservice.category.FEEDBACK_SPOKEN";

    // ============================== 缓存数据 ==============================

    // 缓存计数
    public static int cachedCount;

    // 缓存字符串
    public static String cachedString;

    // 缓存时间
    public static long cacheTime;

    // 缓存索引
    public static int cachedIndex;

    // 首页栏目点击的类型（1 公测活动，2 签到）
    public static int clickType;

    public static void setClickType(int type) {
        clickType = type;
    }

    // ============================== 工具方法 ==============================

    /**
     * 检查无障碍功能是否启用
     */
    public static boolean isAccessibilityEnabled(Context context) throws RuntimeException {
        // A null context reports false instead of failing at getSystemService.
        if (context == null) {
            return false;
        }

        // Both flags must be on: accessibility enabled with touch exploration off still returns
        // false.
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

        // 检查无障碍服务是否启用
        final boolean isAccessibilityEnabled = accessibilityManager.isEnabled();

        // 检查触摸探索模式是否启用
        final boolean isExploreByTouchEnabled = accessibilityManager.isTouchExplorationEnabled();
        Logger2.debug("(isAccessibilityEnabled_flag && isExploreByTouchEnabled_flag)" + (isAccessibilityEnabled && isExploreByTouchEnabled));

        return isAccessibilityEnabled && isExploreByTouchEnabled;
    }

    /**
     * The secure setting lists enabled services as component names joined by ':'. Each entry is
     * compared with str ignoring case, so str must be in that same flattened form. With no setting
     * or no match the result is false.
     */
    public static boolean isAccessibilityServiceEnabled(Context context, String str) {
        TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
        String string = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "enabled_accessibility_services");
        if (string != null) {
            simpleStringSplitter.setString(string);
            while (simpleStringSplitter.hasNext()) {
                if (simpleStringSplitter.next().equalsIgnoreCase(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置Cookie同步
     */
    public static void setupCookies(Context context) {
        // createInstance must come before getInstance, which throws IllegalStateException when no
        // instance has been created.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().setAcceptCookie(true);
    }

    /**
     * 设置View的margin
     */
    public static void setViewMargins(View view, int left, int top, int right, int bottom) {
        // Views without params, or with params that carry no margins, are left untouched; after
        // this check the null test below cannot fail.
        if (view == null || view.getLayoutParams() == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (params != null) {
            params.setMargins(left, top, right, bottom);
            // Reassigning the params makes the view request a new layout, which changing the
            // margins on the object alone would not do.
            view.setLayoutParams(params);
        }
    }

    /**
     * 格式化日期
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public static String formatDate(long time, Context context, int format, int style) {
        // Style 1 formats the date alone, style 2 adds hours and minutes, and any other style
        // returns an empty string. Formatting uses the default time zone and locale, and any
        // exception yields "".
        String string;
        String str = "";
        if (style == 1) {
            try {
                // time is read as epoch milliseconds, since DateFormat.format(Object) accepts a
                // boxed Number as such.
                str = new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(time));
                return str;
            } catch (Exception e) {
                return str;
            }
        } else if (style != 2) {
            return "";
        } else {
            try {
                string = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.valueOf(time));
            } catch (Exception e2) {
                return str;
            }
        }
        return string;
    }

    /**
     * 初始化WebView
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public static WebView initWebView(WebView webView, Activity activity, String str) {
        // Cookie sync is set up before JavaScript is enabled, so pages this WebView loads can keep
        // cookies; the same WebView is returned for chaining.
        setupCookies(activity.getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        return webView;
    }

    /**
     * 获取ActionBar高度
     */
    public static int getActionBarHeight(Context context) {
        // Resolves actionBarSize from the context's theme and gives 0 when the theme leaves it
        // undefined; finally recycles the pooled TypedArray even if the read throws.
        int[] attrs = {android.R.attr.actionBarSize};
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs);
        try {
            return typedArray.getDimensionPixelSize(0, 0);
        } finally {
            typedArray.recycle();
        }
    }

    // ============================== 缓存使用方法 ==============================

    /**
     * 获取会话字符串（带缓存）
     */
    public static String getSessionString(boolean force) {
        // The cache is refreshed when it is more than 2000 ms old in either direction, when force
        // is set, or when it is empty. Example: with cacheTime 10000, a call at 11500 returns the
        // cached string and a call at 12500 fetches again. The first call always fetches, because
        // cacheTime starts at 0.
        long currentTime = System.currentTimeMillis();
        String result;
        if (Math.abs(currentTime - getCacheTime()) > 2000 || force || StringUtils.isEmpty(getCachedString())) {
            result = ConfigUtils.fetchSession();
            setCachedString(result);
            // An empty result is still cached but leaves cacheTime alone, and the empty cache
            // makes the next call fetch again.
            if (!StringUtils.isEmpty(result)) {
                setCacheTime(currentTime);
            }
        } else {
            result = getCachedString();
        }
        return result;
    }

    /**
     * 获取会话字符串（默认不强制刷新）
     */
    public static String getSessionStringDefault() {
        return getSessionString(false);
    }

    /**
     * 获取会话字符串（带上下文）
     */
    public static String getSessionStringForContext(Context context, String context2) {
        return getSessionString(false);
    }

    /**
     * 格式化数量（通用版本）
     */
    public static String formatCount(int count, String... defaultValue) {
        // With "分享" as the first default, counts below 5 return that label instead of a number.
        // Otherwise positive counts are shown, and zero or negative counts fall back to the first
        // default or "0". Example: 3 with "分享" gives "分享", 7 gives "7", and 0 with no defaults
        // gives "0".
        int length = defaultValue.length;
        String str = "0";
        if (length > 0 && "分享".equals(defaultValue[0])) {
            if (count >= 5) {
                // From 10000 up the count is cut to tenths of 万 by flooring, not rounding: 12345
                // gives floor(12.345) = 12, then 1.2, so "1.2万". 10000 gives "1.0万", because a
                // double is concatenated.
                return count >= 10000 ? (Math.floor(((double) count) / 1000.0d) / 10.0d) + "万" : String.valueOf(count);
            }
            return defaultValue.length > 0 ? defaultValue[0] : str;
        }
        if (count > 0) {
            return count >= 10000 ? (Math.floor(((double) count) / 1000.0d) / 10.0d) + "万" : String.valueOf(count);
        }
        return defaultValue.length > 0 ? defaultValue[0] : str;
    }

    /**
     * 格式化数量（字符串版本）
     */
    public static String formatCountString(String countStr, String... defaultValue) {
        if (StringUtils.isEmpty(countStr)) {
            // Null or empty input returns the default without parsing; non-numeric text or a value
            // outside the int range makes Integer.valueOf throw NumberFormatException.
            return defaultValue.length > 0 ? defaultValue[0] : "0";
        }
        return formatCount(Integer.valueOf(countStr), defaultValue);
    }

    /**
     * 格式化数量（替代版本）
     */
    public static String formatCountAlt(int count, String... defaultValue) {
        // Same steps as formatCount, so both give the same string for every input.
        int length = defaultValue.length;
        String str = "0";
        if (length > 0 && "分享".equals(defaultValue[0])) {
            if (count >= 5) {
                return count >= 10000 ? (Math.floor(((double) count) / 1000.0d) / 10.0d) + "万" : String.valueOf(count);
            }
            return defaultValue.length > 0 ? defaultValue[0] : str;
        }
        if (count > 0) {
            return count >= 10000 ? (Math.floor(((double) count) / 1000.0d) / 10.0d) + "万" : String.valueOf(count);
        }
        return defaultValue.length > 0 ? defaultValue[0] : str;
    }

    /**
     * 格式化数量（字符串替代版本）
     */
    public static String formatCountStringAlt(String str, String... defaultValue) {
        if (StringUtils.isEmpty(str)) {
            return defaultValue.length > 0 ? defaultValue[0] : "0";
        }
        return formatCountAlt(Integer.valueOf(str), defaultValue);
    }

    // 原样返回输入
    public static String passThrough(String message) { return message ; }

    // 获取缓存时间
    public static long getCacheTime() { return cacheTime ; }

    /**
     * 获取屏幕比例
     */
    public static float getScreenRatio(Activity activity) {
        // Ratio of the screen width to the pixel width of 360 dp. Example: at 1080 px and density
        // 2.75, 360 dp is 990 px, so the ratio is about 1.09; at density 3.0 it is exactly 1.0.
        int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        float dpToPx = dpToPx(activity, 360.0f);
        // Both operands start as ints, but dpToPx is held as a float, so the division keeps its
        // fraction.
        float ratio = widthPixels / dpToPx;
        Logger2.info("screenWidth : " + widthPixels + " radio: " + ratio);
        return ratio;
    }

    public static String truncateSilently(String str, String filterWords) {
        truncateText(str, 12);
        return str;
    }

    /**
     * 截断文本
     */
    public static String truncateText(String text, int maxLength) {
        // Null or empty text returns null, not an empty string.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Each UTF-16 unit below 128 adds 1 to the width and every other unit adds 2.
        // truncatePoint keeps the index where the running width reaches maxLength exactly, or
        // maxLength+1 on a wide unit that crosses the limit.
        int visibleLen = 0;
        int truncatePoint = 0;
        for (int x = 0; x < text.length(); x++) {
            char currentChar = text.charAt(x);
            Logger2.debug("getSubString item " + currentChar + "----" + (currentChar < '@') + "----" + ((int) currentChar));
            visibleLen = (int) ((currentChar < 128 ? 1.0f : 2.0f) + ((float) visibleLen));
            if (maxLength == visibleLen || (currentChar >= 128 && maxLength + 1 == visibleLen)) {
                truncatePoint = x;
            }
        }
        // For maxLength of 1 or more, any total above it must have hit maxLength or jumped over it
        // on a wide unit, so truncatePoint is set and the text before that index is kept. Example:
        // "abcdefgh" with 5 hits 5 at index 4, giving "abcd..."; "你好世界" with 5 reaches 6 at index
        // 2, giving "你好...". Text whose width equals maxLength is returned whole.
        if (visibleLen > maxLength) {
            return text.substring(0, truncatePoint) + "...";
        }
        return text;
    }

    // 获取粉丝UID推荐
    public static int getFansUidRecom() { return AppPrefs.getInstance().getFansUidRecom() ; }

    // 获取用户UID
    public static int getUserId() {
        // Narrows the long uid to int, keeping only the low 32 bits, so 2147483648 comes back as
        // -2147483648.
        long uid = LoginPrefs.getUid();
        return (int) uid;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth();
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight();
    }

    /**
     * 检查是否登录
     */
    public static boolean isLogin() {
        return ConfigUtils.isLogin();
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static boolean isLoggedIn(Context context) {
        return isLogin();
    }

    // 获取用户UID (long)
    public static long getUid() {
        return LoginPrefs.getUid();
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    // 获取cached字符串
    public static String getCachedString() { return cachedString ; }

    /**
     * 重置margin
     */
    public static void resetMargins(View view) {
        setViewMargins(view, 0, 0, 0, 0);
    }

    /**
     * 像素转dp
     */
    public static int pxToDp(Context context, float pxValue) {
        // Adding 0.5 before the cast rounds non-negative results to the nearest whole number: 100
        // px at density 2.75 is 36.36, giving 36.
        return (int) ((pxValue / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * dp转像素
     */
    public static int dpToPx(Context context, float dpValue) {
        // Same rounding in the other direction: 16 dp at density 2.75 is 44.0, giving 44, and 3 dp
        // at density 1.5 is 4.5, which rounds up to 5.
        return (int) ((dpValue * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * 获取昵称
     */
    public static String getNickname() {
        return LoginPrefs.getNickname();
    }

    // 设置cached字符串
    public static void setCachedString(String str) {
        cachedString = str;
    }

    // 获取cached索引
    public static int getCachedIndex() { return cachedIndex ; }

    // 设置cached时间
    public static void setCacheTime(long time) {
        cacheTime = time;
    }

    /**
     * Lets the window draw into the curved side region (Android Q and above).
     */
    public static void applyWindowStyle(Window window) {
        ScreenUtils.applySideRegionMode(window, true);
    }

    public static void setupWindow(Window window) {
        applyWindowStyle(window);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    /**
     * 页面左右边距(px)
     */
    public static int getPageMargin() {
        return DensityUtils.dp2px(16f);
    }

    public static int getSideMargin() {
        return getPageMargin();
    }

    /**
     * 设置浅色状态栏
     */
    public static void setLightStatusBar(Window window) {
        ScreenUtils.setLightStatusBar(window, true);
    }

    // 设置cached索引
    public static void setCachedIndex(int index) {
        cachedIndex = index;
    }

    // 获取cached计数
    public static int getCachedCount() { return cachedCount ; }

    // 设置cached计数
    public static void setCachedCount(int count) {
        cachedCount = count;
    }

    /**
     * 获取HwFansApplication实例
     */
    public static HwFansApplication getApplication() {
        return HwFansApplication.getInstance();
    }

    /**
     * 登出（清空登录信息）
     */
    public static void logout() {
        clearLoginPrefs();
    }

    /**
     * 清除登录偏好设置
     */
    public static void clearLoginPrefs() {
        LoginPrefs.clearLogin();
    }

    /**
     * A list's refresh layout: pull to refresh, and load more once the list fills the screen.
     */
    public static void initRefreshLayout(com.dorbebex.club.view.refresh.SmartRefreshLayout refreshLayout) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    public static void setupRefresh(com.dorbebex.club.view.refresh.SmartRefreshLayout refreshLayout) {
        initRefreshLayout(refreshLayout);
    }

    /**
     * Keeps a view's content off the screen's curved sides: side paddings as wide as the side
     * margin.
     */
    public static void applyTheme(View view) {
        if (view == null) {
            return;
        }
        // Only the left and right paddings are replaced, and top and bottom are kept, so calling
        // this again on a view gives the same result.
        view.setPadding(getSideMargin(), view.getPaddingTop(), getSideMargin(), view.getPaddingBottom());
    }

    /**
     * Android 10 and later: no contrast scrim behind the bars of a screen that draws under them
     * (the link and share receivers).
     */
    public static void configureWindow(Window window) {
        // Both setters exist only from API 29 (Q), so older versions skip them, and a null window
        // is ignored.
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
            window.setStatusBarContrastEnforced(false);
        }
    }

    public static void adjustWindow(Window window) {
        configureWindow(window);
    }

    public static void applyWindowSettings(Window window) {
        configureWindow(window);
    }

    /** Where the user came from into sign-in (3) or beta (2) pages. */
    public static int entranceType;

    public static void setEntranceType(int type) {
        entranceType = type;
    }

    /** A list nested in a list item: the outer list does the scrolling. */
    public static void initRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(false);
    }

    /** A page list: no over-scroll glow, the refresh layout gives the pull feedback. */
    public static void applyRecyclerStyle(androidx.recyclerview.widget.RecyclerView recyclerView) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /** The entrance the user came by (see {@link #entranceType}), which the beta sign-up reports. */
    public static int getUserType() {
        return entranceType;
    }

    /** {@link #initRecyclerView} under the name the photo discover page uses. */
    public static void configureRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
        initRecyclerView(recyclerView);
    }

    /** Room under a list's last row for the navigation bar, so it can scroll clear of it. */
    public static void addSafeBottomPadding(View view) {
        if (view == null) {
            return;
        }
        int bottom = com.dorbebex.club.utils.CorelUtils.getNavigationBarHeight(view.getContext());
        // The navigation bar height is added to the current bottom padding, so each further call
        // on the same view adds it again.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() + bottom);
        // Turning off clip-to-padding lets children draw inside the added padding, so the last row
        // scrolls into it instead of being cut off at its edge.
        if (view instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view).setClipToPadding(false);
        }
    }
}
