/*
 * Builds the fragment for a personal-centre screen or tab from a string key. Every overload fills
 * in defaults and ends in the five-argument initFragment. The defaults are an empty userID, a null
 * sub-tab list, -1 for the category position and 0 for curTabId, the last added by the
 * four-argument form. That method's switch picks one fragment factory per key and passes along
 * only the arguments that factory takes. The helper keeps no state, so calls may come in any
 * order. An unrecognised key yields null, so callers must check the result before showing it.
 */
package com.dorbebex.club.module.mine.utils;

import android.os.Bundle;

import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.module.mine.base.MineTabFragment;
import com.dorbebex.club.module.mine.bean.MineSubTabBean;
import com.dorbebex.club.module.mine.fragment.HisPostFragment;
import com.dorbebex.club.module.mine.fragment.MineAboutFragment;
import com.dorbebex.club.module.mine.fragment.MineFollowFragment;
import com.dorbebex.club.module.mine.fragment.MineFollowTabFragment;
import com.dorbebex.club.module.mine.fragment.MineMessageFragment;
import com.dorbebex.club.module.mine.fragment.MinePhotoFragment;
import com.dorbebex.club.module.mine.fragment.MinePkPostFragment;
import com.dorbebex.club.module.mine.fragment.MinePostFragment;
import com.dorbebex.club.module.mine.fragment.MineRemindFragment;
import com.dorbebex.club.module.mine.fragment.MineSaveNetFragment;
import com.dorbebex.club.module.mine.fragment.MineSettingsFragment;
import com.dorbebex.club.module.mine.fragment.MineTaskFragment;
import com.dorbebex.club.module.mine.fragment.MineVoteFragment;
import com.dorbebex.club.module.mine.fragment.MineVoteTabFragment;
import com.dorbebex.club.module.petalshop.fragment.PetalShopGoodsListFragment;
import com.dorbebex.club.module.petalshop.fragment.PetalShopTabFragment;
import com.dorbebex.club.module.snapshot.fragment.SnapShotFindFragment;
import com.dorbebex.club.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Static factory methods only; nothing is stored between calls.
 */
public class MineFragmentHelper {

    /**
     * 用于生成mine界面的fragment
     * @param type              fragment类型
     */
    public static BaseFragment initFragment(String type){
        // Reaches the four-argument overload, which adds curTabId 0, so a plain key such as
        // "minepost" gets userID "" and category -1.
        return initFragment(type, "", null, -1);
    }

    /**
     * 用于生成mine界面的fragment
     * @param subTabBean        选中的subTab
     */
    public static BaseFragment initFragment(List<MineSubTabBean> subTabBean){
        // The sub-tab list reaches MineTabFragment, with curTabId defaulting to 0 on the way.
        return initFragment("minetab", "", subTabBean, -1);
    }

    public static BaseFragment initPetalShopFragment(List<MineSubTabBean> subTabBean){
        // The list is not passed to a factory here; the "petalshoptab" case stores it in the
        // fragment's argument bundle instead.
        return initFragment("petalshoptab", "", subTabBean, -1);
    }

    /**
     * 用于生成mine界面的fragment
     * @param type              fragment类型
     * @param miniPostCateId     minepost的二级菜单选中的位置
     */
    public static BaseFragment initFragment(String type, int miniPostCateId){
        // Only the category position differs from the single-key form; no sub-tab list is given.
        return initFragment(type, "", null, miniPostCateId);
    }

    /**
     * 用于生成mine界面的fragment
     * @param subTabBean        选中的subTab
     * @param minePostCateId     minepost的二级菜单选中的位置
     */
    public static BaseFragment initFragment(List<MineSubTabBean> subTabBean, int minePostCateId){
        // Same as the list-only form except that the caller's category position replaces -1.
        return initFragment("minetab", "", subTabBean, minePostCateId);
    }

    /**
     * 用于生成mine界面的fragment
     * @param subTabBean        选中的subTab
     * @param minePostCateId     minepost的二级菜单选中的位置
     * @param curTabId           选中的tab
     */
    public static BaseFragment initFragment(List<MineSubTabBean> subTabBean, int minePostCateId, int curTabId){
        // Calls the five-argument form directly so the caller's tab id replaces the default 0.
        return initFragment("minetab", "", subTabBean, minePostCateId, curTabId);
    }

    public static BaseFragment initMessageTabFragment(List<MineSubTabBean> subTabBean, int minePostCateId, int curTabId) {
        // "minemessagetab" goes to the same MineTabFragment factory as "minetab", so the only
        // difference from initFragment(list, id, tab) is the key passed.
        return initFragment("minemessagetab", "", subTabBean, minePostCateId, curTabId);
    }

