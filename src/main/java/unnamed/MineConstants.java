/*
 * Holds only constant values and no logic: string keys for request actions, response fields and
 * stored settings, plus integer codes, mode flags and counts. Related keys sit in nested classes
 * and interfaces, and the rest are declared directly on MineConstants. Every field except
 * PrivateMessageCodes.defaultCount is static and final with a literal initializer, so Java treats
 * each as a compile-time constant and copies its value into any class that reads it. A changed
 * literal therefore reaches those readers only when they are recompiled too. Many groups repeat
 * the same string under their own name, so editing one group leaves same-valued keys elsewhere
 * untouched.
 */
package unnamed;

/**
 * Constants for the user center: request action names, response and preference keys, and numeric codes.
 */
public class MineConstants {
    /**
     * Field names for poll and PK entries, followed by four action strings for the user's own
     * lists and posts. The constant names are camel case, but the values are mostly lowercase, for
     * example imgUrl holds "imgurl". isVGroup keeps its capitals, and Java string comparison is
     * case sensitive, so "isVGroup" here and "isvgroup" in HandPhotoKeys are different keys. list
     * has the same value as PrivateMessageKeys.list and FavoriteKeys.list.
     */
    public static class PollKeys {
        public static final String list = "list";

        public static final String views = "views";
        public static final String tid = "tid";
        public static final String subject = "subject";
        public static final String isVGroup = "isVGroup";
        public static final String imgUrl = "imgurl";
        public static final String iconUrl = "iconurl";
        public static final String heatLevel = "heatlevel";
        public static final String displayOrder = "displayorder";
        public static final String dateline = "dateline";
        public static final String expiration = "expiration";
        public static final String join = "join";
        public static final String voters = "voters";
        public static final String totalNum = "totalnum";
        public static final String addr = "addr";

        public static final String myPoll = "mypoll";
        public static final String myPkList = "mypklist";

        public static final String myVotePost = "myvotepost";
        public static final String myPkPost = "mypkpost";
    }

    /**
     * The first five values are action or section strings, and the rest are field names. tid,
     * views, isVGroup, heatLevel, iconUrl, dateline and displayOrder repeat PollKeys values one
     * for one. If both groups must keep reading the same field, a literal changed here has to be
     * changed there as well.
     */
    public static class ThreadKeys {
        public static final String myPosts = "myposts";
        public static final String reply = "reply";
        public static final String myPostList = "mypostlist";
        public static final String thread = "thread";
        public static final String myThreadList = "mythreadlist";

        public static final String tid = "tid";
        public static final String pid = "pid";
        public static final String views = "views";
        public static final String title = "title";
        public static final String total = "total";
        public static final String username = "username";
        public static final String isVGroup = "isVGroup";
        public static final String heatLevel = "heatlevel";
        public static final String type = "type";
        public static final String iconUrl = "iconurl";
        public static final String isAudit = "isaudit";
        public static final String dateline = "dateline";
        public static final String displayOrder = "displayorder";
        public static final String isHeyShow = "isheyshow";
        public static final String avatar = "avatar";
        public static final String isPrivacy = "isprivacy";
    }

    /**
     * Fields of an interface are implicitly public, static and final, so these behave like the
     * static final fields of the nested classes. A class may also implement the interface to use
     * the names without qualification.
     */
    public interface FansSettingKeys {
        String updateCheckedTimeForAutoCheck = "update_checked_time_for_auto_check";
        String fansMySettings = "fans_my_setttings";
        String noPictureModule = "no_picture_module";
        String pictureAutoModule = "picture_auto_module";
        String baiduStatisticsStateModule = "baidu_statistics_state_module";
        String baiduStatisticsStateModuleVersion = "baidu_statistics_state_module_version";
        String cameraStatisticsStateModule = "cammera_statistics_state_module";
    }

    /**
     * pictureAutoModule holds "picture_auto_module", the same string as
     * FansSettingKeys.pictureAutoModule, so a lookup made with either constant reaches the same
     * entry.
     */
    public interface ExtendBusinessKeys {
        String extendBusinessExplain = "extend_business_explain";
        String petalShopModule = "petal_shop_module";
        String pictureAutoModule = "picture_auto_module";
        String feedBackModule = "feed_back_module";
        String advertisingAndMarketing = "advertising_and_marketing";
    }

