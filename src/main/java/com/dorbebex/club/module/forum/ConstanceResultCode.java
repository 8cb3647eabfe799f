/*
 * Integer result codes for forum requests: general codes at class level, then codes for blog
 * details, favorites and blog publishing in three nested interfaces. Values repeat across names
 * and groups, so a code has to be read against the request that returned it. As compile-time
 * constants they are copied into calling classes when those compile, so a changed value reaches
 * only code rebuilt against it.
 */
package com.dorbebex.club.module.forum;

/**
 * 各种常用的错误码，包括客户端自定义的错误码，还有就是根据bbs_error_XXX字符串的CORE_XXXXX的值，进行的定义。
 * 客户端自定义值，不能与CORE_XXXXX名字相同
 *
 */
public class ConstanceResultCode {
    public static final int RESULT_CODE_SUCCESS               = 0;        //网络请求成功
    /**
     * Shares 1 with RESULT_CODE_COMMON_PARAM_ERROR, so the two compare equal and cannot both be
     * case labels in one switch.
     */
    public static final int RESULT_CODE_PARAMETER_ERROR       = 1;
    /**
     * Same value, 2, as RESULT_CODE_UNLOGIN here and in ServerResultCodeBlogPublish.
     */
    public static final int RESULT_CODE_USER_UNLOGIN          = 2;
    public static final int RESULT_CODE_COMMON_PARAM_ERROR    = 1;
    public static final int RESULT_CODE_NO_USER               = 6201;  //用户不存在

    public static final int RESULT_CODE_FOLLOW_SELF_ERROR     = 6300;  //关注自己
    public static final int RESULT_CODE_FOLLOWED              = 6301;  //已经关注
    public static final int RESULT_CODE_REALNAME_FAIL         = 10000; //加V失败
    public static final int RESULT_CODE_UNLOGIN               = 2;     //用户没有登录 BBS_ERROR_PARA_UNLOGIN
    /**
     * 4 is repeated as ServerResultCodeBlogPublish.RESULT_CODE_SHOWMSG_ERROR.
     */
    public static final int RESULT_CODE_SHOWMSG_ERROR         = 4;       //服务器协议同意错误码
    /**
     * Interface fields are implicitly public static final, so these are constants reached as
     * ConstanceResultCode.ServerResultCodeBlogDetails.NAME.
     */
    public interface ServerResultCodeBlogDetails {
        public static final int RESULT_CODE_CIRCLE_CLOSED = 3325; //圈子被关闭了CORE_THREAD_GROUP_CLOSED
        /**
         * 3313 here; the plate-not-exist code in ServerResultCodeBlogPublish is 3323.
         */
        public static final int RESULT_CODE_PLATE_NOT_EXIST = 3313;  //圈子不存在CORE_THREAD_PLATE_NOTEXIST
        public static final int RESULT_CODE_NO_ACCESS_AUTHORITY_CIRCLE = 3326; //这个圈子就其他人品权限可以访问,而自己的人品权限不够
        public static final int RESULT_CODE_NO_ACCESS_AUTHORITY_PLATE = 3103;  //板块不存在或者没有权限访问CORE_THREAD_NOAUTHORITY
        /**
         * 8 lies in the small range of the class-level codes but is not used by any of them.
         */
        public static final int RESULT_CODE_VISIBLE_FOR_SPECIAL_USER = 8;     //主题仅对组定的用户开放
        public static final int RESULT_CODE_PARAMETER_ERROR_THREAD_INTERFACE = 3201;
        public static final int RESULT_CODE_BLOG_DELETED = 3218; // 微博已删除
        public static final int RESULT_CIRCLE_DELETED = 8131; //圈子已解散 圈子被删除
        public static final int RESULT_CIRCLE_CLOSED  = 8121; //圈子被关闭

    }
    /**
     * 3222 means a missing favorite here, but in ServerResultCodeBlogPublish it is the reply
     * flood-control failure.
     */
    public interface ServerResultCodeFavorite{
        public static final int RESULT_CODE_PARAMETER_ERROR_DEL_FAVORITE_INTERFACE = 4901;
        public static final int RESULT_CODE_FAVORITE_NOT_EXIST_DEL_FAVORITE_INTERFACE = 4902;
        public static final int RESULT_CODE_FAVORIT_PARAM_ERROR = 3202;
        public static final int RESULT_CODE_FAVORIT_ALREADY_IN = 3203;
        public static final int RESULT_CODE_NO_AUTHORITY_FAVORITE_FAVORITE_INTERFACE = 3221;
        public static final int RESULT_CODE_FAVORITE_NOT_EXIST_FAVORITE_INTERFACE = 3222;
    }
    /**
     * Reuses 2 and 4 from the class level under the same names; 3 and 5 appear only in this group.
     */
    public interface ServerResultCodeBlogPublish {

