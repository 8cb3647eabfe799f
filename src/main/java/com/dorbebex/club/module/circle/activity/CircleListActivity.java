/*
 * Shows a group of forum circles as sub-tabs over a ViewPager, one CircleItemFragment per circle.
 * newIntent packs the current fid, name and the circle group as a JSON array string. parseIntent
 * reads them back and turns the string into SubCircleInfo entries with parseCircleList. initViews
 * then builds the tabs from circleList, so it relies on parseIntent having filled that field.
 * getTitleText supplies the toolbar title, falling back to a string resource. Each lifecycle
 * override brackets its super call with network-agent instrumentation calls.
 */
package com.dorbebex.club.module.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.dorbebex.club.R;
import com.dorbebex.club.adapter.CustomSubTabFragmentPagerAdapter;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.module.circle.bean.SubCircleInfo;
import com.dorbebex.club.module.circle.fragment.CircleItemFragment;
import com.dorbebex.club.module.photograph.adapter.hwtab.SubTabFragmentPagerAdapter;
import com.dorbebex.ui_agent.UiKitSubTabWidget;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.fragment.app.FragmentTransaction;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.StatusBarUtil;

@NBSInstrumented
public class CircleListActivity extends BaseActivity {

    /** 当前板块id的key */
    public static final String FID_EXTRA = "circle_fid";
    /** 当前板块名称的key */
    public static final String NAME_EXTRA = "circle_name";
    /** 当前板块组的key */
    public static final String LIST_EXTRA = "circle_list";

    /**
     * Every tab is registered here through addTab, which also links it to viewPager and
     * subTabWidget.
     */
    private SubTabFragmentPagerAdapter subTabAdapter;
    private CustomSubTabFragmentPagerAdapter customAdapter;
    /**
     * Null when the JSON could not be parsed or held an empty array. An empty list when the intent
     * carried no group. Either way, no tabs are built.
     */
    private List<SubCircleInfo> circleList;
    private ViewPager viewPager;
    private UiKitSubTabWidget subTabWidget;
    private List<CustomSubTabFragmentPagerAdapter.PageItem> subTabs;
    private FragmentManager fragmentManager = null;
    public FragmentTransaction fragmentTransaction;
    private String title = "";

    /**
     * 当前fid
     */
    private long circleFid;
    /** 当前板块名称 */
    private String circleName;

