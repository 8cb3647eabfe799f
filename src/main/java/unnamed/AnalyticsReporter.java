/*
 * Turns in-app events into records for AccessCloudSDK. init sets up the SDK once, after a privacy
 * check, and loads nine tables that map each event code to a display name. Each reportX method
 * looks the code up in one table, while onEvent searches all tables in a fixed order; both pass to
 * report, which fetches the OAID first when the stored ad-tracking flag allows it and then calls
 * sendEvent. sendEvent builds a map with the code, name, OAID, content, user id and timestamp and
 * hands it to AccessCloudSDK.report. Every entry point returns without doing anything until init
 * has finished.
 */
package unnamed;

import android.content.Context;

import com.hihonor.bd.accesscloud.AccessCloudSDK;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.bean.MineAndHisCenterBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * All state is static, so one set of name tables and one initialized flag serve the whole process.
 */
public class AnalyticsReporter {

    /**
     * Each table is null until loadEventNames runs inside init. A code missing from a table gives
     * a null name, and the event is then sent without an actionName.
     */
    public static Map<String, String> launchEventNames;
    public static Map<String, String> tabEventNames;
    public static Map<String, String> homeEventNames;
    public static Map<String, String> forumEventNames;
    public static Map<String, String> photoEventNames;
    public static Map<String, String> launchAdEventNames;
    public static Map<String, String> recommendEventNames;
    public static Map<String, String> threadEventNames;
    public static Map<String, String> shareEventNames;

    /**
     * Set only at the end of init. Every report path checks it first, so events raised before init
     * are dropped, not queued.
     */
    public static boolean initialized = false;
    /**
     * Checked in sendEvent, after the OAID step in report, so turning it off stops sending while
     * OAID lookups in report still take place.
     */
    public static Boolean reportEnabled = true;

    /**
     * Event codes that sendEvent writes as actionCode. A code can sit in more than one name table,
     * and none of these values exceeds the 23-character limit that sendEvent applies.
     */
    public static class EventKeys {
        public static final String HOME_RECOMMEND_DISPLAY = "HomeRecommendDisplay";
        public static final String HOME_FOLLOW_DISPLAY = "HomeFollowDisplay";
        public static final String  HOME_VIDEO_DISPLAY="HomeVideoDisplay";
        public static final String  HOME_PK_DISPLAY="HomePkDisplay";
        public static final String  HOME_PK_CLICK="HomePkClick";
        public static final String  HOME_TOPIC_DISPLAY="HomeTopicDisplay";
        public static final String  HOME_HOT_DISPLAY="HomeHotDisplay";
        public static final String  HOME_REC_THREAD_CLICK="HomeRecTheadClick";
        public static final String  HOME_FOLLOW_THREAD_CLICK="HomeFollowTheadClick";
        public static final String  HOME_VIDEO_THREAD_CLICK="HomeVideoTheadClick";
        public static final String  HOME_PKLIST_THREAD_CLICK="HomePklistTheadClick";
        public static final String  HOME_TOPIC_THREAD_CLICK="HomeTopicTheadClick";
        public static final String  HOME_TOPIC_HOT_CLICK="HomeTopicHotClick";
        public static final String  HOME_RECOMMEND_MORE="HomeRecommendMore";
        public static final String  THREAD_START_BROWSING="ThreadStartBrowsing";
        public static final String  THREAD_COMPLETE_BROWSING="ThreadCompleteBrowsing";
        public static final String  THREAD_EXIT_BROWSING="ThreadExitBrowsing";
        public static final String  THREAD_BIT_LIKE="ThreadBitLike";
        public static final String  THREAD_COLLECTION="ThreadCollection";
        public static final String  THREAD_COMMENT="ThreadComment";
        public static final String  THREAD_SHARE="ThreadShare";
        public static final String  SHARE_WECHAT_FRIENDS="ShareWechatFriends";
        public static final String  SHARE_WECHAT_CIRCLE="ShareWechatCircle";
        public static final String  SHARE_QQ="ShareQQ";
        public static final String  SHARE_SINA_WEIBO="ShareSinaWeibo";
        public static final String  SHARE_OTHER="ShareOther";
        public static final String  LIST_THREAD_SHARE="ListThreadShare";
        public static final String  LIST_THREAD_BIT_LIKE="ListThreadBitLike";


