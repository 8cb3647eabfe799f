/*
 * Holds shared constants: string keys for update flags, update times and load-more times, element
 * names, request parameter names, integer result and request codes, timeouts, and a helper that
 * returns the current time. Several names share one value, for example "activityid", "url", "img",
 * "imageurl" and "informationlist". Lookups through either name therefore hit the same key, while
 * changing one constant leaves its twins unchanged. The nested IMAGE_URL class groups four short
 * keys.
 */
package com.dorbebex.club.module.recommend.active.utils;

import java.util.Calendar;

/**
 * All members are static and nothing keeps state, so the class is used without an instance.
 */
public class CodeFinal {

    public static final String USER_CLICKED_POSITION = "user_clicked_position";

    public static final String FORUM_ITEM_NEME = "forum_item_name";

    public static final String ACTIVITY_ITEM_NAME = "activity_item_name";

    public static final String POLL_ITEM_NAME = "poll_item_name";

    public static final String NEWS_ITEM_NAME = "news_item_name";

    public static final String FORUM_HASUPDATE = "forum_hasUpdate";

    public static final String ACTIVITY_HASUPDATE = "activity_hasUpdate";

    public static final String POLL_HASUPDATE = "poll_hasUpdate";

    public static final String NEWS_HASUPDATE = "news_hasUpdate";

    /**
     * Activity, poll, news and news ad each have their own update-time key.
     * MAIN_ACTIVITY_NEWS_UPDATE_TIME below is a separate key ("news_update_time" versus
     * "news_list_update_time"), so a value saved under one is not read under the other.
     */
    public static final String ACTIVITY_UPDATE_TIME = "activity_update_time";

    public static final String POLL_UPDATE_TIME = "poll_update_time";

    public static final String NEWS_UPDATE_TIME = "news_list_update_time";

    public static final String NEWS_AD_UPDATE_TIME = "news_ad_update_time";

    public static final String ELEMENT_ADS = "ads";

    public static final String ELEMENT_ADS_NEED_UPDATE = "adNeedUpdate";

    public static final String POLL_LOAD_MORE_TIME = "poll_load_time";

    public static final String ACTIVITY_LOAD_MORE_TIME = "activity_load_more_time";

    public static final String NEWS_LOAD_MORE_TIME = "news_list_load_more_time";

    /**
     * The result codes are 0 for success, 1 for no update and 1000 for failure. REQUEST_SUCCESS,
     * REQUEST_FAIL, REQUEST_RESULT_SUCCESS, REQUEST_RESULT_ERROR, REQUEST_RESULT_UNREFRESH and
     * REQUEST_UPDATE_NONE repeat these same three numbers, so comparisons against either set
     * agree.
     */
    public static final int RESULT_UPDATE_NONE = 1;

    public static final int RESULT_SUCCESS = 0;

    public static final int RESULT_FAIL = 1000;

    public static final String ELEMENT_VERSION = "ver";

    public static final String ELEMENT_RESULT = "result";

    public static final String ELEMENT_SEQ = "seq";

    public static final String ELEMENT_HEADER = "header";

    public static final String ELEMENT_ITEMS = "items";

    public static final String ELEMENT_ITEMS_HAS_UPDATE = "hasUpdate";

    public static final String ELEMENT_ITEMS_NAME = "name";

    public static final String ELEMENT_ITEMS_TYPE = "type";

    public static final String ELEMENT_ACTIVITY_LIST = "activitylist";

    /**
     * ELEMENT_ACTIVITY_TID and ELEMENT_ACTIVITY_ID both hold "activityid" and give the same
     * lookup.
     */
    public static final String ELEMENT_ACTIVITY_TID = "activityid";

    public static final String ELEMENT_ACTIVITY_URL = "activityurl";

    public static final String ELEMENT_ACTIVITY_TITLE = "title";

    public static final String ELEMENT_ACTIVITY_START_TIME = "starttime";

    public static final String ELEMENT_ACTIVITY_END_TIME = "endtime";

    public static final String ELEMENT_ACTIVITY_APPLY_NUMBER = "applynumber";

    public static final String ELEMENT_ACTIVITY_ID = "activityid";

    public static final String ELEMENT_ACTIVITY_IMG_URL = "imageurl";

    public static final String ELEMENT_ACTIVITY_STATUS = "status";

    public static final String ELEMENT_ACTIVITY_VIEWS = "views";

    public static final String ELEMENT_ACTIVITY_LARGE_IMG = "largeimg";

    public static final String ELEMENT_IMG = "img";

    /**
     * ELEMENT_IMGURL_USER and ELEMENT_IMG_POINT_URL both equal "url", and ELEMENT_IMG and
     * ELEMENT_IMG_URL both equal "img".
     */
    public static final String ELEMENT_IMGURL_USER = "url";

    public static final String ELEMENT_IMGURL_L = "l";

    public static final String ELEMENT_IMGURL_M = "m";

    public static final String ELEMENT_IMGURL_H = "h";

    public static final String ELEMENT_IMG_POINT_URL = "url";

    public static final String ELEMENT_IMG_URL = "img";

    public static final String ELEMENT_TOTAL_NUMBER = "totalnum";

    public static final String ELEMENT_NEWS_AD_ID = "informationid";

    public static final String ELEMENT_NEWS_AD_URL = "informationurl";

