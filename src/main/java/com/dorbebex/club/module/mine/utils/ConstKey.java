/*
 * Collects compile-time String and int constants for the mine module. The String values are
 * request interface names, response field keys and settings keys. The int values are result codes
 * and UI state flags. They are grouped into static nested classes and one interface by feature
 * area. There are no methods and no required call order. Because every public field is static
 * final with a constant initializer, the compiler inlines its value into each class that reads it,
 * so changing a value here requires recompiling every user.
 */
package com.dorbebex.club.module.mine.utils;

/**
 * Every member of ConstKey itself is static, so it is used through the class name, for example
 * ConstKey.UID, and no ConstKey instance is needed.
 */
public class ConstKey {


    /**
     * Shared field-name keys. Several nested classes below redefine NAME, UID or IMGURL with the
     * same strings, so ConstKey.NAME and WelfareStampsKey.NAME compare equal and either qualified
     * form reads the same field.
     */
    public static final String IMGURL = "imgurl";
    public static final String NAME = "name";
    public static final String UID = "uid";
    public static final String VALUE = "value";
    public static final String RESULT = "result";
    public static final String TYPE = "type";
    public static final String JIKETYPE = "rake";
    /**
     * This code lies just outside the 140336–140339 login block below, which keeps it distinct
     * from those states when one handler compares against all of them.
     */
    public static final int CHANGE_HWID = 140341;
    /**
     * Compared as an exact, case-sensitive string wherever it is used, so any change in spelling
     * stops it from matching.
     */
    public static final String ACTION_ACCOUNT_DETAIL = "com.huawei.hwid.ACTION_MAIN_SETTINGS";
    /**
     * Zero is the success value for a result code. The 43xx sign codes and 85xx task codes below
     * are separate non-zero outcomes.
     */
    public static final int RESULT_ACTION_SUCESS = 0;

    public static final String RESULT_MSG = "resultmsg";

    /**
     * Sign outcome codes occupy 4301–4306, but 4304 and 4305 are not defined here. A response code
     * in that gap matches none of these constants.
     */
    public static final int RESULT_SIGN_NOT_BEGIN = 4301;
    public static final int RESULT_SIGN_IS_END = 4302;
    public static final int RESULT_CANNOT_SIGN = 4303;
    public static final int RESULT_SIGNED_TODAY = 4306;
    /**
     * Task outcome codes are 8502, 8505 and 8507. Like the sign codes they are plain ints, so
     * callers compare them with == or use them directly as switch case labels.
     */
    public static final int RESULT_TASK_NOT_EXIT = 8502;
    public static final int RESULT_TASK_CAN_NOT_REWARD = 8505;
    public static final int RESULT_TASK_NOT_EXIT_OR_DELETED = 8507;

    public static final String TAB_TYPE = "tabtype";

    public static final String JIKELIST = "jikelist";


    /**
     * RESULT_NOT_LOGIN (2) and RESULT_NOT_LOGIN_4 (4) are distinct values, so a caller that tests
     * only one of these constants does not match the other.
     */
    public static final int RESULT_NOT_LOGIN = 2;
    public static final int RESULT_NOT_LOGIN_4 = 4;
    /**
     * The login state codes take the consecutive values 140336–140339. A new state added here
     * needs a value outside that range, and apart from CHANGE_HWID's 140341, to stay distinct.
     */
    public static final int LOGIN_SUCCESS = 140336;
    public static final int HAS_LOGIN = 140338;
    public static final int NO_LOGIN = 140339;
    public static final int LOGIN_DEFULT = 140337;
    /**
     * 8774 is far from the 1403xx block, so it cannot collide with those login states.
     */
    public static final int LOGIN_INITLOADING = 8774;


    /**
     * This value starts with '&' and ends with '='. Concatenating an interface name gives a query
     * fragment: INTERFACE + MINEPOST yields "&interface=minepost". That fragment only forms a
     * valid query when another parameter precedes it.
     */
    public static final String INTERFACE = "&interface=";