        // 推荐
        public static final String  RE_QUICKENTRY_DISPLAY="ReQuickentryDisplay";
        public static final String  RE_HOTTOPIC_DISPLAY="ReHottopicDisplay";
        public static final String  RE_QUICKENTRY_CLICK="ReQuickentryClick";
        public static final String  RE_HOTTOPIC_CLICK="ReHottopicClick";
        public static final String  RECOMMEND_EXPOSURE="RecommendExposure";
        public static final String  RECOMMEND_EXPOSURE2="RecommendExposure2";
        public static final String  RECCOMEND_TO_DETAIL="ReccomendToDetail";
        public static final String  RECOMMEND_LIKE="RecommendLike";
        public static final String  RECOMMEND_SHARE="RecommendShare";

        // 新摄影
        public static final String  PHOTO_TAB_CLICK="PHotoTabClick";
        public static final String  PHOTO_MESSAGE_DISPLAY="PhotoMessageDisplay";
        public static final String  PHOTO_SEARCH_DISPLAY="PhotoSearchDisplay";
        public static final String  PHOTO_MESSAGE_CLICK="PhotoMessageClick";
        public static final String  PHOTO_SEARCH_CLICK="PhotoSearchClick";
        public static final String  PHOTO_SELECTED_DISPLAY="PhotoSelectedDisplay";
        public static final String  PHOTO_DISCOVER_DISPLAY="PhotoDiscoverDisplay";
        public static final String  PHOTO_ACTIVITY_DISPLAY="PhotoActivityDisplay";
        public static final String  PHOTO_PRO_DISPLAY="PhotoProDisplay";
        public static final String  PHOTO_SCHOOL_DISPLAY="PhotoSchoolDisplay";
        public static final String  PHOTO_SELECTED_CLICK="PhotoSelectedClick";
        public static final String  PHOTO_DISCOVER_CLICK="PhotoDiscoverClick";
        public static final String  PHOTO_ACTIVITY_CLICK="PhotoActivityClick";
        public static final String  PHOTO_PROFESSOR_CLICK="PhotoProfessorClick";
        public static final String  PHOTO_SCHOOL_CLICK="PhotoSchoolClick";
        public static final String  PHOTO_TOPIC_CLICK="PhotoTopicClick";
        public static final String  PHOTO_PRO_HOME_CLICK="PhotoProHomeClick";
        public static final String  PHOTO_SCH_HOME_CLICK="PhotoSchHomeClick";
        public static final String  PHOTO_SELECTED_EXPOSURE2="PhotoSelectedExposure2";
        public static final String  PHOTO_SELECTED_MORE="PhotoSelectedMore";
        public static final String  PHOTO_SELECTED_REFLASH="PhotoSelectedReflash";

        // 启动 和 开屏广告
        public static final String  APP_LAUNCH="AppLaunch";
        public static final String  LAUNCH_ADV_DISPLAY="LaunchAdvDisplay";
        public static final String  LAUNCH_ADV_CLICK="LaunchAdvClick";

        // 我的
        public static final String  MINE_TAB_CLICK="MineTabClick";
        public static final String  MINE_MESSAGE_DISPLAY="MineMessageDisplay";
        public static final String  MINE_MESSAGE_CLICK="MineMessageClick";
        public static final String  MINE_SIGNIN_DISPLAY="MineSigninDisplay";
        public static final String  MINE_TASK_DISPLAY="MineTaskDisplay";
        public static final String  MINE_SHOP_DISPLAY="MineShopDisplay";
        public static final String  MINE_FORUM_DISPLAY="MineForumDisplay";
        public static final String  MINE_DISCOUNT_DISPLAY="MineDiscountDisplay";
        public static final String  MINE_SERVICE_DISPLAY="MineServiceDisplay";
        public static final String  MINE_MEDAL_DISPLAY="MineMedalDisplay";
        public static final String  MINE_SIGNIN_CLICK="MineSigninClick";
        public static final String  MINE_TASK_CLICK="MineTaskClick";
        public static final String  MINE_SHOP_CLICK="MineShopClick";
        public static final String  MINE_FORUM_CLICK="MineForumClick";
        public static final String  MINE_DISCOUNT_CLICK="MineDiscountClick";
        public static final String  MINE_SERVICE_CLICK="MineServiceClick";
        public static final String  MINE_MEDAL_CLICK="MineMedalClick";


