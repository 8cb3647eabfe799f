/*
 * Hosts the main screen's four tab pages in one container and keeps the tab bar's selected look in
 * step with the page shown. onCreate picks the starting tab from the intent, the stored tab or the
 * saved state. selectTab adds a tab's fragment the first time that tab is shown, and afterwards
 * only shows and hides fragments it finds again by their tags. TAB_VIEW_IDS, TAB_FRAGMENTS and
 * REFRESH_CODES are all read by the same index as the TAB_ constants. Tapping another tab switches
 * pages and posts a page-switch event, while tapping the current tab posts that tab's refresh
 * event instead.
 */
package com.dorbebex.club;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentHelper;

import unnamed.IntentExtras;
import unnamed.TabStateStore;

/**
 * 主页面：底部四个标签（推荐、论坛、摄影、我的），每个标签一个页面碎片。
 * 切换标签时发出页面切换事件，再次点当前标签时发出该标签的刷新事件。
 */
public class HwFansActivity extends BaseActivity {

    /**
     * These tab indexes are also positions in the three tab arrays below, so their order must
     * match those arrays.
     */
    public static final int TAB_RECOMMEND = 0;
    public static final int TAB_FORUM = 1;
    public static final int TAB_PHOTOGRAPH = 2;
    public static final int TAB_MINE = 3;

    /** Intent 里指定打开哪个标签（0 到 3），其他值打开第一个。 */
    public static final String EXTRA_TAB_INDEX = "tab_club_index";

    /** 各标签的页面碎片；还没有进入构建的页面用空白碎片占位。 */
    static final String[] TAB_FRAGMENTS = {
            "com.dorbebex.club.module.recommend.fragment.FirstFragment",
            "com.dorbebex.club.module.forum.fragment.ForumdFragment",
            "com.dorbebex.club.module.photograph.fragment.PhotographFragment",
            "com.dorbebex.club.module.mine.fragment.MineCenterFragment"};

    /**
     * Tab bar views in tab order; widgetClick turns a clicked view into a tab index by its
     * position here.
     */
    static final int[] TAB_VIEW_IDS = {R.id.tab_recommend, R.id.tab_forum, R.id.tab_photograph, R.id.tab_mine};

    static final int[] REFRESH_CODES = {
            CommonEvent.EventCode.CLICK_REFRESH_FIRST,
            CommonEvent.EventCode.CLICK_REFRESH_FORUMD,
            CommonEvent.EventCode.CLICK_REFRESH_PHOTOGRAPH,
            CommonEvent.EventCode.CLICK_REFRESH_MINE};

    /**
     * Bundle key that carries the selected tab across recreation of the activity.
     */
    private static final String STATE_TAB = "current_tab";