    /**
     * Like the other nested interfaces, every member is implicitly a public static final constant.
     * settingDialogCancel is kept apart from the seven setting keys above it.
     */
    public interface MessageSettingKeys {
        String pkMessageSetting = "pk_message_setting";
        String privateMessageSetting = "private_message_setting";
        String giftMessageSetting = "gift_message_setting";
        String privateBetaMessageSetting = "privatebeta_message_setting";
        String signedMessageSetting = "signed_message_setting";
        String followSetting = "follow_setting";
        String biggingMessageSetting = "bigging_message_setting";

        String settingDialogCancel = "dialog_setting_cannle";
    }

    /**
     * Mixes one mutable count with constant modes, action strings and integer codes. The codes
     * with 41xxx values reuse the integers of PrivateMessageKeys but under letters shifted by two.
     * For example, codeC here is 41001, as is codeA there.
     */
    public static class PrivateMessageCodes {
        /**
         * The only field in the document without static or final. Each PrivateMessageCodes object
         * gets its own copy starting at 20. It must be read through an instance, and an assignment
         * changes it for that instance alone.
         */
        public int defaultCount = 20;

        public static final int modeZero = 0;
        public static final int modeOne = 1;

        public static final int codeA = 5;
        public static final int codeB = 4;

        /**
         * These hold the same strings as myPm, myPmAlt, sendPm and sendPmAlt in
         * PrivateMessageKeys.
         */
        public static final String myPm = "mypm";
        public static final String sendPm = "sendpm";

        public static final int codeC = 41001;
        public static final int codeD = 41002;
        public static final int codeE = 41003;
        public static final int codeF = 41004;
        public static final int codeG = 41005;
        public static final int codeH = 41006;
        /**
         * codeI (6206) interrupts the 41001 to 41008 run. codeJ (41008) is declared before codeK
         * (41007), so letter order and numeric order differ; always refer to these by name.
         */
        public static final int codeI = 6206;
        public static final int codeJ = 41008;
        public static final int codeK = 41007;

    }

    /**
     * Response field names and action strings for private messages. Several constants here share a
     * value: mid and mid2 are both "mid", myPm and myPmAlt are both "mypm", and sendPm and
     * sendPmAlt are both "sendpm". Switching from one name to its twin changes nothing at runtime.
     */
    public static class PrivateMessageKeys {
        public static final String myPmAlt = "mypm";
        public static final String sendPmAlt = "sendpm";

        public static final String userId = "user_id";
        public static final String userNickname = "user_nickname";

        public static final String pid = "pid";
        public static final String toUsername = "tousername";
        public static final String dateline = "dateline";
        public static final String message = "message";
        public static final String mid = "mid";
        public static final String status = "status";
        public static final String msgToId = "msgtoid";
        public static final String list = "list";
        public static final String total = "total";
        public static final String deletePmDelUid = "deletepm_deluid";
        public static final String deletePmGPmid = "deletepm_gpmid";
        public static final String privatePm = "privatepm";
        public static final String delPm = "delpm";
        public static final String sendPm = "sendpm";
        public static final String myPm = "mypm";
        /**
         * Unlike the other values in this group, this one carries a dot-separated prefix, so it is
         * compared as one whole string.
         */
        public static final String chatMsgRecord = "forum.chatmsgrecord";
        public static final String msgFrom = "msgfrom";
        public static final String msgFromId = "msgfromid";
        public static final String mid2 = "mid";
        /**
         * A lookup compares the value, not the constant name. The same "avaterurl" value appears
         * as avatarUrl in MedalUserKeys and NoticeKeys.
         */
        public static final String avatarUrl = "avaterurl";
        public static final String isVGroup = "isVGroup";
        public static final String title = "title";
        public static final String forward = "forward";
        public static final String announcePm = "announcepm";

        /**
         * Same integers as PrivateMessageCodes codeC through codeK, minus codeI, with different
         * letters. For example, codeG here is 41008, which is codeJ there. codeG is declared
         * before codeH even though codeH is smaller.
         */
        public static final int codeA = 41001;
        public static final int codeB = 41002;
        public static final int codeC = 41003;
        public static final int codeD = 41004;
        public static final int codeE = 41005;
        public static final int codeF = 41006;
        public static final int codeG = 41008;
        public static final int codeH = 41007;
    }