        // 论坛
        public static final String  FORUM_TAB_CLICK="ForumTabClick";
        public static final String  FORUM_MESSAGE_DISPLAY="ForumMessageDisplay";
        public static final String  FORUM_SEARCH_DISPLAY="ForumSearchDisplay";
        public static final String  FORUM_MESSAGE_CLICK="ForumMessageClick";
        public static final String  FORUM_SEARCH_CLICK="ForumSearchClick";
        public static final String  FORUM_THREAD_DISPLAY="ForumThreadDisplay";
        public static final String  FORUM_THREAD_CLICK="ForumThreadClick";
        public static final String  FORUM_ADV_DISPLAY="ForumAdvDisplay";
        public static final String  FORUM_ADV_CLICK="ForumAdvClick";



        // 首页
        public static final String  HOME_TAB_CLICK="HomeTabClick";
        public static final String  HOME_SIGNIN_DISPLAY="HomeSigninDisplay";
        public static final String  HOME_MESSAGE_DISPLAY="HomeMessageDisplay";
        public static final String  HOME_SEARCH_DISPLAY="HomeSearchDisplay";
        public static final String  HOME_SIGNIN_CLICK="HomeSigninClick";
        public static final String  HOME_MESSAGE_CLICK="HomeMessageClick";
        public static final String  HOME_SEARCH_CLICK="HomeSearchClick";
    }

    /**
     * Runs its setup only once. The flag is set only after setCommonParams returns, so an
     * exception thrown there leaves init callable again.
     */
    public static void init(Context context) {
        if (initialized) {
            return;
        }

        // When PrivacyGate refuses, nothing is set up and initialized stays false, so a later call
        // can try again once the gate allows it.
        if (!PrivacyGate.isAllowed()) {
            return;
        }

        // A failure inside AccessCloudSDK.init is logged and swallowed; setup carries on and still
        // marks the reporter initialized.
        try {
            AccessCloudSDK.init(context.getString(R.string.honor_dmpa_url), context, 100, 3);
        } catch (Exception e) {
            Logger2.Logger.logError(Logger2.Logger.formatStack(e.getStackTrace()));
            Logger2.printException(e);
        }

        // Must come before initialized is set, because it fills the name tables that findEventName
        // and the reportX methods read.
        setCommonParams(context);

        initialized = true;
    }

    /**
     * Holds the same three entries as buildLaunchAdEventNames, so reportLaunch and reportLaunchAd
     * give each of these codes the same name.
     */
    public static Map<String, String> buildLaunchEventNames() {
        Map<String, String> map = new HashMap();
        map.put(EventKeys.APP_LAUNCH, "APP启动");
        map.put(EventKeys.LAUNCH_ADV_DISPLAY, "APP开屏广告");
        map.put(EventKeys.LAUNCH_ADV_CLICK, "APP开屏广告点击");
        return map;
    }
    /**
     * Uses only the launch table: a code from another group, such as HomeTabClick, is still sent,
     * but with no actionName.
     */
    public static void reportLaunch(String eventCode, Map<String, Object> params) {
        if (!initialized) {
            return;
        }

        report(eventCode, launchEventNames.get(eventCode), params);
    }