        public static final int RESULT_CODE_OPERATION_FORBIDDEN = 3;                    //   包括操作速度太快，被BBS禁言，或者发布的时候校验为false等 BBS_ERROR_POSTTHREAD_FAIL_SPEED_CTRL
        public static final int RESULT_CODE_UNLOGIN = 2;                    //用户没有登录
        public static final int RESULT_CODE_SHOWMSG_ERROR = 4;              //服务器协议同意错误码
        public static final int RESULT_CODE_REPLYG_FAIL_ILLEGAL_WORD = 5;   //不正当词检测

        //发帖没有权限
        //该圈子可能不存在,没有找到符合条件的圈子(4391->3313,3103,3111)
        public static final int RESULT_CODE_PLATE_NOT_EXIST = 3323;
        public static final int RESULT_CODE_NO_AUTHORITY_IN_THIS_GROUP = 3211; // 该用户在此组没有权限
        public static final int RESULT_CODE_OPERATION_WITHOUT_AUTHORITY2 = 3312;     // 你好像走错地方了！请重新登录后再试
        public static final int RESULT_CODE_OPERATION_WITHOUT_AUTHORITY = 3311;      // 你好像走错地方了！请重新登录后再试
        public static final int RESULT_CODE_POST_FORBIDDEN = 3310;// CORE_THREAD_ADDCUB_POST_FORBIDDEN 你已经被禁止发帖，请联系版主
        public static final int RESULT_CODE_LOW_READ_AUTHORITY = 3212;//没有权限阅读此主题
        public static final int RESULT_CODE_NO_NEW_REPLY = 3213; //有新的回复，望刷新查看

        //增加提示：置顶帖子，您暂时没有权限进行此操作，请重新登录后再试，或联系论坛管理员
        public static final int RESULT_CODE_OPERATION_WITHOUT_AUTHORITY_NEW_USER = 3214;
        //删除4帖子没有权限
        public static final int RESULT_CODE_OPERATION_WITHOUT_AUTHORITY_IN_PALTE = 3215;
        //针对第4步中的删除4错误如果是其他原因导致
        public static final int RESULT_CODE_OPERATION_WITHOUT_AUTHORITY_IN_PALTE2 = 3216;
        //删除帖子没有权限
        public static final int RESULT_CODE_OPERATION_WITHOUT_AUTHORITY_IN_GROUP = 3217;

        public static final int RESULT_CODE_POST_FAIL_HOUR_LIMIT = 3219;//你今天发帖数量已经超限，稍候再来发帖吧 CORE_THREAD_ADDCUB_FAIL_LIMITED
        public static final int RESULT_CODE_REPLYG_FAIL_HOUR_LIMIT = 3220;//您当前的用户组每天回复量超过限制，暂时不能再发帖	CORE_NO_MORE_REPLY:
        public static final int RESULT_CODE_REPLYG_FAIL_FLOOD_CTRL = 3222;//您两次发表间隔太短	BBS_ERROR_REPLY_POST_FLOOD_CTRL

        //已回复 3210  主题不存在 4391 主题被屏蔽/删除 3222  您当前的用户组没有权限回复主题 3001 这主题已锁定
        public static final int RESULT_CODE_REPLY_FAIL = 3210;

        //回复的数据信息出错
        public static final int RESULT_CODE_PARAMETER_ERROR_REPLY_INTERFACE = 3204;
        //回复内容不能为空
        public static final int RESULT_CODE_EMPTY_CONTENT_REPLY_INTERFACE = 3205;

        public static final int RESULT_CODE_STATE_WAITE_TO_CHECK = 3232; //CORE_ERRORTHREADCHECKEING 发帖成功后，待审核状态

        //编辑时用户组没有权限
        public static final int RESULT_CODE_EDITPOST_GROUP_NOPERMISSION = 3224;
        //编辑主数据信息出错
        public static final int RESULT_CODE_EDITPOST_PARA_ERROR = 3223;
        //编辑主题不存在
        public static final int RESULT_CODE_EDITPOST_THREAD_NOEXIST = 3225;
        //不是自己主题
        public static final int RESULT_CODE_EDITPOST_NOT_AUTHOR = 3226;
        //编辑帖子出错
        public static final int RESULT_CODE_EDITPOST_DATA_ERROR = 3227;
    }
}
