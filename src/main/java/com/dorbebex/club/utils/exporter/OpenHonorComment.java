/*
 * Turns an incoming view intent into an ExportIntentAgent that names the in-app screen to open,
 * provided its data URI matches this opener's scheme, host and the /common_model path.
 * createExportIntentAgent validates the URI through isReceiverByExported. It then calls
 * readBaseValue and copies the inherited flags into a default builder, so readBaseValue must run
 * before isFastOpen, isIndexOpen, isUpdateIfFaileOpen and getSourceValue are read. The model_type
 * query value is resolved through the static CommentTypeMap to a CommentType. A switch on that
 * type picks either one of the private intent factories or an activity's own factory, fed by the
 * title, intenturl and id query values.
 */
package com.dorbebex.club.utils.exporter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.module.HeyShow.activity.HeyShowListActivity;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.module.mine.activity.MineMedalActivity;
import com.dorbebex.club.module.mine.activity.MineUniversalActivity;
import com.dorbebex.club.module.mine.activity.UpgradeToTryActivity;
import com.dorbebex.club.module.recommend.active.activity.FansActiveActivity;
import com.dorbebex.club.module.recommend.activity.AppManagerActivity;
import com.dorbebex.club.module.recommend.activity.EmptyActivity;
import com.dorbebex.club.module.recommend.fuli.activity.FuliListActivity;
import com.dorbebex.club.module.recommend.vote.activity.FansVoteActivity;
import com.dorbebex.club.module.welfare.activity.WelfareStampsActivity;
import com.dorbebex.club.third_opener.honor_opener.HonorAgent;
import com.dorbebex.club.third_opener.hwouc.HwOucAgent;
import com.dorbebex.club.third_opener.qinxuan.QinxuanAgent;
import com.dorbebex.club.third_opener.vmall.VmallAgent;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Accepts only links whose path is /common_model; the scheme, host and base flags come from the
 * inherited getScheme, getHost and readBaseValue.
 */
public class OpenHonorComment extends BaseLinkOpen {

    //虚拟type type字段
    public static final String PARAMS_MODEL_TYPE = "model_type";
    //虚拟type title字段
    public static final String PARAMS_MODEL_TITLE = "title";
    //虚拟type intenturl字段
    public static final String PARAMS_MODEL_URL = "intenturl";
    //虚拟type id字段
    public static final String PARAMS_MODEL_ID = "id";
    //虚拟type path字段
    public static final String FANS_OPEN_PATH_COMMON_MODEL = "/common_model";

    /**
     * Maps each CommentType's typeValue to its constant and is filled once in the static block. A
     * constant left out of the block could never be chosen from a link and would fall back to
     * TypeDefaultPage. All typeValues are distinct, so no put overwrites another.
     */
    private static final Map<String, CommentType> CommentTypeMap = new HashMap<String, CommentType>();

