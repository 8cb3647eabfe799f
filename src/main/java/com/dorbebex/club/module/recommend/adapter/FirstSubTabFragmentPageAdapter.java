/*
 * Builds the fragment for each top-level tab from a list of welfare entries and gives the pager
 * base class the tab count and titles. getItem hands off to createFragment, which picks a fragment
 * by the entry's type ("link", "activity" or "topicrecommend") and, for activities, by its
 * urlpath. The tab position goes in either as a factory argument or in a Bundle. Fragments that
 * are both ToggleContract.Toggle and SubTabClickRefreshChildFragment get the listener passed to
 * the constructor. getCount, getItem and getPageTitle all read welfareList, so it must be non-null
 * and keep one order for fragments and titles to line up.
 */
package com.dorbebex.club.module.recommend.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.base.base_web.WebFragment;
import com.dorbebex.club.base.live_video.WebLiveVideoFragment;
import com.dorbebex.club.module.HeyShow.activity.HeyShowListFragment;
import com.dorbebex.club.module.forum.fragment.ForumdFragment1;
import com.dorbebex.club.module.mine.bean.MineSubTabBean;
import com.dorbebex.club.module.mine.fragment.PkListFragment;
import com.dorbebex.club.module.mine.fragment.UpgradeDynamicFragment;
import com.dorbebex.club.module.petalshop.fragment.PetalShopCardFragment;
import com.dorbebex.club.module.petalshop.fragment.PetalShopTabFragment;
import com.dorbebex.club.module.photograph.fragment.PhotographFragment;
import com.dorbebex.club.module.privatebeta.activity.PrivarteBetaFragment;
import com.dorbebex.club.module.recommend.base.SubTabClickRefreshChildFragment;
import com.dorbebex.club.module.recommend.bean.FirstBean;
import com.dorbebex.club.module.recommend.focus.fragment.FocusFragment;
import com.dorbebex.club.module.recommend.fragment.EmptyFragment;
import com.dorbebex.club.module.recommend.fragment.RecommendIndexFragment;
import com.dorbebex.club.module.recommend.fuli.activity.FuliFragment;
import com.dorbebex.club.module.recommend.medal.MineMedalFragment;
import com.dorbebex.club.module.recommend.topic.fragment.TopicListFragment;
import com.dorbebex.club.module.recommend.topicrank.fragment.TopicRankFragment;
import com.dorbebex.club.module.signdays.fragment.SingEveryDayFragment;
import com.dorbebex.club.module.smallvideolist.fragment.SmallVideoListFragment_new;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExporterResolver;
import unnamed.NonNull;
import unnamed.ToggleContract;
import unnamed.UserSession;

/**
 * 一级tab栏
 */
public class FirstSubTabFragmentPageAdapter extends BasePageSelectorAdapter {

    /**
     * Used only to look up the localized labels of the shop sub-tabs in createFragment.
     */
    public final Context context;
    /**
     * Parent listener handed to each created fragment that implements both ToggleContract.Toggle
     * and SubTabClickRefreshChildFragment.
     */
    public ToggleContract.Toggle listener;

    /**
     * Tab entries in display order; entry i supplies the fragment, the title and the position
     * argument for tab i.
     */
    public List<FirstBean.WelfarelistBean> welfareList;

    public FirstSubTabFragmentPageAdapter(FragmentManager fragmentManager, Context context, List<FirstBean.WelfarelistBean> welfareList, ToggleContract.Toggle listener) {
        super(fragmentManager);
        this.welfareList = welfareList;
        this.context = context;
        this.listener = listener;

    }

    /**
     * Casts the page object to View and unboxes its tag, so the object must be a View whose tag is
     * an Integer; a null tag throws NullPointerException on unboxing.
     */
    @Override
    public int getItemPosition(@NonNull Object object) throws ClassCastException {
        return (int) ((View) object).getTag();
    }

