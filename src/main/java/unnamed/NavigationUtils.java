/*
 * Starts in-app screens, system settings pages and external apps from any Context. Intents that
 * name a component are launched directly by startIntentWithCallback. Other intents are routed by
 * the scheme of their data: some start at once, some only if a given package resolves them, and
 * the rest go to a confirmation dialog on the top activity. The openUrl variants wrap a URL in a
 * VIEW intent through buildBrowserIntent and pass it to startIntentSafely, which can catch launch
 * exceptions. NavigationCallback carries confirmed and handled state between the router and the
 * dialog. finishActivitiesAboveFans unwinds the tracked activity stack back to HwFansActivity.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.fragment_activity.RankFragmentContainerActivity;
import com.dorbebex.club.fragment_activity.TopicDetailsFragmentContainerActivity;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.PictureBrowseAtPublishActivity;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.module.mine.activity.MineMedalActivity;
import com.dorbebex.club.module.mine.activity.PrivacyManagentmentSettingActivity;
import com.dorbebex.club.module.mine.activity.RecommendServiceSettingActivity;
import com.dorbebex.club.module.openbeta.activity.OpenBateNewActivity;
import com.dorbebex.club.module.petalshop.activity.PetalShopEditAddressActivity;
import com.dorbebex.club.module.recommend.activity.EmptyActivity;
import com.dorbebex.club.module.recommend.fuli.activity.FuliListActivity;
import com.dorbebex.club.module.synchronization.SyncBindAccountWebActivity;

import java.util.List;

/**
 * Static helpers that start screens inside and outside the app. Most start the target only when a
 * context is given, and add FLAG_ACTIVITY_NEW_TASK when that context is not an
 * Activity, since starting from a non-Activity context requires a new task.
 */
public class NavigationUtils {
    /**
     * Action string of the main system Settings screen, the same value openSystemSettings
     * launches.
     */
    public static final String SETTINGS_ACTION = "android.settings.SETTINGS";

    /**
     * Mutable NavigationCallback built by startIntentWithDefaultCallback. It is never silent or
     * blocking and its onFinished does nothing. Its confirmed flag starts equal to returnValue, so
     * passing true lets startIntentWithCallback skip the package checks and the third-app dialog.
     */
    public static class DefaultNavigationCallback implements NavigationCallback {
        public boolean confirmed;
        /**
         * Set to true by startIntentWithCallback once it has shown the third-app dialog for this
         * callback.
         */
        public boolean handled;
        /**
         * Fixed at construction. When the dialog is shown, startIntentWithCallback returns the
         * negation of this value, so true makes that path report false.
         */
        public final boolean returnValue;
        /**
         * Open mode returned by getType; startIntentWithDefaultCallback always passes DEFAULT.
         */
        public final UrlUtils.OpenMode type;

        public DefaultNavigationCallback(boolean returnValue, UrlUtils.OpenMode type) {
            this.returnValue = returnValue;
            // Every caller hands its confirmed flag in first (openUrlWithMode, openInBrowser).
            this.confirmed = returnValue;
            this.type = type;
        }

        /**
         * Returns this so calls can be chained, e.g. new DefaultNavigationCallback(false,
         * mode).setConfirmed(true).
         */
        @Override
        public DefaultNavigationCallback setConfirmed(boolean confirmed) {
            this.confirmed = confirmed;
            return this;
        }

        @Override
        public boolean isHandled() {
            return this.handled;
        }

        @Override
        public DefaultNavigationCallback setHandled(boolean handled) {
            this.handled = handled;
            return this;
        }

        @Override
        public boolean getReturnValue() {
            return this.returnValue;
        }

        @Override
        public UrlUtils.OpenMode getType() {
            return this.type;
        }

        @Override
        public boolean isSilent() {
            return false;
        }

        @Override
        public boolean isBlocking() {
            return false;
        }

        @Override
        public boolean isConfirmed() {
            return this.confirmed;
        }

        /**
         * No-op: a default callback ignores whether the user accepted or cancelled the third-app
         * dialog.
         */
        @Override
        public void onFinished(boolean result) {
        }
    }