    /**
     * isVGroup here holds the all-lowercase "isvgroup". Because matching is case sensitive, it
     * does not find a field written "isVGroup", which is what the same-named constants in other
     * groups hold.
     */
    public static class HandPhotoKeys {
        public static final String getSomeoneHandPhoto = "getsomeonehandphoto";
        public static final String getHandPhotoList = "gethandphotolist";

        public static final String username = "username";
        public static final String isVGroup = "isvgroup";
        public static final String avatar = "avatar";
        public static final String totalNum = "totalnum";
        public static final String handPhotoList = "handphotolist";
        public static final String tid = "tid";
        public static final String width = "width";
        public static final String height = "height";
        public static final String imgUrl = "imgurl";
        public static final String perfect = "perfect";
        public static final String color = "color";
    }

    /**
     * The constants ending in "=" are query-string fragments that a value is appended to. add and
     * del are the values for flagParam, giving "&flag=add" or "&flag=del".
     */
    public static class BlacklistKeys {
        public static final String setBlacklist = "setblacklist";
        /**
         * The leading "&" continues an existing query string rather than starting one. Combining
         * flagParam plus add with blackUidParam and a uid of 123 yields "&flag=add&black_uid=123".
         */
        public static final String flagParam = "&flag=";
        public static final String delUidParam = "&del_uid=";
        public static final String blackUidParam = "&black_uid=";
        public static final String add = "add";
        public static final String del = "del";

        /**
         * addPmReport is an action string like setBlacklist. The three fragments after it follow
         * the same "&name=" pattern and need a value appended.
         */
        public static final String addPmReport = "addpmreport";
        public static final String toUidParam = "&touid=";
        public static final String pmIdParam = "&pmid=";
        public static final String plIdParam = "&plid=";
    }

    /**
     * modeZero and modeOne repeat names and values (0 and 1) from PrivateMessageCodes. Qualifying
     * them by class, as in CreditKeys.modeOne, is what tells them apart.
     */
    public static class CreditKeys {
        public static final int modeZero = 0;
        public static final int modeOne = 1;
        public static final String credits = "credits";
        public static final String mDays = "mdays";
    }

    /**
     * Holds one action string, several token field names and two integer codes. codeB (1073697) is
     * one less than codeA (1073698), even though it is declared after it.
     */
    public static class HonorLoginKeys {
        public static final String honorLogin = "honorlogin";
        public static final String accessToken = "accesstoken";
        public static final String st = "st";
        public static final String at = "at";
        public static final String serviceToken = "servicetoken";
        public static final String loginType = "logintype";

        public static final int codeA = 1073698;
        public static final int codeB = 1073697;
    }

    /**
     * The first four values are action strings and the rest are field names. The outer class
     * separately holds welfareList and welfareListEntry, both "fulilist", and none of the values
     * here equals that string.
     */
    public static class WelfareKeys {
        public static final String welfare = "welfare";
        public static final String downWelfare = "downwelfare";
        public static final String myWelfare = "mywelfare";
        public static final String welfareClassify = "welfareclassify";

        public static final String name = "name";
        public static final String ccid = "ccid";
        public static final String cid = "cid";
        public static final String keyword = "keyword";
        public static final String showOrder = "show_order";
        public static final String direction = "direction";
        public static final String status = "status";
        public static final String brand = "brand";
        public static final String classify = "classify";
        public static final String remark = "remark";
        public static final String period = "period";
        public static final String wname = "wname";
        public static final String wid = "wid";
        public static final String newMessage = "newmessage";
    }

