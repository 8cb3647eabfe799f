/*
 * Hosts several personal-area screens in one activity, picking which fragment to show from a
 * string type passed in the launch extras. The static factories check the network and the login,
 * pack type, uid and tab index into a Bundle, and return an Intent, or null when a check fails;
 * startSnapshotFind starts the activity directly with no checks. onReadExtras copies the extras
 * into fields, and initData2 then builds the sub-tab list for that type, gets a fragment from
 * FragmentFactory and adds it to the universal_layout container. The remind screen may also
 * request the notification permission, and back navigation opens HwFansActivity when
 * ExportBackHelper reports fewer than two activities.
 */
package com.dorbebex.club.module.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.module.mine.base.MineBaseActivity;
import com.dorbebex.club.module.mine.bean.MineSubTabBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewTextUtils;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.FragmentFactory;
import unnamed.PermissionUtils;
import unnamed.HttpResponse;
import unnamed.ExportBackHelper;
import unnamed.Logger2;
import unnamed.UserSession;
import unnamed.PushTokenManager;
import unnamed.NonNull;
import unnamed.LoginNavigator;
import unnamed.NetUtil;

@NBSInstrumented
public class MineUniversalActivity extends MineBaseActivity {
    /**
     * Initial tab index read from the "tabtype" extra, defaulting to 0; only the remind screen
     * passes it on, to createMessageTabFragment.
     */
    public int tabType = 0;
    /**
     * Screen selector read from the "type" extra; when it is null, initData2 returns before any
     * fragment is created.
     */
    public String type;
    /**
     * Fragment added by initData2, or null when the factory gave none or type was missing.
     */
    public BaseFragment currentFragment;
    /**
     * Read from "typeid" with a default of -1; only the snapshotfind screen uses it.
     */
    public int typeId;
    public String typeName;
    /**
     * User id read from "uid" with a default of -1; createIntentForType and createRemindIntent
     * both pass -1 explicitly.
     */
    public int uid3;
    public String extraType;


    /**
     * Returns null instead of an Intent when the network is down (after a toast) or the user is
     * logged out (after opening login), so callers must null-check before startActivity. The
     * "type", "tabtype" and "uid" keys must match the ones read in onReadExtras.
     */
    public static Intent createIntent(Context context, String type, int uid, int tabType) {
        if (!NetUtil.isNetworkAvailable(HwFansApplication.getInstance())) {
            ToastUtils.showToast(R.string.networking_tips);
            return null;
        }
        if (!UserSession.isLogin()) {
            LoginNavigator.toLogin();
            return null;
        }
        Intent intent = new Intent(context, MineUniversalActivity.class);
        // 将数据存入Bundle
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("tabtype",tabType);
        bundle.putInt("uid", uid);
        // 用intent传递Bundle的值
        intent.putExtras(bundle);
        return intent;
    }


    /**
     * Uses uid -1 and tab 0, so screens that read uid3 get the same value as a missing extra.
     */
    public static final Intent createIntentForType(Context context, String type) {
        return createIntent(context, type, -1, 0);
    }

    /**
     * 跳转个人中心-帖子界面
     */
    public static Intent createPostIntent(Context context, int uid) {
        return createIntent(context, "minepost", uid, 0);
    }

    /**
     * startTabIndex travels as "tabtype" and becomes the initial tab of the remind screen's
     * message fragment.
     */
    public static Intent createRemindIntent(Context context, int startTabIndex) {
        return createIntent(context, "mineremind", -1, startTabIndex);
    }