    /**
     * Covers bottom-tab clicks and the message, search and sign-in slots on each tab; the mine tab
     * has only message entries here.
     */
    public static Map<String, String> buildTabEventNames() {
        Map<String, String> map = new HashMap();
        map.put(EventKeys.HOME_TAB_CLICK, "首页点击");
        map.put(EventKeys.FORUM_TAB_CLICK, "论坛点击");
        map.put(EventKeys.PHOTO_TAB_CLICK, "新摄影点击");
        map.put(EventKeys.MINE_TAB_CLICK, "我的点击");

        map.put(EventKeys.HOME_SIGNIN_DISPLAY, "首页签到——广告位展示");
        map.put(EventKeys.HOME_MESSAGE_DISPLAY, "首页消息——广告位展示");
        map.put(EventKeys.HOME_SEARCH_DISPLAY, "首页搜索——广告位展示");
        map.put(EventKeys.HOME_SIGNIN_CLICK, "首页签到——广告位点击");
        map.put(EventKeys.HOME_MESSAGE_CLICK, "首页消息——广告位点击");
        map.put(EventKeys.HOME_SEARCH_CLICK, "首页搜索——广告位点击");


        map.put(EventKeys.FORUM_MESSAGE_DISPLAY, "论坛消息——广告位展示");
        map.put(EventKeys.FORUM_SEARCH_DISPLAY, "论坛搜索——广告位展示");
        map.put(EventKeys.FORUM_MESSAGE_CLICK, "论坛消息——广告位点击");
        map.put(EventKeys.FORUM_SEARCH_CLICK, "论坛搜索——广告位点击");


        map.put(EventKeys.PHOTO_MESSAGE_DISPLAY, "新摄影消息——广告位展示");
        map.put(EventKeys.PHOTO_SEARCH_DISPLAY, "新摄影搜索——广告位展示");
        map.put(EventKeys.PHOTO_MESSAGE_CLICK, "新摄影消息——广告位点击");
        map.put(EventKeys.PHOTO_SEARCH_CLICK, "新摄影搜索——广告位点击");


        map.put(EventKeys.MINE_MESSAGE_DISPLAY, "我的消息——广告位展示");
        map.put(EventKeys.MINE_MESSAGE_CLICK, "我的消息——广告位点击");

        return map;
    }

    public static void reportTabAd(String eventCode, Map<String, Object> params) {
        if (!initialized) {
            return;
        }

        report(eventCode, tabEventNames.get(eventCode), params);
    }



    /**
     * Holds home-channel list views and post-detail views. HOME_RECOMMEND_MORE lives in the
     * recommend table instead, so reportHome sends it with no name.
     */
    public static Map<String, String> buildHomeEventNames() {
        Map<String, String> map = new HashMap();
        map.put(EventKeys.HOME_RECOMMEND_DISPLAY, "首页-推荐频道-列表浏览");
        map.put(EventKeys.HOME_FOLLOW_DISPLAY, "首页-关注频道-列表浏览");
        map.put(EventKeys.HOME_VIDEO_DISPLAY, "首页-小视频-列表浏览");
        map.put(EventKeys.HOME_PK_DISPLAY, "首页-PK频道-列表浏览");
        map.put(EventKeys.HOME_PK_CLICK, "首页-PK频道-点击帖子");
        map.put(EventKeys.HOME_TOPIC_DISPLAY, "首页-话题排行榜-列表浏览");
        map.put(EventKeys.HOME_HOT_DISPLAY, "首页-话题热帖榜-列表浏览");
        map.put(EventKeys.HOME_REC_THREAD_CLICK, "首页-推荐频道-帖子详情浏览");
        map.put(EventKeys.HOME_FOLLOW_THREAD_CLICK, "首页-关注频道-帖子详情浏览");
        map.put(EventKeys.HOME_VIDEO_THREAD_CLICK, "首页-小视频-帖子详情浏览");
        map.put(EventKeys.HOME_PKLIST_THREAD_CLICK, "首页-PK频道-帖子详情浏览");
        map.put(EventKeys.HOME_TOPIC_THREAD_CLICK, "首页-话题频道-话题详情浏览");
        map.put(EventKeys.HOME_TOPIC_HOT_CLICK, "首页-话题频道-热帖详情浏览");
        return map;
    }

    public static Map<String, String> buildForumEventNames() {
        Map<String, String> map = new HashMap();
        map.put(EventKeys.FORUM_THREAD_DISPLAY, "论坛-版块页-列表浏览");
        map.put(EventKeys.FORUM_THREAD_CLICK, "论坛-版块页-帖子详情浏览");
        map.put(EventKeys.FORUM_ADV_DISPLAY, "论坛-版块页-广告图展示");
        map.put(EventKeys.FORUM_ADV_CLICK, "论坛-版块页-广告图点击");
        return map;
    }