    /**
     * -1 means no tab has been shown yet; selectTab uses this to skip the page-switch event on the
     * first selection.
     */
    private int currentTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fans_main_activity;
    }

    @Override
    public void initViews() {
        // Every id here must exist in the layout from getLayoutId, because the view found is used
        // without a null check.
        for (int id : TAB_VIEW_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is already finishing after the base onCreate, no fragment is added and
        // no page is started.
        if (isFinishing()) {
            return;
        }
        // The intent extra comes first; without it, the tab last stored in TabStateStore is used.
        int tab = IntentExtras.getIntExtra(getIntent(), EXTRA_TAB_INDEX, TabStateStore.getCurrentTab());
        // After recreation, the tab saved in onSaveInstanceState takes precedence over both the
        // intent and the store.
        if (savedInstanceState != null) {
            tab = savedInstanceState.getInt(STATE_TAB, tab);
        }
        // Out-of-range values fall back to the first tab, so an extra of 5 or -1 opens
        // TAB_RECOMMEND.
        selectTab(tab < TAB_RECOMMEND || tab > TAB_MINE ? TAB_RECOMMEND : tab);
        // The page another app or a link asked for (the splash hands its agent on) opens over the tabs.
        ExportIntentAgent agent = ExportIntentHelper.getAgentExtra(getIntent());
        // Only on a fresh start: a recreated activity has saved state and must not open the
        // requested page a second time.
        if (savedInstanceState == null && agent != null && agent.getIntentAlias() != null) {
            startActivity(agent.getIntentAlias());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves -1 if no tab was ever selected, and onCreate then maps that to the first tab.
        outState.putInt(STATE_TAB, currentTab);
    }

    @Override
    public void widgetClick(View v) {
        for (int i = 0; i < TAB_VIEW_IDS.length; i++) {
            if (v.getId() == TAB_VIEW_IDS[i]) {
                if (i == currentTab) {
                    // 再次点当前标签：让该页面刷新
                    BusFactory.getBus().post(new Event(REFRESH_CODES[i]));
                } else {
                    selectTab(i);
                }
                return;
            }
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** 显示第 index 个标签的页面，其他标签的页面隐藏。 */
    public void selectTab(int index) {
        // Ignores out-of-range indexes, the tab already shown and a finishing activity, so a
        // repeated call posts no extra event.
        if (index < TAB_RECOMMEND || index > TAB_MINE || index == currentTab || isFinishing()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
            // Tags from tabTag let fragments restored after recreation be found again instead of
            // being added a second time.
            Fragment f = fm.findFragmentByTag(tabTag(i));
            if (i == index) {
                if (f == null) {
                    // On the first visit the fragment is created and added under its tag; other
                    // tabs' fragments stay in the manager, only hidden, so they keep their state.
                    ft.add(R.id.main_fragment_container, createTabFragment(i), tabTag(i));
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
        }
        // Commits synchronously, so getTabFragment finds the new fragment right after this call,
        // and a call made after state was saved does not throw.
        ft.commitNowAllowingStateLoss();
        for (int i = 0; i < TAB_VIEW_IDS.length; i++) {
            findViewById(TAB_VIEW_IDS[i]).setSelected(i == index);
        }
        // Read before currentTab changes; it is false only for the first selection, while
        // currentTab is still -1.
        boolean switched = currentTab >= 0;
        currentTab = index;
        // Stored so that a later start without an intent extra reopens this tab.
        TabStateStore.setCurrentTab(index);
        if (switched) {
            // 切换页面：正在播放的视频等暂停
            BusFactory.getBus().post(new Event(CommonEvent.EventCode.CODE_PAGE_SWITCHING));
        }
    }

    public void switchToTab(int index) {
        selectTab(index);
    }

    public void switchTab(int index) {
        selectTab(index);
    }

    /** 本页面上有对话框显示着。 */
    public boolean isDialogShowing() {
        // Returns true as soon as any DialogFragment held by the manager has a dialog that is
        // showing.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return true;
            }
        }
        return false;
    }

    public Fragment getTabFragment(int index) {
        // Null until that tab has been shown once.
        return getSupportFragmentManager().findFragmentByTag(tabTag(index));
    }

    static String tabTag(int index) {
        // For example, index 2 gives "main_tab_2".
        return "main_tab_" + index;
    }

    /** 按类名创建标签页面；该页面不在构建里时用空白碎片。 */
    Fragment createTabFragment(int index) {
        try {
            // Instantiates the fragment by class name through the fragment factory; when the class
            // cannot be loaded or created, the factory throws Fragment.InstantiationException and
            // a blank fragment is used instead.
            return getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), TAB_FRAGMENTS[index]);
        } catch (Fragment.InstantiationException e) {
            return new EmptyTabFragment();
        }
    }

    /** 空白标签页，只显示标签名。 */
    public static class EmptyTabFragment extends Fragment {
        @Override
        public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
                                 Bundle savedInstanceState) {
            // Returns an empty FrameLayout with no children, so the tab area stays blank; the
            // class is public and static so the fragment manager can recreate it after a restore.
            return new android.widget.FrameLayout(inflater.getContext());
        }
    }
}
