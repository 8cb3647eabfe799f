/*
 * Hosts one content fragment chosen by the "type" extra. Known types get a tab fragment built from
 * a fixed list of sub-tabs, other types are mapped by FragmentFactory, and a null type leaves the
 * page empty. The "uid" extra is passed on only to the post tabs. No requests are made here, so
 * the request callbacks are empty. When this is the only counted activity, leaving through the
 * toolbar home button or the back-export path can launch HwFansActivity with
 * "needInitNotification" set instead of just closing.
 */
package com.dorbebex.club.module.mine.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.module.mine.base.MineBaseActivity;
import com.dorbebex.club.module.mine.bean.MineSubTabBean;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentDispatcher;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExportBackHelper;
import unnamed.FragmentFactory;
import unnamed.HttpResponse;
import unnamed.UserSession;

/**
 * 我的-通知
 */
@NBSInstrumented

public class MineNotificationRemindActivity extends MineBaseActivity {

    /**
     * 用户id
     */
    public int userId;

    /**
     * 列表类型
     */
    public String tabType;

    /**
     * 标签名称
     */
    public String label;

    /**
     * Created in initViews and added to R.id.universal_layout; it stays null for a null type or
     * when the factory returns null.
     */
    public BaseFragment contentFragment;
    public NBSTraceUnit _nbs_trace;

    @Override
    public int getLayoutId() {
        return R.layout.fans_mine_activity_universal;
    }

    @Override
    public void parseIntent(Intent data) {
        super.parseIntent(data);
    }

    @Override
    public void onReadExtras(Bundle data) {
        super.onReadExtras(data);
        // -1 when no uid is given; only the "minepost" and "hispost" tabs read it.
        userId = data.getInt("uid",-1);
        tabType = data.getString("type");
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void initViews() {
        List<MineSubTabBean> subTabBeans = new ArrayList<>();
        // Without a type no fragment is created or added, so the container stays empty.
        if(tabType == null){
            return;
        }
        // Each case builds its sub-tabs as (list type, sub-type key, label); keys such as
        // "privatepm" or "thread" are passed on exactly as written.
        switch (tabType) {
        //我的消息
        case "minemessage":
            subTabBeans.add(new MineSubTabBean(tabType, "privatepm",
                    getString(R.string.message_private)));
            subTabBeans.add(new MineSubTabBean(tabType, "announcepm",
                    getString(R.string.message_public)));
            contentFragment = FragmentFactory.createMineTabFragment(subTabBeans);
            break;
            // Own posts and another user's posts share one layout. Both pass userId in every tab
            // and use the factory variant that also takes the user id.
            case "minepost":
                case "hispost":
            subTabBeans.add(new MineSubTabBean(tabType, "thread", getString(R.string.post_subject), userId));
            subTabBeans.add(new MineSubTabBean(tabType, "reply",
                    getString(R.string.post_return_card), userId));
            contentFragment = FragmentFactory.createMineTabFragmentAt(subTabBeans, userId);
            break;
        //我的关注
        case "minefollow":
            subTabBeans.add(new MineSubTabBean(tabType, "forum", getString(R.string.search_plate_tip)));
            subTabBeans.add(new MineSubTabBean(tabType, "thread", getString(R.string.search_thread_tip)));
            subTabBeans.add(new MineSubTabBean(tabType, "fans", getString(R.string.input_user)));
            contentFragment = FragmentFactory.createMineTabFragment(subTabBeans);
            break;
            case "mineremind":
            //我的提醒
            subTabBeans.add(new MineSubTabBean(tabType, "post", getString(R.string.popup_comment)));
                subTabBeans.add(new MineSubTabBean(tabType, "at",
                        getString(R.string.remind_at)));
                subTabBeans.add(new MineSubTabBean(tabType, "system", getString(R.string.remind_system)));
                contentFragment = FragmentFactory.createMineTabFragment(subTabBeans);
            break;
            // Any other type is resolved by createFragmentByType, and the null check below covers
            // a null result.
            default:
                contentFragment = FragmentFactory.createFragmentByType(tabType);
            break;
        }
        // Only a non-null fragment is added, and its add transaction is committed at once.
        if (contentFragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.universal_layout, contentFragment).commit();
            getSupportFragmentManager().beginTransaction().show(contentFragment);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // The saved bundle is emptied before super.onCreate, so no saved state, saved fragments
        // included, is restored from it.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.applyWindowStyle(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRequestSuccess(HttpResponse<String> response, String action) {

    }

    @Override
    public void onRequestError(HttpResponse<String> response, String action) {
    }

    @Override
    public void onNetworkUnavailable() {
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contentFragment != null) {
            // Runs after super.onDestroy, so it relies on getSupportFragmentManager() still working after destruction.
            getSupportFragmentManager().beginTransaction().remove(contentFragment);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // Home: with more than one counted activity it just finishes. Otherwise it first starts
        // HwFansActivity with "needInitNotification" true and then finishes this one.
        switch (item.getItemId()) {
            case android.R.id.home:
                if(ExportBackHelper.getActivityCount()>1){
                    finish();
                } else {
                    Intent intent = new Intent(this,HwFansActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("needInitNotification",true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
                // The exit call comes before each return, so it pairs with the enter call on both
                // paths.
                NBSActionInstrumentation.onOptionsItemSelectedExit();
                return true;
            default:
                boolean handled = super.onOptionsItemSelected(item);
                NBSActionInstrumentation.onOptionsItemSelectedExit();
                return handled;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean handleBackExport() {
        if(isSessionValid()){
            if(ExportIntentDispatcher.isActiveTask(this.getTaskId())){
                ExportBackHelper.exportBack(this.getTaskId());
                return true;
            }

            if(isExportImmBack()){
                ExportBackHelper.exportBack();
                return true;
            }

            if(ExportBackHelper.getActivityCount() < 2){
                Intent intent = new Intent(this,HwFansActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("needInitNotification",true);
                intent.putExtras(bundle);
                startActivity(intent);
                return true;
            }
        }

        return super.handleBackExport();
    }

    @Override
    public void onRestart() {
        // The begin and end calls bracket super.onRestart, and the same pattern wraps onResume
        // below.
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