    public static void reportForum(String eventCode, Map<String, Object> params) {
        if (!initialized) {
            return;
        }

        report(eventCode, forumEventNames.get(eventCode), params);
    }

    public static void reportHome(String eventCode, Map<String, Object> params) {
        if (!initialized) {
            return;
        }

        report(eventCode, homeEventNames.get(eventCode), params);
    }

    public static Map<String, String> buildLaunchAdEventNames() {
        Map<String, String> map = new HashMap();
        map.put(EventKeys.APP_LAUNCH, "APP启动");
        map.put(EventKeys.LAUNCH_ADV_DISPLAY, "APP开屏广告");
        map.put(EventKeys.LAUNCH_ADV_CLICK, "APP开屏广告点击");
        return map;
    }

    public static void reportLaunchAd(String eventCode, Map<String, Object> params) {
        if (!initialized) {
            return;
        }

        report(eventCode, launchAdEventNames.get(eventCode), params);
    }


    /**
     * PHOTO_TAB_CLICK and the photo message and search codes are not here but in the tab table, so
     * reportPhoto would send them without a name.
     */
    public static Map<String, String> buildPhotoEventNames() {
        Map<String, String> map = new HashMap();
        map.put(EventKeys.PHOTO_SELECTED_DISPLAY, "新摄影-精选-列表浏览");
        map.put(EventKeys.PHOTO_DISCOVER_DISPLAY, "新摄影-发现-列表浏览");
        map.put(EventKeys.PHOTO_ACTIVITY_DISPLAY, "新摄影-活动-列表浏览");
        map.put(EventKeys.PHOTO_PRO_DISPLAY, "新摄影-摄影师-列表浏览");
        map.put(EventKeys.PHOTO_SCHOOL_DISPLAY, "新摄影-学院-列表浏览");
        map.put(EventKeys.PHOTO_SELECTED_CLICK, "新摄影-精选-帖子详情浏览");
        map.put(EventKeys.PHOTO_SELECTED_EXPOSURE2, "新摄影-精选-帖子滑动停留曝光");
        map.put(EventKeys.PHOTO_SELECTED_MORE, "新摄影-精选-滑动加载更多");
        map.put(EventKeys.PHOTO_SELECTED_REFLASH, "新摄影-精选-下拉刷新");
        map.put(EventKeys.PHOTO_DISCOVER_CLICK, "新摄影-发现-帖子详情浏览");
        map.put(EventKeys.PHOTO_ACTIVITY_CLICK, "新摄影-活动-帖子详情浏览");
        map.put(EventKeys.PHOTO_PROFESSOR_CLICK, "新摄影-摄影师-帖子详情浏览");
        map.put(EventKeys.PHOTO_SCHOOL_CLICK, "新摄影-学院-帖子详情浏览");
        map.put(EventKeys.PHOTO_TOPIC_CLICK, "新摄影-活动-话题详情浏览");
        map.put(EventKeys.PHOTO_PRO_HOME_CLICK, "新摄影-摄影师-个人主页浏览");
        map.put(EventKeys.PHOTO_SCH_HOME_CLICK, "新摄影-学院-个人主页浏览");
        return map;
    }

    public static void reportPhoto(String eventCode, Map<String, Object> params) {
        if (!initialized) {
            return;
        }

        report(eventCode, photoEventNames.get(eventCode), params);
    }


