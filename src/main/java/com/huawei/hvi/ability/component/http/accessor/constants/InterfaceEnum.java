/*
 * Maps each named backend operation to its request path, so callers hold a typed constant instead
 * of a raw string. Each constant passes one path literal to the constructor, which stores it in a
 * final field; getUri hands it back unchanged. The paths start with a slash and carry no host, so
 * a caller must join them to a base address before sending. Many of these path strings also appear
 * as string constants in InterfaceName, so a path changed in one place keeps its old value in the
 * other.
 */
package com.huawei.hvi.ability.component.http.accessor.constants;

/**
 * 接口uri枚举类
 *
 */
public enum InterfaceEnum {

    // po服务
    GET_USER_CONTRACTS("/poservice/getUserContracts"),

    // 产品服务---获取产品列表
    VIP_PRODUCTUS_GET("/productservice/product/getVipProducts"),

    // 产品服务---查询产品详情
    GET_PRODUCT_INFO("/productservice/product/getProductInfo"),

    // 获取C角色用户单片权益，主要确认该单片是否有权益
    GET_USER_T_VOD_RIGHT("/rightservice/userRights/getUserTvodRight"),

    // 获取用户单片权益列表
    GET_USER_T_VODS("/rightservice/userRights/getUserTvods"),

    // 获取会员权益
    GET_USER_S_VOD_RIGHTS("/rightservice/userRights/getUserSvodRights"),

    // 获取频道列
    GET_COLUMNS("/productservice/product/getColumns"),

    // 用户凭证钱包模块--获取凭证列表
    GET_USER_VOUCHERS("/voucherWallet/getUserVouchers"),

    // 嗨币凭证激活
    ACTIVATE_VOUCHER("/poservice/activateVoucher"),

    // 下单
    ORDER_ADD("/poservice/addorder.do"),

    // 商品确认
    ORDER_CONFIRM("/poservice/confirmOrder"),

    // 订单查询
    QUERY_ORDER_CLOUD("/poservice/queryorder.do"),

    // 查询用户订单
    ORDER_LIST_QUERY("/poservice/queryorderlist.do"),

    // 信息查询接口
    GET_BE_INFO("/sysserver/getBeInfo"),

    // 单片
    GET_TVOD_PRODUCTS("/productservice/product/getTvodProducts"),

    /**
     * 省份查询接口
     */
    QUERY_PRODUCE_ZONE("/EPG/JSON/QueryProduceZone"),

    /**
     * 用户行为服务-添加视频收藏
     */
    ADD_COLLECTION("/behaviorservice/collect/addCollection"),

    /**
     * 用户行为服务-取消视频收藏
     */
    CANCEL_COLLECTION("/behaviorservice/collect/cancelCollection"),

    /**
     * 用户行为服务-获取视频收藏
     */
    GET_COLLECTIONS("/behaviorservice/collect/getCollections"),

    /**
     * These six entries have no doc comment and are grouped by service prefix:
     * /behaviorservice/commonattr, /userservice/user, /EPG/JSON and /playserver/vod. A path prefix
     * here is not shared across a group of entries. For example, PLAY_RECORD uses /EPG/JSON while
     * ADD_PLAYRECORD uses /behaviorservice/record.
     */
    SET_COMMON_ATTRS("/behaviorservice/commonattr/setCommonAttrs"),
    /**
     * SET_CONTROL_LEVEL and GET_CONTROL_LEVEL are a set/get pair on the same /userservice/user
     * segment and differ only in the final path word.
     */
    SET_CONTROL_LEVEL("/userservice/user/setControlLevel"),
    GET_CONTROL_LEVEL("/userservice/user/getControlLevel"),
    /**
     * PIN_CODE_AUTH sits on /userservice/user next to the control-level pair.
     */
    PIN_CODE_AUTH("/userservice/user/pinCodeAuth"),
    /**
     * PLAY_RECORD follows the /EPG/JSON path form also used by QUERY_PRODUCE_ZONE, unlike the
     * service-name prefixes of most entries.
     */
    PLAY_RECORD("/EPG/JSON/PlayRecord"),
    /**
     * PLAY_VOD shares the /playserver/vod prefix with DOWNLOAD_AUTH and GET_APPLY_CAST_INFO.
     */
    PLAY_VOD("/playserver/vod/playVOD"),

    /**
     * 嗨币支付
     */
    HCION_PAY("/poservice/hcoinpay.do"),

    /**
     * 签到服务-通过组票获取签到档期列表
     */
    SNS_GET_CAMPLIST("/rest.root/campaign/getCampList"),

    /**
     * 签到服务-获取签到授权码
     */
    SNS_GET_AT("/rest.root/campaign/getAT"),

    /**
     * 签到服务-获取签到参数
     */
    GET_ARGS("/rest.root/campaign/getArgs"),

    /**
     * 下载鉴权
     */
    AUTH_DOWNLOAD("/VSP/V3/DownloadVOD"),

    /**
     * 下载鉴权（CSE版）
     */
    DOWNLOAD_AUTH("/playserver/vod/downloadVOD"),

    /**
     * 提交签约协议
     */
    SIGN_PROTOCOL("/userservice/user/addSignRecord"),