    static {
        CommentTypeMap.put(CommentType.TypeDefaultPage.typeValue, CommentType.TypeDefaultPage);
        CommentTypeMap.put(CommentType.TypeHonorHome.typeValue, CommentType.TypeHonorHome);
        CommentTypeMap.put(CommentType.TypeHeyShow.typeValue, CommentType.TypeHeyShow);
        CommentTypeMap.put(CommentType.TypeHonorActive.typeValue, CommentType.TypeHonorActive);
        CommentTypeMap.put(CommentType.TypeHonorVote.typeValue, CommentType.TypeHonorVote);
        CommentTypeMap.put(CommentType.TypeHonorEntranceMore.typeValue, CommentType.TypeHonorEntranceMore);
        CommentTypeMap.put(CommentType.TypeHonorSnapshot.typeValue, CommentType.TypeHonorSnapshot);
        CommentTypeMap.put(CommentType.TypeHonorForum.typeValue, CommentType.TypeHonorForum);
        CommentTypeMap.put(CommentType.TypeHonorShop.typeValue, CommentType.TypeHonorShop);
        CommentTypeMap.put(CommentType.TypeHonorShop_au.typeValue, CommentType.TypeHonorShop_au);
        CommentTypeMap.put(CommentType.TypeHonorFuliList.typeValue, CommentType.TypeHonorFuliList);
        CommentTypeMap.put(CommentType.TypeHonorWelfareList.typeValue, CommentType.TypeHonorWelfareList);
        CommentTypeMap.put(CommentType.TypeHonorRecommend.typeValue, CommentType.TypeHonorRecommend);
        CommentTypeMap.put(CommentType.TypeHonorPrivateBeta.typeValue, CommentType.TypeHonorPrivateBeta);
        CommentTypeMap.put(CommentType.TypeHonorLink.typeValue, CommentType.TypeHonorLink);
        CommentTypeMap.put(CommentType.TypeHonorHotVideo.typeValue, CommentType.TypeHonorHotVideo);

        CommentTypeMap.put(CommentType.TypeHonorSign.typeValue, CommentType.TypeHonorSign);
        CommentTypeMap.put(CommentType.TypeHonorMiniVideo.typeValue, CommentType.TypeHonorMiniVideo);
        CommentTypeMap.put(CommentType.TypeHonorPlate.typeValue, CommentType.TypeHonorPlate);
        CommentTypeMap.put(CommentType.TypeHonorTaskOfMine.typeValue, CommentType.TypeHonorTaskOfMine);
        CommentTypeMap.put(CommentType.TypeHonorTopicDetails.typeValue, CommentType.TypeHonorTopicDetails);
        CommentTypeMap.put(CommentType.TypeHonorBlogDetails.typeValue, CommentType.TypeHonorBlogDetails);
        CommentTypeMap.put(CommentType.TypeHonorMedal.typeValue, CommentType.TypeHonorMedal);
        CommentTypeMap.put(CommentType.TypeHonorFreetral.typeValue, CommentType.TypeHonorFreetral);
        CommentTypeMap.put(CommentType.TypeHonorTopicList.typeValue, CommentType.TypeHonorTopicList);

        CommentTypeMap.put(CommentType.TypeHonorRank.typeValue, CommentType.TypeHonorRank);
        CommentTypeMap.put(CommentType.TypeHonorVoucher.typeValue, CommentType.TypeHonorVoucher);
        CommentTypeMap.put(CommentType.TypeHonorUserCenter.typeValue, CommentType.TypeHonorUserCenter);
        CommentTypeMap.put(CommentType.TypeHonorUpgradeToTry.typeValue, CommentType.TypeHonorUpgradeToTry);
        CommentTypeMap.put(CommentType.TypeOtherApp.typeValue, CommentType.TypeOtherApp);
        CommentTypeMap.put(CommentType.TypeHonorFocusFragment.typeValue, CommentType.TypeHonorFocusFragment);

        CommentTypeMap.put(CommentType.TypeHonorMineSettings.typeValue, CommentType.TypeHonorMineSettings);
        CommentTypeMap.put(CommentType.TypeHonorAbout.typeValue, CommentType.TypeHonorAbout);
    }

    /**
     * Compared with String.equals against uri.getPath(), so a path such as /common_model/ or
     * /common_model/x is rejected.
     */
    @Override
    @NonNull
    protected String getPath() {
        //拼接path
        return FANS_OPEN_PATH_COMMON_MODEL;
    }