    /**
     * Its INTERFACE field hides ConstKey.INTERFACE inside this class. Unqualified INTERFACE here
     * means "downwelfare", while code elsewhere must write WelfareStampsKey.INTERFACE to get that
     * value.
     */
    public static class WelfareStampsKey {

        public static final String NAME = "name";
        public static final String BRAND = "brand";
        public static final String CLASSIFY = "classify";
        public static final String KEYWORD = "keyword";
        public static final String PERIOD = "period";
        public static final String REMARK = "remark";
        public static final String STATUS = "status";
        public static final String MESSAGE = "message";
        public static final String CCID = "ccid";
        public static final String WELFARE = "welfare";
        public static final String WID = "wid";
        public static final String CID = "cid";
        public static final String SHOW_ORDER = "show_order";
        public static final String INTERFACE = "downwelfare";  //返回一个福利活动的兑换数据,领取地址,更新二维码图片
        public static final String INTERFACE2 = "welfareclassify";  //取福利分类,分类下的福利活动
        public static final String INTERFACE3 = "mywelfare";  //我的福利
        public static final String WNAME = "wname";
        public static final String DIRECTION = "direction";

    }

    /**
     * The two error codes 1073697 and 1073698 are consecutive and far from the 1403xx login
     * states, so neither overlaps them.
     */
    public static class MineLoginKey {
        public static final String LOGIN = "login";
        public static final String STLOGIN = "st";
        public static final String LOGINTYPE = "logintype";
        public static final String SERVICETOKEN = "servicetoken";

        public static final int CLOUD_ACCOUNT_ERROR = 1073697;
        public static final int GENERAL_ERROR = 1073698;
    }

    /**
     * The "&...=" members are ready-made query fragments. For example, FLAG + DEL followed by
     * DEL_UID + 7 yields "&flag=del&del_uid=7", and FLAG + ADD with BLACK_UID + 1024 yields
     * "&flag=add&black_uid=1024".
     */
    public static class MineBlackListKey {

        public static final String SETBLACKLIST = "setblacklist";
        public static final String FLAG = "&flag=";
        /**
         * ADD and DEL are the only two flag values defined here. Any other text appended after
         * FLAG is not one of these constants.
         */
        public static final String ADD = "add";
        public static final String DEL = "del";
        public static final String BLACK_UID = "&black_uid=";
        public static final String DEL_UID = "&del_uid=";
    }


    /**
     * Interface fields are implicitly public, static and final, so these behave like the class
     * constants. They are read as ConstKey.MineSettingsKey.NO_PICTURE_MODULE without implementing
     * the interface.
     */
    public interface MineSettingsKey {
        String KEY_PUSH_STATE_MODE = "push_state_module";  //开启消息推送
        String NO_PICTURE_MODULE = "no_picture_module";  //无图模式
        String PICTURE_AUTO_MODULE = "picture_auto_module";  //自动无图
        String BAIDU_STATISTICS_STATE_MODULE = "baidu_statistics_state_module";   //百度统计
        /**
         * This key differs from the one above only by the "_version" suffix, so the two names
         * never collide.
         */
        String BAIDU_STATISTICS_STATE_MODULE_VERSION = "baidu_statistics_state_module_version";   //百度统计
        String CAMMERA_STATISTICS_STATE_MODULE = "cammera_statistics_state_module";
        String SP_NAME = "fans_my_setttings";

    }

    /**
     * 我的页面
     */
    public static final String MINE = "mine";
    /**
     * This value and the other "...tab" values (MINEFOLLOWTAB, MINEMESSAGETAB, MINEVOTETAB) are
     * their base value plus the suffix "tab", so each stays distinct from its base constant under
     * equals.
     */
    public static final String MINETAB = "minetab";
    /**
     * 他的页面
     */
    public static final String HIS = "his";
    public static final String HISTROY = "histroy";
    /**
     * 查看他人回复
     */
    public static final String POSTHISTORY = "posthistory";
    /**
     * 我的帖子
     */
    public static final String MINEPOST = "minepost";
    /**
     * 用户主题列表
     */
    public static final String GETHISTORYTHREAD = "gethistorythread";
    /**
     * 他人主题
     */
    public static final String HISPOST = "hispost";
    /**
     * 他人收藏
     */
    public static final String HISFOLLOW = "hisfollow";
    /**
     * 我的收藏
     */
    public static final String MINEFOLLOW = "minefollow";
    public static final String MINEFOLLOWTAB = "minefollowtab";
    /**
     * 我的粉丝
     */
    public static final String MINEFANS = "minefans";
    /**
     * 我的照片
     */
    public static final String MINEPHOTO = "minephoto";
    /**
     * 签到事件
     */
    public static final String SIGN = "sign";

