/*
 * Holds request paths as string constants, one per backend operation, for code that uses a plain
 * string rather than an InterfaceEnum value. Like every field of an interface, each constant is
 * public, static and final, so it can be read as InterfaceName.X or through a class that
 * implements the interface. Because each field is a String initialised from a literal, Java
 * inlines its value into the code that reads it, so a changed path only reaches callers that are
 * recompiled. Most names start with INF_, but a few do not, such as CSE_DOWNLOAD_AUTH,
 * ADD_USER_EVENTS, TERMS_SERVICES and GET_AB_STRATEGY_TEST_INFO. Many values are the same strings
 * that InterfaceEnum returns from getUri.
 */
package com.huawei.hvi.ability.component.http.accessor.constants;

/**
 * 接口名称信息
 *
 */
public interface InterfaceName {
    
    /**
     * 省份查询接口
     */
    static final String INF_QUERY_PRODUCE_ZONE = "/EPG/JSON/QueryProduceZone";

    /**
     * 产品订购资格查询
     */
    static final String INF_GET_USER_CONTRACTS = "/poservice/getUserContracts";

    /**
     * 嗨币凭证激活
     */
    static final String INF_ACTIVATE_VOUCHER = "/poservice/activateVoucher";

    /**
     * C用户权益获取单点
     */
    static final String INF_GET_USER_T_VOD_RIGHT = "/rightservice/userRights/getUserTvodRight";

    /**
     * C用户权益获取多点
     */
    static final String INF_GET_USER_T_VODS = "/rightservice/userRights/getUserTvods";

    /**
     * B/S会员权益
     */
    static final String INF_GET_USER_S_VOD_RIGHTS = "/rightservice/userRights/getUserSvodRights";

    /**
     * 获取会员列表
     */
    static final String INF_VIP_PRODUCTS_GET = "/productservice/product/getVipProducts";

    /**
     * 获取频道列
     */
    static final String INF_GET_COLUMNS = "/productservice/product/getColumns";

    /**
     * 查询产品详情
     */
    static final String INF_GET_PRODUCT_INFO = "/productservice/product/getProductInfo";

    /**
     * 组织架构接口
     */
    static final String INF_GET_BE_INFO = "/sysserver/getBeInfo";

    /**
     * 获取单点产品列表
     */
    static final String INF_GET_T_VOD_PRODUCTS = "/productservice/product/getTvodProducts";

    /**
     * 用户凭证钱包模块--获取凭证列表
     */
    static final String INF_GET_USER_VOUCHERS = "/voucherWallet/getUserVouchers";

    /**
     * 下单
     */
    static final String INF_ORDER_ADD = "/poservice/addorder.do";

    /**
     * 下单确认
     */
    static final String INF_ORDER_CONFIRM = "/poservice/confirmOrder";

    /**
     * 订单查询  --云端接口
     */
    static final String INF_QUERY_ORDER_CLOUD = "/poservice/queryorder.do";

    /**
     * 查询用户订单       -- 终端接口
     */
    static final String INF_ORDER_LIST_QUERY = "/poservice/queryorderlist.do";

    /**
     * 查询SP信息
     */
    static final String INF_GET_SPINFO = "/contentserver/vod/getSpInfo";

    /**
     * 获取热搜
     */
    static final String INF_GET_HOTKEYS = "/contentserver/search/getHotKeys";

    /**
     * 获取关联词
     */
    static final String INF_GET_RELEVANCE = "/contentserver/search/getRelevance";

    /**
     * 搜索接口
     */
    static final String INF_GET_SEARCH = "/contentserver/search/search";

    /**
     * 搜索接口--历史搜索词获取
     */
    static final String INF_GET_SEARCH_PAGE_FILTERS = "/contentserver/search/getSearchPageFilters";

    /**
     * 查询筛选条件
     */
    static final String INF_GET_FILTER_CONDITION = "/contentserver/vod/getSearchFilters";