    /**
     * Mixes recommend-area slot events with recommend content exposures and actions, and also
     * holds HOME_RECOMMEND_MORE.
     */
    public static Map<String, String> buildRecommendEventNames() {
        Map<String, String> map = new HashMap();
        map.put(EventKeys.RE_QUICKENTRY_DISPLAY, "推荐-快捷入口-广告位展示");
        map.put(EventKeys.RE_HOTTOPIC_DISPLAY, "推荐-热议话题-广告位展示");
        map.put(EventKeys.RE_QUICKENTRY_CLICK, "推荐-快捷入口-广告位点击");
        map.put(EventKeys.RE_HOTTOPIC_CLICK, "推荐-热议话题-广告位点击");
        map.put(EventKeys.RECOMMEND_EXPOSURE, "推荐内容-帖子曝光");
        map.put(EventKeys.RECOMMEND_EXPOSURE2, "推荐内容-帖子滑动停留曝光");
        map.put(EventKeys.RECCOMEND_TO_DETAIL, "推荐内容-帖子点击");
        map.put(EventKeys.RECOMMEND_LIKE, "推荐内容-帖子点赞");
        map.put(EventKeys.RECOMMEND_SHARE, "推荐内容-帖子分享");
        map.put(EventKeys.HOME_RECOMMEND_MORE, "首页-推荐频道-列表加载更多");
        return map;
    }

    public static void reportRecommend(String eventCode, Map<String, Object> params) {
        if (!initialized) {
            return;
        }

        report(eventCode, recommendEventNames.get(eventCode), params);
    }

    /**
     * Besides the share channels, this table holds the list-level share and like codes; among the
     * reportX methods, only reportShare names them.
     */
    public static Map<String, String> buildShareEventNames() {
        Map<String, String> map = new HashMap();
        map.put(EventKeys.SHARE_WECHAT_FRIENDS, "分享-微信好友");
        map.put(EventKeys.SHARE_WECHAT_CIRCLE, "分享-微信朋友圈");
        map.put(EventKeys.SHARE_QQ, "分享-QQ");
        map.put(EventKeys.SHARE_SINA_WEIBO, "分享-新浪微博");
        map.put(EventKeys.SHARE_OTHER, "分享-其它");
        map.put(EventKeys.LIST_THREAD_SHARE, "列表-分享");
        map.put(EventKeys.LIST_THREAD_BIT_LIKE, "列表-点赞");

        return map;
    }

    public static void reportShare(String eventCode, Map<String, Object> params) {
        if (!initialized) {
            return;
        }

        report(eventCode, shareEventNames.get(eventCode), params);
    }


    public static Map<String, String> buildThreadEventNames() {
        Map<String, String> map = new HashMap();
        map.put(EventKeys.THREAD_START_BROWSING, "主题-开始浏览");
        map.put(EventKeys.THREAD_COMPLETE_BROWSING, "主题-浏览完成");
        map.put(EventKeys.THREAD_EXIT_BROWSING, "主题-退出浏览");
        map.put(EventKeys.THREAD_BIT_LIKE, "主题-点赞");
        map.put(EventKeys.THREAD_COLLECTION, "主题-收藏");
        map.put(EventKeys.THREAD_COMMENT, "主题-评论");
        map.put(EventKeys.THREAD_SHARE, "主题-分享");
        return map;
    }

    public static void reportThread(String eventCode, Map<String, Object> params) {
        if (!initialized) {
            return;
        }

        report(eventCode, threadEventNames.get(eventCode), params);
    }




    /**
     * Reports an event of any group: its name comes from whichever group's names hold its code.
     */
    public static void onEvent(String eventCode, Map<String, Object> params) {
        if (!initialized) {
            return;
        }
        report(eventCode, findEventName(eventCode), params);
    }

    /**
     * Plain alias of onEvent, with the same init check and the same search across all tables.
     */
    public static void reportEvent(String eventCode, Map<String, Object> params) {
        onEvent(eventCode, params);
    }

    /**
     * Searches the tables in a fixed order and returns the first match, so APP_LAUNCH is found in
     * the launch table before the launch-ad one, though both give the same name. Returns null when
     * no table holds the code, and skips tables that are still null, so it can be called before
     * init.
     */
    public static String findEventName(String eventCode) {
        for (Map<String, String> names : java.util.Arrays.asList(launchEventNames, tabEventNames, homeEventNames,
                forumEventNames, photoEventNames, launchAdEventNames, recommendEventNames, threadEventNames,
                shareEventNames)) {
            if (names != null && names.containsKey(eventCode)) {
                return names.get(eventCode);
            }
        }
        return null;
    }