    /**
     * 我的pk
     */
    public static final String MINEPK = "minepk";
    /**
     * 我的消息
     */
    public static final String MINEMESSAGE = "minemessage";
    public static final String MINEMESSAGETAB = "minemessagetab";
    /**
     * 我的提醒
     */
    public static final String MINEREMIND = "mineremind";
    /**
     * 设置
     */
    public static final String MINESETTINGS = "minesettings";
    /**
     * 关于
     */
    public static final String MINEABOUT = "mineabout";
    /**
     * 省流模式
     */
    public static final String MINESAVENET = "minesavenet";
    /**
     * 我的勋章
     */
    public static final String MINEGIFT = "minegift";

    /**
     * 投票信息
     */
    public static final String MINEVOTE = "minevote";
    public static final String MINEVOTETAB = "minevotetab";

    /**
     * 任务中心
     */
    public static final String MINETASK = "minetask";

    /**
     * 获取荣誉证书图片
     */

    public static final String HONORCERTSHOW = "honorcertshow";


    /**
     * 升级到测试版信息
     */
    public static final String UPGRADETOTRY = "upgradetotry";

    public static final String MINEUPDATE = "mineupdate";

    /**
     * 福利列表
     */
    public static final String FULI_LIST = "fulilist";
    /**
     * FULI_LIST above and MINEFULIST below both hold "fulilist", so an equals comparison treats
     * them as one key.
     */
    public static final String POSTEXCHANGEPETAL = "postexchangepetal";
    public static final String GETEXCHANGEPETALINFO = "getexchangepetalinfo";
    public static final String GETEXCHANGEPETALLOG = "getexchangepetallog";
    public static final String GETMEDALLIST = "getmedallist";
    /**
     * SETMEDAL_WEAR is SETMEDAL plus "_wear". A prefix check such as startsWith(SETMEDAL)
     * therefore matches both, while equals separates them.
     */
    public static final String SETMEDAL = "setmedal";
    public static final String SETMEDAL_WEAR = "setmedal_wear";

    // 福利中心
    public static final String MINEFULIST = "fulilist";

    /**
     * LOADMORE and TOP share the value 3, and REFRESH and HOT share 2. An int holding 3 or 2
     * therefore cannot reveal which of the pair set it. One switch statement also cannot list both
     * members of a pair as case labels, because duplicate labels do not compile.
     */
    public static final int LOADMORE = 3;
    public static final int TOP = 3;
    public static final int HOT = 2;

    public static final int REFRESH = 2;

    /**
     * NORMAL, REFRESH_LORDMORE and FLUSH_VIEW all equal 1, and DISABLED is 0. These ints only mean
     * something relative to the field or message they are compared against.
     */
    public static final int NORMAL = 1;

    public static final int SHENHE = 4;

    public static final int DISABLED = 0;


    public static final int REFRESH_LORDMORE = 1;   //刷新或更多状态

    /**
     * INIT_UPDATE (20), INIT_NO_UPDATE (21), UP_NAME (2699) and FLUSH_VIEW (1) are all distinct,
     * so one handler can switch over all four.
     */
    public static final int INIT_UPDATE = 20;  //有更新提示信息
    public static final int INIT_NO_UPDATE = 21; // 无更新提示信息
    public static final int UP_NAME = 2699;  //请求升级名称操作
    public static final int FLUSH_VIEW = 1;   // 刷新UI

    public static final String FANSWELFARE = "fanswelfare";
    public static final String FANSFOLLOW = "fansfollow";