    /**
     * 根据筛选条件获取内容列表
     */
    static final String INF_GET_FILTERED_CONTENT = "/contentserver/search/conditionSearch";

    /**
     * 嗨币支付
     */
    static final String INF_HCION_PAY = "/poservice/hcoinpay.do";

    /**
     * 添加收藏
     */
    static final String INF_ADD_COLLECTION = "/behaviorservice/collect/addCollection";

    /**
     * 移除收藏
     */
    static final String INF_CANCEL_COLLECTION = "/behaviorservice/collect/cancelCollection";

    /**
     * 获取收藏
     */
    static final String INF_GET_COLLECTIONS = "/behaviorservice/collect/getCollections";

    /**
     * 设置常用属性
     */
    static final String INF_SET_COMMON_ATTRS = "/behaviorservice/commonattr/setCommonAttrs";

    /**
     * 设置用户防沉迷信息接口
     */
    static final String INF_SET_CONTROL_LEVEL = "/userservice/user/setControlLevel";

    /**
     * 用获取户防沉迷信息接口
     */
    static final String INF_GET_CONTROL_LEVEL = "/userservice/user/getControlLevel";

    /**
     * 校验PIN码是否正确
     */
    static final String INF_PIN_CODE_AUTH = "/userservice/user/pinCodeAuth";

    /**
     * 获取播放记录接口
     */
    static final String INF_PLAY_RECORD = "/EPG/JSON/PlayRecord";

    /**
     * 播放鉴权
     */
    static final String INF_PLAY_VOD = "/playserver/vod/playVOD";


    /**
     * 下载鉴权
     */
    static final String INF_AUTH_DOWNLOAD = "/VSP/V3/DownloadVOD";

    /**
     * 下载鉴权(CSE版)
     */
    static final String CSE_DOWNLOAD_AUTH = "/playserver/vod/downloadVOD";

    /**
     * 查询用户收货地址
     */
    static final String INF_GET_USER_ADDRESS = "/rest.root/campaign/getUserAddress";

    /**
     * 提交签约协议
     */
    static final String INF_SIGN_PROTOCOL = "/userservice/user/addSignRecord";

    /**
     * 解除签约
     */
    static final String INF_UN_SIGN_CONTRACT = "/poservice/unSignContract";

    /**
     * 查询栏目媒资包列表
     */
    static final String INF_GET_CATALOG_LIST = "/contentserver/vod/getCatalogList";

    /**
     * 查询视频单点信息（微服务CSE）
     */
    static final String INF_CLOUD_GET_VOD_DETAIL = "/contentserver/vod/getVodDetail";

    /**
     * 查询视频单点信息（微服务CSE）--查询所有频道列
     */
    static final String INF_CLOUD_GET_DETAIL_COLUMNS = "/contentserver/vod/getDetailColumns";


    /**
     * 查询栏目详情
     */
    static final String INF_GET_CATALOG_INFO = "/contentserver/vod/getCatalogInfo";

    /**
     * 批量查询视频规格ID接口
     */
    static final String INF_TRANS_VOD_ID= "/contentserver/vod/transVodId";

    /**
     * 获取电视剧专辑信息
     */
    static final String INF_GET_ALBUM = "/contentserver/vod/getAlbum";

	/**
     * 获取专辑剧集列表
     */
    static final String INF_GET_ALBUM_CONTENT = "/contentserver/vod/getAlbumContent";

    /**
     * 查询演员详情
     */
    static final String INF_GET_ARTIST_INFO = "/contentserver/vod/getArtistInfo";

    /**
     * 生成Authorization Code
     */
    static final String INF_GENERATE_AUTH_CODE = "/userservice/user/generateAuthCode";

    /**
     * 根据小卡页面ID查询小卡列表接口
     */
    static final String INF_GET_CARD_LIST = "/ccrecommend/ccrservice/getExtCon.do";