    /**
     * Unlike createIntent, this starts the activity itself and skips the network and login checks;
     * typeName later becomes the action bar title.
     */
    public static final void startSnapshotFind(Context context, int typeId, String typeName) {
        Intent intent = new Intent(context, MineUniversalActivity.class);
        // 将数据存入Bundle
        Bundle bundle = new Bundle();
        bundle.putString("type", "snapshotfind");
        bundle.putInt("typeid", typeId);
        bundle.putString("typename", typeName);
        // 用intent传递Bundle的值
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Does nothing below Android 13 (TIRAMISU), where POST_NOTIFICATIONS is not a runtime
     * permission.
     */
    public final void requestNotificationPermission(boolean isNeedGuide) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.requestPermission(this, isNeedGuide, permissionHelper, Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    /**
     * Callbacks for the notification request; toGetPermission starts the system request with code
     * 8007, which onRequestPermissionsResult matches.
     */
    public final PermissionUtils.PermissionCallbackBuilder permissionHelper = new PermissionUtils.PermissionCallbackBuilder<>().setDelegate(
            new PermissionUtils.PermissionCallback() {
                @Override
                public void toGetPermission(String... permissions) {
                    super.toGetPermission(permissions);
                    PermissionUtils.requestRuntimePermissions(MineUniversalActivity.this, getPermissionRequestCode(), permissions);
                }

                public int getPermissionRequestCode() {
                    // Must stay equal to the 8007 tested in onRequestPermissionsResult, or the
                    // follow-up call after the system dialog stops running.
                    return 8007;
                }

                @Override
                public int getRemindMsgResid() {
                    return R.string.msg_of_notification_permission;
                }

                @Override
                public void onPermissionGetted() {
                    super.onPermissionGetted();
                }

                @Override
                public void onPermissionRefused() {
                    super.onPermissionRefused();

                }

                @Override
                public void onPermissionUnGettedByRequestResult(Activity activity, String[] permissions) {
                    super.onPermissionUnGettedByRequestResult(activity, permissions);
                }
            });

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fans_mine_activity_universal;
    }

    /**
     * 状态栏颜色
     */
    @Override
    public int getStatusBarColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    @Override
    public int getWindowBackgroundColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    /**
     * Left empty because the screen's content comes entirely from the fragment added in initData2.
     */
    @Override
    public void initViews() {

    }

    @Override
    public void initData2() {
        List<MineSubTabBean> subTabBeans = new ArrayList<>();
        if (type == null) {
            return;
        }

        // Only the remind screen checks whether the notification guide is needed, and it does so
        // before its tabs are built.
        if ("mineremind".equals(type)) {
            boolean needShowRedDot = PushTokenManager.isNotificationGuideNeeded();
            if (needShowRedDot) {
                requestNotificationPermission(true);
            }
        }

        // Each case adds sub-tabs in display order. Each bean carries its own type, which can
        // differ from the screen's: for example, the post screen's third tab uses "minefollow" and
        // the vote screen's first tab uses "minepk".
        switch (type) {
            case "minepost":
                subTabBeans.add(new MineSubTabBean(type, "thread", getString(R.string.post_subject), uid3));
                subTabBeans.add(new MineSubTabBean(type, "reply", getString(R.string.post_return_card), uid3));
                subTabBeans.add(new MineSubTabBean("minefollow", "thread", getString(R.string.mine_thread_collection)));
                currentFragment = FragmentFactory.createMineTabFragmentAt(subTabBeans, uid3);
                break;
            case "mineremind":
                subTabBeans.add(new MineSubTabBean(type, "post", getString(R.string.popup_comment)));
                subTabBeans.add(new MineSubTabBean(type, "praise", getString(R.string.give_thumbs_up)));
                subTabBeans.add(new MineSubTabBean(type, "at", getString(R.string.remind_at)));
                subTabBeans.add(new MineSubTabBean("minemessage", "privatepm", getString(R.string.message_title)));
                subTabBeans.add(new MineSubTabBean(type, "system", getString(R.string.remind_system)));
                currentFragment = FragmentFactory.createMessageTabFragment(subTabBeans, 0, tabType);
                break;
            case "minefollow":
                subTabBeans.add(new MineSubTabBean(type, "fans", getString(R.string.follow_tab_users)));
                subTabBeans.add(new MineSubTabBean(type, "forum", getString(R.string.follow_tab_plates)));
                currentFragment = FragmentFactory.createFollowTabFragment(subTabBeans);
                break;
            case "minemessage":
                subTabBeans.add(new MineSubTabBean(type, "privatepm", getString(R.string.message_private)));
                subTabBeans.add(new MineSubTabBean(type, "announcepm", getString(R.string.message_public)));
                currentFragment = FragmentFactory.createMineTabFragment(subTabBeans);
                break;
            case "minevote":
                // The vote screen also sets the window background drawable to the same grey that
                // getWindowBackgroundColor returns.
                getWindow().setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.color_dn_window_background_grey)));
                subTabBeans.add(new MineSubTabBean("minepk", "mypkpost", getString(R.string.mine_pk_post_title)));
                subTabBeans.add(new MineSubTabBean(type, "myvotepost", getString(R.string.mine_vote_post_title)));
                currentFragment = FragmentFactory.createVoteTabFragment(subTabBeans);
                break;
            // These two screens have no sub-tabs. Their title comes from the "typename" extra,
            // which only startSnapshotFind puts, so a hisfollow launched through createIntent gets
            // a null title.
            case "snapshotfind":
                setActionBarTitle(typeName);
                currentFragment = FragmentFactory.createFragmentAt("snapshotfind", typeId);
                break;
            case "hisfollow":
                setActionBarTitle(typeName);
                currentFragment = FragmentFactory.createFragmentWithArgs("hisfollow", "fans", null, uid3);
                break;
            case "petalshop":
                subTabBeans.add(new MineSubTabBean(type, "all", "全部"));
                subTabBeans.add(new MineSubTabBean(type, "exchange", "兑换"));
                subTabBeans.add(new MineSubTabBean(type, "auction", "竞拍"));
                currentFragment = FragmentFactory.createPetalShopTabFragment(subTabBeans);
                Logger2.debug("ccccccccc1");
                break;
            // Any type without its own case is passed straight to createFragmentByType; the null
            // check below covers a factory that returns null.
            default:
                currentFragment = FragmentFactory.createFragmentByType(type);
                break;
        }
        // The fragment is placed in R.id.universal_layout from the layout returned by getLayoutId.
        if(currentFragment != null) {
            Logger2.debug("ccccccccc2");
            getSupportFragmentManager().beginTransaction().add(R.id.universal_layout, currentFragment).commit();
            getSupportFragmentManager().beginTransaction().show(currentFragment);
        }
    }

    @Override
    public Toolbar createToolbar() {
        return toolbar = (Toolbar) findViewCached(R.id.toolbar);
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onReadExtras(Bundle extras) {
        super.onReadExtras(extras);
        // Defaults when absent: uid -1, tabtype 0, typeid -1; type and typename become null.
        this.uid3 = extras.getInt("uid", -1);
        this.type = extras.getString("type");
        this.tabType = extras.getInt("tabtype", 0);
        this.typeId = extras.getInt("typeid", -1);
        this.typeName = extras.getString("typename");
    }
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Clearing the Bundle before super.onCreate means no saved fragment state reaches the
        // framework, so initData2 adds a fresh fragment on every creation.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        // The window style helper is applied only on Android 10 (Q) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.applyWindowStyle(this.getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.info("mineuniversalactivity_ondestroy");
        if (null != this.currentFragment) {
            getSupportFragmentManager().beginTransaction().remove(this.currentFragment);
        }
        currentFragment = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        switch (item.getItemId()) {
            // For the Up button, if ExportBackHelper counts more than one activity this simply
            // finishes. Otherwise it first opens HwFansActivity with needInitNotification set to
            // true, then finishes.
            case android.R.id.home:
                if (ExportBackHelper.getActivityCount() > 1) {
                    finish();
                } else {
                    Intent intent = new Intent(this, HwFansActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("needInitNotification", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
                // The exit hook runs on both return paths so that each one pairs with the enter
                // hook at the top.
                NBSActionInstrumentation.onOptionsItemSelectedExit();
                return true;
            default:
                break;
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return onOptionsItemSelected;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks run in order: an active exported task, then an immediate export back, then the
     * fewer-than-two-activities fallback. Each returns true when it handles back, and anything
     * else defers to the superclass. The fallback starts HwFansActivity without calling finish
     * here.
     */
    @Override
    public boolean handleBackExport() {
        if(isSessionValid()){
            if(ExportBackHelper.isActiveTask(getTaskId())){
                ExportBackHelper.exportBack(getTaskId());
                return true;
            }else {
                if(isExportImmBack()){
                    ExportBackHelper.exportBack();
                    return true;
                }else {
                    if (ExportBackHelper.getActivityCount() < 2) {
                        Intent intent = new Intent(this, HwFansActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("needInitNotification", true);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        return true;
                    }
                }
            }
        }
        return super.handleBackExport();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the system dialog for code 8007 returns, the request runs again with guidance off;
        // below Android 13 this second call does nothing.
        if (requestCode == 8007) {
            requestNotificationPermission(false);
        }
    }

    @Override
    public void initWindow() {
        // The window is adjusted before the superclass sets it up.
        UserSession.adjustWindow(getWindow());
        super.initWindow();
    }

    @Override
    public void onRequestSuccess(HttpResponse<String> response, String elementTag) {

    }

    @Override
    public void onRequestError(HttpResponse<String> response, String elementTag) {

    }

    @Override
    public void onNetworkUnavailable() {

    }

    @Override
    public void onRestart() {
        // Instrumentation begin and end calls bracket each superclass lifecycle call so that its
        // duration is measured.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