    public static final String ELEMENT_NEWS_AD_IMG_URL = "imageurl";

    public static final String ELEMENT_NEWS_AD_TITLE = "title";

    /**
     * Calendar.getTime().getTime() gives milliseconds since the epoch as a long. Widening it to
     * double is exact, because such counts stay far below 2^53.
     */
    public static double getUTC() {
        return Calendar.getInstance().getTime().getTime();
    }

    public static final int REQUEST_SUCCESS = 0;

    public static final int REQUEST_FAIL = 1000;

    /**
     * 5 * 1000 is 5000, the same value as REQUEST_TIMEOUT.
     */
    public static final int SO_TIMEOUT = 5 * 1000;

    /**
     * Groups four short keys ("xxh", "xh", "m", "h") under one nested name. "m" and "h" also match
     * ELEMENT_IMGURL_M and ELEMENT_IMGURL_H.
     */
    public static class IMAGE_URL {

        public static final String ELEMENT_NEWS_IMG_XXH_URL = "xxh";

        public static final String ELEMENT_NEWS_IMG_XH_URL = "xh";

        public static final String ELEMENT_NEWS_IMG_M_URL = "m";

        public static final String ELEMENT_NEWS_IMG_H_URL = "h";
    }

    public static final String ELEMENT_NEWS_IMG_URL = "imageurl";

    public static final String ELEMENT_NEWS_URL = "informationurl";

    public static final String ELEMENT_NEWS_TITLE = "title";

    public static final String ELEMENT_NEWS_REPLY = "reply";

    public static final String ELEMENT_NEWS_PUBLISHTIME = "publishtime";

    public static final String ELEMENT_NEWS_BRIEF = "brief";

    /**
     * ELEMENT_NEWS_ID, ELEMENT_NEWS_URL and ELEMENT_NEWS_IMG_URL share their values with the news
     * ad constants above. NEWS_RESPOND_LIST equals NEWS_AD_RESPOND_LIST.
     */
    public static final String ELEMENT_NEWS_ID = "informationid";

    public static final String ELEMENT_NEWS_AUTHOR = "author";

    public static final int REQUEST_TIMEOUT = 5 * 1000;

    public static final String NEWS_REQUEST_START = "start";

    public static final String NEWS_REQUEST_NUM = "num";

    public static final String NEWS_REQUEST_UPDATETIME = "updatetime";

    public static final int REQUEST_RESULT_SUCCESS = 0;

    public static final int REQUEST_RESULT_ERROR = 1000;

    public static final int REQUEST_RESULT_UNREFRESH = 1;

    public static final String NEWS_RESPOND_TIME = "time";

    public static final String NEWS_RESPOND_LIST = "informationlist";

    public static final String NEWS_RESPOND_RESULT = "result";

    public static final String NEWS_RESPOND_MORE = "more";

    public static final String NEWS_AD_RESPOND_NEEDUPDATE = "needupdate";

    public static final String NEWS_AD_RESPOND_LIST = "informationlist";

    public static final String NEWS_AD_REQUEST_UPDATETIME = "updatetime";

    public static final String NEWS_AD_RESPOND_TIME = "rsptime";

    public static final String NEWS_AD_RESPOND_RESULT = "result";

    /**
     * These poll keys repeat, value for value, the ones in Common. ELEMENT_POLL_TID and
     * ELEMENT_POLL_ID are both "tid", and ELEMENT_POLL_LARGE_IMAGE and ELEMENT_POLL_IMAGE are both
     * "image".
     */
    public static final String ELEMENT_POLL_SUBJECT_TITLE = "subject";

    public static final String ELEMENT_POLL_MESSAGE = "message";

    public static final String ELEMENT_POLL_STATUS = "status";

    public static final String ELEMENT_POLL_LARGE_IMG = "largeimg";

    public static final String ELEMENT_POLL_TOTAL_NUM = "totalnum";

    public static final String ELEMENT_POLL_LIST = "pollList";

    public static final String ELEMENT_POLL_VOTERS = "voters";

    public static final String ELEMENT_POLL_TID = "tid";

    public static final String ELEMENT_POLL_LARGE_IMAGE = "image";

    public static final String ELEMENT_POLL_START_TIME = "starttime";

    public static final String ELEMENT_POLL_END_TIME = "endtime";

    public static final String ELEMENT_POLL_ID = "tid";

    public static final String ELEMENT_POLL_IMAGE = "image";

    public static final String ELEMENT_POLL_ADDR = "addr";


    /**
     * START_ACTIVITY, REQUEST_CODE_UPDATE_ONE_ITEM, SHOW_AD_EVNENT and APK_UPDATE_HAS_NEW hold the
     * distinct values 3, 0, 2 and 500.
     */
    public static final int START_ACTIVITY = 3;

    public static final int REQUEST_CODE_UPDATE_ONE_ITEM = 0;

    public static final int SHOW_AD_EVNENT = 2;

    public static final int APK_UPDATE_HAS_NEW = 500;

    public static final int REQUEST_UPDATE_NONE = 1;

    public static final String SAVE_ACOUNT_INFO_URL = "countInfoUrl";

    public static final String MAIN_ACTIVITY_NEWS_UPDATE_TIME = "news_update_time";

    public static final String MAIN_ACTIVITY_AD_UPDATE_TIME = "ad_update_time";

}