    /**
     * The largest group, mixing action strings with field names. fansPopularity and
     * fansPopularityName keep a capital P in their values and isVGroup keeps its capitals. Most
     * other values here are lowercase, so a lookup must use the exact case.
     */
    public static class MedalUserKeys {
        public static final String task = "task";
        public static final String taskOn = "taskon";
        public static final String credits = "credits";
        public static final String wear = "wear";
        public static final String medalId = "medalid";
        public static final String allowBindOauth = "allow_bind_oauth";
        public static final String oauthBindUrl = "oauth_bind_url";
        public static final String gotoBind = "goto_bind";
        public static final String name = "name";
        public static final String uid = "uid";
        public static final String apply = "apply";
        public static final String isVGroup = "isVGroup";
        public static final String groupName = "groupname";
        public static final String avatar = "avatar";
        public static final String newsCount = "newscount";
        public static final String upid = "upid";
        public static final String description = "description";
        public static final String upNickname = "upnickname";
        public static final String checkLogin = "checklogin";
        public static final String medalInfo = "medalinfo";
        public static final String checkMedal = "checkmedal";
        public static final String nickname = "nickname";
        public static final String fansPopularity = "fansPopularity";
        public static final String fansPopularityName = "fansPopularityName";
        public static final String onlyBase = "onlybase ";
        public static final String area = "area";
        public static final String followShow = "followshow";
        public static final String addFollow = "addfollow";
        /**
         * Holds "dellfollow", the same value as FavoriteKeys.delFollow, so both constants produce
         * the same request string.
         */
        public static final String delFollow = "dellfollow";
        public static final String newPm = "newpm";
        public static final String signStatus = "signstatus";
        public static final String signDay = "signday";
        public static final String signDescription = "signdescription";
        public static final String draw = "draw";
        public static final String medalList = "medallist";
        public static final String greyImage = "greyimage";
        public static final String image = "image";
        /**
         * Same value as PrivateMessageKeys.avatarUrl and NoticeKeys.avatarUrl.
         */
        public static final String avatarUrl = "avaterurl";
        public static final String editNickname = "editnickname";
        public static final String newName = "newname";
        public static final String newFriendAvatar = "newfriendavatar";
        public static final String memberCenter = "membercenter";
        public static final String setFollowShow = "setfollowshow";
        public static final String fansAuthority = "fansauthority";
        public static final String fansAuthorityName = "fansauthorityname";
        public static final String getDiscount = "getdiscount";
        public static final String fansMoney = "fansmonney";
        public static final String fansMoneyName = "fansmonneyname";
        public static final String newFriends = "newfriends";
        public static final String isMe = "isme";
        public static final String following = "following";
        public static final String upNicknameHint = "upnicknamehint";
        public static final String follower = "follower";
        public static final String isFollow = "isfollow";
        public static final String totalCredits = "totalcredits";
        public static final String addUserReport = "adduserreport";
        public static final String newPrompt = "newprompt";
        public static final String getReportMsg = "getreportmsg";
        public static final String isFriend = "isfriend";
        public static final String recommendAdd = "recommend_add";
        public static final String getHome = "gethome";
        public static final String isBlack = "isblack";
        public static final String views = "views";
        public static final String replies = "replies";
        public static final String author = "author";
        public static final String publishTime = "publishtime";
        public static final String fidName = "fidname";
        public static final String shareTimes = "sharetimes";
        public static final String getMyService = "getmyservice";
        public static final String isSelf = "isself";
        public static final String attitude = "attitude";
    }

    /**
     * taskView, taskOperation and taskList come first as action strings, and the remaining
     * constants are field names read from task entries.
     */
    public static class TaskKeys {
        public static final String taskView = "taskview";
        public static final String taskOperation = "taskoperation";
        public static final String taskList = "tasklist";
        public static final String name = "name";
        public static final String reward = "reward";
        public static final String taskId = "taskid";
        public static final String icon = "icon";
        public static final String status = "status";
        public static final String userStatus = "userstatus";
        public static final String applyPerm = "applyperm";
        public static final String applicants = "applicants";
        public static final String comment = "comment";
        public static final String viewMessage = "viewmessage";
        public static final String relatedTaskId = "relatedtaskid";
        public static final String taskLimits = "tasklimits";
        public static final String prize = "prize";
        public static final String bonus = "bonus";
        public static final String shareUrl = "shareurl";
        public static final String relatedTaskName = "relatedtaskname";
        public static final String applyPeriod = "applyperiod";
        public static final String description = "description";
        public static final String csc = "csc";
    }