    /**
     * 查询栏目下剧集列表
     */
    static final String INF_GET_COLUMN_VOD_LIST = "/contentserver/vod/getColumnVodList";

    /**
     * 查询排行榜
     */
    static final String INF_GET_RANKING = "/contentserver/vod/getRanking";

    /**
     * 获取举报原因列表
     */
    static final String INF_GET_REPORT_REASON = "/contentserver/vod/getReportReason";

    /**
     * 举报内容
     */
    static final String INF_REPORT_CONTENT = "/contentserver/vod/reportContent";

    /**
     * 反馈不感兴趣
     */
    static final String INF_UN_INTERESTED = "/contentserver/vod/uninterested";

    /**
     * 查询指定页面主题推荐
     */
    static final String INF_QUERY_RECMSUBJECT = "/contentserver/vod/queryRecmSubject";

    /**
     * 查询推荐内容列表
     */
    static final String INF_QUERY_RECMCONTENT = "/contentserver/vod/queryRecmContent";

    /**
     * 添加当前播放记录
     */
    static final String INF_ADD_PLAYRECORD = "/behaviorservice/record/addPlayRecord";

    /**
     * 删除播放记录
     */
    static final String INF_DEL_PLAYRECORD = "/behaviorservice/record/delPlayRecord";

    /**
     * 获取Tab简要信息
     */
    static final String INF_GET_TABBRIEF = "/contentserver/vod/getTabList";

    /**
     * 获取全部播放记录
     */
    static final String INF_GET_PLAYRECORD_LIST = "/behaviorservice/record/getPlayRecords";

    /**
     * 获取短链
     */
    static final String INF_GET_SHORT_SHARE_URL = "/rest.root/share/shortUrl";

    /**
     * 短链转原始链接
     */
    static final String INF_GET_SECOND_SHARE_URL = "/rest.root/share/getOriginalUrl";

    /**
     * 检查用户是否暂停服务
     */
    static final String INF_CHECK_STOP_SERVICE = "/userservice/user/checkStopService";

    /**
     * 获取广告
     */
    static final String INF_GET_ADVERT = "/contentserver/vod/getAdvert";

    /**
     * 获取视频分级
     */
    static final String INF_GET_VIDEO_RATING = "/contentserver/vod/getVideoRating";

    /**
     * 获取直播频道详情
     */
    static final String INF_GET_LIVE_CHANNE_DETAIL = "/contentserver/live/getLiveChannelDetail";

    /**
     * 直播频道播放地址
     */
    static final String INF_GET_LIVE_CHANNE_PLAY_URL = "/playserver/live/playLiveChannel";

    /**
     * Holds the same path as InterfaceEnum.ADD_USER_EVENTS and sits in the
     * /behaviorservice/commonattr group with INF_SET_COMMON_ATTRS and INF_GET_COMMON_ATTRS. Unlike
     * those, its name has no INF_ prefix, so a search for INF_ constants will not find it.
     */
    static final String ADD_USER_EVENTS = "/behaviorservice/commonattr/addUserEvents";

    /*签到服务相关接口*/

    /**
     * 签到服务-通过组票获取签到档期列表
     */
    static final String INF_SNS_GET_CAMPLIST = "/rest.root/campaign/getCampList";

    /**
     * 签到服务-获取签到授权码
     */
    static final String INF_SNS_GET_AT = "/rest.root/campaign/getAT";

    /**
     * 签到服务-获取签到参数
     */
    static final String INF_SNS_GET_ARGS = "/rest.root/campaign/getArgs";

    /**
     * 签到服务-设置寄送/收货地址
     */
    static final String INF_SET_USER_ADDRESS = "/rest.root/campaign/setUserAddress";

    /**
     * 签到服务-领取奖励
     */
    static final String INF_SNS_AGREE_JOIN_CAMP = "/rest.root/campaign/agreeJoinCamp";