    /**
     * 是否显示积分
     */
    public static final String ISSHOWPOINT = "isshowpoint";
    /**
     * Each of these is a lowercase key matched as an exact string, so the case of the incoming
     * value must agree.
     */
    public static final String SEVENYEAR = "sevenyear";
    public static final String RAFFLE = "raffle";
    public static final String BIDDING = "bidding";
    public static final String EXCHANGE = "exchange";

    public static final String CLICK = "click";

    /**
     * SIGN_STATUS_NOT_SIGN (0) and SIGN_STATUS_SIGNED (1) are the only two status values defined
     * here, so any other number matches neither. CREDITS holds the same "credits" as
     * MineAndHisCenterKey.CREDITS.
     */
    public static class MineSignKey {
        public static final String CREDITS = "credits";
        public static final String MDAYS = "mdays";
        public static final int SIGN_STATUS_NOT_SIGN = 0;
        public static final int SIGN_STATUS_SIGNED = 1;
    }

    /**
     * This class redefines NAME and UID with the same strings as ConstKey. Inside it, the
     * unqualified names resolve to these copies, which give the same result.
     */
    public static class MineAndHisCenterKey {
        public static final String WEAR = "wear";
        public static final String ONLYBASE = "onlybase ";
        public static final String GETHOME = "gethome";
        public static final String RECOMMEND_ADD = "recommend_add";
        public static final String TOTAL_CREDITS = "totalcredits";
        /**
         * 基础信息
         */
        public static final String IS_FOLLOW = "isfollow";
        public static final String FOLLOWSHOW = "followshow";
        public static final String IS_ME = "isme";
        public static final String IS_FRIEND = "isfriend";
        public static final String IS_SELF = "isself";
        /*关注显示需求*/
        public static final String NEWNAME = "newname";
        /**
         * SETFOLLOWSHOW is FOLLOWSHOW with a "set" prefix. The two are separate strings and never
         * compare equal.
         */
        public static final String SETFOLLOWSHOW = "setfollowshow";
        public static final String GREYIMAGE = "greyimage";
        /**
         * 个人信息
         **/
        public static final String AVATER_URL = "avaterurl";
        public static final String UPID = "upid";
        public static final String UPNICKNAME = "upnickname";
        /**
         * The constant name ends in STATUS but the key is "upgrade". Lookups use the value, not
         * the constant name.
         */
        public static final String UPGRADESTATUS = "upgrade";
        public static final String NICK_NAME = "nickname";
        public static final String DESCRIPTION = "description";
        public static final String CREDITS = "credits";
        public static final String PUBLISHTIME = "publishtime";
        /**
         * 修改昵称
         */
        public static final String EDITNICKNAME = "editnickname";
        /**
         * 勋章页面
         */
        public static final String MEDALINFO = "medalinfo";
        public static final String MEDALID = "medalid";
        public static final String IMAGE = "image";
        public static final String NAME = "name";
        public static final String MEDALLIST = "medallist";
        /**
         * 我的关注
         */
        public static final String VIEWS = "views";
        public static final String GETMYSERVICE = "getmyservice";
        /**
         * "isVGroup" is camel-cased, and string key lookups are case-sensitive, so this matches
         * only that exact casing. MinePhotoKey.ISVGROUP uses the lowercase "isvgroup" and is a
         * different key.
         */
        public static final String ISGROUP = "isVGroup";

        /**
         * 我的回复
         */
        public static final String REPLIES = "replies";
        public static final String AUTHOR = "author";
        public static final String ATTITUDE = "attitude";
        /**
         * 任务中心
         */
        public static final String TASK = "task";
        public static final String GROUP_NAME = "groupname";
        /**
         * 简信
         */
        public static final String NEW_PM = "newpm";
        public static final String NEWSCOUNT = "newscount";
        public static final String SHARETIMES = "sharetimes";

        // 威望
        public static final String FANS_AUTHORITY = "fansauthority";
        public static final String FANS_AUTHORITY_NAME = "fansauthorityname";
        public static final String FANSMONNEY_NAME = "fansmonneyname";
        //粉币
        public static final String FANS_MONNEY = "fansmonney";
        //人气
        public static final String FANS_POPULARITY = "fansPopularity";
        /**
         * This is a mixed-case key like FANS_POPULARITY, so the casing must match exactly for a
         * lookup to succeed.
         */
        public static final String FANS_POPULARITY_NAME = "fansPopularityName";
        public static final String AVATAR = "avatar";  //头像