    /**
     * 解除签约
     */
    UN_SIGN_CONTRACT("/poservice/unSignContract"),

    /**
     * 获取栏目媒资包列表
     */
    GET_CATALOG_LIST("/contentserver/vod/getCatalogList"),

    /**
     * 查询视频单点信息（微服务CSE）-查询视频单点信息
     */
    CLOUD_GET_VOD_DETAIL("/contentserver/vod/getVodDetail"),

    /**
     * 查询视频单点信息（微服务CSE）-查询频道列
     */
    CLOUD_GET_DETAIL_COLUMNS("/contentserver/vod/getDetailColumns"),

    /**
     * 查询栏目详情
     */
    GET_CATALOG_INFO("/contentserver/vod/getCatalogInfo"),

    /**
     * 获取视频专辑信息
     */
    GET_ALBUM("/contentserver/vod/getAlbum"),


    /**
     * 获取专辑剧集列表
     */
    GET_ALBUM_CONTENT("/contentserver/vod/getAlbumContent"),

    /**
     * 转换接口
     */
    TRANS_VOD_ID("/contentserver/vod/transVodId"),
    /**
     * 获取演员详情
     */
    GET_ARTIST_INFO("/contentserver/vod/getArtistInfo"),

    /**
     * 指定场景下的小卡数据查询接口
     */
    GET_CARD_LIST("/ccrecommend/ccrservice/getExtCon.do"),


    /**
     * 栏目下剧集列表
     */
    GET_COLUMN_VOD_LIST("/contentserver/vod/getColumnVodList"),

    /**
     * 主题推荐
     */
    QUERY_RECMSUBJECT("/contentserver/vod/queryRecmSubject"),

    /**
     * 查询推荐内容列表
     */
    QUERY_RECMCONTENT("/contentserver/vod/queryRecmContent"),

    /**
     * 查询排行榜
     */
    GET_RANKING("/contentserver/vod/getRanking"),

    /**
     * 获取举报原因列表
     */
    GET_REPORT_REASON("/contentserver/vod/getReportReason"),

    /**
     * 举报接口
     */
    REPORT_CONTENT("/contentserver/vod/reportContent"),

    /**
     * 反馈不感兴趣
     */
    UN_INTERESTED("/contentserver/vod/uninterested"),

    /**
     * 获取专区信息
     */
    GET_SPINFO("/contentserver/vod/getSpInfo"),

    /**
     * 获取热搜词
     */
    GET_HOTKEYS("/contentserver/search/getHotKeys"),


    /**
     * 根据关键字获取关联词
     */
    GET_RELEVANCE("/contentserver/search/getRelevance"),

    /**
     * 搜索
     */
    GET_SEARCH("/contentserver/search/search"),

    /**
     * 查询搜索结果页最近检索内容
     */
    GET_SEARCH_PAGE_FILTERS("/contentserver/search/getSearchPageFilters"),

    /**
     * 查询筛选条件
     */
    GET_FILTER_CONDITION("/contentserver/vod/getSearchFilters"),

    /**
     * 根据筛选条件获取内容列表
     */
    GET_FILTERED_CONTENT("/contentserver/search/conditionSearch"),

    /**
     * 添加播放记录
     */
    ADD_PLAYRECORD("/behaviorservice/record/addPlayRecord"),

    /**
     * 删除播放记录
     */
    DEL_PLAYRECORD("/behaviorservice/record/delPlayRecord"),

    /**
     * 获取tab简要信息
     */
    GET_TABBRIEF("/contentserver/vod/getTabList"),

    /**
     * 获取播放记录列表
     */
    GET_PLAYRECORD_LIST("/behaviorservice/record/getPlayRecords"),

    /**
     * 获取短链
     */
    GET_SHORT_SHARE_URL("/rest.root/share/shortUrl"),

    /**
     * 根据短链获取原始链接
     */
    GET_SECOND_SHARE_URL("/rest.root/share/getOriginalUrl"),

    /**
     * 检查停止服务状态
     */
    CHECK_STOP_SERVICE("/userservice/user/checkStopService"),

    /**
     * 获取广告
     */
    GET_ADVERT("/contentserver/vod/getAdvert"),

    /**
     * 获取视频分级
     */
    GET_VIDEO_RATING_EVENT("/contentserver/vod/getVideoRating"),

    /**
     * 获取直播频道详情
     */
    GET_LIVE_CHANNE_DETAIL("/contentserver/live/getLiveChannelDetail"),

    /**
     * 直播频道播放地址
     */
    GET_LIVE_CHANNE_PLAY_URL("/playserver/live/playLiveChannel"),

    /**
     * ADD_USER_EVENTS posts to the /behaviorservice/commonattr segment, which it shares with
     * SET_COMMON_ATTRS and GET_COMMON_ATTRS.
     */
    ADD_USER_EVENTS("/behaviorservice/commonattr/addUserEvents"),

    /**
     * 获取用户协议
     */
    TERMS_SERVICES("/agreementservice/user"),

    /**
     * 上报播放事件
     */
    REPORT_PLAY_EVENT("/cloudservice/record/addPlayEvent"),