    /**
     * typeZero, typeOne and typeTwo are the ints 0, 1 and 2. typeZero sits among the string keys,
     * away from the other two at the end.
     */
    public static class NoticeKeys {
        public static final String pComment = "pcomment";
        public static final String jump = "jump";
        public static final String myPost = "mypost";
        public static final int typeZero = 0;
        public static final String noticeList = "noticelist";
        public static final String note = "note";
        public static final String tid = "tid";
        public static final String dateline = "dateline";
        public static final String type = "type";
        public static final String fid = "fid";
        public static final String openUrl = "openurl";
        public static final String fromUid = "fromuid";
        public static final String fromUser = "fromuser";
        public static final String avatarUrl = "avaterurl";
        public static final String isVGroup = "isVGroup";
        public static final String formPostType = "form_posttype";
        public static final String pid = "pid";
        public static final String title = "title";

        public static final String readNotification = "readnotification";
        public static final String readNotificationClick = "readnotification_click";
        public static final String myNotice = "mynotice";
        /**
         * myNotice and myNoticeV2 differ only by the "_v2" suffix, so each selects its own string
         * and neither replaces the other.
         */
        public static final String myNoticeV2 = "mynotice_v2";
        public static final String notificationId = "notificationid";
        public static final String total = "total";
        /**
         * The field is named newNotice because new is a reserved word in Java and cannot be an
         * identifier, while the key itself is the literal "new".
         */
        public static final String newNotice = "new";
        public static final String newJump = "newjump";
        public static final String post = "post";
        public static final String at = "at";
        public static final String system = "system";
        public static final String praise = "praise";

        public static final int typeOne = 1;
        public static final int typeTwo = 2;
    }

    /**
     * Keys for favorite and follow lists. delFollow shares "dellfollow" with
     * MedalUserKeys.delFollow, and thread shares its value with ThreadKeys.thread. list and
     * favoriteList are two distinct keys.
     */
    public static class FavoriteKeys {
        public static final String getFollowList = "getfollowlist";
        public static final String myFavorite = "myfavorite";
        public static final String delFavorite = "delfavorite";
        public static final String delFollow = "dellfollow";
        public static final String thread = "thread";
        public static final String forum = "forum";
        public static final String group = "group";
        public static final String others_following = "others_following";
        public static final String fans = "fans";
        public static final String favId = "favid";
        public static final String title = "title";
        public static final String id = "id";
        public static final String handPhotoActivity = "handphoto_activity";
        public static final String favType = "favtype";
        public static final String displayOrder = "displayorder";
        public static final String isVGroup = "isVGroup";
        public static final String heatLevel = "heatlevel";
        public static final String uid = "uid";
        public static final String username = "username";
        public static final String avatar = "avatar";
        public static final String isStick = "isstick";
        public static final String mutual = "mutual";
        public static final String isFollow = "isfollow";
        public static final String groupName = "groupname";
        public static final String status = "status";
        public static final String fid = "fid";
        public static final String founderUid = "founderuid";
        public static final String isFounder = "isfounder";
        public static final String favoriteList = "favoritelist";
        public static final String list = "list";
    }

    /**
     * The constants from here to the end sit directly on MineConstants, as in MineConstants.uid.
     * Names such as uid, imgUrl and type also exist inside nested groups with equal values, and
     * each is a separate constant.
     */
    public static final String imgUrl = "imgurl";
    public static final String uid = "uid";

    public static final String upgradeTrends = "upgradetrends";

    /**
     * Several outer constants share a value under different names. modeOne, modeOneB, modeOneC and
     * modeOneD are all 1; modeTwo, modeTwoB, modeTwoC and modeTwoD are all 2; modeThree and
     * modeThreeB are 3; modeFourA and modeFourB are 4; modeZero, modeZeroB and modeZeroC are 0.
     * Changing one leaves the others as they are.
     */
    public static final int modeOne = 1;

    public static final String resultKey = "result";
    public static final String resultMsgKey = "resultmsg";
    public static final String valueKey = "value";
    public static final String nameKey = "name";

    public static final String upgradeToTry = "upgradetotry";

    public static final String cardActivity = "cardactivity";

    /**
     * The outer integer codes do not follow letter order. codeA 140338, codeB 140339, codeC
     * 140336, codeE 140337 and codeG 140341 lie close together, while codeD, codeF and codeH
     * through codeN are four-digit values.
     */
    public static final int codeA = 140338;
    public static final int codeB = 140339;

