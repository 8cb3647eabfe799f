/*
 * Turns a jump key, together with a button title and link, into the start of one screen from the
 * caller's Activity. All of the work happens in the static switchmodle, which switches on the key
 * and calls each target screen's own launcher. Most of those calls go to EmptyActivity.ComeIn,
 * passing either the key or the link as its second argument. A few keys first check
 * FansCommon.hasFansCookie and start FansLoginUtils.loginAccount instead of the screen when it is
 * false. Link-type keys try a chain of third-party openers and fall back to WebActivity, and no
 * state is kept between calls.
 */
package com.dorbebex.club.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.module.HeyShow.activity.HeyShowListActivity;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.module.mine.activity.MineMedalActivity;
import com.dorbebex.club.module.mine.activity.MineUniversalActivity;
import com.dorbebex.club.module.mine.activity.UpgradeToTryActivity;
import com.dorbebex.club.module.mine.utils.FansLoginUtils;
import com.dorbebex.club.module.privatebeta.activity.PrivateBetaActivity;
import com.dorbebex.club.module.recommend.active.activity.FansActiveActivity;
import com.dorbebex.club.module.recommend.activity.AppManagerActivity;
import com.dorbebex.club.module.recommend.activity.EmptyActivity;
import com.dorbebex.club.module.recommend.fuli.activity.FuliListActivity;
import com.dorbebex.club.module.recommend.vote.activity.FansVoteActivity;
import com.dorbebex.club.module.welfare.activity.WelfareStampsActivity;
import com.dorbebex.club.third_opener.honor_opener.HonorAgent;
import com.dorbebex.club.third_opener.hwouc.HwOucAgent;
import com.dorbebex.club.third_opener.phone_service.PhoneServiceAgent;
import com.dorbebex.club.third_opener.qinxuan.QinxuanAgent;
import com.dorbebex.club.third_opener.vmall.VmallAgent;
import com.dorbebex.club.third_opener.vmall_honor.HonorVmallAgent;

public class JumpUtil {


