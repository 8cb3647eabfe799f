/*
 * Gathers static helpers shared across the app: a short-lived in-memory cookie cache refreshed
 * from stored data, screen and unit measurements, display and edge-region adjustments,
 * screen-reader detection, count formatting, and a real-name check. Several measurements read
 * platform or vendor classes through reflection and fall back to 0 or -1 when a lookup fails. The
 * real-name check calls a JSON endpoint and reports back through the IsReallname callback. Shared
 * static state is the cached cookie and its timestamp, the side width and a jump flag. The side
 * width stays 0 until setSideWidth is called, so getScreenWidth and setCurvedSurfacePadding only
 * account for side regions after that call.
 */
package com.dorbebex.club;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.RequiresApi;

import com.dorbebex.club.module.mine.base.MineCallbackHf;
import com.dorbebex.club.request.HfGetRequest;
import com.dorbebex.club.request.HttpRequest;
import com.dorbebex.club.request.httpmodel.Response;
import com.dorbebex.club.utils.DataUtils;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.SPStorage;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.UrlUtils;
import com.dorbebex.club.view.CustomAlertDialogBuilder;
import com.huawei.cloudservice.CloudAccountManager;
import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FansCommon {

    private static final String TAG = FansCommon.class.getSimpleName();

    /**
     * Intent action used with the spoken-feedback category in isScreenReaderActive to find
     * installed accessibility services.
     */
    private static final String SCREEN_READER_INTENT_ACTION = "android.accessibilityservice.AccessibilityService";

    // Represents a category of accessibility service. Only used for services
    // that provide feedback to the user.
    private static final String SCREEN_READER_INTENT_CATEGORY = "android.accessibilityservice.category.FEEDBACK_SPOKEN";

    /**
     * Last cookie read by getLocalCookie, served again while cookieMarkTime is within 2000 ms of
     * the current time.
     */
    private static String cookieString = null;

    /**
     * Millisecond time of the last non-empty cookie read; it starts at 0, so the first
     * getLocalCookie call always reads from storage.
     */
    private static long cookieMarkTime = 0;

    /**
     * Side region width in pixels: getScreenWidth subtracts it twice, and setCurvedSurfacePadding
     * adds it to the left and right margins.
     */
    private static int sideWidth = 0;

    public static String getCookieString() {
        return cookieString;
    }

    public static void setCookieString(String cookieString) {
        FansCommon.cookieString = cookieString;
    }

    public static long getCookieMarkTime() {
        return cookieMarkTime;
    }

    public static void setCookieMarkTime(long cookieMarkTime) {
        FansCommon.cookieMarkTime = cookieMarkTime;
    }

    /**
     * Enable Javascript So that we can use click link
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public static WebView addJavascriptFunction(WebView webview, Activity activity, String activityName) {
        Context context = activity.getApplicationContext();
        // Turns on cookie acceptance before enabling JavaScript; the same WebView that was passed
        // in is returned for chaining.
        setAcceptCookieInWebView(context);
        webview.getSettings().setJavaScriptEnabled(true);//开启js
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);  //开启js

        return webview;
    }

    public static void setAcceptCookieInWebView(Context context) {
            // CookieSyncManager.getInstance throws unless createInstance has run first, so the
            // order of these two calls matters.
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
    }

    /*
      格式化时间
     */
    public @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    static String utcToLocalTime(long time, Context context, int formatType, int from) {
        // from selects the pattern: 1 gives year-month-day and 2 adds hours and minutes. Any other
        // value, or a formatting failure, returns the empty string. SimpleDateFormat without a set
        // zone formats in the device's default time zone.
        String format = "";
        try {
            if (from == 1) {
                format = new SimpleDateFormat("yyyy-MM-dd").format(time);
            } else if (from == 2) {
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
            }
        } catch (Exception e) {
        }
        return format;
    }

    public static final int DT_FLAG_DATE = 131088;
    public static final int DT_FLAG_YEAR_DATE = 131092;
    public static final int DT_FLAG_TIME = 131093;

    public static boolean hasFansCookie() {
        // Reads the stored account flag under key LoginHwid and defaults to false when the key is
        // absent.
        return SPStorage.getInstance().getAccountBoolen("LoginHwid", false);
    }

    public static String getLocalCookie(Context context, String clubPipe) {
        return getLocalCookie(context, clubPipe, false);
    }

    public static String getLocalCookie(Context context, String clubPipe, boolean forceUpdate) {
        long currentTime = System.currentTimeMillis();
        String cookieString;
        // Reads from storage again when more than 2000 ms lie between now and the mark time in
        // either direction, or when forceUpdate is set. abs also covers a clock set backwards.
        // Example: mark at 10000 and now 11500 returns the cached value; now 12500 reads again.
        if (Math.abs(currentTime - getCookieMarkTime()) > 2000 || forceUpdate) {
            cookieString = DataUtils.getLocalCookie();
            setCookieString(cookieString);
            //cookie不为空才需要更新时间戳
            if (!StringUtil.isEmpty(cookieString)) {
                setCookieMarkTime(currentTime);
            }
        } else {
            cookieString = getCookieString();
        }
        return cookieString;
    }

    /**
     * 判断是否系统版本可以直接获取IMEI,不需要进行单独的权限检测
     */
    public static boolean supportNewPermissionCheck() {
        // Returns true only when the vendor telephony class exists and its flag field reads 1. A
        // missing class or field, or any reflection error, leaves false.
        boolean flag = false;

        Class cls;
        Field field;
        try {
            cls = Class.forName("android.telephony.HwTelephonyManager");
            field = cls.getDeclaredField("SUPPORT_SYSTEMAPP_GET_DEVICEID");
            if (field != null) {
                field.setAccessible(true);
                // Passing the class to getInt works because the field is static, so the object
                // argument is ignored.
                if (field.getInt(cls) == 1)
                    flag = true;
            }

        } catch (Exception e) {
            //do nothing
        }
        return flag;
    }

    /**
     * is system app
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isSystemApp(Context context, String packageName) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            // FLAG_SYSTEM marks apps installed on the system image. An unknown package is caught
            // and gives false instead of throwing.
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            //do nothing
        }

        return false;
    }

    public static int getStatusHeight(Context context) {
        int statusHeight = 0;
        try {
            // Looks up the resource id of the platform's internal status bar height dimension by
            // reflection, then converts it to pixels for this context. Any failure prints the
            // trace and returns 0.
            Class<?> commonEnumBuildClass = Class.forName("com.android.internal.R$dimen");
            Object instance = commonEnumBuildClass.newInstance();
            int field = Integer.parseInt(commonEnumBuildClass.getField("status_bar_height").get(instance).toString());
            statusHeight = context.getResources().getDimensionPixelSize(field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;

    }

    public static int getNavigationHeight(Context context) {
        int height = 0;
        try {
            Class<?> commonEnumBuildClass = Class.forName("com.android.internal.R$dimen");
            Object instance = commonEnumBuildClass.newInstance();
            // Same lookup as getStatusHeight, but for the navigation bar dimension; returns 0 on
            // failure.
            int field = Integer.parseInt(commonEnumBuildClass.getField("navigation_bar_height").get(instance).toString());
            height = context.getResources().getDimensionPixelSize(field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    public static int getTotalHeight(Context context) {
        int totalHeight = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        try {
            Class<?> cls = Class.forName("android.view.Display");
            // getRealMetrics is called by reflection so that a failure is caught. It gives the
            // full physical height including system bars; 0 is returned if the call fails.
            Method displayMethod = cls.getMethod("getRealMetrics", DisplayMetrics.class);
            displayMethod.invoke(defaultDisplay, realMetrics);
            totalHeight = realMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalHeight;
    }

    /**
     * get Bottom Navigation Bar Hight
     *
     * @param context
     * @return
     */
    public static int getBottomNavigationBarHeight(Context context) {
        // Real display height minus the height reported by getScreenHeight. Example: a real height
        // of 2340 and a reported height of 2210 give 130 pixels.
        return getTotalHeight(context) - getScreenHeight(context);
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        // Display.getHeight, used with getTotalHeight to work out the bottom navigation bar
        // height.
        return defaultDisplay.getHeight();
    }

    public static int getSideWidth() {
        return sideWidth;
    }

    public static void setSideWidth(int sideWidth) {
        FansCommon.sideWidth = sideWidth;
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        // Example: a display 1080 pixels wide with sideWidth 40 gives 1000; with sideWidth still 0
        // the full width is returned.
        return defaultDisplay.getWidth() - getSideWidth() * 2;
    }

    /**
     * 得到真实屏幕宽度,包括拉面屏部分
     *
     * @param context
     * @return
     */
    public static int getRectScreenWidth(Context context) {

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        int screenWidth = 0;
        int screenHeight = 0;
        // getRealMetrics includes areas that getWidth leaves out, so this can exceed the width
        // from getScreenWidth.
        defaultDisplay.getRealMetrics(realMetrics);
        screenWidth = realMetrics.widthPixels;
        screenHeight = realMetrics.heightPixels;
        return screenWidth;
    }

    /**
     * dp convert to px
     *
     * @param context
     * @param dipValue
     * @return
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number: 10 dp
        // at density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * px convert to dp
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: 100 px at density 3.0 is 33.33 + 0.5, which is truncated to 33 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        // scaledDensity includes the user's font size setting, so sp results differ from dp
        // results whenever font scaling is not 1.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Example: 14 sp at scaledDensity 3.0 gives 42 + 0.5, truncated to 42 px.
        return (int) (spValue * fontScale + 0.5f);
    }


    public static int getActionBarSize(Context context) {
        int[] actionBarSizeAttr = new int[]{android.R.attr.actionBarSize};
        // Resolves the theme's actionBarSize attribute, or 0 when the theme does not define it.
        // The TypedArray is recycled in finally, so it is released even though the value is
        // returned from inside try.
        TypedArray actionBarSize = context.getTheme().obtainStyledAttributes(actionBarSizeAttr);
        try {
            return actionBarSize.getDimensionPixelSize(0, 0);
        } finally {
            actionBarSize.recycle();
        }
    }

    public static String redirectToClubUrl(String to, int gid) {
        return UrlUtils.getFullUrl(to);
    }

    /**
     * Get application version name according to a context.
     *
     * @param context
     * @return
     */
    public static String getApkVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info != null) {
            // String.valueOf turns a null versionName into the text "null". A null return means
            // the package info could not be loaded.
            return String.valueOf(info.versionName);
        } else {
            return null;
        }
    }

    /**
     * Get PackageInfo according to a context.
     *
     * @param context
     * @return PackageInfo
     */
    public static PackageInfo getPackageInfo(Context context) {
        // A null context, or an own package name that cannot be resolved, gives null.
        if (context != null) {
            PackageManager pManager = context.getPackageManager();
            try {
                return pManager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return null;
    }

    /**
     * 获取屏幕宽度相对360dp的比例
     *
     * @param context
     * @return
     */
    public static float getScreenWidthRadio(Activity context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Ratio of the screen width in pixels to 360 dp in pixels. Example: 1080 px at density 3.0
        // gives 1080 / 1080 = 1.0; 1440 px at density 3.5 gives 1440 / 1260 ≈ 1.14.
        float width = (float) (screenWidth) / dip2px(context, 360);
        LogUtil.v("screenWidth : " + screenWidth + " radio: " + width);
        return width;
    }

    /**
     * 获取UID
     *
     * @return
     */
    public static int getUid() {
       // Account values live in SPStorage; these accessors read and clear it directly with no
       // caching here.
       return SPStorage.getInstance().getUid();
    }

    public static int getRecomUid() {
        return SPStorage.getInstance().getRecomUid();
    }

    public static String getUserName() {
        return SPStorage.getInstance().getUsername();
    }

    public static void clearUid() {
        SPStorage.getInstance().clearUid();
    }

    public static void clearRecomUid() {
        SPStorage.getInstance().clearUid();
    }

    /**
     * Callback for isRealName. preGetRealName runs before the request and Reallname receives the
     * outcome. completeGetRealName runs last on both the success and the error path.
     */
    public interface IsReallname {
        /**
         * isAccount is true only when isSuccess is also true; url may be null.
         */
        void Reallname(boolean isAccount, boolean isSuccess, String url);

        void preGetRealName();

        void completeGetRealName();
    }

    public static void DialogRealName(final Context context, String shiming_message) {
        DialogRealName(context, shiming_message, false);
    }

    public static void DialogRealName(final Context context, String shiming_message, final boolean finish) {
        // Returns without showing anything when the activity is already finishing.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;
        }
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(context);
        final String shiming_dialog_title = context.getResources().getString(R.string.shiming_dialog_title);
        String shiming_dialog_close_button = context.getResources().getString(R.string.shiming_dialog_close_button);
        String shiming_dialog_go_button = context.getResources().getString(R.string.shiming_dialog_go_button);
        String shiming_dialog_message = context.getResources().getString(R.string.shiming_dialog_message);
        // The dialog cannot be cancelled, so the user must pick a button. The negative button
        // closes it, and when finish is true it also finishes the context, which must then be an
        // Activity.
        AlertDialog create = builder.setTitle(shiming_dialog_title).setCancelable(false).setMessage(shiming_dialog_message).setNegativeButton(shiming_dialog_close_button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (finish) {
                    ((Activity) context).finish();
                }
            }
        })
                .setPositiveButton(shiming_dialog_go_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        final Bundle mBundle = new Bundle();
                        // Stops when no login data is available; the login data is fetched again
                        // on the next line.
                        if (null == com.dorbebex.club.utils.DataUtils.getLoginDataAndUpdate()) {
                            return;
                        }
                        String str = com.dorbebex.club.utils.DataUtils.getLoginDataAndUpdate().toString();
                        try {
                            // The userid from the login JSON is passed to the cloud account
                            // library to fetch the verified phone or email; both result handlers
                            // do nothing.
                            JSONObject jsonTokenObject = new JSONObject(str);
                            String userID = jsonTokenObject.optString("userid");
                            String serviceToken = jsonTokenObject.optString("serviceToken");
                            CloudAccountManager.getVerifiedPhoneOrEmail(context, userID, new CloudRequestHandler() {
                                public void onFinish(Bundle bundle) {
                                }

                                public void onError(ErrorStatus errorStatus) {
                                }
                            }, mBundle);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }).create();
        create.show();
        // AlertDialog.getButton only returns the button after show, so the red color is applied
        // here.
        Button b = create.getButton(DialogInterface.BUTTON_NEGATIVE);
        b.setTextColor(Color.RED);
    }

    public static void isRealName(final IsReallname callback) {
        isRealName(callback, null);
    }

    public static void isRealName(final IsReallname callback, final View clickView) {
        // Remembers the view's enabled state so it can be restored when the request finishes;
        // without a view it stays false and is not used.
        final boolean clickEnabled;
        if (null != clickView) {
            clickEnabled = clickView.isEnabled();
        } else {
            clickEnabled = false;
        }
        // The view stays disabled until the request answers, which blocks repeat taps in the
        // meantime.
        if (null != clickView)
            clickView.setEnabled(false);
        if (null != callback) {
            callback.preGetRealName();
        }
        String url = ConstantURL.getBaseJsonUrl("getaccount");
        HwFansApplication getTag = FansCommon.getContext();
        // Builds a GET request for the getaccount JSON URL, tagged with the application object.
        HfGetRequest request = (HfGetRequest) HttpRequest.get(url).tag(getTag);
        request.execute(new MineCallbackHf<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                boolean isSuccess = false;
                boolean isAccount = false;
                LogUtil.i("realname", response.body());
                String url = null;
                if (null != response && !response.equals("")) {
                    try {
                        // A body that is not valid JSON leaves both flags false and url null.
                        JSONObject jsonObject = new JSONObject(response.body());
                        // result defaults to 1, so a reply without it counts as failure, and only
                        // 0 counts as success. Example: result 0 with account 1 gives isSuccess
                        // and isAccount both true. Result 0 with account 0 gives success but
                        // isAccount false.
                        int result = jsonObject.optInt("result", 1);
                        int account = jsonObject.optInt("account");
                        url = jsonObject.optString("accounturl");
                        isSuccess = result == 0;
                        isAccount = isSuccess && (account == 1);
                    } catch (JSONException e) {

                    }
                }
                // On success the order is: deliver the result, re-enable the view, then call
                // completeGetRealName.
                if (null != callback) {
                    callback.Reallname(isAccount, isSuccess, url);
                }
                if (null != clickView)
                    clickView.setEnabled(clickEnabled);
                if (null != callback) {
                    callback.completeGetRealName();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On error the view is restored first, then the callback gets false, false and a
                // null url, then completeGetRealName.
                if (null != clickView)
                    clickView.setEnabled(clickEnabled);
                if (null != callback) {
                    callback.Reallname(false, false, null);
                }
                if (null != callback) {
                    callback.completeGetRealName();
                }
            }
        });
    }

    public static HwFansApplication getContext() {
        return HwFansApplication.getContext();
    }

    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares the package of the base activity of up to 100 running tasks; an empty list
        // gives false.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        if (list.size() <= 0) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static int getPackageUid(Context context, String pkgName) {
        // -1 is returned when the package cannot be found or any other error occurs.
        int uid = -1;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(pkgName, 0);
            if (appInfo != null) {
                uid = appInfo.uid;
                LogUtil.v(uid + "");
            }
        } catch (Exception e) {
        }
        return uid;
    }

    public static boolean isProcessRunning(Context context, int uid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares against the uid of up to 200 running services; a match on any one service
        // returns true.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(200);
        if (services.size() > 0) {
            for (ActivityManager.RunningServiceInfo serviceInfo : services) {
                if (uid == serviceInfo.uid) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getValueByName(String url, String name) {
        // Keeps everything after the first '?'. With no '?', indexOf returns -1 and substring(0)
        // keeps the whole string.
        String temp = url.substring(url.indexOf("?") + 1);
        String[] params = temp.split("&");
        String result = "";
        for (String s : params) {
            // Takes the first parameter whose text contains name anywhere and removes name= from
            // it. Example: a?id=5&page=2 with name page gives 2. An empty string is returned when
            // nothing matches.
            if (s.contains(name)) {
                result = s.replace(name + "=", "");
                break;
            }
        }
        return result;
    }

    /**
     * 判断是否是刘海屏
     *
     * @param context
     */
    public static boolean hasNotchInScreen(Context context) {
        boolean ret = false;
        try {
            // Loads a vendor utility class through the context's class loader and calls its static
            // hasNotchInScreen. Each kind of failure is logged and leaves false.
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } finally {
            // Returning from finally also discards any error not caught above, so the method
            // always returns ret.
            return ret;
        }
    }

    /**
     * Plain int flag that is only stored and read through the two accessors below.
     */
    private static int junptoprivate = 0;

    public static int getJunptoprivate() {
        return junptoprivate;
    }

    public static void setJunptoprivate(int junptoprivate) {
        FansCommon.junptoprivate = junptoprivate;
    }

    public static void setSideRegionMode(Window window) {
        setSideRegionMode(window, true);
    }

    /**
     * 设置边缘区域模式
     */
    public static void setSideRegionMode(Window window, boolean needSet) {
        if (!needSet) {
            return;
        }
        try {
            // Finds the nested LayoutParamsEx class of a vendor window manager extension and wraps
            // the window's current attributes in it. It then calls setDisplaySideMode with that
            // class's LAYOUT_IN_DISPLAY_SIDE_MODE_ALWAYS constant. Any Throwable, such as a
            // missing class, is ignored.
            Class mHwWindowManagerEx = Class.forName("com.huawei.android.view.WindowManagerEx");
            for (Class mInnerClass : mHwWindowManagerEx.getDeclaredClasses()) {
                //如果是静态内部类用下面这种方式获取构造函数
                if ("LayoutParamsEx".equals(mInnerClass.getSimpleName())) {
                    Constructor mConstructor = mInnerClass.getDeclaredConstructor(
                            WindowManager.LayoutParams.class);
                    Method mSetDisplaySideMode = mInnerClass.getDeclaredMethod("setDisplaySideMode", int.class);
                    Field mValueAlways = mInnerClass.getDeclaredField("LAYOUT_IN_DISPLAY_SIDE_MODE_ALWAYS");
                    if (mConstructor != null && mSetDisplaySideMode != null && mValueAlways != null) {
                        mSetDisplaySideMode.setAccessible(true);
                        mValueAlways.setAccessible(true);
                        // getInt on the class reads the static constant; the new wrapper receives
                        // window.getAttributes().
                        mSetDisplaySideMode.invoke(mConstructor.newInstance(window.getAttributes()), mValueAlways.getInt(mInnerClass));
                    }
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * 设置边缘区域双曲面屏的适配
     *
     * @param view
     */
    public static void setCurvedSurfacePadding(View view) {
        setCurvedSurfacePadding(view, 0, 0, 0, 0);
    }

    /**
     * 设置边缘区域双曲面屏的适配
     *
     * @param view
     */
    public static void setCurvedSurfacePadding(View view, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // Views without layout params are left as they are, and only MarginLayoutParams are
        // changed.
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams pms = (ViewGroup.MarginLayoutParams) layoutParams;
            if (pms != null) {
                // sideWidth is added on both horizontal sides. Example: sideWidth 40 with margins
                // 16, 0, 16, 0 sets 56, 0, 56, 0.
                leftMargin = leftMargin + sideWidth;
                rightMargin = rightMargin + sideWidth;
                pms.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                // setLayoutParams requests a new layout so that the margins take effect.
                view.setLayoutParams(pms);
            }
        }

    }

    /**
     * Secure setting key whose value lists the enabled accessibility services as colon-separated
     * component names.
     */
    private static final String SCREEN_AWARENESS_SETTING_NAME = "enabled_accessibility_services";

    /**
     * 判断屏幕阅读是否开启
     *
     * @param aContext
     * @return
     * @throws RuntimeException
     */
    public static boolean isAccessibilityEnabled(Context aContext) throws RuntimeException {
        boolean result = false;
        if (aContext == null)
            return false;
        boolean isEnabled;
        // True only when accessibility is on overall and isScreenReaderActive also finds an active
        // spoken-feedback service; a null context gives false.
        AccessibilityManager accessibilityManager = (AccessibilityManager) aContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        isEnabled = accessibilityManager.isEnabled();
        boolean isReaderActive = isScreenReaderActive(aContext);
        if (isEnabled && isReaderActive) {
            result = true;
        }
        return result;
    }

    /**
     * @return
     * @Description: 判断屏幕阅读是否开启
     */
    public static boolean isScreenReaderActive(Context aContext) {
        // Finds installed services that declare the spoken-feedback category, then checks whether
        // any is active in a way that depends on the platform version.
        Intent screenReaderIntent = new Intent(SCREEN_READER_INTENT_ACTION);
        screenReaderIntent.addCategory(SCREEN_READER_INTENT_CATEGORY);
        PackageManager packageManager = aContext.getPackageManager();
        List<ResolveInfo> screenReaders = packageManager.queryIntentServices(screenReaderIntent, 0);
        boolean isThereEnabledReaders = false;
        if (screenReaders != null && screenReaders.size() > 0) {
            // Up to API 15, each reader's status provider is queried, and the value 1 in the first
            // column of the first row means active.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                ContentResolver cr = aContext.getContentResolver();
                Cursor cursor = null;
                int status = 0;
                for (ResolveInfo screenReader : screenReaders) {
                    Uri URI_SCREENREADER_STATUS = Uri.parse("content://" + screenReader.serviceInfo.packageName + ".providers.StatusProvider");
                    cursor = cr.query(URI_SCREENREADER_STATUS, null, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            status = cursor.getInt(0);
                            cursor.close();
                            if (status == 1) {
                                return true;
                            }
                        }
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26, a reader counts as enabled when its package/class component name
                // appears in the enabled services setting.
                for (ResolveInfo r : screenReaders) {
                    isThereEnabledReaders |= isAccessibilitySettingsOn(aContext, r.serviceInfo.packageName + "/" + r.serviceInfo.name);
                }
            } else {
                // Between those versions, a reader counts as enabled when any running service
                // belongs to its package.
                List<String> enabledServices = new ArrayList<>();
                ActivityManager am = (ActivityManager) aContext.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(Integer.MAX_VALUE);
                for (ActivityManager.RunningServiceInfo s : serviceList) {
                    enabledServices.add(s.service.getPackageName());
                }

                for (ResolveInfo screenReader : screenReaders) {
                    if (enabledServices.contains(screenReader.serviceInfo.packageName)) {
                        isThereEnabledReaders |= true;
                    }
                }

            }
        }
        // False when no spoken-feedback service is installed or none is found active.
        return isThereEnabledReaders;
    }

    /**
     * @return
     * @Description: 判断指定的无障碍服务是否已开启, 开启返回true，关闭返回false
     */
    private static boolean isAccessibilitySettingsOn(Context context, String name) {
        final String service = name;
        // Splits the setting on ':' and compares each entry to the name, ignoring case. Example: a
        // setting of a/a.X:b/b.Y with name b/b.Y returns true. A null setting returns false.
        TextUtils.SimpleStringSplitter stringColonSplitter = new TextUtils.SimpleStringSplitter(':');
        String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                SCREEN_AWARENESS_SETTING_NAME);
        if (settingValue != null) {
            stringColonSplitter.setString(settingValue);
            while (stringColonSplitter.hasNext()) {
                String accessibilityService = stringColonSplitter.next();
                if (accessibilityService.equalsIgnoreCase(service)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 对于7.0及以上的设备，将页面显示密度设置为系统默认值
     */
    public static void setDefaultDisplay(Context context) {
        // Only runs above API 23.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Configuration configuration = context.getResources().getConfiguration();
            // A failed lookup (-1) leaves densityDpi as it is.
            int density = getDefaultDisplayDensity();
            if (density != -1) {
                configuration.densityDpi = density;
            }
            Log.d(TAG, "densityDpi: " + configuration.densityDpi);
            // updateConfiguration writes the changed density back into this context's resources,
            // so later layout and resource lookups use it.
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }
    }

    public static int getDefaultDisplayDensity() {
        try {
            // Gets the window manager service from WindowManagerGlobal by reflection and asks it
            // for the initial density of display 0. Any failure prints the trace and returns -1.
            Class<?> c = Class.forName("android.view.WindowManagerGlobal");
            Method m = c.getMethod("getWindowManagerService");
            m.setAccessible(true);
            Object iwm = m.invoke(c);

            m = iwm.getClass().getMethod("getInitialDisplayDensity", int.class);
            m.setAccessible(true);
            Object densityObject = m.invoke(iwm, 0);
            return (Integer) densityObject;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 按样式格式化显示数据
     *
     * @param num
     * @param style
     * @return
     */
    public static String getNumString(String num, String... style) {
        // Empty input returns the first style entry, or "0" when no style is given. Otherwise the
        // text is parsed with Integer.valueOf, which throws NumberFormatException for text that is
        // not a number.
        if (StringUtil.isEmpty(num)) {
            if (style.length > 0) {
                return style[0];
            } else {
                return "0";
            }
        }
        return getNumString(Integer.valueOf(num), style);
    }

    public static String getNumString(int num, String... style) {
        // 样式为“分享”时，数量小于5显示文字，否则显示数字
        if (style.length > 0 && "分享".equals(style[0])) {
            if (num >= 5) {
                if (num >= 10000) {
                    // num/1000 is integer division, and dividing the floor by 10 leaves one
                    // decimal of tens of thousands. Examples: 12345 becomes 12 / 10 = 1.2w, and
                    // 10000 becomes 1.0w.
                    return Math.floor(num/1000) / 10f + "w";
                } else {
                    return String.valueOf(num);
                }
            } else {
                if (style.length > 0) {
                    return style[0];
                } else {
                    return "0";
                }
            }
        }

        // Outside the share style, counts from 1 to 9999 are shown as they are and counts of 10000
        // or more use the w form. Zero or negative counts show the first style entry, or "0" when
        // no style is given.
        if (num > 0) {
            if (num >= 10000) {
                return Math.floor(num/1000) / 10f + "w";
            } else {
                return String.valueOf(num);
            }
        } else {
            if (style.length > 0) {
                return style[0];
            } else {
                return "0";
            }
        }
    }
}