    /**
     * Both branches end in sendEvent. With tracking on, the send happens inside the OaidHelper
     * callback, so it may come after report returns, and params is read and changed at that later
     * point.
     */
    public static void report(final String eventCode, final String eventName, final Map<String, Object> params) {
        if (!initialized) {
            return;
        }

        // The OAID is only fetched when ad tracking is allowed
        if (isAdTrackingEnabled()) {
            OaidHelper.requestOaid(HwFansApplication.getInstance(), new OaidHelper.OaidCallback() {
                @Override
                public void onSuccess(String oaid) {
                    sendEvent(eventCode, eventName, params, oaid);
                }

                @Override
                public void onFailure(Exception ex) {
                    // A failed OAID lookup still sends the event, just with a null OAID, so OAID
                    // errors never suppress a report.
                    sendEvent(eventCode, eventName, params, null);
                }
            });
        } else {
            // With tracking off, the OAID is never requested and the event goes out at once with a
            // null OAID.
            sendEvent(eventCode, eventName, params, null);
        }
    }

    /**
     * Reads the advertising_and_marketing flag from the extend-business preferences. When nothing
     * is stored it counts as enabled, so OAID lookup is on by default.
     */
    public static boolean isAdTrackingEnabled() {
        return PrefsCache.getBooleanSafe(PrefsCache.getExtendBusinessPrefs(),
                "advertising_and_marketing", true);
    }

    /**
     * Alias of isAdTrackingEnabled; both read the same stored flag.
     */
    public static boolean isAdvertisingEnabled() {
        return isAdTrackingEnabled();
    }

    /**
     * Writes the same preference key that isAdTrackingEnabled reads, so the change takes effect on
     * the next report call.
     */
    public static void setAdvertisingEnabled(boolean enabled) {
        setAdTrackingEnabled(enabled);
    }

    public static void setAdTrackingEnabled(boolean enabled) {
        PrefsCache.putBoolean2(PrefsCache.getExtendBusinessPrefs(),
                "advertising_and_marketing", enabled);
    }

    /**
     * Fallback uid for sendEvent when no user is logged in. With ConfigUtils checking on, the
     * temporary uid is returned only if the check passed, otherwise 0. With checking off, it is
     * always the temporary uid.
     */
    public static long getUserId() {
            if (ConfigUtils.isCheckEnabled()) {
                return ConfigUtils.isCheckPassed() ? DeviceInfo.getTempUid() : 0L;
            } else {
                return DeviceInfo.getTempUid();
            }

    }