        public static final String FIDNAME = "fidname";
        public static final String SIGN_STATUS = "signstatus"; //签到状态
        public static final String UID = "uid";
        public static final String NEW_PROMPT = "newprompt";
        public static final String NEWEST_FRIEND_AVATAR = "newfriendavatar";  //    最新关注动态头像
        public static final String NEW_FRIENDS = "newfriends";     //最新关注数
        /*关注统计*/
        public static final String FOLLOWING = "following";
        public static final String FOLLOWER = "follower";
        public static final String ISBLACK = "isblack";   //是否在黑名单
        public static final String ADDUSERREPORT = "adduserreport";  //举报用户
        public static final String CHECKLOGIN = "checklogin";
        public static final String CHECKMEDAL = "checkmedal";
        public static final String ADDFOLLOW = "addfollow";
        public static final String GETDISCOUNT = "getdiscount"; //最新优惠
        public static final String GETREPORTMSG = "getreportmsg";
        /**
         * This holds the same "dellfollow" as MineFollowKey.DELLFOLLOW, so both constants name one
         * string.
         */
        public static final String DELLFOLLOW = "dellfollow";  //取消关注
        /*自己*/
        public static final String TASK_ON = "taskon";
        public static final String TASK_APPLY = "apply";
        public static final String TASK_DRAW = "draw";
        public static final String SIGN_DAY = "signday";
        public static final String SIGN_DESCRIPTION = "signdescription";

    }

    /**
     * 消息相关
     */
    public static class MineMessageKey {
        /**
         * Send error codes run from 41001 to 41008 without gaps, one per constant.
         * MinePrivateMessageKey repeats the same eight numbers under the same names, so a code
         * matches both sets, and editing one class leaves the other unchanged.
         */
        public static final int SENDPM_PARA_ERROE = 41001;
        public static final int NO_PRIVILEGE_SENDPM = 41002;
        public static final int IS_BLACKLIST = 41003;
        public static final int UNABLE_TO_SEND_AIR_NEWS = 41004;
        public static final int MESSAGE_CAN_NOT_SEND_ONLYFRIEND = 41005;
        public static final int MESSAGE_BAD_TOUID = 41006;
        public static final int MESSAGE_SEND_FAIL_FLOOD_CTRL = 41007;
        public static final int MESSAGE_CAN_NOT_SEND = 41008;
        public static final String AVATERURL = "avaterurl";
        public static final String SENDPM = "sendpm";
        public static final String EXTRA_KEY_USER_NICKNAME = "user_nickname";
        public static final String EXTRA_KEY_USER_ID = "user_id";
        public static final String MYPM = "mypm";
        public static final String TOTAL = "total";
        public static final String LIST = "list";
        /**
         * TID maps to the key "mid", not "tid". The field read is the value, not the constant
         * name.
         */
        public static final String TID = "mid";
        public static final String PID = "pid";
        public static final String STATUS = "status";
        /**
         * FROMUSER and FROMUID read "msgfrom" and "msgfromid" here, while MineRemindKey uses
         * "fromuser" and "fromuid" for the same constant names. The class used to qualify the name
         * therefore decides which key is read.
         */
        public static final String FROMUSER = "msgfrom";
        public static final String FROMUID = "msgfromid";
        public static final String MESSAGE = "message";
        public static final String DATELINE = "dateline";
        public static final String TITLE = "title";

        public static final String ISVGROUP = "isVGroup";

        public static final String TOUID = "msgtoid";

        public static final String TOUSER = "tousername";

        /**
         * INTERFACE_NAME_SEND_CHAT_MSG equals SENDPM, and INTERFACE_NAME below equals MYPM. Each
         * pair holds the same string, so either name works wherever the value is compared.
         */
        public static final String INTERFACE_NAME_SEND_CHAT_MSG = "sendpm";