    /**
     * State shared between startIntentWithCallback and showThirdAppDialog. isConfirmed lets a
     * launch skip the dialog, and getReturnValue shapes the router's result when the dialog is
     * shown. onFinished receives true when the user picks sure and false on either cancel path.
     * Both setters are typed to return the concrete DefaultNavigationCallback.
     */
    public interface NavigationCallback {
        boolean getReturnValue();

        UrlUtils.OpenMode getType();

        boolean isBlocking();

        boolean isConfirmed();

        boolean isHandled();

        boolean isSilent();

        void onFinished(boolean result);

        DefaultNavigationCallback setConfirmed(boolean confirmed);

        DefaultNavigationCallback setHandled(boolean handled);
    }

    /**
     * Brings HwFansActivity to the top by finishing the tracked activities above it. Returns
     * whether anything was finished or started, and false when topActivity is null while
     * activities are tracked.
     */
    public static boolean finishActivitiesAboveFans(Activity topActivity) {
        List<Activity> list = ExportBackHelper.getActivities();
        // With no tracked activities there is nothing to unwind, so a fresh HwFansActivity is
        // started from the application context in a new task. The result is false only when no
        // application context is available.
        if (ListUtils.isEmpty(list)) {
            Context context = AppContextHolder.getContext();
            if (context == null) {
                return false;
            }
            Intent homeIntent = new Intent(context, HwFansActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(homeIntent);
            return true;
        }
        if (topActivity == null) {
            return false;
        }
        // Find the topmost HwFansActivity in the stack
        HwFansActivity hwFansActivity = null;
        // Counts down from size to 1 and reads index i2 - 1, so the list is walked from its last
        // (top) element to its first.
        for (int i2 = ListUtils.size(list); i2 > 0; i2--) {
            Activity activity = list.get(i2 - 1);
            if (activity instanceof HwFansActivity) {
                hwFansActivity = (HwFansActivity) activity;
                break;
            }
        }
        if (hwFansActivity == null) {
            // No HwFansActivity is tracked: start one from topActivity, then finish every tracked
            // activity that is still alive. Returns whether any was finished.
            topActivity.startActivity(new Intent(topActivity, HwFansActivity.class));
            boolean finishedAny = false;
            for (int i3 = ListUtils.size(list); i3 > 0; i3--) {
                Activity activity = list.get(i3 - 1);
                if (ActivityUtils.isAlive(activity)) {
                    activity.finish();
                    finishedAny = true;
                }
            }
            return finishedAny;
        }
        boolean finishedAny = false;
        // Finishes alive activities from the top down and stops at hwFansActivity, which stays
        // open. For example, the stack [A, Fans, B, C] finishes C, then B, and returns true, while
        // a stack whose top is Fans returns false at once.
        for (int i4 = ListUtils.size(list); i4 > 0; i4--) {
            Activity activity = list.get(i4 - 1);
            if (activity == hwFansActivity) {
                return finishedAny;
            }
            if (ActivityUtils.isAlive(activity)) {
                activity.finish();
                finishedAny = true;
            }
        }
        return finishedAny;
    }

    /**
     * Opens this app's page in system Settings. A requestCode of -1, or a non-Activity context,
     * starts it in a new task with no result. Otherwise it is started for result, so the Activity
     * gets requestCode back. Any exception from the launch is printed and swallowed.
     */
    public static void openAppDetailsSettings(Context context, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package: URI built from this app's package name selects which app's details page is
        // shown.
        intent.setData(Uri.fromParts("package", AppContextHolder.getPackageName(), null));
        try {
            if (requestCode == -1 || !(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when any activity resolved for the intent belongs to one of packageNames. Every
     * resolve entry's activityInfo.packageName is compared with every name. No names, or no
     * resolved activities, gives false.
     */
    public static boolean isHandledByPackages(Intent intent, String... packageNames) {
        if (ListUtils.isEmpty(packageNames)) {
            return false;
        }
        List<ResolveInfo> resolveInfos = AppContextHolder.queryIntentActivities(intent);
        if (ListUtils.size(resolveInfos) > 0) {
            for (ResolveInfo resolveInfo : resolveInfos) {
                for (String packageName : packageNames) {
                    if (StringUtils.isEqual(resolveInfo.activityInfo.packageName, packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void openSyncBindAccountWeb(Context context, String url) {
        if (context == null) {
            return;
        }
        Intent intent = SyncBindAccountWebActivity.newIntent(context, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * On API 26 and above, opens the wireless settings with a single UI hint extra chosen by
     * DeviceUtils.isMagicUi. Below 26 it falls back to the main Settings screen.
     */
    public static void openWirelessSettings(Context context) {
        if (context == null) {
            return;
        }
        int currApiVersion = Build.VERSION.SDK_INT;
        if (currApiVersion >= 26) {
            Intent wirelessIntent = new Intent();
            wirelessIntent.setAction("android.settings.WIRELESS_SETTINGS");
            if (DeviceUtils.isMagicUi()) {
                wirelessIntent.putExtra("use_magic_ui", true);
            } else {
                wirelessIntent.putExtra("use_emui_ui", true);
            }
            if (!(context instanceof Activity)) {
                wirelessIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(wirelessIntent);
            return;
        }
        openSystemSettings(context);
    }

    /**
     * The explicit class name picks the target activity. Clearing the selector means resolution
     * uses only this intent's own action and component.
     */
    public static void openThemeManager(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.hihonor.android.intent.action.THEMEMANAGER");
        intent.setClassName("com.android.settings", "com.android.settings.thememanager.theme.DynamicThemePreviewActivity");
        intent.setSelector(null);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Asks the user before launching an intent outside the app, using the tracked top activity to
     * host the dialog. With no top activity, nothing is shown and callback is never notified. Sure
     * tries the launch, shows a toast if it throws, and reports onFinished(true) in both cases.
     * Both cancel paths report onFinished(false).
     */
    public static void showThirdAppDialog(final Intent intent, final NavigationCallback callback) {
        final Activity topActivity = ExportBackHelper.getTopActivity();
        if (topActivity == null) {
            return;
        }
        DialogUtils.show(DialogFactory.createDialog(topActivity, R.string.msg_open_third_app, R.string.sure, R.string.cancel, new BaseDialog.ConfirmListener.DialogClickCallback() {
            @Override
            public void onSure(Dialog dialog) {
                super.onSure(dialog);
                try {
                    topActivity.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showShort(R.string.msg_has_no_activity);
                }
                NavigationCallback navigationCallback = callback;
                if (navigationCallback != null) {
                    navigationCallback.onFinished(true);
                }
            }

            @Override
            public void onCancle(Dialog dialog) {
                super.onCancle(dialog);
                NavigationCallback navigationCallback = callback;
                if (navigationCallback != null) {
                    navigationCallback.onFinished(false);
                }
            }

            @Override
            public void onCancleDialog(Dialog dialog) {
                super.onCancle(dialog);
                NavigationCallback navigationCallback = callback;
                if (navigationCallback != null) {
                    navigationCallback.onFinished(false);
                }
            }
        }), true);
    }

    /**
     * Also the fallback that openWirelessSettings uses below API 26.
     */
    public static void openSystemSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent("android.settings.SETTINGS");
        intent.setSelector(null);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The topic id is passed in its string form, together with the localized topic title.
     */
    public static void openTopicDetails(Context context, int tid) {
        if (context == null) {
            return;
        }
        Intent intent = TopicDetailsFragmentContainerActivity.createIntent(context, AppContextHolder.getString(R.string.input_topics), StringUtils.intToString(tid));
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Requires a non-null context, since this helper dereferences it with no check.
     */
    public static void openEmptyPage(Context context) {
        Intent intent = EmptyActivity.createIntent();
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean playLocalVideo(Context context, String path) {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.huawei.himovie", "com.huawei.hwvplayer.service.player.FullscreenActivity");
            intent.setAction("com.huawei.videoplayer.LOCAL_PLAY");
            intent.setDataAndType(Uri.parse(path), "video/*");
            // Clearing the task replaces any existing task of the player.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Central launcher; the order of checks decides the outcome. An explicit component starts
     * immediately. Otherwise data is required, and null data returns false. Next, the honorclub,
     * honorphoneservice and weixin schemes start directly, and a confirmed callback starts any
     * scheme. hshop, hnouc and qx start only if their package resolves the intent. Every remaining
     * scheme, http and https included, goes to the confirmation dialog.
     */
    public static boolean startIntentWithCallback(Context activity, Intent intent, NavigationCallback callback) {
        if (intent == null) {
            return false;
        }
        // An explicit component bypasses every scheme check and the callback; only the NEW_TASK
        // flag depends on whether the context is an Activity.
        if (IntentExtras.getComponent(intent) != null) {
            if (activity instanceof Activity) {
                activity.startActivity(intent);
                return true;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return true;
        }
        // The flag is added before the data check, so it stays on the intent even when null data
        // makes this return false.
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Uri data = IntentExtras.getData(intent);
        if (data == null) {
            return false;
        }
        String scheme = data.getScheme();
        // A null callback counts as unconfirmed. Confirmation is only consulted after the three
        // schemes that are always allowed.
        boolean confirmed = callback != null ? callback.isConfirmed() : false;
        if (StringUtils.isEqual("honorclub", scheme)) {
            activity.startActivity(intent);
            return true;
        }
        if (StringUtils.isEqual("honorphoneservice", scheme)) {
            activity.startActivity(intent);
            return true;
        }
        if (StringUtils.isEqual("weixin", scheme)) {
            activity.startActivity(intent);
            return true;
        }
        // A confirmed callback lets every remaining scheme launch without the package checks or
        // the dialog below.
        if (confirmed) {
            activity.startActivity(intent);
            return true;
        }
        if (StringUtils.isEqual("hshop", scheme)) {
            if (isHandledByPackages(intent, HShopPackages.PACKAGE)) {
                activity.startActivity(intent);
                return true;
            }
            return false;
        } else if (StringUtils.isEqual("hnouc", scheme)) {
            // Clear FLAG_ACTIVITY_NEW_TASK
            intent.setFlags(intent.getFlags() & (-268435457));
            if (isHandledByPackages(intent, "com.hihonor.ouc")) {
                activity.startActivity(intent);
                return true;
            }
            return false;
        } else if (StringUtils.isEqual("qx", scheme)) {
            if (isHandledByPackages(intent, "cn.honor.qinxuan")) {
                activity.startActivity(intent);
                return true;
            }
            return false;
        } else if (StringUtils.isEqual("http", scheme) || StringUtils.isEqual("https", scheme)) {
        }
        // Any other target asks the user before leaving the app
        showThirdAppDialog(intent, callback);
        // After the dialog is shown, the result is the negation of the callback's return value.
        // With no callback, or a return value of false, this reports true; a return value of true
        // reports false. The result is computed right after the dialog is shown, so it does not
        // depend on the user's choice.
        boolean returnValue = callback == null ? false : callback.getReturnValue();
        if (callback != null) {
            callback.setHandled(true);
        }
        return !returnValue;
    }

    /**
     * When safe is set, any exception from the launch is logged and turned into false; otherwise
     * it propagates. openUrlWithFlags passes its blocking argument here as safe and its
     * runningAfterAuth argument as returnValue.
     */
    public static boolean startIntentSafely(Context activity, Intent intent, boolean returnValue, boolean safe) {
        if (safe) {
            try {
                return startIntentWithDefaultCallback(activity, intent, returnValue);
            } catch (Exception e) {
                Logger.error(e.getMessage());
                Logger.tag(Logger.TAG).error(e);
                return false;
            }
        }
        return startIntentWithDefaultCallback(activity, intent, returnValue);
    }

    /**
     * Wraps returnValue in a DefaultNavigationCallback, which also marks the launch confirmed when
     * returnValue is true, so true skips the package checks and the dialog.
     */
    public static boolean startIntentWithDefaultCallback(Context activity, Intent intent, boolean returnValue) {
        return startIntentWithCallback(activity, intent, new DefaultNavigationCallback(returnValue, UrlUtils.OpenMode.DEFAULT));
    }

    /**
     * Sends url straight to startIntentWithCallback with the caller's own callback, without the
     * empty check and exception handling of openUrlWithFlags.
     */
    public static boolean openUrlWithCallback(Context activity, String url, NavigationCallback callback) {
        Logger.debug("url = " + url);
        return startIntentWithCallback(activity, buildBrowserIntent(Uri.parse(url)), callback);
    }

    /**
     * Both flags false: the launch is unconfirmed and launch exceptions propagate.
     */
    public static boolean openUrl(Context activity, String url) {
        return openUrlWithFlags(activity, url, false, false);
    }

    /**
     * blocking only controls whether launch exceptions are caught (see startIntentSafely).
     */
    public static boolean openUrl(Context activity, String url, boolean blocking) {
        return openUrlWithFlags(activity, url, false, blocking);
    }

    /**
     * Same behaviour as openUrl(Context, String, boolean).
     */
    public static boolean openUrlWithFlag(Context activity, String url, boolean blocking) {
        return openUrlWithFlags(activity, url, false, blocking);
    }

    /**
     * An empty url returns false before any parsing. runningAfterAuth becomes the callback's
     * return and confirmed value, and blocking becomes the safe flag. For example,
     * openUrlWithFlags(ctx, url, true, false) starts any scheme without the dialog and lets
     * exceptions propagate.
     */
    public static boolean openUrlWithFlags(Context activity, String url, boolean runningAfterAuth, boolean blocking) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        Logger.debug("url = " + url);
        return startIntentSafely(activity, buildBrowserIntent(Uri.parse(url)), runningAfterAuth, blocking);
    }

    /**
     * Builds a VIEW intent for uri that always carries NEW_TASK and a browser application-id extra
     * set to this app's package. The hnouc branch of startIntentWithCallback strips that flag
     * again. The selector is cleared so resolution uses this intent itself.
     */
    public static Intent buildBrowserIntent(Uri uri) {
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.setSelector(null);
        intent.putExtra("com.android.browser.application_id", AppContextHolder.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void openPictureBrowse(Activity activity, List<PictureBrowseAtPublishActivity.BrowserPicWithLocalAndNet> showList, PictureBrowseAtPublishActivity.BrowserPicWithLocalAndNet item) {
        if (activity == null) {
            return;
        }
        activity.startActivity(PictureBrowseAtPublishActivity.createIntent(activity, showList, item));
    }

    /**
     * Fills every optional argument with a default: pid 0, no keyword, extraType 0 and all three
     * flags false.
     */
    public static void openBlogDetailsById(Context context, long blogId) {
        openBlogDetails(context, blogId, 0L, null, 0, false, false, false);
    }

    public static void openBlogDetails(Context context, long blogId, long pid, String keyword, int extraType, boolean isStartFromOtherApp, boolean tipOff, boolean backToClublauncher) {
        if (context == null) {
            return;
        }
        Intent intent = BlogDetailsActivity.buildIntentFull(context, blogId, pid, keyword, extraType, isStartFromOtherApp, tipOff, backToClublauncher);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Delegates with displayPage 0.
     */
    public static final void openEditAddressForResult(Activity activity, String token, String addressId, String addressData, int requestCode, int actionType) {
        openEditAddressForResult(activity, token, addressId, addressData, requestCode, actionType, 0);
    }

    /**
     * The result always comes back with request code 0.
     */
    public static void openEditAddress(Activity activity, String from, String token, String addressData) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(PetalShopEditAddressActivity.createIntent(activity, from, token, addressData), 0);
    }

    /**
     * requestCode and actionType only go into the intent through createRaffleIntent. displayPage
     * is the real request code given to startActivityForResult, so results arrive tagged with
     * displayPage.
     */
    public static final void openEditAddressForResult(Activity activity, String token, String addressId, String addressData, int requestCode, int actionType, int displayPage) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(PetalShopEditAddressActivity.createRaffleIntent(activity, token, addressId, addressData, true, requestCode, actionType), displayPage);
    }

    /**
     * Uses the generic router with a null callback instead of starting directly, so the intent is
     * subject to its component and scheme rules.
     */
    public static void openFuliList(Context context, String title) {
        startIntent(context, FuliListActivity.createIntent(context, title));
    }

    public static void openHisCenter(Context context, int userId) {
        if (context == null) {
            return;
        }
        Intent intent = HisCenterActivity.createIntent(context, userId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static final void openPointsWeb(Context context) {
        Intent intent = WebActivity.createIntent(context, ServerUrls.getGardenUrl(), AppContextHolder.getString(R.string.title_jifen_leyuan));
        // Uses setFlags rather than addFlags, so for non-Activity contexts any flags that
        // WebActivity.createIntent put on the intent are replaced.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openMineMedal(Context context, int uid) {
        if (context == null) {
            return;
        }
        MineMedalActivity.start(context, uid);
    }

    /**
     * -1 selects the new-task path in openAppDetailsSettings, so no result is delivered.
     */
    public static void openSettingsDefault(Context context) {
        openAppDetailsSettings(context, -1);
    }

    /**
     * With a null callback the launch is unconfirmed, and when the dialog is shown this returns
     * true.
     */
    public static boolean startIntent(Context context, Intent intent) {
        return startIntentWithCallback(context, intent, null);
    }

    /**
     * Launches a fixed external entry activity in a fresh task with intent_from_phone_service set;
     * CLEAR_TASK drops any existing task of that activity. A launch that throws returns false.
     */
    public static boolean openOucMainEntrance(Context context) {
        try {
            Intent mIntent = new Intent();
            mIntent.putExtra("intent_from_phone_service", true);
            mIntent.setComponent(new ComponentName("com.hihonor.ouc", "com.hihonor.android.hnouc.ui.activities.MainEntranceActivity"));
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(mIntent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same launch as openOucMainEntrance, with the same package but a different activity class
     * name.
     */
    public static boolean openOucMainEntranceAlt(Context context) {
        try {
            Intent mIntent = new Intent();
            mIntent.putExtra("intent_from_phone_service", true);
            mIntent.setComponent(new ComponentName("com.hihonor.ouc", "com.huawei.android.hwouc.ui.activities.MainEntranceActivity"));
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(mIntent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same launch again, with the package and the class both under a different package name.
     */
    public static boolean openHwOucMainEntrance(Context context) {
        try {
            Intent mIntent = new Intent();
            mIntent.putExtra("intent_from_phone_service", true);
            mIntent.setComponent(new ComponentName("com.huawei.android.hwouc", "com.huawei.android.hwouc.ui.activities.MainEntranceActivity"));
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(mIntent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The intent from createIntentWithContext is started as returned, with a null third argument
     * and no flag added for non-Activity contexts.
     */
    public static void openForumPlateDetails(Context context, long plateId) {
        if (context == null) {
            return;
        }
        context.startActivity(ForumPlateDetailsActivity.createIntentWithContext(context, plateId, null));
    }

    /**
     * Sets NEW_TASK unconditionally, unlike the Activity check that most helpers here apply.
     */
    public static void openPrivacySettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PrivacyManagentmentSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * activity must be non-null, since it is used without a check.
     */
    public static void openOpenBeta(Activity activity, long blogId) {
        activity.startActivity(OpenBateNewActivity.createIntent(activity, blogId));
    }

    public static void openRankTopic(Context context) {
        if (context == null) {
            return;
        }

        Intent intent = RankFragmentContainerActivity.createIntent(context, AppContextHolder.getString(R.string.title_rank_topic_and_hot), 0);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Like openPrivacySettings, sets NEW_TASK whatever the context type.
     */
    public static void openRecommendSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RecommendServiceSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
