/*
 * Gathers the string keys, small integer values and timing numbers the program shares, plus one
 * helper that reads the clock. Many names are aliases of one value: for example ACTIVITY_ID and
 * ACTIVITY_KEY are both "activityid", and RESULT, RESULT_KEY and RESULT_STATUS are all "result",
 * so a lookup with either name reads the same entry. Every field is a static final constant and
 * nothing holds state.
 */
package unnamed;

import java.util.Calendar;

public class ApiKeys {

    /**
     * Short size codes; HIGH and MEDIUM equal IMG_H and IMG_M ("h" and "m"), so those pairs can be
     * swapped, while XHIGH and XXHIGH have no outer twin and IMG_L has no inner one.
     */
    public static class DensityKeys {
        public static final String HIGH = "h";
        public static final String MEDIUM = "m";
        public static final String XHIGH = "xh";
        public static final String XXHIGH = "xxh";
    }

    public static final String ACTIVITY_HAS_UPDATE = "activity_hasUpdate";
    public static final String ACTIVITY_ID = "activityid";
    public static final String ACTIVITY_ITEM_NAME = "activity_item_name";
    /**
     * Same value as ACTIVITY_ID; changing one without the other would make reads and writes of the
     * same field disagree.
     */
    public static final String ACTIVITY_KEY = "activityid";
    public static final String ACTIVITY_LIST = "activitylist";
    public static final String ACTIVITY_LOAD_MORE_TIME = "activity_load_more_time";
    public static final String ACTIVITY_TITLE = "title";
    public static final String ACTIVITY_UPDATE_TIME = "activity_update_time";
    public static final String ACTIVITY_URL = "activityurl";
    public static final String ADDR = "addr";
    public static final String ADS = "ads";
    public static final String AD_NEED_UPDATE = "adNeedUpdate";
    public static final String AD_UPDATE_TIME = "ad_update_time";
    public static final String APPLY_NUMBER = "applynumber";
    /**
     * Equal to INFORMATION_URL, both "informationurl".
     */
    public static final String ARTICLE_URL = "informationurl";
    public static final String AUTHOR = "author";
    /**
     * BEGIN_TIME and START_TIME share "starttime", and CLOSE_TIME and END_TIME share "endtime", so
     * each pair is interchangeable.
     */
    public static final String BEGIN_TIME = "starttime";
    public static final String BRIEF = "brief";
    public static final String CLOSE_TIME = "endtime";
    public static final String COUNT_INFO_URL = "countInfoUrl";
    /**
     * The DELAY_ and TIMEOUT_ numbers are plain ints with no unit fixed here; DELAY_J is half of
     * the other delays.
     */
    public static final int DELAY_C = 1000;
    public static final int DELAY_D = 1000;
    public static final int DELAY_J = 500;
    public static final int DELAY_N = 1000;
    public static final String END_TIME = "endtime";
    public static final String FORUM_HAS_UPDATE = "forum_hasUpdate";
    public static final String FORUM_ITEM_NAME = "forum_item_name";
    public static final String HAS_UPDATE = "hasUpdate";
    public static final String HEADER = "header";
    public static final String IMAGE = "image";
    public static final String IMAGE_KEY = "image";
    /**
     * IMAGE_URL, ITEM_IMAGE_URL and PREVIEW_URL all resolve to "imageurl".
     */
    public static final String IMAGE_URL = "imageurl";
    public static final String IMG = "img";
    public static final String IMG_H = "h";
    public static final String IMG_L = "l";
    public static final String IMG_M = "m";
    public static final String IMG_V = "img";
    public static final String INFORMATION_ID = "informationid";
    public static final String INFORMATION_LIST = "informationlist";
    public static final String INFORMATION_URL = "informationurl";
    public static final String INFO_ID = "informationid";
    public static final String INFO_LIST = "informationlist";
    /**
     * INFO_UPDATE_TIME and UPDATED_AT both hold "updatetime", unlike the prefixed update-time
     * keys, which are distinct strings.
     */
    public static final String INFO_UPDATE_TIME = "updatetime";
    public static final String ITEMS = "items";
    public static final String ITEM_IMAGE_URL = "imageurl";
    public static final String ITEM_TITLE = "title";
    public static final String LARGE_IMAGE_URL = "largeimg";
    public static final String LARGE_IMG = "largeimg";
    public static final String MESSAGE = "message";
    public static final String MORE = "more";
    public static final String NAME = "name";
    public static final String NEED_UPDATE = "needupdate";
    public static final String PREVIEW_URL = "imageurl";
    public static final String NEWS_AD_UPDATE_TIME = "news_ad_update_time";
    public static final String NEWS_ITEM_NAME = "news_item_name";
    public static final String NEWS_LIST_LOAD_MORE_TIME = "news_list_load_more_time";
    public static final String NEWS_LIST_UPDATE_TIME = "news_list_update_time";
    public static final String NEWS_HAS_UPDATE = "news_hasUpdate";
    public static final String UPDATED_AT = "updatetime";
    public static final String NEWS_UPDATE_TIME = "news_update_time";
    /**
     * The NONE_ values are all 0 and the ONE_ values all 1, with TWO and THREE following the same
     * pattern.
     */
    public static final int NONE_A = 0;
    public static final int NONE_B = 0;
    public static final int NONE_L = 0;
    public static final int NONE_W = 0;
    public static final String NUM = "num";
    public static final int ONE_E = 1;
    public static final int ONE_F = 1;
    public static final int ONE_M = 1;
    public static final String POLL_HAS_UPDATE = "poll_hasUpdate";
    public static final String POLL_ITEM_NAME = "poll_item_name";
    public static final String POLL_LIST = "pollList";
    public static final String POLL_LOAD_TIME = "poll_load_time";
    public static final String POLL_UPDATE_TIME = "poll_update_time";
    public static final String PUBLISH_TIME = "publishtime";
    public static final String REPLY = "reply";
    public static final String RESULT = "result";
    public static final String RESULT_KEY = "result";
    public static final String RESULT_STATUS = "result";
    public static final String RSP_TIME = "rsptime";
    public static final String SEQ = "seq";
    public static final String START = "start";
    public static final String START_TIME = "starttime";
    /**
     * STATE and STATUS both map to "status", and THREAD_ID and TID both to "tid".
     */
    public static final String STATE = "status";
    public static final String STATUS = "status";
    public static final String SUBJECT = "subject";
    public static final int THREE = 3;
    public static final String THREAD_ID = "tid";
    public static final String TID = "tid";
    public static final String TIME = "time";
    public static final int TIMEOUT_G = 5000;
    public static final int TIMEOUT_H = 5000;
    /**
     * TITLE, ITEM_TITLE and ACTIVITY_TITLE share "title"; TOTAL_COUNT and TOTAL_NUM share
     * "totalnum".
     */
    public static final String TITLE = "title";
    public static final String TOTAL_COUNT = "totalnum";
    public static final String TOTAL_NUM = "totalnum";
    public static final int TWO = 2;
    public static final String TYPE = "type";
    public static final String URL = "url";
    public static final String URL_Z = "url";
    public static final String USER_CLICKED_POSITION = "user_clicked_position";
    public static final String VER = "ver";
    public static final String VIEWS = "views";
    public static final String VOTERS = "voters";

    /**
     * Reads the wall clock as milliseconds since the epoch through Calendar and Date, widened from
     * long to double; a double holds whole numbers exactly up to 2^53, so present-day values lose
     * no precision.
     */
    public static double currentTimeMillis() {
        return Calendar.getInstance().getTime().getTime();
    }
}
