/*
 * Lets the user pick a circle for a post, with one tab for each sub-group of the PlateItemInfo
 * that start passes in as JSON. parseIntent decodes that group into plateItemInfo. initData2 then
 * builds a ViewPager with one SelectorOfCircleFragment per sub-group, each made from that
 * sub-group's fid, and binds the tab strip to it. initData2 reads plateItemInfo, so it must be
 * decoded first, though a null group only leaves the pager empty. Every fragment gets the same
 * circleCallback holder, and that holder reads and writes selectedCircle on this activity, so all
 * tabs share a single selection. The lifecycle overrides only wrap the superclass calls with the
 * instrumentation agent's start and end hooks.
 */
package com.dorbebex.club.module.forum.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.R;
import com.dorbebex.club.adapter.CustomSubTabFragmentPagerAdapter;
import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.module.circle.bean.CircleItemInfo;
import com.dorbebex.club.view.smarttablayout.SmartTabLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonUtils;
import unnamed.ValueHolder;
import unnamed.NonNull;

/**
 * 发文部分：成员全圈选择器界面
 */
@NBSInstrumented
public class SelectorOfCircleToPublishActivity extends BaseActivity {

    //进来时需要的用户专区Tab分组数据（若干的Tab子项，若干板块数据）
    public PlateItemInfo plateItemInfo;

    /**
     * 对应 {@link #plateItemInfo}
     */
    public static final void start(Context context, final PlateItemInfo plateItemInfo, final String eventTag) {
        // With no group there is nothing to show, so the screen is not launched at all.
        if (plateItemInfo == null) return;
        Intent intent = new Intent(context, SelectorOfCircleToPublishActivity.class);
        intent.putExtra("event_tag", eventTag);
        // The group travels as a JSON string under CIRCLE_GROUP_KEY, and parseIntent decodes it
        // with the same key and type.
        intent.putExtra(CIRCLE_GROUP_KEY, JsonUtils.toJson(plateItemInfo));

        context.startActivity(intent);
    }

    /**
     * start and parseIntent both use this key, so changing it on one side only would leave
     * plateItemInfo unset.
     */
    public static final String CIRCLE_GROUP_KEY = "circle_group";

    public FragmentManager fragmentManager = null;
    public ViewPager viewPager;
    public SmartTabLayout tabLayout;
    public CircleSubTabFragmentPageAdapter pageAdapter;
    public List<CustomSubTabFragmentPagerAdapter.PageItem> tabs;
    public CircleItemInfo selectedCircle;
    /**
     * Every tab fragment receives this one holder, and its delegate stores into the activity's
     * selectedCircle, so a choice made in any tab replaces the choice from every other tab.
     */
    public ValueHolder.DelegatingHolder<CircleItemInfo> circleCallback = new ValueHolder.DelegatingHolder<CircleItemInfo>()
            .setDelegate(new ValueHolder.WritableHolder<CircleItemInfo>() {
                @Override
                public CircleItemInfo getValue() {
                    return selectedCircle;
                }

                @Override
                public void setValue(CircleItemInfo item) {
                    selectedCircle = item;
                }
            });


    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Both getTitleText and initData2 accept a null result here, falling back to a default
        // title and an empty pager.
        plateItemInfo = JsonUtils.fromJson(
                intent.getStringExtra(CIRCLE_GROUP_KEY),
                PlateItemInfo.class);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        actionBar = getSupportActionBar();
    }

    @Override
    public String getTitleText() {
        PlateItemInfo tab = plateItemInfo;
        String title = tab == null ? null : tab.getName();

        // If the group or its name is null, the generic circle_name string is used as the title.
        return (title == null ? getString(R.string.circle_name) : title);
    }


    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData2() {
        // A manager that is already set is kept, so the pager adapter always uses whichever
        // manager this field holds.
        if (fragmentManager == null)
            fragmentManager = getSupportFragmentManager();

        getWindow().setStatusBarColor(Color.WHITE);
        // tab集合
        tabs = new ArrayList<CustomSubTabFragmentPagerAdapter.PageItem>();
        tabLayout = (SmartTabLayout) this.findViewCached(R.id.viewpagertab);
        viewPager = (ViewPager) this.findViewCached(R.id.circle_list_pager);
        // With a limit of 3, up to seven pages can stay alive at once: the current page plus three
        // on each side.
        viewPager.setOffscreenPageLimit(3);//缓存左右各3页
        // A null sub-group list gives the adapter a count of 0, so the pager shows no pages and
        // the strip shows no tabs.
        List<PlateItemInfo> subTabs = plateItemInfo == null ? null : plateItemInfo.getGroupfup();
        pageAdapter = new CircleSubTabFragmentPageAdapter(this.fragmentManager, this, subTabs, circleCallback);
        viewPager.setAdapter(pageAdapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // The toolbar's home arrow closes the screen, and the item is still passed to super,
        // between the instrumentation enter and exit hooks.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            default:
                break;
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return onOptionsItemSelected;
    }

    /**
     * Builds one page for each PlateItemInfo in plates, in list order, and takes each tab title
     * from that entry's name.
     */
    public static class CircleSubTabFragmentPageAdapter extends FragmentPagerAdapter {
        public List<PlateItemInfo> plates;//若干的Tab分组项
        public ValueHolder.DelegatingHolder<CircleItemInfo> circleCallback; //回调
        public final Context context;

        public CircleSubTabFragmentPageAdapter(FragmentManager fm, Context context, List<PlateItemInfo> plates, ValueHolder.DelegatingHolder<CircleItemInfo> circleCallback) {
            super(fm);
            this.circleCallback = circleCallback;
            this.plates = plates;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages, so getItem and getPageTitle are not asked for any
            // position.
            return plates == null ? 0 : plates.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // The object is cast to a View; a missing view or a view with no parent reports
            // POSITION_UNCHANGED, and otherwise its index among its parent's children is returned.
            View view = (View) object;
            if (view == null) return POSITION_UNCHANGED;

            ViewParent parent = view.getParent();
            if (parent == null) return POSITION_UNCHANGED;

            return ((ViewGroup) parent).indexOfChild(view);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty title when there is no list, so the strip never dereferences null.
            if (plates == null) return "";
            return plates.get(position).getName();
        }

        public static BaseFragment createFragment(final PlateItemInfo subTab,
                                                  int index,
                                                  ValueHolder.DelegatingHolder<CircleItemInfo> circleCallback) {
            // Only the sub-group's fid and the shared holder reach the fragment.
            return SelectorOfCircleFragment.newInstance(subTab.getFid(), circleCallback);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are built lazily from the entry at the same position in plates, so the tab
            // order matches the list order.
            return createFragment(plates.get(position), position, circleCallback);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_selector_of_circle_to_publish;
    }

    public void g3() {
    }

    @Override
    public Toolbar createToolbar() {
        // The toolbar comes from the layout returned by getLayoutId and is also stored in the
        // inherited toolbar field.
        toolbar = (Toolbar) this.findViewCached(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Each lifecycle override calls the agent before super and, where present, the matching
        // end hook after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
}