        public static final String INTERFACE_NAME = "mypm";

        public static final String FRAGMENT_ID = "forum.chatmsgrecord";

        //批量删除
        public static final String DELETEPM_GPMID = "deletepm_gpmid";
        public static final String DELETEPM_DELUID = "deletepm_deluid";

        public static final String PRIVATEPM = "privatepm";
        public static final String FORWARD = "forward";
        public static final String ANNOUNCEPM = "announcepm";
        public static final String DELPM = "delpm";


    }

    /**
     * 简信界面的配置
     */
    public static class MinePrivateMessageKey {
        /**
         * MYPM and SENDPM repeat MineMessageKey's strings exactly, so both classes produce the
         * same interface names.
         */
        public static final String MYPM = "mypm";
        public static final String SENDPM = "sendpm";
        public static final int NO_PRIVILEGE_SENDPM = 41002;
        public static final int SENDPM_PARA_ERROE = 41001;
        public static final int IS_BLACKLIST = 41003;
        public static final int UNABLE_TO_SEND_AIR_NEWS = 41004;
        public static final int MESSAGE_CAN_NOT_SEND_ONLYFRIEND = 41005;
        public static final int MESSAGE_BAD_TOUID = 41006;
        public static final int MESSAGE_SEND_FAIL_FLOOD_CTRL = 41007;
        public static final int MESSAGE_CAN_NOT_SEND = 41008;
        /**
         * 6206 differs from IS_BLACKLIST (41003), so a check written against one of these
         * constants does not match the other.
         */
        public static final int MESSAGE_BLACK_LIST = 6206;
        /**
         * These two codes are small. The value 4 equals ConstKey.RESULT_NOT_LOGIN_4, so which
         * constant a 4 corresponds to depends on the comparison a caller makes.
         */
        public static final int FANS_SERVER_RESULT_REPLYG_FAIL_ILLEGAL_WORD = 5;
        public static final int MESSAGE_BAD_INFORMATION = 4;

        /**
         * LOAD_FLAG_REFRESH (0) and LOAD_FLAG_NEXT (1) are the only two load flags defined here,
         * so any other value matches neither.
         */
        public static final int LOAD_FLAG_REFRESH = 0;
        public static final int LOAD_FLAG_NEXT = 1;

        /**
         * This is a private instance field initialised to 20. It exists once per
         * MinePrivateMessageKey object and cannot be read through the class name from other
         * classes, unlike the static constants around it.
         */
        private int mMsgLength = 20;
    }

    /**
     * DATELINE, TOTAL, PID and TID here hold the same strings as their namesakes in MineRemindKey,
     * so the qualifying class does not change the key for those four.
     */
    public static class MinePostKey {
        public static final String THREAD = "thread";
        public static final String REPLY = "reply";
        public static final String MYPOSTS = "myposts";
        public static final String DATELINE = "dateline";
        public static final String TOTAL = "total";
        public static final String PID = "pid";

        public static final String ISHEYSHOW = "isheyshow";//是否看某人


        public static final String ISAUDIT = "isaudit"; //帖子是否加星
        public static final String TYPE = "type";  //帖子板块类型
        public static final String ISPRIVACY = "isprivacy"; //帖子是否私密
        public static final String USERNAME = "username";  //用户名
        public static final String AVATAR = "avatar";    //头像
        public static final String DISPLAYORDER = "displayorder";  //帖子显示类型
        public static final String TID = "tid";   //帖子ID
        public static final String TITLE = "title";    //标题
        public static final String HEATLEVEL = "heatlevel";  //帖子热度等级
        public static final String VIEWS = "views";   //帖子查看数
        public static final String ICONURL = "iconurl";   //图标地址
        public static final String ISVGROUP = "isVGroup";


        /**
         * MYPOSTSNEW holds "mypostlist", not a string built from its own name. The interface name
         * used is always the value.
         */
        public static final String MYTHREADLIST = "mythreadlist";
        public static final String MYPOSTSNEW = "mypostlist";
    }

