/*
 * Container with two tabs that switches between the topic ranking (RankTopicFragment) and the
 * hot-post ranking (RankHotBlogFragment) inside rl_fragment_container. rankType selects the tab:
 * it is read from the "ishot" argument in onCreate and changed by tab clicks. initData shows the
 * topic tab for 0 and the hot tab for any other value. Each child is created once, is reused by
 * tag from the child fragment manager when already present, and is switched with hide and show so
 * its list and page survive tab changes. scrollToTop forwards to whichever child is current.
 */
package com.dorbebex.club.module.recommend.topicrank.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.dorbebex.club.R;
import com.dorbebex.club.module.recommend.base.SubTabClickRefreshChildFragment;
import com.dorbebex.club.module.recommend.base.TabClickRefreshChildFragment;
import com.dorbebex.club.module.recommend.topicchose.bean.HotChoseBean;
import com.dorbebex.club.module.recommend.topicchose.bean.TopicChoseBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsReporter;
import unnamed.ViewTextUtils;

/**
 * 热点话题 数据展示
 */

public class TopicRankFragment extends SubTabClickRefreshChildFragment {

    public TextView hotTab;
    public TextView topicTab;
    public ImageView emptyImage;
    public int rankType;
    public RankDataFragment hotFragment;
    public RankDataFragment topicFragment;
    public RankDataFragment currentFragment;
    public List<TopicChoseBean.DateBean.Bean> topicList = new ArrayList<>();
    public List<HotChoseBean.HotBean> hotList = new ArrayList<>();

    /**
     * Stores rankType under "ishot", which onCreate reads back. The tab position is stored through
     * TabClickRefreshChildFragment.putPosition.
     */
    public static TopicRankFragment newInstance(int position, int rankType) {
        TopicRankFragment homeFragment = new TopicRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ishot", rankType);
        homeFragment.setArguments(bundle);
        TabClickRefreshChildFragment.putPosition(homeFragment, position);
        return homeFragment;
    }

    /**
     * Uses position -1 and opens on the topic tab.
     */
    public static TopicRankFragment createDefault() {
        return newInstance(-1, 0);
    }

    /**
     * Always opens on the topic tab (rankType 0); only the position varies.
     */
    public static TopicRankFragment createWithType(int position) {
        return newInstance(position, 0);
    }

    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_topic_rank_container;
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
    public void initData() {
        if (rankType == 0) {
            showTopicTab();
        } else {
            showHotTab();
        }
    }

    /**
     * Restyles both tabs first. On first use it looks up the child by the tag "hotfragment", so a
     * child the fragment manager already holds is reused rather than added twice, and a new one is
     * added only if none is found.
     */
    public void showHotTab() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        topicTab.setTextColor(getResources().getColor(R.color.hot_ranking_text));
        topicTab.setBackground(getResources().getDrawable(R.drawable.hot_ranking_textview_bg));
        hotTab.setTextColor(getResources().getColor(R.color.hot_ranking_text_selected));
        hotTab.setBackground(getResources().getDrawable(R.drawable.hot_ranking_textview_selected_bg));
        if (hotFragment == null) {
            hotFragment = (RankDataFragment) getChildFragmentManager().findFragmentByTag("hotfragment");
            if (hotFragment == null) {
                hotFragment = RankHotBlogFragment.newInstance();
                ft.add(R.id.rl_fragment_container, hotFragment, "hotfragment");
            }
        }
        // Commits only on an actual switch; clicking the tab that is already selected just
        // restyles the tabs. The other child is hidden rather than removed, so its state is kept.
        if (currentFragment != hotFragment) {
            currentFragment = hotFragment;
            if (topicFragment != null) {
                ft.hide(topicFragment);
            }
            ft.show(hotFragment).commit();
        }
    }

    public void showTopicTab() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        hotTab.setTextColor(getResources().getColor(R.color.hot_ranking_text));
        hotTab.setBackground(getResources().getDrawable(R.drawable.hot_ranking_textview_bg));
        topicTab.setTextColor(getResources().getColor(R.color.hot_ranking_text_selected));
        topicTab.setBackground(getResources().getDrawable(R.drawable.hot_ranking_textview_selected_bg));
        if (topicFragment == null) {
            // Same lookup by tag as in showHotTab, using "ranktopic".
            topicFragment = (RankDataFragment) getChildFragmentManager().findFragmentByTag("ranktopic");
            if (topicFragment == null) {
                topicFragment = RankTopicFragment.newInstance();
                ft.add(R.id.rl_fragment_container, topicFragment, "ranktopic");
            }
        }
        if (currentFragment != topicFragment) {
            currentFragment = topicFragment;
            if (hotFragment != null) {
                ft.hide(hotFragment);
            }
            ft.show(topicFragment).commit();
        }
    }


    @Override
    public void initView() {
        hotTab = (TextView) $(R.id.tv_hot_blog_ranking);
        topicTab = (TextView) $(R.id.tv_topic_blog_ranking);
        emptyImage = $(R.id.topic_ran_empty);
        TextView textView = (TextView) $(R.id.tv_tip);


        // Registers this fragment as the click listener for both tabs; widgetClick handles their
        // ids.
        hotTab.setOnClickListener(this);
        topicTab.setOnClickListener(this);

        ViewTextUtils.setBoldOutline(hotTab);
        ViewTextUtils.setBoldOutline(topicTab);
        ViewTextUtils.setBold(textView, true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the argument is missing, rankType keeps its default of 0, which selects the topic
            // tab.
            rankType = bundle.getInt("ishot", 0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The reported event follows rankType, so it matches the tab that was last selected.
            if (rankType == 0) {
                AnalyticsReporter.reportHome("HomeTopicDisplay", null);
            } else {
                AnalyticsReporter.reportHome("HomeHotDisplay", null);
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hot_blog_ranking:
                // rankType is set before initData so the clicked tab is shown; the display event
                // is reported on every click, even on the tab already selected.
                rankType = 1;
                initData();
                AnalyticsReporter.reportHome("HomeHotDisplay", null);
                break;
            case R.id.tv_topic_blog_ranking:
                rankType = 0;
                initData();
                AnalyticsReporter.reportHome("HomeTopicDisplay", null);
                break;
        }
    }


    @Override
    public void onNetConnected() {
        super.onNetConnected();
    }


    @Override
    public void onVisibilityChanged(boolean isSelected, int position, boolean rightNow) {
        super.onVisibilityChanged(isSelected, position, rightNow);
    }

    @Override
    public void scrollToTop() {
        // currentFragment is null until initData has shown one of the tabs.
        if (currentFragment != null) {
            currentFragment.scrollToTop();
        }
    }
}