    /**
     * Jump keys matched by switchmodle; matching is exact and case-sensitive, so any other
     * spelling reaches the default branch.
     */
    public static final String PETAL_SHOP = "shop";// 花瓣商城
    public static final String RECOMMEND = "recommend";// 推荐
    public static final String FREETRAL = "freetral";// 免费试用
    public static final String HOT_VIDEO = "hotvideo";// 热门视频
    public static final String FANS_SNAPSHOT = "snapshot";// 精彩摄影
    public static final String FANS_FORUM = "forum";// 荣耀社区
    public static final String FULI_LIST = "fulilist";// 福利天堂
    public static final String PRIVATEBETA = "beta_activity";// 内测豪礼
    public static final String SING_EVERY_DAY = "sign";// 每日一签
    public static final String VIDEOSHOW = "videoshow";// 荣耀微视
    public static final String HEY_SHOW = "heyshow";// 荣耀哈秀
    public static final String FANS_ACTIVE = "fansactive";// 荣耀活动
    public static final String TASK = "task";// 任务
    public static final String MEDAL = "medal";// 我的勋章
    public static final String FANS_VOTE = "fansvote";// 荣耀投票
    public static final String MORE = "more";// 更多应用
    public static final String TOPICLIST = "topiclist";// H5话题
    public static final String PLATEPAGE = "platepage";// 版块
    public static final String FOCUS = "focusfragment";// 关注
    public static final String TOPIC = "topicrecommend";// 话题
    public static final String PERSONALCENTER = "personalcenter";// 个人中心
    public static final String Link = "link";// 跳转链接页面
    /**
     * 跳转模块处理
     */
    public static void switchmodle(Activity mActivity, String mJump_tabname, String button_name,
                                   boolean islogin, String mButton_link, String button_link) {
        // A String switch calls hashCode on the key, so a null mJump_tabname throws
        // NullPointerException before any case is tried.
        switch (mJump_tabname) {
            case HOT_VIDEO:
                HeyShowListActivity.ComeIn(mActivity, button_name);
                // return here ends the method just as break would, since no code follows the
                // switch.
                return;
            case FANS_FORUM:
                // Passes the link, not the key, as ComeIn's second argument; FANS_SNAPSHOT below
                // does the same.
                EmptyActivity.ComeIn(mActivity, button_link, button_name);
                break;
            case MEDAL:
                // Without a fan cookie the user is sent to login and the medal screen is not
                // opened in this call; TASK follows the same pattern.
                if (FansCommon.hasFansCookie()) {
                    MineMedalActivity.start(mActivity, FansCommon.getUid());
                } else {
                    FansLoginUtils.loginAccount();
                }

                break;

            case SING_EVERY_DAY:
                // An empty link and the literal "0" both mean open by key: a link of "0" gives
                // ComeIn(activity, "sign", name), while any other link replaces the key.
                if (StringUtil.isEmpty(button_link)) {
                    EmptyActivity.ComeIn(mActivity, mJump_tabname, button_name);
                } else {
                    if (button_link.equals("0")) {
                        EmptyActivity.ComeIn(mActivity, mJump_tabname, button_name);
                    } else {
                        EmptyActivity.ComeIn(mActivity, button_link, button_name);
                    }
                }

                break;
            case FANS_ACTIVE:
                FansActiveActivity.startActivity3(mActivity, button_name);
                break;
            case VIDEOSHOW:
            case RECOMMEND:
            case FREETRAL:
                EmptyActivity.ComeIn(mActivity, mJump_tabname, button_name);
                break;
            case FULI_LIST:
                FuliListActivity.ComeIn(mActivity, button_name);
                break;
            case FANS_SNAPSHOT:
                EmptyActivity.ComeIn(mActivity, button_link, button_name);
                break;
            case PRIVATEBETA:
                // The login flag is forwarded unchanged as ComeIn's fourth argument.
                if (islogin) {
                    EmptyActivity.ComeIn(mActivity, mJump_tabname, button_name, true);
                } else {
                    EmptyActivity.ComeIn(mActivity, mJump_tabname, button_name, false);
                }

                break;

            case FANS_VOTE:
                FansVoteActivity.start(mActivity, button_name);
                break;
            case MORE:
                // The button name travels as the "title" extra of a plain explicit intent.
                Intent intent = new Intent(mActivity, AppManagerActivity.class);
                intent.putExtra("title", button_name);
                mActivity.startActivity(intent);
                break;
            case HEY_SHOW:
                HeyShowListActivity.ComeIn(mActivity, button_name);
                break;
            case "otherapp":
            case Link:

                // A null button_link throws NullPointerException here. Links containing
                // dogfooding.html open PrivateBetaActivity, falling back to WebActivity if that
                // throws. Other links go through the agents in order, and the first whose open
                // method returns true handles the link, so an earlier agent wins when several
                // would accept it.
                if (button_link.contains("dogfooding.html")) {
                    try {
                        PrivateBetaActivity.start(mActivity, button_name);
                    } catch (Exception e) {
                        WebActivity.start(mActivity, button_link, button_name);
                    }
                } else {
                    // 链接可指向第三方app的页面，都打不开时用网页打开
                    if (QinxuanAgent.openQinxuan(mActivity, button_link)) {
                    } else if (VmallAgent.openVmall(mActivity, button_link)) {
                    } else if (HonorVmallAgent.openVmall(mActivity, button_link)) {
                    } else if (PhoneServiceAgent.openPhoneService(mActivity, button_link)) {
                    } else if (HwOucAgent.openHwOucAgent(mActivity, button_link)) {
                    } else if (HonorAgent.openFansPage(mActivity, button_link, button_name,
                            false, false)) {
                    } else {
                        // Reached only when every agent above returned false, so any link still
                        // opens as a web page.
                        WebActivity.start(mActivity, button_link, button_name);
                    }

                }
                break;
            case "details":

                // parseLong is not guarded: a null or non-numeric link throws
                // NumberFormatException out of switchmodle.
                BlogDetailsActivity.openBlog(mActivity, Long.parseLong(button_link));
                break;
            case "minesettings":
                Bundle mBundle = new Bundle();
                // The key itself ("minesettings" here, "mineabout" below) is the "type" that
                // MineUniversalActivity receives.
                mBundle.putString("type", mJump_tabname);
                Intent mIntent = new Intent(mActivity, MineUniversalActivity.class);
                mIntent.putExtras(mBundle);
                mActivity.startActivity(mIntent);
                break;

            case "mineabout":
                Bundle mAboutBundle = new Bundle();
                mAboutBundle.putString("type", mJump_tabname);
                Intent mAboutIntent = new Intent(mActivity, MineUniversalActivity.class);
                mAboutIntent.putExtras(mAboutBundle);
                mActivity.startActivity(mAboutIntent);
                break;

            case PETAL_SHOP://进入花瓣商城
            case "auction":
                // PETAL_SHOP and "auction" both ask for the same "petalshop" type; when the
                // returned intent is null, nothing is started.
                Intent petalShopIntent = MineUniversalActivity.createIntentForType(mActivity, "petalshop");
                if (petalShopIntent != null) {
                    mActivity.startActivity(petalShopIntent);
                }
                break;
            case "voucher":
                // The only case that uses mButton_link; it and button_link are both handed over
                // alongside the title.
                WelfareStampsActivity.launch(mActivity, button_name, mButton_link, button_link);

                break;
            case "welfarelist":           //跳转福利天堂种类列表
                // Uses a fixed title instead of button_name.
                FuliListActivity.ComeIn(mActivity, "荣耀粉丝福利");
                break;
            case PLATEPAGE://版块
                // Long.valueOf is not inside a try, so a non-numeric or null link throws
                // NumberFormatException.
                mActivity.startActivity(ForumPlateDetailsActivity.createIntentWithContext(mActivity, Long.valueOf(button_link), button_name));
                break;
            case TASK:// 任务
                if (FansCommon.hasFansCookie()) {
                    EmptyActivity.ComeIn(mActivity, mJump_tabname, button_name);
                } else {
                    FansLoginUtils.loginAccount();
                }
                break;
            case TOPICLIST:
                EmptyActivity.ComeIn(mActivity, mJump_tabname, button_name);
                break;
            case FOCUS:
                EmptyActivity.ComeIn(mActivity, mJump_tabname, button_name);
                break;
            case PERSONALCENTER:
                // Any exception from parsing the id or starting the screen, for example a link of
                // "abc", ends in a toast instead of a crash.
                try {
                    mActivity.startActivity(HisCenterActivity.createIntent(mActivity, Integer.parseInt(button_link)));
                } catch (Exception e) {
                    ToastUtils.show("访问用户不存在");
                }
                break;
            case TOPIC:
                // Passes a fixed title string and the link as a fourth argument, unlike the
                // three-argument ComeIn calls elsewhere.
                EmptyActivity.ComeIn(mActivity, mJump_tabname, "话题", button_link);
                break;
            case "upgradetotry"://升本试用
                UpgradeToTryActivity.start(mActivity, button_name);
                break;

            // Every unmatched key, including an empty string, opens EmptyActivity with a fixed tab
            // name and the given title.
            default:

                // 未知类型跳转到荣耀俱乐部
                EmptyActivity.ComeIn(mActivity, "荣耀俱乐部", button_name);
                break;
        }
    }

}