    /**
     * Its HISFOLLOW holds "others_following" while ConstKey.HISFOLLOW holds "hisfollow". Inside
     * this class the unqualified name means the former, and code elsewhere must qualify it to
     * choose.
     */
    public static class MineFollowKey {
        public static final String GETFOLLOWLIST = "getfollowlist"; //个人收藏的帖子列表,我只查自己
        public static final String FID = "fid";   //版块id
        public static final String ISSTICK = "isstick";    //是否加星，0 未加星，1 加星
        public static final String TITLE = "title";    //帖子标题
        public static final String HEATLEVEL = "heatlevel";  //帖子热度等级

        public static final String DELLFOLLOW = "dellfollow"; //取消收藏 , 使用delfavorite
        public static final String MYFAVORITE = "myfavorite";

        public static final String HISFOLLOW = "others_following"; //他人收藏 , myfavorite和others_following
        public static final String UID = "uid";//他人收藏用户id
        public static final String THREAD = "thread";
        public static final String HANDPHOTO_ACTIVITY = "handphoto_activity";
        public static final String FORUM = "forum"; // 版块
        public static final String GROUP = "group"; // 用户组
        public static final String FANS = "fans";   //粉丝
        public static final String FAVORITE_LIST = "favoritelist";

        public static final String LIST = "list";
        public static final String ISFOUNDER = "isfounder";//群主标志
        public static final String ISVGROUP = "isVGroup";
        public static final String STATUS = "status";
        public static final String USERNAME = "username";
        /**
         * DELFAVORITE ("delfavorite") and DELLFOLLOW ("dellfollow") are different strings, so code
         * that compares against one does not match the other.
         */
        public static final String DELFAVORITE = "delfavorite";
        public static final String DISPLAYORDER = "displayorder";
        public static final String ISFOLLOW = "isfollow";
        public static final String MUTUAL = "mutual";
        public static final String ID = "id";
        public static final String AVATAR = "avatar";
        public static final String FAV_ID = "favid";
        public static final String FAVTYPE = "favtype";

        public static final String FOUNDERUID = "founderuid";
    }


    /**
     * TITLE reads "subject", TOTAL reads "totalnum" and ID reads "tid". In this class the constant
     * name does not spell the field it selects.
     */
    public static class MineVoteKey {
        public static final String MYVOTEPOST = "myvotepost";
        public static final String MYPOLL = "mypoll";
        public static final String TITLE = "subject";
        public static final String VIEWS = "views";
        public static final String DATELINE = "dateline";
        public static final String VOTERS = "voters";
        public static final String EXPIRATION = "expiration";
        public static final String TOTAL = "totalnum";
        public static final String ICONURL = "iconurl";
        public static final String IMGURL = "imgurl";
        public static final String ISVGROUP = "isVGroup";
        public static final String JOIN = "join";
        public static final String ADDR = "addr";
        public static final String ID = "tid";
        public static final String DISPLAYORDER = "displayorder";
        public static final String HEATLEVEL = "heatlevel";
        public static final String MYPKLIST = "mypklist";
        public static final String MYPKPOST = "mypkpost";
        public static final String LIST = "list";
    }

    /**
     * Each MY_TASK_ member maps to a short lowercase field name. For example, MY_TASK_ID selects
     * "taskid" and MY_TASK_APPLYPERIOD selects "applyperiod".
     */
    public static class MineTaskKey {
        public static final String TASKLIST = "tasklist";
        public static final String MY_TASK_TASKLIMITS = "tasklimits";
        public static final String MY_TASK_NAME = "name";
        public static final String MY_TASK_ID = "taskid";
        public static final String MY_TASK_STATUS = "status";
        public static final String MY_TASK_USERSTATUS = "userstatus";
        public static final String MY_TASK_DESCRIPTION = "description";
        public static final String MY_TASK_PRIZE = "prize";
        public static final String MY_TASK_BONUS = "bonus";
        public static final String MY_TASK_REWARD = "reward";
        public static final String MY_TASK_SHAREURL = "shareurl";
        public static final String MY_TASK_APPLYPERM = "applyperm";  //申请权限
        public static final String MY_TASK_APPLYPERIOD = "applyperiod"; //申请的持续时间
        public static final String MY_TASK_APPLICANTS = "applicants";    //申请人
        public static final String MY_TASK_COMMENT = "comment";
        public static final String MY_TASK_VIEWMESSAGE = "viewmessage";
        public static final String MY_TASK_ICON = "icon";
        public static final String MY_TASK_RELATEDTASKID = "relatedtaskid";
        public static final String MY_TASK_RELATEDTASKNAME = "relatedtaskname";
        public static final String MY_TASK_CSC = "csc";