    /**
     * 获取用户嗨点余额
     */
    GET_BALANCE("/points/getBalance"),

    /**
     * 获取用户嗨点流水信息
     */
    GET_POINT_RECORDS("/points/pointRecords/getPointRecords"),

    /**
     * 根据用户用户ID查询该用户所有已结束未领取的任务列表
     */
    GET_USER_TASKS("/taskBox/getUserTasks"),

    /**
     * 获取已完成任务
     */
    GET_COMPLETE_TASK("/taskBox/userTasks"),

    /**
     * 批量领取权益包
     */
    BATCH_OBTAIN_RIGHTS("/taskBox/userTasks/batchObtainRights"),

    /**
     * 获取直播电视电子节目单列表
     */
    GET_LIVE_PLAYBILL_LIST("/contentserver/live/getPlayBillList"),

    /*实物奖品用户收货地址相关接口*/

    /**
     * 查询用户收货地址信息
     */
    GET_USER_ADDRESS("/rest.root/campaign/getUserAddress"),

    /**
     * 设置用户收货地址信息
     */
    SET_USER_ADDRESS("/rest.root/campaign/setUserAddress"),

    /**
     * 清空用户收货地址信息
     */
    CLEAR_USER_ADDRESS("/rest.root/campaign/clearUserAddress"),

    /**
     * 添加评论
     */
    COMMENTS_ADD_COMMENT("/comments/addComment"),

    /**
     * 添加评论点赞/举报
     */
    COMMENTS_ADD_REPORT("/comments/addReport"),

    /**
     * 获取评论列表
     */
    COMMENTS_GET_COMMENTS("/comments/getComments"),

    /**
     * 用户鉴权
     */
    USER_AUTHENTICATE("/userservice/user/authenticate"),

    /**
     * 申请Authorization Code
     */
    GENERATE_AUTH_CODE("/userservice/user/generateAuthCode"),

    /**
     * GET_COMMON_ATTRS is the read counterpart of SET_COMMON_ATTRS; both end in the same
     * commonattr segment.
     */
    GET_COMMON_ATTRS("/behaviorservice/commonattr/getCommonAttrs"),
    /**
     * GET_APPLY_CAST_INFO belongs to the /playserver/vod group rather than /contentserver/vod, so
     * it goes to the play service path, not the content one.
     */
    GET_APPLY_CAST_INFO("/playserver/vod/applyCastInfo"),
    /**
     * GET_VOLUME uses the /contentserver/vod prefix shared by most content queries in this enum.
     */
    GET_VOLUME("/contentserver/vod/getVolume"),

    /**
     * SP获取/刷新用户Token
     */
    LOGIN_AUTH_BY_EXT_USER("/userservice/user/loginAuthByExtUser"),

    /**
     * 获取用户信息
     */
    GET_USER_INFO("/userservice/user/getUserInfo"),

    /**
     * 获取验证码短信
     */
    GENERATE_VERIFY_CODE("/userservice/user/generateVerifyCode"),

    /**
     * 关注/取消
     */
    UP_FOLLOW("/behaviorservice/userFollow/follow"),

    /**
     * AB策略获取
     */
    GET_AB_STRATEGY("/contentserver/vod/getABStrategy"),

    /**
     * 上报个性化开关状态
     */
    SET_PERSONAL_REC_SWITCH("/userservice/user/setPersonalRecSwitch"),

    /**
     * TRANS_COVER_ID sits beside TRANS_VOD_ID in the /contentserver/vod group; the two paths
     * differ only in their last segment.
     */
    TRANS_COVER_ID("/contentserver/vod/transCoverId"),

    /**
     * 获取子剧集列表
     */
    GET_SUB_SVOD("/contentserver/vod/getSubSvod"),

    /**
     * 获取子节目列表
     */
    GET_SUB_UPLOADER("/contentserver/vod/getSubUploader"),

    /**
     * 获取兴趣标签
     */
    GET_INTERESTINFO("/contentserver/vod/getInterestInfo"),

    /**
     * 签到服务-通过组票获取签到档期
     */
    SNS_GET_CAMP_INFO("/rest.root/campaign/getCampInfo"),

    /**
     * 签到服务-领取签到奖品
     */
    SNS_AGREE_JOIN_CAMP("/rest.root/campaign/agreeJoinCamp");

    /**
     * Set once per constant in the constructor and never reassigned, so getUri returns the same
     * string for the life of the program.
     */
    private final String uri;

    /**
     * Enum constructors are implicitly private and run once for each constant when the enum class
     * is initialised. Every constant in this file passes a non-null string literal, so the field
     * is never null. New entries are added by declaring a constant with its path, not by calling
     * this constructor.
     */
    InterfaceEnum(String uri) {
        this.uri = uri;
    }

    /**
     * getUri returns the stored path, which is separate from the constant's name. For example,
     * ORDER_ADD.name() gives "ORDER_ADD" while ORDER_ADD.getUri() gives "/poservice/addorder.do".
     * valueOf looks up a constant by its name, not by this path, so finding a constant from a path
     * means looping over values() and comparing getUri.
     */
    public String getUri() {
        return uri;
    }
}
