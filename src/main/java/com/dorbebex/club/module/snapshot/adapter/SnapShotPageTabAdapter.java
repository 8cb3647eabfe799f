/*
 * Builds one page fragment per tab description when constructed and serves them to a view pager by
 * index. Each tab's mType picks the kind of page: an internal module chosen by mUrlPath, a web
 * page or live video for a link, a topic list, or an empty placeholder. The fragment list,
 * tabBeans and the page indices stay aligned because each tab's index i is passed into its
 * fragment. setPrimaryItem records the page being shown and destroyItem forgets it. destroyItem
 * also clears the parent class's own primary-item field by reflection so a destroyed fragment is
 * not still referenced.
 */
package com.dorbebex.club.module.snapshot.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.base.base_web.BaseSubWebFragment;
import com.dorbebex.club.base.base_web.WebFragment;
import com.dorbebex.club.base.live_video.WebLiveVideoFragment;
import com.dorbebex.club.module.HeyShow.activity.HeyShowListFragment;
import com.dorbebex.club.module.forum.fragment.ForumdFragment1;
import com.dorbebex.club.module.mine.bean.MineSubTabBean;
import com.dorbebex.club.module.mine.fragment.PkListFragment;
import com.dorbebex.club.module.petalshop.fragment.PetalShopTabFragment;
import com.dorbebex.club.module.photograph.fragment.PhotographFragment;
import com.dorbebex.club.module.photograph.fragment.SnapShotProjectNewFragment;
import com.dorbebex.club.module.photograph.fragment.SnapShotRecommendFragment;
import com.dorbebex.club.module.privatebeta.activity.PrivarteBetaFragment;
import com.dorbebex.club.module.recommend.adapter.BasePageSelectorAdapter;
import com.dorbebex.club.module.recommend.base.SubTabClickRefreshChildFragment;
import com.dorbebex.club.module.recommend.focus.fragment.FocusFragment;
import com.dorbebex.club.module.recommend.fragment.EmptyFragment;
import com.dorbebex.club.module.recommend.fragment.RecommendIndexFragment;
import com.dorbebex.club.module.recommend.fuli.activity.FuliFragment;
import com.dorbebex.club.module.recommend.medal.MineMedalFragment;
import com.dorbebex.club.module.recommend.topic.fragment.TopicListFragment;
import com.dorbebex.club.module.recommend.topicrank.fragment.TopicRankFragment;
import com.dorbebex.club.module.signdays.fragment.SingEveryDayFragment;
import com.dorbebex.club.module.smallvideolist.fragment.SmallVideoListFragment_new;
import com.dorbebex.club.module.snapshot.Bean.SnapShotPageTabBean;
import com.dorbebex.club.module.snapshot.fragment.SnapShotCameramanFragment;
import com.dorbebex.club.module.snapshot.fragment.SnapShotCollegeFragment;
import com.dorbebex.club.module.snapshot.fragment.SnapShotFindFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.ExporterResolver;
import unnamed.Logger;
import unnamed.NonNull;
import unnamed.ToggleContract;
import unnamed.UserSession;

public class SnapShotPageTabAdapter extends BasePageSelectorAdapter {
    /**
     * The same manager passed to the parent constructor, kept for callers that need it.
     */
    public FragmentManager fragmentManager;

    /**
     * Handed to every page that is a SubTabClickRefreshChildFragment, so those pages can report to
     * the parent.
     */
    public ToggleContract.Toggle listener;
    // 传递进来的tab信息
    public List<SnapShotPageTabBean> tabBeans = new ArrayList<>();
    /**
     * The page last passed to setPrimaryItem. It is null before the first call and after that page
     * is destroyed.
     */
    public BaseFragment currentFragment;
    /**
     * Filled by initFragments; index i holds the page built for tabBeans.get(i).
     */
    public List<BaseFragment> fragments = null;

    public SnapShotPageTabAdapter(FragmentManager fm, List<SnapShotPageTabBean> tabBeans, ToggleContract.Toggle listener) {
        super(fm);
        // The list passed in replaces the empty default, so a null argument leaves tabBeans null.
        this.tabBeans = tabBeans;
        this.fragmentManager = fm;
        this.listener = listener;
        initFragments(tabBeans, listener);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The parent destroys the page first. The two references to it are dropped afterwards.
        super.destroyItem(container, position, object);

        if (object == currentFragment) {
            currentFragment = null;
        }
        // 清除父类中记录的 mCurrentPrimaryItem 引用
        clearSuperPrimaryItem(object);
    }