    /**
     * 签到服务-清空寄送/收货地址
     */
    static final String INF_CLEAR_USER_ADDRESS = "/rest.root/campaign/clearUserAddress";

    /**
     * 签到服务-通过组票获取签到档期信息
     */
    static final String INF_SNS_GET_CAMP_INFO = "/rest.root/campaign/getCampInfo";

    /**
     * 查询直播电视电子节目单列表
     */
    static final String INF_LIVE_TV_PLAYBILL_LIST_URL = "/contentserver/live/getPlayBillList";

    /**
     * 获取用户嗨点余额
     */
    static final String INF_GET_BALANCE = "/points/getBalance";

    /**
     * 获取用户嗨点流水信息
     */
    static final String INF_GET_POINT_RECORDS = "/points/pointRecords/getPointRecords";

    /**
     * 根据用户用户ID查询该用户所有已结束未领取的任务列表
     */
    static final String INF_GET_USER_TASKS = "/taskBox/getUserTasks";


    /**
     * 获取已完成任务
     */
    static final String INF_GET_COMPLETE_TASK = "/taskBox/userTasks";

    /**
     * 批量领取权益包
     */
    static final String INF_BATCH_OBTAIN_RIGHTS = "/taskBox/userTasks/batchObtainRights";

    /**
     * 评论-发表评论
     */
    static final String INF_COMMENTS_ADD_COMMENT = "/comments/addComment";

    /**
     * 评论-点赞/取赞
     */
    static final String INF_COMMENTS_ADD_REPORT = "/comments/addReport";

    /**
     * 评论-获取评论记录
     */
    static final String INF_COMMENTS_GET_COMMENTS = "/comments/getComments";

    /**
     * 登录鉴权
     */
    static final String INF_USER_AUTHENTICATE = "/userservice/user/authenticate";

    /**
     * 获取常用属性
     */
    static final String INF_GET_COMMON_ATTRS = "/behaviorservice/commonattr/getCommonAttrs";

    /**
     * Sp获取/刷新用户Token
     */
    static final String INF_LOGIN_AUTH_BY_EXT_USER = "/userservice/user/loginAuthByExtUser";

    /**
     * 用户获取验证码
     */
    static final String INF_GENERATE_VERIFY_CODE = "/userservice/user/generateVerifyCode";

    /**
     * 获取用户信息
     */
    static final String INF_GET_USER_INFO = "/userservice/user/getUserInfo";

    /**
     * 关注/取消
     */
    static final String INF_UP_FOLLOW = "/behaviorservice/userFollow/follow";

    /**
     * 服务条款
     */
    static final String TERMS_SERVICES = "/agreementservice/user";

    /**
     * AB策略获取
     */
    static final String GET_AB_STRATEGY_TEST_INFO = "/contentserver/vod/getABStrategy";

    /**
     * 上报播放事件
     */
    static final String INF_REPORT_PLAY_EVENT = "/cloudservice/record/addPlayEvent";

    /**
     * 获取投屏信息
     */
    static final String INF_APPLY_CAST_INFO= "/playserver/vod/applyCastInfo";

    /**
     * 获取音量
     */
    static final String INF_GET_VOLUME = "/contentserver/vod/getVolume";

    /**
     * 上报个性化开关状态
     */
    static final String INF_SET_PERSONAL_REC_SWITCH = "/userservice/user/setPersonalRecSwitch";

    /**
     * cid转换接口
     */
    static final String INF_TRANS_COVER_ID = "/contentserver/vod/transCoverId";

    /**
     * 获取子剧集列表
     */
    static final String INF_GET_SUB_SVOD = "/contentserver/vod/getSubSvod";

    /**
     * 获取子节目列表
     */
    static final String INF_GET_SUB_UPLOADER = "/contentserver/vod/getSubUploader";

    /**
     * 获取兴趣标签
     */
    static final String INF_GET_INTERESTINFO = "/contentserver/vod/getInterestInfo";
}
