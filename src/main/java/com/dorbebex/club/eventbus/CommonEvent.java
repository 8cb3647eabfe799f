/*
 * Holds the app's event codes as public static final int constants inside the nested EventCode
 * class; the outer class itself has no fields or methods. Because the values are compile-time
 * constants, the compiler copies them into every class that reads them, so a changed value only
 * takes effect in a caller once that caller is recompiled too.
 */
package com.dorbebex.club.eventbus;

public class CommonEvent {
    /**
     * Constants are listed by name, not by value, so choosing a new code means scanning all values
     * here; apart from the pair noted below, every value in the class is distinct, and a new value
     * should keep it that way if receivers tell events apart by the number.
     */
    public static final class EventCode {
        /**
         * AAAA, BBBB, CCCC and DDDD are codes like the rest, and their values count as taken when
         * a new code is chosen.
         */
        public static final int AAAA = 1118481;
        public static final int BBBB = 2236962;
        public static final int CCCC = 3355443;
        public static final int CLICK_REFRESH_FIRST = 1073190;
        public static final int CLICK_REFRESH_FORUMD = 1073191;
        public static final int CLICK_REFRESH_MINE = 1073193;
        public static final int CLICK_REFRESH_PHOTOGRAPH = 1073192;
        public static final int CODE_ALL_READ = 1073186;
        public static final int CODE_CLICK_READ = 1073187;
        public static final int CODE_DO_ACTION_OF_GRAY_SKIN = 1081344;
        public static final int CODE_DO_ACTION_OF_PRAISE = 1065473;
        public static final int CODE_DO_ACTION_OF_THEME_DOWNLOADED = 1077249;
        public static final int CODE_DO_ACTION_OF_THEME_DOWNLOADED_COPTYED = 1077250;
        public static final int CODE_DO_ADD_FOLLOW_PLATE = 1064992;
        public static final int CODE_DO_ADD_PIC = 1060866;
        public static final int CODE_DO_ADD_PIC_CANCLE_SELECTE = 1060898;
        public static final int CODE_DO_ADD_TALK = 1060870;
        public static final int CODE_DO_ADD_VIDEO = 1060869;
        public static final int CODE_DO_AT_FOLLOW_USER_PUBLISH = 1060865;
        public static final int CODE_DO_BANNER_SHOWHIDE = 1069096;
        public static final int CODE_DO_DEL_FOLLOW_PLATE = 1064993;
        public static final int CODE_DO_FOCUS_ON_SUCCESS = 1069072;
        public static final int CODE_DO_FORUM_TAB = 1064996;
        public static final int CODE_DO_ISREAD_SUCCESS = 1069075;
        public static final int CODE_DO_ISREAD_SUCCESS_NEW = 1069076;
        public static final int CODE_DO_JOIN_OR_EXIST_INTO_CIRCLE = 1069089;
        public static final int CODE_DO_LOGIN_ACCOUNT = 1069105;
        public static final int CODE_DO_LOGIN_SUCCESS = 1069097;
        public static final int CODE_DO_NO_PHOTO = 1065000;
        public static final int CODE_DO_NO_PUBLIC_CICLE = 1064999;
        public static final int CODE_DO_PIC_PREVIEW = 1061121;
        public static final int CODE_DO_PIC_PREVIEW_DEALED = 1061122;
        public static final int CODE_DO_PIC_PREVIEW_ORIGINAL_SELECTED = 1061123;
        public static final int CODE_DO_PLATE_FRAGMENT_TAB = 1064997;
        public static final int CODE_DO_PLATE_TAB = 1064995;
        public static final int CODE_DO_PUBLISH_EDIT_SUCCESS = 1064969;
        public static final int CODE_DO_PUBLISH_FINISH_AND_END_ACTION = 1064961;
        public static final int CODE_DO_PUBLISH_FINISH_MAYBE_BACK = 1064964;
        public static final int CODE_DO_PUBLISH_NEW_SUCCESS = 1064968;
        public static final int CODE_DO_RECOMMEND_BANNER = 1069176;
        public static final int CODE_DO_REFRESH_FORUM_TAB = 1064998;
        public static final int CODE_DO_SCORE_RESULT = 1052673;
        public static final int CODE_DO_SELECT_APP_INFO = 1060867;
        public static final int CODE_DO_SELECT_FEEDBACK_TYPE_INFO = 1060868;
        public static final int CODE_DO_SELECT_SUBJECT_WITH_PLATE = 1057281;
        public static final int CODE_DO_SEND_ALL_PUBLISH_PLATE_DATA = 1057025;
        public static final int CODE_DO_UNFOLLOW_SUCCESS = 1069073;
        /**
         * CODE_DO_UPNAME_SUCCESS has the same value as CODE_DO_UNFOLLOW_SUCCESS, so any comparison
         * treats the two as one code, and a switch cannot list both as case labels because Java
         * rejects duplicate case constants.
         */
        public static final int CODE_DO_UPNAME_SUCCESS = 1069073;
        public static final int CODE_FIRST_FRAGMENT_TABCLICK_TOREFRESH = 65557;
        public static final int CODE_HAS_NEW_ROM = 1073203;
        public static final int CODE_LOGINSTATE_CHANGED = 16777217;
        public static final int CODE_MESSAGE_EDIT = 1073188;
        public static final int CODE_NETWORK_CHECK_STATUS = 1069093;
        public static final int CODE_NETWORK_CONNECT = 1069090;
        public static final int CODE_NETWORK_DISCONNECT = 1069091;
        public static final int CODE_NETWORK_SWITCH = 1069092;
        public static final int CODE_PAGE_SWITCHING = 1073189;
        public static final int CODE_POSITION = 1069107;
        /**
         * The three CODE_PROTOCAL_ codes take consecutive values, as do other groups such as the
         * four CLICK_REFRESH_ codes and the four CODE_NETWORK_ codes, so a code added to such a
         * group may need a free value outside the run.
         */
        public static final int CODE_PROTOCAL_FOR_SPECAL = 1048835;
        public static final int CODE_PROTOCAL_VERSION_FOR_APP_REQUESTED = 1048833;
        public static final int CODE_PROTOCAL_VERSION_FOR_RECOMEND_REQUESTED = 1048834;
        public static final int CODE_PUSH_TOKEN = 1073152;
        public static final int CODE_SELECT_VIDEO_COVER = 1073216;
        public static final int CODE_SELECT_VIDEO_PUBLISH = 1073217;
        public static final int CODE_STICK_BLOG_STATE_CHANGED = 67328;
        public static final int CODE_TO_MAIN_RECOMMEND_PAGE = 1073209;
        public static final int DDDD = 4473924;
        public static final int DISMISS_TOP_POPUWINDOW = 1073205;
        public static final int FIRST_FRAGMENT_ISSHOW = 1073200;
        public static final int FOCUS_FOLLOW_USER = 1073208;
        public static final int FORUM_FRAGMENT_ISSHOW = 1073201;
        public static final int HIS_FRAGMENT_ISSHOW = 1073202;
        public static final int SET_SIGN_CHECKED = 1073207;
        public static final int SHOW_TOP_POPUWINDOW = 1073206;
    }
}