        /**
         * TASKVIEW and TASKOPERATION are interface names rather than field keys, which sets them
         * apart from the MY_TASK_ members above.
         */
        public static final String TASKVIEW = "taskview";//任务详情接口
        public static final String TASKOPERATION = "taskoperation";//任务操作


    }

    public static class MineRemindKey {
        public static final String FROMUSER = "fromuser";
        public static final String FROMUID = "fromuid";
        public static final String DATELINE = "dateline";
        public static final String PCOMMENT = "pcomment";
        public static final String TID = "tid";
        public static final String PID = "pid";
        public static final String NOTE = "note";
        public static final String POST = "post";
        public static final String AT = "at";
        public static final String MYPOST = "mypost";
        public static final String MYNOTICE = "mynotice";
        public static final String PRAISE = "praise";
        public static final String AVATERURL = "avaterurl";
        public static final String ISVGROUP = "isVGroup";
        public static final String TOTAL = "total";
        public static final String TITLE = "title";
        public static final String JUMP = "jump";
        public static final String NEWJUMP = "newjump";
        public static final String NOTIFICATIONID = "notificationid";
        public static final String TYPE = "type";
        public static final String READNOTIFICATION = "readnotification";
        /**
         * READNOTIFICATION_CLICK is READNOTIFICATION plus "_click". A startsWith check on the
         * shorter one matches both, while equals tells them apart.
         */
        public static final String READNOTIFICATION_CLICK = "readnotification_click";
        public static final String FID = "fid";
        public static final String NOTICELIST = "noticelist";
        public static final String SYSTEM = "system";
        public static final String FORM_POSTTYPE = "form_posttype";

        /**
         * 通知中心相关
         */
        public static final String NEW = "new";
        /**
         * The tab indexes run 0, 1, 2 without gaps, so they can index a three-entry tab list
         * directly. For example, TAB_TYPE_SYSTEM selects the third entry. A further tab would keep
         * the sequence contiguous with 3.
         */
        public static final int TAB_TYPE_COMMENT = 0;//tab下标类型： 0 评论
        public static final int TAB_TYPE_AT = 1;//tab下标类型： 1 @
        public static final int TAB_TYPE_SYSTEM = 2;     // 2 系统
        /**
         * "mynotice_v2" sits beside MYNOTICE's "mynotice". They are distinct strings, so
         * comparisons tell them apart.
         */
        public static final String MYNOTICENEW = "mynotice_v2";

    }

    /**
     * 照片吧接口
     */
    public static class MinePhotoKey {
        /**
         * The two photo interface names share no prefix with each other or with the field keys
         * below, so none of them can collide.
         */
        public static final String HANDPHOTO_LIST_INTERFACE = "gethandphotolist";
        public static final String HANDPHOTO_SOMEONE_INTERFACE = "getsomeonehandphoto";

        public static final String AVATAR = "avatar";
        public static final String USERNAME = "username";

        public static final String TOTALNUM = "totalnum";
        public static final String HANDPHOTOLIST = "handphotolist";
        public static final String IMGURL = "imgurl";
        /**
         * HIGHT reads "height". The key is the value, not the constant name.
         */
        public static final String HIGHT = "height";
        public static final String WIDTH = "width";
        public static final String COLOR = "color";
        public static final String PERFECT = "perfect";
        public static final String TID = "tid";
        /**
         * Lowercase "isvgroup" here, unlike the "isVGroup" used by the other classes. Key lookups
         * are case-sensitive, so the two are different keys.
         */
        public static final String ISVGROUP = "isvgroup";

    }

}