    /**
     * Prefixes the temporary id with CLUB_; for example, a temp id of 42 gives CLUB_42. Used both
     * as the common tid and as the userid fallback in sendEvent.
     */
    public static String buildTid() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("CLUB_").append(String.valueOf(DeviceInfo.getTempId()));
        return buffer.toString();
    }

    /**
     * Called from init. It loads the name tables first, then builds the device and app parameters
     * and hands them to AccessCloudSDK.set.
     */
    public static void setCommonParams(Context context) {
        loadEventNames();
        Map<String, Object> paramMap = new HashMap();
        paramMap.put("sn", DeviceInfo2.getSerialNumber());
        paramMap.put("deviceId", getDeviceId());
        paramMap.put("appid", context.getResources().getString(R.string.honor_dmpa_id));
        paramMap.put("appVersionName", ResourceUtils.getVersionName());
        paramMap.put("tid", buildTid());
        // channel and ac are fixed strings, the same for every install.
        paramMap.put("channel","honor");
        paramMap.put("ac","club");
        AccessCloudSDK.set(paramMap);

    }

    /**
     * Returns whatever DeviceInfo.getAndroidIdHash gives; nothing is cached here, so each call
     * asks DeviceInfo again.
     */
    public static String getDeviceId() {
        String deviceId = DeviceInfo.getAndroidIdHash();
        return deviceId;
    }

    /**
     * Builds and sends one record. oaid may be null. When params is given, it is changed in place
     * by adding recUserid and userid, so the caller's map must accept put calls.
     */
    public static void sendEvent(final String eventCode, final String eventName, final Map<String, Object> params, String oaid) {

        if (!initialized) {
            return;
        }

        if (!reportEnabled) {
            return;
        }

        Map<String, Object> eventMap = new HashMap();
        // When eventCode is null, no actionCode key is written at all, and the record still goes
        // out.
        if (eventCode != null) {
            // Codes longer than 23 characters are cut down
            String newEventCode = eventCode.length() > 23 ? eventCode.substring(0, 22) : eventCode;
            eventMap.put("actionCode", newEventCode);
        }
        // Written before oaid is reassigned below, so this entry keeps the OAID exactly as
        // received, null included.
        eventMap.put("oaid", oaid);

        if (eventName != null) {
            eventMap.put("actionName", eventName);
        }

        // The logged-in uid, read once and used for both recUserid and the top-level uid.
        long userId = UserSession.getUid();
        // The content fields, recUserid and userid, are added only when params is non-null; with
        // null params the record has no content key.
        if (params != null) {
            // recUserid: logged-in user id, else the OAID, else "0"
            if (userId > 0) {
                // A logged-in uid of 12345 gives recUserid "12345" even when an OAID exists. A
                // logged-out user without an OAID gets "0"; a logged-out user with an OAID gets
                // the OAID.
                oaid = String.valueOf(userId);
            } else if (StringUtils.isEmpty(oaid)) {
                oaid = String.valueOf(0L);
            }
            params.put("recUserid", oaid);

            // userid takes the upid of the stored login bean, falling back to buildTid when there
            // is no bean or its upid is empty.
            MineAndHisCenterBean loginbean = LoginPrefs.loadLoginBean();
            String renguid = loginbean != null ? loginbean.getUpid() : null;

            renguid = StringUtils.isEmpty(renguid) ? buildTid():renguid;

            params.put("userid",renguid);


            // The record holds the same map object the caller passed, not a copy, so later changes
            // by the caller show in it.
            eventMap.put("content", params);
        }

        // A positive session uid wins; otherwise getUserId decides, which can give 0 when the
        // config check fails.
        eventMap.put("uid", String.valueOf(userId > 0 ? userId : getUserId()));

        // Local time as fourteen digits, from year down to second, using a formatter created on
        // each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String strDate=sdf.format(new Date(System.currentTimeMillis()));

        eventMap.put("time", strDate);

        // The whole record, content included, is logged as JSON just before it is sent.
        Logger2.info("eventMap = " + JsonUtils.toJson(eventMap));
        AccessCloudSDK.report(eventMap);
    }

    /**
     * Replaces all nine tables with fresh maps. It runs from setCommonParams, so calling it again
     * only rebuilds the same names.
     */
    public static void loadEventNames() {
        launchEventNames = buildLaunchEventNames();
        tabEventNames = buildTabEventNames();
        homeEventNames = buildHomeEventNames();
        forumEventNames = buildForumEventNames();
        photoEventNames = buildPhotoEventNames();
        launchAdEventNames = buildLaunchAdEventNames();
        recommendEventNames = buildRecommendEventNames();
        shareEventNames = buildShareEventNames();
        threadEventNames = buildThreadEventNames();
    }


    /**
     * Forwards both calls to a swappable delegate. With no delegate, accept does nothing and
     * produce returns null, so clear is enough to detach a callback.
     */
    public static class DelegatingCallback<DD, ID> implements Callback2<DD, ID> {
        /**
         * Public and unguarded; setDelegate and clear simply assign it.
         */
        public Callback2<DD, ID> delegate;

        @Override
        public void accept(ID item, int number) {
            if (this.delegate == null) {
                return;
            }
            this.delegate.accept(item, number);
        }

        @Override
        public DD produce() {
            if (this.delegate == null) {
                return null;
            }
            return this.delegate.produce();
        }

        public void clear() {
            setDelegate((Callback2) null);
        }

        /**
         * Returns this, so the delegate can be set in the same expression that creates the
         * wrapper.
         */
        public DelegatingCallback<DD, ID> setDelegate(Callback2<DD, ID> callback) {
            this.delegate = callback;
            return this;
        }
    }

    /**
     * Two-way callback: accept receives an item and an int, and produce returns a value of the
     * other type parameter.
     */
    public interface Callback2<DD, ID> {
        void accept(ID id, int i);

        DD produce();
    }
}