    /**
     * Returns null when the entry type is none of "link", "activity" or "topicrecommend", or when
     * an activity's urlpath is "link"; an unknown activity urlpath gets an EmptyFragment instead.
     * A null type or urlpath throws NullPointerException at the equals call or at the string
     * switch.
     */
    public BaseFragment createFragment(List<FirstBean.WelfarelistBean> welfareList, int position) {

        BaseFragment fragment = null;

        // One Bundle serves the branches that call setArguments; each call builds one new
        // fragment, so the Bundle is attached to at most one fragment.
        Bundle bundle = new Bundle();

        if (welfareList.get(position).getType().equals("link")) {
            String url = welfareList.get(position).getUrlpath();
            // Live-video URLs get their own fragment built from the url and position; every other
            // link opens in a WebFragment given "url" and "position" arguments.
            if (ExporterResolver.isLiveVideoUrl(url)) {
                fragment = WebLiveVideoFragment.newInstanceAtPosition(url, position);//直播视频
            } else {
                WebFragment mWebFragment = WebFragment.newInstance();
                bundle.putString("url", url);
                bundle.putInt("position", position);
                mWebFragment.setArguments(bundle);
                fragment = mWebFragment;
            }
        } else if (welfareList.get(position).getType().equals("activity")) {
            String urlPath = welfareList.get(position).getUrlpath();
            switch (urlPath) {
                case "topiclist"://热门话题
                    fragment = TopicRankFragment.newInstance(position, welfareList.get(position).getIshot());
                    break;
                case "medal"://勋章
                    fragment = MineMedalFragment.newInstance(UserSession.getUserId(), position);
                    break;
                case "shop"://商店
                    // Three sub-tabs, all with module "petalshop", keyed "all", "exchange" and
                    // "auction" with localized labels, in that order.
                    List<MineSubTabBean> list = new ArrayList();//小tab
                    list.add(new MineSubTabBean("petalshop", "all", context.getResources().getString(R.string.name_forum_topic_all)));
                    list.add(new MineSubTabBean("petalshop", "exchange", context.getResources().getString(R.string.text_duihuan)));
                    list.add(new MineSubTabBean("petalshop", "auction", context.getResources().getString(R.string.text_jingpai)));

                    fragment = PetalShopTabFragment.newInstance();
                    // The list is stored under "fragments" through an unchecked cast to a
                    // Parcelable list, next to the tab position.
                    bundle.putParcelableArrayList("fragments", (ArrayList<? extends Parcelable>) list);
                    bundle.putInt("position", position);
                    fragment.setArguments(bundle);
                    break;
                case "upgradetrends"://升级动态
                    fragment = UpgradeDynamicFragment.newInstanceAtPosition(position);
                    break;
                case "beta_activity"://测试版
                    fragment = PrivarteBetaFragment.newInstanceWithPosition(position);
                    break;
                case "forum"://社区
                    fragment = ForumdFragment1.newInstanceWithTab(position);
                    break;
                case "recommend"://动态tab
                    fragment = RecommendIndexFragment.createWithTab(position);
                    break;
                case "sign"://签到
                    fragment = SingEveryDayFragment.newInstance();
                    bundle.putInt("position", position);
                    bundle.putBoolean("first", true);
                    fragment.setArguments(bundle);
                    break;
                case "focusfragment"://关注
                    fragment = FocusFragment.newInstance(position);
                    break;
                case "pklist"://pk
                    fragment = PkListFragment.newInstance(position);
                    break;
                case "fulilist"://福利
                    fragment = FuliFragment.newInstance();
                    bundle.putBoolean("hasTitle", false);
                    bundle.putInt("position", position);
                    fragment.setArguments(bundle);
                    break;
                case "videoshow"://微视频
                    fragment = SmallVideoListFragment_new.newInstance(position);
                    bundle.putInt("position", position);
                    fragment.setArguments(bundle);
                    break;
                case "hotvideo"://热门视频
                    fragment = HeyShowListFragment.newInstance(position);
                    break;
                case "snapshot"://写真
                    fragment = PhotographFragment.newInstance(position);
                    break;
                case "cardactivity"://卡片
                    fragment = PetalShopCardFragment.newInstance();
                    break;
                // A "link" urlpath under the "activity" type leaves the fragment null rather than
                // falling through to the empty page.
                case "link":
                    break;
                // Any other urlpath falls back to a blank placeholder page, so the tab still has
                // content.
                default:
                    fragment = createEmptyFragment(position);
                    break;

            }
        } else if (welfareList.get(position).getType().equals("topicrecommend")) {
            fragment = TopicListFragment.newInstance(position, welfareList.get(position).getUrlpath());
        }

        // The instanceof test also rules out null; a fragment that implements only one of the two
        // types gets no listener.
        if (fragment != null && fragment instanceof ToggleContract.Toggle &&
                fragment instanceof SubTabClickRefreshChildFragment) {
            ((SubTabClickRefreshChildFragment) fragment).setParentListener(listener);//传递父容器的监听
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Tab count follows the list size; an empty list yields no pages.
        return welfareList.size();
    }

    /**
     * Builds a new fragment on each call from the current welfareList.
     */
    @Override
    public Fragment getItem(int position) {
        // Create fragment object
        return createFragment(welfareList, position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The title comes from the same entry as the fragment, so the two stay aligned for a given
        // position.
        return welfareList.get(position).getName();
    }

    /**
     * 没有对应tab时候，创建空白页
     *
     * @param position 位置
     */
    public final BaseFragment createEmptyFragment(int position) {
        // Gives the placeholder its tab position, as the other factories do.
        return EmptyFragment.newInstance(position);
    }

}