    /**
     * Uses the superclass of the runtime class. getDeclaredField finds only fields declared
     * directly on that class, so if mCurrentPrimaryItem is not declared there, the exception is
     * swallowed and nothing changes. The field is cleared only when it still points at the
     * destroyed object.
     */
    public void clearSuperPrimaryItem(@NonNull Object object) {
        Class clazz = getClass();
        try {
            Class viewClass = clazz.getSuperclass();
            Field field = viewClass.getDeclaredField("mCurrentPrimaryItem");
            field.setAccessible(true);
            Object fieldObject = field.get(this);
            if (fieldObject == object) {
                field.set(this, null);
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * Returns the page that was already built rather than creating one, so position must be below
     * fragments.size().
     */
    public Fragment getItem(int position) {
        Logger.info("getItem fragment position " + position + " size " + tabBeans.size());
        return fragments.get(position);
    }

    /**
     * object is a page fragment. Its index in fragments is returned, or POSITION_NONE when the
     * list no longer holds it.
     */
    @Override
    public int getItemPosition(Object object) {
        // With no list or an unknown object, the result is POSITION_NONE, which tells the pager to
        // drop that page.
        int index = fragments == null ? -1 : fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    /**
     * @param tabBeans 接口传递的tab集合
     *                 <p>
     *                 <p>
     *                 功能：将tab信息分别放到fragment
     */
    public void initFragments(List<SnapShotPageTabBean> tabBeans, ToggleContract.Toggle listener) {
        // The existing list is cleared and reused, so anything holding the same list reference
        // sees the rebuilt pages.
        if (fragments != null) {
            fragments.clear();
        } else {
            fragments = new ArrayList<BaseFragment>();
        }
        // A null or empty tab list leaves fragments empty.
        if (tabBeans == null || tabBeans.size() == 0) {
            return;
        }
        // mType is compared with equals, so every tab must have a non-null mType. Unknown types
        // fall through to an empty placeholder page.
        for (int i = 0; i < tabBeans.size(); i++) {
            BaseFragment itemFragment = null;
            if (tabBeans.get(i).mType.equals("activity")) { // 如果是跳转内部模块
                itemFragment = createFragment(tabBeans, i);

            } else if (tabBeans.get(i).mType.equals("link")) {
                itemFragment = createWebFragment(tabBeans, i);
            }else if(tabBeans.get(i).mType.equals("topicrecommend")){
                itemFragment = TopicListFragment.newInstance(i,tabBeans.get(i).mUrlPath);
            } else {
                itemFragment = EmptyFragment.newDefaultInstance();
            }
            // Only pages of this type receive the parent listener; other pages never see it.
            if(itemFragment instanceof SubTabClickRefreshChildFragment){
                ((SubTabClickRefreshChildFragment) itemFragment).setParentListener(listener);
            }
            fragments.add(itemFragment);
        }
    }


    /**
     * 创建跳转内部模块的fragment
     */
    public final BaseFragment createFragment(List<SnapShotPageTabBean> tabBeans, int i) {
        // The bundle is attached only in the cases that call setArguments; the other cases rely on
        // their factory method alone.
        BaseFragment fragment = null;
        Bundle bundle = new Bundle();
        // Switching on a String needs a non-null mUrlPath. Unknown paths get an EmptyFragment that
        // still receives the tab index.
        switch (tabBeans.get(i).mUrlPath) {
            case "activity":  // 活动
                fragment = SnapShotProjectNewFragment.newInstance(i);
                break;
            case "sign":  // 签到
                fragment = SingEveryDayFragment.newInstance();
                bundle.putInt("position", i);
                bundle.putBoolean("first", true);
                fragment.setArguments(bundle);
                break;
            case "snapshot":  // 美摄
                fragment = PhotographFragment.newInstance(i);
                break;
            case "forum":  // 论坛版块
                fragment = ForumdFragment1.newInstanceWithTab(i);
                break;
            case "topiclist":  // 话题排行榜
                fragment = TopicRankFragment.createWithType(i);
                break;
            case "recommend":  // 推荐
                fragment = RecommendIndexFragment.createWithTab(i);
                break;
            case "videoshow":  // 视频
                fragment = SmallVideoListFragment_new.newInstance(i);
                bundle.putInt("position", i);
                fragment.setArguments(bundle);
                break;
            case "hotvideo": // 精彩视频
                fragment = HeyShowListFragment.newInstance(i);
                break;
            case "shop":  // 积分商城
                // shop 下面的所有子话题
                ArrayList<MineSubTabBean> shopTabs = new ArrayList<>();
                // The shop page gets three fixed sub-tabs (all, exchange, auction) whose titles
                // are read from resources. They are passed under the key "fragments" together with
                // the tab position.
                shopTabs.add(new MineSubTabBean("petalshop", "all", getAppContext().getResources().getString(R.string.name_forum_topic_all)));
                shopTabs.add(new MineSubTabBean("petalshop", "exchange", getAppContext().getResources().getString(R.string.text_duihuan)));
                shopTabs.add(new MineSubTabBean("petalshop", "auction", getAppContext().getResources().getString(R.string.text_jingpai)));
                fragment = PetalShopTabFragment.newInstance();
                bundle.putParcelableArrayList("fragments", shopTabs);
                bundle.putInt("position", i);
                fragment.setArguments(bundle);
                break;
            case "beta_activity":  // 内测活动
                fragment = PrivarteBetaFragment.newInstanceWithPosition(i);
                break;
            case "fulilist": // 福利
                fragment = FuliFragment.newInstance();
                bundle.putBoolean("hasTitle", false);
                bundle.putInt("position", i);
                fragment.setArguments(bundle);
                break;
            case "medal":/// 勋章
                // The medal page is built for the uid of the user logged in at the time the
                // adapter is created.
                fragment = MineMedalFragment.newInstance(UserSession.getUid(), i);
                break;
            case "pklist":  // pk列表
                fragment = PkListFragment.newInstance(i);
                break;
            case "focusfragment":
                fragment = FocusFragment.newInstance(i);
                break;
            case "discover":  // 发现
                fragment = SnapShotFindFragment.createWithPosition("discover" , i);
                break;
            case "camerist": // 摄影师
                fragment = SnapShotCameramanFragment.newInstance(i);
                break;
            case "college": // 摄影学院
                fragment = SnapShotCollegeFragment.newInstance(i);
                break;
            case "choice":
                fragment = SnapShotRecommendFragment.newInstance("recommend" , i);
                break;
            default:
                fragment = EmptyFragment.newInstance(i);
                break;
        }
        return fragment;
    }

    /**
     * 创建跳转link的fragment
     */
    public final BaseFragment createWebFragment(List<SnapShotPageTabBean> tabBeans, int i) {
        BaseSubWebFragment fragment = null;
        Bundle bundle = new Bundle();
        // For link tabs, mUrlPath holds the page URL itself rather than a module name.
        String url = tabBeans.get(i).mUrlPath;

        // Live URLs get a live-video page. Any other URL gets a plain web page with its title bar
        // turned off.
        if (ExporterResolver.isLiveUrl(url)) {
            fragment = WebLiveVideoFragment.newInstanceAtPosition(url, i);
        } else {
            fragment = WebFragment.newInstance();
            bundle.putString("url", url);
            bundle.putBoolean("hasTitle", false);
            bundle.putInt("position", i);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    /**
     * 记录当前显示的fragment
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast works because initFragments only ever builds BaseFragment pages.
        // currentFragment is recorded before the parent handles the change.
        currentFragment = (BaseFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The count comes from tabBeans rather than fragments. The two sizes match because
        // initFragments adds exactly one page per tab.
        return tabBeans.size();
    }

    /**
     * 获取指定位置的页面标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return tabBeans.get(position).mTitle;
    }

    public final Context getAppContext() {
        // Resource strings for the shop sub-tabs are read through the application instance, so
        // building them needs no activity.
        return HwFansApplication.getInstance();
    }

    /**
     * 创建Items
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Delegates unchanged to the parent, which returns the page for this position.
        return super.instantiateItem(container, position);
    }

    /**
     * Returns null when no page is currently shown.
     */
    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }
}