    private boolean needCheckLogin = false;
    /**
     * Returns null only when the intent is null, has no data URI, or fails the scheme/host/path
     * check. Otherwise it always returns a built agent, whose open intent can still be null:
     * TypeHonorLink or TypeOtherApp with an empty intenturl, and TypeHonorUpgradeToTry.
     */
    @Override
    public ExportIntentAgent createExportIntentAgent(Context context, Intent intent) {
        //检测是否由exported的外部应用来启动
        boolean isValid = isReceiverByExported(intent);
        if (!isValid) {
            return null;
        }

        if(intent == null) {
            return null;
        }

        //获取指定数据格式
        Uri uri = intent.getData();
        if(uri == null) {
            return null;
        }

        //读取基础跳转属性
        readBaseValue(intent);

        // Created after readBaseValue so the copied flags reflect this intent; null is passed here
        // and the open intent is attached at the end through setOpenIntent.
        ExportIntentAgent.Builder builder = ExportIntentAgent.createDefaultExportBuilder(null)
                .setDirectToDestancePageAfterProtocalAgreed(isFastOpen()) //是否直达目的界面进入
                .setJumpToMainPageAfterProtocalAgreed(isIndexOpen())
                .setToUpdateIfNullIntent(isUpdateIfFaileOpen())
                .setSourceValue(getSourceValue());

        Intent openIntent = null;
        // Logs the full incoming URI, query values included.
        LogUtil.SubLogUtil.i(uri.toString());

        //type字段
        String modelTypeStr = uri.getQueryParameter(PARAMS_MODEL_TYPE);
        //此处获取最终格式的typemodel数据格式
        final CommentType commentType = getCommentType(modelTypeStr);
        //标题
        String title = uri.getQueryParameter(PARAMS_MODEL_TITLE);
        // A missing or empty title query value falls back to the type's typeTitle. For example,
        // model_type=fansactive with no title uses TypeHonorActive's preset title, while
        // model_type=heyshow gets its empty typeTitle.
        if(StringUtil.isEmpty(title)) {
            if(commentType != null) {
                title = commentType.typeTitle;
            }
        }
        //链接 url
        String intentUrl = uri.getQueryParameter(PARAMS_MODEL_URL);
        // Left as a string; plate and blog details parse it as a long, user center as an int with
        // -1 as the fallback argument, and topic details and voucher pass it on unparsed.
        String id = uri.getQueryParameter(PARAMS_MODEL_ID);


        //根据type 进入跳转
        switch (commentType) {
            // commentType is never null because getCommentType substitutes TypeDefaultPage, which
            // opens EmptyActivity's default intent.
            case TypeDefaultPage:
                openIntent = EmptyActivity.createDefaultIntent();
                break;
            // TypeHonorHome and TypeHonorRank both open HwFansActivity with no extras.
            case TypeHonorHome:
                openIntent = getHwFansIntent(context);
                break;
            case TypeHeyShow:
            case TypeHonorHotVideo: //热门视频
                openIntent = HeyShowListActivity.createIntent(context, title);
                break;
            case TypeHonorActive:
                openIntent = new Intent(context, FansActiveActivity.class);
                openIntent.putExtra("title", title);
                break;
            case TypeHonorVote:
                openIntent = FansVoteActivity.createIntent(context, title);
                break;
            case TypeHonorEntranceMore:
                openIntent = createHonorEntranceMoreIntent(context, commentType, title);
                break;
            // These cases, like recommend, sign, mini video, task, free trial, topic list and
            // focus fragment below, open EmptyActivity through createCommentIntent, with the
            // typeValue as the "id" extra.
            case TypeHonorSnapshot:
            case TypeHonorForum:
                openIntent = createCommentIntent(context, commentType, title);
                break;
            // Both shop types yield the same MineUniversalActivity intent; neither the type nor
            // the title reaches it.
            case TypeHonorShop:
            case TypeHonorShop_au:
                openIntent = createHonorShopIntent(context, commentType, title);
                break;
            case TypeHonorFuliList:
            case TypeHonorWelfareList:
                openIntent = FuliListActivity.createIntent(context, title);
                break;
            case TypeHonorRecommend:
                openIntent = createCommentIntent(context, commentType, title);
                break;
            // Same as createCommentIntent but also sends isfragment=true.
            case TypeHonorPrivateBeta:  //内测报名
                openIntent = createPrivateBetaIntent(context, commentType, title, true);
                break;
            // HonorAgent may map intenturl to a native screen and decide whether login is
            // required. If it returns no agent or no intent, the URL opens in WebActivity instead.
            // With an empty intenturl, openIntent stays null.
            case TypeHonorLink:
                if(!StringUtil.isEmpty(intentUrl)) {
                    ExportIntentAgent agent = HonorAgent.getHonorIntentAgent(context, intentUrl, title);
                    if(agent != null && agent.getOpenIntent() != null) {
                        openIntent = agent.getOpenIntent();
                        builder.setCheckLogin(agent.isCheckLogin());
                    } else {
                        openIntent = WebActivity.createIntent(context, intentUrl, title);
                    }
                }
                break;
            case TypeOtherApp:
                if (!StringUtil.isEmpty(intentUrl)) {
                    // URLs accepted by any of the three scheme checks go to the system as an
                    // implicit ACTION_VIEW intent. FLAG_ACTIVITY_NEW_TASK lets it start from a
                    // non-activity context. Any other URL opens in WebActivity, and an empty
                    // intenturl leaves openIntent null.
                    if(VmallAgent.isVmallSheme(intentUrl) || QinxuanAgent.isQinxuanSheme(intentUrl) || HwOucAgent.isHwOucSheme(intentUrl)) {
                        openIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentUrl));
                        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        openIntent = WebActivity.createIntent(context, intentUrl, title);
                    }
                }
                break;
            case TypeHonorSign:
            case TypeHonorMiniVideo:
                openIntent = createCommentIntent(context, commentType, title);
                break;
            // Opens plate details for the id query value parsed as a long, with the resolved
            // title.
            case TypeHonorPlate:
                openIntent = ForumPlateDetailsActivity.createIntentWithContext(context, StringUtil.getLong(id), title);
                break;
            case TypeHonorTaskOfMine:
                openIntent = createCommentIntent(context, commentType, title);
                break;
            case TypeHonorBlogDetails:
                openIntent = BlogDetailsActivity.buildIntent(context, StringUtil.getLong(id));
                break;
            // The topic id is forwarded as the raw query string under "topic_id".
            case TypeHonorTopicDetails:
                openIntent = createTopicIntent(context, commentType, title, id);
                break;
            // Builds the medal page for the uid FansCommon reports while the link is handled, and
            // marks the agent as requiring login.
            case TypeHonorMedal:
                openIntent = MineMedalActivity.createIntent(context, FansCommon.getUid());
                builder.setCheckLogin(true);
                break;
            case TypeHonorFreetral:
                openIntent = createCommentIntent(context, commentType, title);
                break;
            case TypeHonorTopicList:
                openIntent = createCommentIntent(context, commentType, title);
                break;
            case TypeHonorRank:
                openIntent = getHwFansIntent(context);
                break;
            case TypeHonorVoucher:
                // Passes an empty string as the third argument and the raw id as the fourth.
                openIntent = WelfareStampsActivity.createIntent(context, title, "", id);
                break;
            case TypeHonorUserCenter:
                openIntent = HisCenterActivity.createIntent(context, StringUtil.getInteger(id, -1));
                break;
            // Starts UpgradeToTryActivity immediately from the given context, before the agent is
            // returned, and leaves the agent's open intent null.
            case TypeHonorUpgradeToTry:
                openIntent = null;
                context.startActivity(UpgradeToTryActivity.createIntent(context, title));
                break;
            // The focus page is routed like the other EmptyActivity types but additionally
            // requires login.
            case TypeHonorFocusFragment:
                openIntent = createCommentIntent(context, commentType, title);
                builder.setCheckLogin(true);
                break;
            // Both open MineUniversalActivity, told apart by the typeValue in the "type" extra.
            case TypeHonorMineSettings:
            case TypeHonorAbout:
                openIntent = getSettingsOfMine(context, commentType);
                break;
            // Every current CommentType has a case, so this runs only for a constant added later
            // without one.
            default:
                openIntent = EmptyActivity.createDefaultIntent();
                break;
        }

        // setOpenIntent comes last, after any setCheckLogin made in the branches, so both reach
        // the built agent.
        ExportIntentAgent agent = builder
                .setOpenIntent(openIntent)
                .build();
        return agent;
    }

    /**
     * Looks up the typeValue and never returns null. For example, "fansvote" gives TypeHonorVote,
     * while an unknown value such as "xyz" or a missing model_type (null key) gives
     * TypeDefaultPage.
     */
    public CommentType getCommentType(String type) {
        //此处获取最终格式的typemodel数据格式
        CommentType commentType = CommentTypeMap.get(type);
        if(commentType == null) {
            commentType = CommentType.TypeDefaultPage;
        }
        return commentType;
    }

    @Override
    protected boolean isReceiverByExported(Intent intent) {
        if(intent == null) {
            return false;
        }
        Uri uri = intent.getData();
        if(uri == null) {
            return false;
        }

        String intentScheme = getScheme(); //取scheme
        if(!intentScheme.equals(uri.getScheme())) {
            return false;
        }
        String intentHost = getHost(); //取host
        if(!intentHost.equals(uri.getHost())) {
            return false;
        }
        String intentPath = getPath(); //取path
        if(!intentPath.equals(uri.getPath())) {
            return false;
        }
        return true;
    }

    /**
     * 指定Intent类型
     */
    public enum CommentType {
        //默认首页
        TypeDefaultPage("default_page", ""),
        //荣耀首页
        TypeHonorHome("honorhome", ""),
        //HEY SHOW
        TypeHeyShow("heyshow", ""),
        //荣耀活动
        TypeHonorActive("fansactive", "荣耀粉丝活动"),
        //荣耀投票
        TypeHonorVote("fansvote", ""),
        //荣耀app更多界面
        TypeHonorEntranceMore("more", ""),
        //快照
        TypeHonorSnapshot("snapshot", ""),
        //讨论版
        TypeHonorForum("forum", ""),
        //积分商城
        TypeHonorShop("shop", ""),
        //荣耀拍卖
        TypeHonorShop_au("auction", ""),
        //荣耀福利
        TypeHonorFuliList("fulilist", "荣耀粉丝福利"),
        //荣耀福利
        TypeHonorWelfareList("welfarelist", "荣耀粉丝福利"),

        //发现界面：精品推荐
        TypeHonorRecommend("recommend", ""),
        //内测报名
        TypeHonorPrivateBeta("beta_activity", "内测报名"),

        /**
         * Generic link entry: intenturl is resolved by HonorAgent or shown in WebActivity.
         */
        TypeHonorLink("link", ""),

        //热门视频
        TypeHonorHotVideo("hotvideo", "热门视频"),
        //每日签到
        TypeHonorSign("sign", "每日签到"),
        //小视频
        TypeHonorMiniVideo("videoshow", "小视频"),
        //版块详情
        TypeHonorPlate("platepage", ""),
        //我的任务
        TypeHonorTaskOfMine("task", ""),
        //话题详情
        TypeHonorTopicDetails("topicrecommend", "话题"),
        //帖子详情
        TypeHonorBlogDetails("details", ""),
        //我的勋章
        TypeHonorMedal("medal", ""),
        //边逛边赚
        TypeHonorFreetral("freetral", ""),
        //话题排行榜
        TypeHonorTopicList("topiclist", "话题排行榜"),
        //极客排行榜
        TypeHonorRank("rank", "极客排行榜"),


        //荣耀代金券
        TypeHonorVoucher("voucher", ""),

        //荣耀个人中心
        TypeHonorUserCenter("personalcenter", "个人中心"),

        //申请试用页面
        TypeHonorUpgradeToTry("upgradetotry", ""),
        //通用的外链接入口
        TypeOtherApp("otherapp", ""),

        // 发现界面关注页面
        TypeHonorFocusFragment("focusfragment", ""),

        // 设置
        TypeHonorMineSettings("minesettings", ""),
        TypeHonorAbout("mineabout", "");

        /**
         * The model_type key looked up in CommentTypeMap; it is also reused as the "id" or "type"
         * extra for the target screen.
         */
        public final String typeValue;
        /**
         * Fallback title used when the link carries no title; an empty string for most types.
         */
        final String typeTitle;

        CommentType(String typeValue, String typeTitle) {
            this.typeValue = typeValue;
            this.typeTitle = typeTitle;
        }
    }


    /**
     * Plain HwFansActivity intent with no extras.
     */
    private Intent getHwFansIntent(Context context) {
        return new Intent(context, HwFansActivity.class);
    }
    /**
     * Puts the typeValue under "type", e.g. "minesettings" or "mineabout".
     */
    private Intent getSettingsOfMine(Context context, CommentType type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type.typeValue);
        Intent openIntent = new Intent(context, MineUniversalActivity.class);
        openIntent.putExtras(bundle);
        return openIntent;
    }

    /**
     * Always sets "type" to "petalshop"; the type and title arguments are ignored.
     */
    private Intent createHonorShopIntent(Context context, CommentType type, String title) {
        Intent intent = new Intent(context, MineUniversalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "petalshop");
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Only the title is forwarded to AppManagerActivity.
     */
    private Intent createHonorEntranceMoreIntent(Context context, CommentType type, String title) {
        Intent intent = new Intent(context, AppManagerActivity.class);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * Puts the typeValue under "id" and the title under "title", e.g. TypeHonorSign yields id
     * "sign".
     */
    private Intent createCommentIntent(Context context, CommentType type, String title) {
        Intent intent = new Intent(context, EmptyActivity.class);
        intent.putExtra("id", type.typeValue);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * Same extras as createCommentIntent plus the boolean "isfragment".
     */
    private Intent createPrivateBetaIntent(Context context, CommentType type, String title, boolean isfragment) {
        Intent intent = new Intent(context, EmptyActivity.class);
        intent.putExtra("id", type.typeValue);
        intent.putExtra("title", title);
        intent.putExtra("isfragment", isfragment);
        return intent;
    }

    /**
     * topicId is null when the link has no id query value, as getQueryParameter returns null for
     * an absent key.
     */
    private Intent createTopicIntent(Context context, CommentType type, String title, String topicId) {
        Intent intent = new Intent(context, EmptyActivity.class);
        intent.putExtra("id", type.typeValue);
        intent.putExtra("title", title);
        intent.putExtra("topic_id", topicId);
        return intent;
    }
}