    public static final String his = "his";
    public static final String mine = "mine";

    public static final int modeOneB = 1;

    public static final int modeTwo = 2;

    public static final String sign = "sign";

    public static final int modeThree = 3;

    public static final String sevenYear = "sevenyear";

    public static final int modeTwoB = 2;

    public static final int modeThreeB = 3;


    public static final int codeC = 140336;

    /**
     * Follows the same "&name=" pattern as BlacklistKeys. Appending a value such as "minephoto"
     * would give "&interface=minephoto".
     */
    public static final String interfaceParam = "&interface=";

    public static final String minePhoto = "minephoto";

    public static final String mineVote = "minevote";

    public static final String minePk = "minepk";

    public static final String bidding = "bidding";

    public static final int codeD = 2699;
    public static final int codeE = 140337;

    public static final int modeTwoC = 2;

    public static final int codeF = 8774;

    public static final String mineFollow = "minefollow";

    public static final String hisFollow = "hisfollow";

    public static final int modeTwoD = 2;
    public static final int modeFourA = 4;
    public static final int modeFourB = 4;
    public static final int modeOneC = 1;
    public static final int modeOneD = 1;

    public static final String tabType = "tabtype";

    public static final String raffle = "raffle";

    public static final String autoPlaySetting = "autoplaysetting";

    public static final String mineSettings = "minesettings";
    public static final String mineTab = "minetab";

    public static final String postExchangePetal = "postexchangepetal";

    public static final String exchangePetalLogAction = "getexchangepetallog";

    public static final String exchangePetalInfoAction = "getexchangepetalinfo";

    public static final String exchange = "exchange";

    public static final String rake = "rake";

    public static final String extendBusinessKeys = "extendbusiness";
    public static final int modeZeroB = 0;

    public static final int modeZeroC = 0;



    public static final String mineMessageTab = "minemessagetab";
    public static final String mineFollowTab = "minefollowtab";
    public static final String mineVoteTab = "minevotetab";

    public static final String isShowPoint = "isshowpoint";

    public static final int codeG = 140341;

    public static final String getHistoryThread = "gethistorythread";

    /**
     * Each code from here to codeK is declared just above a string. The code itself does not link
     * the two, so moving or renaming one leaves the other as it is. Their values run 4306, 4303,
     * 4302 and 4301.
     */
    public static final int codeH = 4306;
    public static final String getMedalList = "getmedallist";

    public static final int codeI = 4303;
    public static final String honorCertShow = "honorcertshow";

    public static final int codeJ = 4302;
    public static final String setMedal = "setmedal";

    public static final int codeK = 4301;
    public static final String setMedalWear = "setmedal_wear";

    public static final int codeL = 8502;
    public static final String mineUpdate = "mineupdate";

    public static final int codeM = 8507;

    public static final String minePost = "minepost";
    public static final String hisPost = "hispost";
    public static final String click = "click";
    public static final String mineFans = "minefans";
    public static final String fansFollow = "fansfollow";
    public static final String jikeList = "jikelist";
    /**
     * welfareList and welfareListEntry hold the same string, so either name yields an identical
     * value.
     */
    public static final String welfareList = "fulilist";
    public static final String welfareListEntry = "fulilist";
    public static final String fansWelfare = "fanswelfare";
    public static final String postHistory = "posthistory";
    public static final String mineRemind = "mineremind";
    public static final String mineGift = "minegift";
    public static final String mineSaveNet = "minesavenet";
    public static final String mineAbout = "mineabout";
    public static final String mineTask = "minetask";

    /**
     * pageCount (21) is one more than countLimit (20), and PrivateMessageCodes.defaultCount also
     * starts at 20. These are independent constants, so changing one does not move the others.
     */
    public static final int pageCount = 21;
    public static final int countLimit = 20;
    public static final String history = "histroy";

    /**
     * Same value as ThreadKeys.type and NoticeKeys.type.
     */
    public static final String type = "type";

    public static final int codeN = 8505;

    public static final String mineMessage = "minemessage";

    /**
     * Equal to modeZeroB and modeZeroC. PrivateMessageCodes and CreditKeys each declare their own
     * modeZero, also 0, reached through their class names.
     */
    public static final int modeZero = 0;
}