    /**
     * Returns null for an empty array or malformed JSON, and skips entries that are not objects. A
     * missing fid becomes 0 and a missing name becomes "". For example, [{"fid":5,"name":"a"},3]
     * gives one entry, with fid 5.
     */
    public static final List<SubCircleInfo> parseCircleList(String jsonCircleList) {
        List<SubCircleInfo> circleList = null;
        JSONArray subJsonArray;
        try {
            subJsonArray = new JSONArray(jsonCircleList);
            if (subJsonArray.length() > 0) {
                circleList = new ArrayList<SubCircleInfo>();

                int length = subJsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject circleObj = subJsonArray.optJSONObject(i);
                    if (circleObj != null) {
                        int fid = circleObj.optInt("fid");
                        String name = circleObj.optString("name");

                        SubCircleInfo subCircleInfo = new SubCircleInfo();
                        subCircleInfo.setFid(fid);
                        subCircleInfo.setName(name);
                        circleList.add(subCircleInfo);
                    }
                }
            }
        } catch (JSONException e) {
            // Only the JSONArray constructor throws here, because the opt methods do not.
            // Malformed input therefore returns null rather than a partial list.
            e.printStackTrace();
        }
        return circleList;
    }
    /**
     * Creates a sub-tab labelled tagName and hands it to the adapter together with its fragment
     * and arguments; currentTag marks the tab that starts selected.
     */
    private void addTab(CircleItemFragment fragment, String tagName,
                        boolean currentTag, Bundle args) {
        HwSubTab mTab = subTabWidget.newSubTab(tagName);
        subTabAdapter.addSubTab(mTab, fragment, args, currentTag);

    }

    @NonNull
    public static final Intent newIntent(Context packageContext, long fid, String circlename, String circleList) {
        Intent intent = new Intent(packageContext, CircleListActivity.class);
        intent.putExtra(FID_EXTRA, fid);
        intent.putExtra(NAME_EXTRA, circlename);
        intent.putExtra(LIST_EXTRA, circleList);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // The fid falls back to 0 if the extra is absent.
        circleFid = intent.getLongExtra(FID_EXTRA,0);
        circleName = intent.getStringExtra(NAME_EXTRA);
        // 板块组
        String jsonCircleList = getIntent().getStringExtra(LIST_EXTRA);
        if (null != jsonCircleList) {
            // 转化[]形式的fid和circlename
            circleList = parseCircleList(jsonCircleList);
        }
        else {
            circleList = new ArrayList<SubCircleInfo>();
        }
    }



    @Override
    public String getTitleText() {
        // A null or empty name both fall back to R.string.circle_name, and the result is also
        // stored in title.
        if (null == circleName) {
            title = getString(R.string.circle_name);
        } else if (circleName.isEmpty()) {
            title = getString(R.string.circle_name);
        } else {
            title = circleName;
        }
        return title;
    }

    @Override
    public Toolbar createToolbar() {
        toolbar = findViewCached(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void initViews() {
        if (null == fragmentManager) {
            fragmentManager = getSupportFragmentManager();
        }
        // -1 read as an ARGB color int is opaque white.
        int themeColor = -1;
        getWindow().setStatusBarColor(themeColor);
        subTabs =  new ArrayList<CustomSubTabFragmentPagerAdapter.PageItem>();
        subTabWidget = (UiKitSubTabWidget) findViewCached(R.id.tabIndicatorView);
        subTabWidget.setBlurEnable(true);
        viewPager = findViewCached(R.id.circle_list_pager);
        // 设置ViewPager缓存limit张页面画面，切换Tab是不会重新load
        viewPager.setOffscreenPageLimit(3);
        subTabAdapter = new SubTabFragmentPagerAdapter(fragmentManager, viewPager, subTabWidget);
        // With no circles, no tab is added.
        if (circleList != null && circleList.size() > 0) {
            // A lone circle becomes the selected tab and keeps its full name; the 7-character cut
            // below applies only when there are several tabs.
            if (circleList.size() == 1) {
                Bundle mBundle = new Bundle();
                // The fragment's arguments carry the circle's fid under "type", the same value
                // passed to newInstance.
                mBundle.putInt("type", circleList.get(0).getFid());
                addTab(CircleItemFragment.newInstance(circleList.get(0).getFid()),
                        circleList.get(0).getName(), true, mBundle);
            } else {
                for (int i = 0; i < circleList.size(); i++) {
                    boolean isSelected = false;
                    // Only the first tab starts selected.
                    if (i == 0) {
                        isSelected = true;
                    } else {
                        isSelected = false;
                    }

                    Bundle mBundle = new Bundle();
                    mBundle.putInt("type", circleList.get(i).getFid());
                    CircleItemFragment fragment = CircleItemFragment.newInstance(circleList.get(i).getFid());
                    // Names longer than 7 characters are cut to their first 7 plus "...". For
                    // example, a 10-character name shows as 7 characters plus the dots, 10
                    // characters in total.
                    if (circleList.get(i).getName().length() > 7){
                        String name =new StringBuffer(circleList.get(i).getName().substring(0,7)).append("...").toString();
                        addTab(fragment, name,
                                isSelected, mBundle);
                    }else {
                        addTab(fragment, circleList.get(i).getName(),
                                isSelected, mBundle);
                    }

                }
            }
        }


        // The first two child views of the tab widget get the background_translate color as their
        // background.
        subTabWidget.getChildAt(0).setBackground(getResources().getDrawable(R.color.background_translate));
        subTabWidget.getChildAt(1).setBackground(getResources().getDrawable(R.color.background_translate));
        // Treats each child of the sub-tab content view as a TextView, giving it fake-bold text
        // and a transparent background.
        for (int j = 0;j < subTabWidget.getSubTabContentView().getChildCount();j++){
            ((TextView)subTabWidget.getSubTabContentView().getChildAt(j)).getPaint().setFakeBoldText(true);
            ((TextView)subTabWidget.getSubTabContentView().getChildAt(j)).setBackgroundColor(getResources().getColor(R.color.transparent));
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends with activityCreateEndIns after it, so the
        // trace covers the base class's creation work.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The window style from StatusBarUtil is applied only on Android 10 (API 29, Q) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            StatusBarUtil.applyWindowStyle(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }
    /**
     * 菜单、返回键响应
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // The toolbar home button finishes the activity; the item is still passed on to super
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();

        }
        // The super result is held so the exit hook runs before the method returns.
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return onOptionsItemSelected;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_list;
    }

    public void initListener() {

    }

    @Override
    public void widgetClick(View v) {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onRestart() {
        // Begin and end hooks bracket super.onRestart so the restart is timed.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    public void onStart() {
        // The agent is told of the start before super.onStart runs, and the end hook follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported to the state monitor before super.onStop, and no end hook follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    public NBSTraceUnit traceUnit;

}