    public static BaseFragment initVoteTabFragment(List<MineSubTabBean> subTabBean) {
        // The vote tab factory takes only the list, so category and tab id play no part.
        return initFragment("minevotetab", "", subTabBean, -1);
    }

    public static BaseFragment initFollowTabFragment(List<MineSubTabBean> subTabBean) {
        // Passes through the four-argument form, so the follow tab is built with curTabId 0.
        return initFragment("minefollowtab", "", subTabBean, -1);
    }

    /**
     * 用于生成mine界面的fragment
     * @param type              fragment类型
     * @param userID            他人界面userID
     */
    public static BaseFragment initFragment(String type, String userID, List<MineSubTabBean> subTabBean, int minePostCateId){
        // Fixes curTabId at 0 for every caller that does not pass one.
        return initFragment(type, userID, subTabBean, minePostCateId, 0);
    }

    /**
     * 用于生成fragment
     * @param type              fragment类型
     * @param userID            他人界面userID
     * @param subTabBean        选中的二级标题栏信息
     * @param minePostCateId     minepost的二级菜单选中的位置
     * @param curTabId           选中的tab
     * @return 对应类型的fragment，未知类型返回null
     */
    public static BaseFragment initFragment(String type, String userID, List<MineSubTabBean> subTabBean, int minePostCateId, int curTabId){
        // Stays null when no case matches, which is how unknown keys produce null.
        BaseFragment fragment = null;
        // Switching on a String calls type.hashCode(), so a null type throws NullPointerException
        // instead of returning null.
        switch (type) {
            case "minetab":                 //个人中心tab
                fragment = MineTabFragment.newInstanceWithType(subTabBean, curTabId);
                break;
            case "minemessagetab":          //消息tab
                fragment = MineTabFragment.newInstanceWithType(subTabBean, curTabId);
                break;
            case "minefollowtab":         //好友tab
                fragment = MineFollowTabFragment.newInstance(subTabBean, curTabId);
                break;
            case "minevotetab":
                // userID, category and tab id are not used for this key.
                fragment = MineVoteTabFragment.newInstance(subTabBean);
                break;
            case "mineabout":               //个人中心-我的关注
                fragment = MineAboutFragment.createWithType(userID);
                break;
            case "minefollow":              //个人中心-我的好友
                // Unlike "hisfollow" below, this key ignores minePostCateId and passes the userID
                // alone.
                fragment = MineFollowFragment.newInstance(userID);
                break;
            case "hisfollow":              //他的好友
                // Same fragment class as "minefollow", but this key also forwards the category
                // position.
                fragment = MineFollowFragment.newInstance(userID, minePostCateId);
                break;
            case "minemessage":             //个人中心-我的消息
                fragment = MineMessageFragment.newInstance(userID);
                break;
            case "minephoto":               //个人中心-动态
                fragment = MinePhotoFragment.newInstance(userID);
                break;
            case "minepost":                //个人中心-我的帖子
                // "minepost" and "hispost" both forward userID and category; only the fragment
                // class differs.
                fragment = MinePostFragment.newInstance(userID, minePostCateId);
                break;
            case "hispost":                 //他的主页-他的帖子
                fragment = HisPostFragment.newInstance(userID, minePostCateId);
                break;
            case "mineremind":              //个人中心-我的提醒
                fragment = MineRemindFragment.newInstance(userID);
                break;
            case "minesettings":            //个人中心-我的设置
                fragment = MineSettingsFragment.newInstance(userID);
                break;
            case "minetask":                //个人中心-我的任务
                fragment = MineTaskFragment.newInstance(userID);
                break;
            case "minepk":                //个人中心-我参与的帖子
                fragment = MinePkPostFragment.newInstance(userID);
                break;
            case "minevote":                //个人中心-我的投票
                fragment = MineVoteFragment.newInstance(userID);
                break;
            case "minesavenet":             //个人中心-省流量
                fragment = MineSaveNetFragment.newInstance(userID);
                break;
            case "petalshop":               //个人中心-花瓣福利
                fragment = PetalShopGoodsListFragment.newInstance(userID);
                break;
            case "petalshoptab":
                LogUtil.e("ccccccccc3");
                fragment = PetalShopTabFragment.newInstance();
                Bundle bundle = new Bundle();
                // The cast requires subTabBean to be an ArrayList or null; any other List
                // implementation throws ClassCastException. setArguments replaces any bundle the
                // fragment already holds, so "fragments" is the only argument it keeps.
                bundle.putParcelableArrayList("fragments", (ArrayList) subTabBean);
                fragment.setArguments(bundle);
                break;
            case "snapshotfind":            //截图-发现
                // The only case that ignores userID and uses just the category position.
                fragment = SnapShotFindFragment.newInstance(minePostCateId);
                break;
            default:
                break;
        }
        return fragment;
    }
}
