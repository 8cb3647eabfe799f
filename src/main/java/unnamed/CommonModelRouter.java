/*
 * Turns a deep-link intent whose URI path is /common_model into an ExportIntentAgent that opens
 * the matching in-app screen. isCommonModelIntent filters the URI by scheme, host and path.
 * buildIntentAgent then reads the model_type query parameter, maps it through TYPE_MAP to a
 * ModelType, and a switch builds the target Intent, with other query parameters supplying title,
 * id, target URL and special type. Most branches feed one shared agent builder, and some raise its
 * showAd flag. The link and publish branches can instead return an agent from another resolver
 * directly. The interceptLink flag, set before building, stops external links from being resolved.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.fragment_activity.FocusFragmentContainerActivity;
import com.dorbebex.club.fragment_activity.ForumPlateFragmentContainerActivity;
import com.dorbebex.club.fragment_activity.JikeRakeFragmentContainerActivity;
import com.dorbebex.club.fragment_activity.MyTaskFragmentContainerActivity;
import com.dorbebex.club.fragment_activity.PetalShopCardFragmentContainerActivity;
import com.dorbebex.club.fragment_activity.PetalShopTabFragmentContainerActivity;
import com.dorbebex.club.fragment_activity.PhotographFragmentContainerActivity;
import com.dorbebex.club.fragment_activity.PkListsFragmentContainerActivity;
import com.dorbebex.club.fragment_activity.RankFragmentContainerActivity;
import com.dorbebex.club.fragment_activity.RecommendIndexFragmentContainerActivity;
import com.dorbebex.club.fragment_activity.SignFragmentContainerActivity;
import com.dorbebex.club.fragment_activity.SmallVideoListFragmentContainerActivity;
import com.dorbebex.club.fragment_activity.TopicDetailsFragmentContainerActivity;
import com.dorbebex.club.module.HeyShow.activity.HeyShowListActivity;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.module.mine.activity.AboutUsActivity;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.module.mine.activity.MineMedalActivity;
import com.dorbebex.club.module.mine.activity.MineUniversalActivity;
import com.dorbebex.club.module.mine.activity.UpgradeDynamicActivity;
import com.dorbebex.club.module.mine.activity.UpgradeToTryActivity;
import com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivity;
import com.dorbebex.club.module.privatebeta.activity.PrivateBetaActivity;
import com.dorbebex.club.module.recommend.active.activity.FansActiveActivity;
import com.dorbebex.club.module.recommend.activity.AppManagerActivity;
import com.dorbebex.club.module.recommend.activity.EmptyActivity;
import com.dorbebex.club.module.recommend.fuli.activity.FuliListActivity;
import com.dorbebex.club.module.recommend.vote.activity.FansVoteActivity;
import com.dorbebex.club.module.welfare.activity.WelfareStampsActivity;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentDispatcher;

import java.util.HashMap;
import java.util.Map;

public class CommonModelRouter extends BaseIntentRouter {

    /**
     * getScheme returns this value and isCommonModelIntent compares it with the URI path, so a
     * matching link must have exactly this path.
     */
    public static final String PATH_COMMON_MODEL = "/common_model";

    // intent uri 参数键值对
    public static final String MODEL_TYPE_KEY = "model_type";
    public static final String ID_KEY = "id";
    public static final String TITLE_KEY = "title";
    public static final String INTENT_URL_KEY = "intenturl";
    public static final String SPECIAL_TYPE_KEY = "special_type";

    /**
     * Compared with the special_type parameter: a blog-details link carrying this value opens the
     * details page with its last flag set to true.
     */
    public static final String PUBLIC_BETA_KEY = "public_beta";

    /**
     * Defaults to false. When true, a link-type URI that the first in-app resolver does not claim
     * yields a null agent instead of reaching the restricted resolver, the dispatcher and the web
     * fallback.
     */
    public boolean interceptLink;

    /**
     * Accepts the intent only when every check passes. Any null or mismatch returns false, so only
     * URIs routed to this path are handled further.
     */
    @Override
    public boolean isCommonModelIntent(Intent intent) {
        // 1.判断 intent 是否合法
        if (intent == null) {
            return false;
        }

        // 2.判断 uri 是否合法
        Uri uri = IntentExtras.getData(intent);
        if (uri == null) {
            return false;
        }

        // 3.判断 scheme 是否合法
        if (!getBaseScheme().equals(uri.getScheme())) {
            return false;
        }

        // 4.判断 host 是否合法
        if (!getHost().equals(uri.getHost())) {
            return false;
        }

        // 5.判断 path 是否合法
        return getScheme().equals(uri.getPath());
    }

    @Override
    public ExportIntentAgent buildIntentAgent(Context context, Intent origin) {


        // 1.判断 intent 是否合法
        if (!isCommonModelIntent(origin) || origin == null) {
            return null;
        }

        // 2.判断 uri 是否合法
        Uri uri = IntentExtras.getData(origin);
        if (uri == null) {
            return null;
        }

        prepareIntent(origin);

        // Shared by every branch that breaks out of the switch. Branches that return an agent
        // directly never use it.
        ExportIntentAgent.Builder agentBuilder = newBuilder();

        // Logs the whole link, query parameters included.
        Logger2.logger.log( uri.toString());


        // 3.判断 type 是否合法
        ModelType modelType = findType(UrlParams.getParam(uri, MODEL_TYPE_KEY));

        // 4.获取参数
        String title = UrlParams.getParam(uri, TITLE_KEY);
        // An explicit title parameter wins. Otherwise the type's default is used: model_type=forum
        // with no title takes TypeHonorForum's typeTitle. Types whose typeTitle is empty leave the
        // title empty.
        if (StringUtils.isEmptyString(title) && modelType != null) {
            title = modelType.typeTitle;
        }

        String targetUrl = UrlParams.getParam(uri, INTENT_URL_KEY);

        String id = UrlParams.getParam(uri, ID_KEY);

        String specialType = UrlParams.getParam(uri, SPECIAL_TYPE_KEY);

        // 5.根据 type 决定跳转

        Intent intent = null;
        // Each case builds one Intent. Cases listed together, such as shop and auction, open the
        // same screen with the same title handling.
        switch (modelType) {
            // 社区首页
            case TypeHonorHome:
                intent = buildHomeIntent(context);
                break;
            // 嘿哈秀
            case TypeHeyShow:
            case TypeHonorHotVideo:
                intent = HeyShowListActivity.createIntent(context, title);
                break;
            // 粉丝活动页面
            case TypeHonorActive:
                intent = new Intent(context, FansActiveActivity.class);
                intent.putExtra("title", title);
                break;
            case TypeHonorVote:
                intent = FansVoteActivity.createIntent(context, title);
                break;
            case TypeHonorEntranceMore:
                intent = buildEntranceMoreIntent(context, modelType, title);
                break;
            case TypeHonorTopicList:
                intent = RankFragmentContainerActivity.createIntent(context, title, 0);
                break;
            case TypeHonorMiniVideo:
                intent = SmallVideoListFragmentContainerActivity.createIntent(context, title);
                break;
            case TypeHonorForum:
                intent = ForumPlateFragmentContainerActivity.createIntent(context, title);
                break;
            case TypeHonorRecommend:
                intent = RecommendIndexFragmentContainerActivity.createIntent(context, title);
                break;
            case TypeHonorPKList:
                intent = PkListsFragmentContainerActivity.createIntent(context, title);
                break;
            case TypeHonorSnapshot:
                intent = PhotographFragmentContainerActivity.createIntent(context, title);
                break;
            case TypeHonorSign:
                intent = SignFragmentContainerActivity.createIntent(context, title);
                // The sign-in, task, medal, focus and ranking screens set the ad flag. The other
                // fixed screens leave the builder's default.
                agentBuilder.showAd(true);
                break;
            // 抽奖活动
            case TypeHonorShop:
            case TypeHonorShop_au:
                intent = PetalShopTabFragmentContainerActivity.createIntent(context, title);
                break;
            // 粉丝福利
            case TypeHonorFuliList:
            case TypeHonorWelfareList:
                intent = FuliListActivity.createIntent(context, title);
                break;
            // 内测报名
            case TypeHonorPrivateBeta:
                intent = PrivateBetaActivity.createIntent(context, title);
                break;
            // 贴吧
            case TypeHonorPlate:
                // A missing or non-numeric id becomes 0 instead of failing.
                intent = ForumPlateDetailsActivity.createIntentWithContext(context, StringUtils.toLongOrZero(id), title);
                break;
            case TypeHonorTaskOfMine:
                intent = MyTaskFragmentContainerActivity.createIntent(context, title);
                agentBuilder.showAd(true);
                break;
            // 帖子详情页面
            case TypeHonorBlogDetails:
                // Only the id, title and public-beta flag come from the link; the other arguments
                // are fixed. The flag is true only when special_type equals public_beta.
                intent = BlogDetailsActivity.buildIntentFull(
                        context,
                        StringUtils.toLongOrZero(id),
                        0L,
                        title,
                        0,
                        false,
                        false,
                        StringUtils.isEqual(PUBLIC_BETA_KEY, specialType));
                break;
            case TypeHonorTopicDetails:
                intent = buildTopicIntent(context, modelType, title, id);
                break;
            // 勋章
            case TypeHonorMedal:
                // Opens the current session user's medals; the id parameter is not used here.
                intent = MineMedalActivity.createIntent(context, UserSession.getUserId());
                agentBuilder.showAd(true);
                break;
            // 用户中心
            case TypeHonorUserCenter:
                // A missing or non-numeric id is passed on as -1.
                intent = HisCenterActivity.createIntent(context, StringUtils.toIntOrDefault(id, -1));
                break;
            case TypeHonorFocusFragment:
                intent = FocusFragmentContainerActivity.createIntent(context, title);
                agentBuilder.showAd(true);
                break;
            // 奖品页面
            case TypePrizeList:
                intent = PetalShopGiftActivity.createIntent(context, 0);
                break;
            // 关于我们
            case TypeHonorAbout:
                intent = AboutUsActivity.createIntent(context, null);
                break;
            // 设置
            case TypeHonorMineSettings:
                // The settings screen receives the value minesettings under the extra key type;
                // see buildMineSettingsIntent.
                intent = buildMineSettingsIntent(context, modelType);
                break;
            // 升级尝鲜
            case TypeHonorUpgradeToTry:
                intent = UpgradeToTryActivity.createIntent(context, title);
                break;
            // 升级动态
            case TypeHonorUpgradeDynamic:
                intent = UpgradeDynamicActivity.createUpgradeIntent(context, title);
                break;
            case TypeHonorCardActivity:
                intent = PetalShopCardFragmentContainerActivity.createIntent(context, title);
                break;

            case TypeHonorLink:
                // An empty target URL leaves intent null, and that null is handed to the builder
                // at the end.
                if (StringUtils.isEmptyString(targetUrl)) {
                    break;
                }

                // Links resolve in order. First an in-app resolver, whose intent and ad flag are
                // copied into the shared builder. Then, unless interceptLink is set, a restricted
                // resolver and the intent dispatcher, whose agents are returned as they are. Last,
                // the URL opens in WebActivity.
                ExportIntentAgent uriDispatchAgent = ExporterResolver.resolveWithTitle(context, targetUrl, title);
                if (uriDispatchAgent != null && uriDispatchAgent.getIntentAlias() != null) {
                    intent = uriDispatchAgent.getIntentAlias();
                    agentBuilder.showAd(uriDispatchAgent.getShowAd());
                    break;
                }

                // Returns a null agent, so external targets are not opened while links are
                // intercepted.
                if (interceptLink) {
                    return null;
                }

                // This agent and the dispatcher's agent below are returned as their resolvers
                // built them, not through the shared builder.
                ExportIntentAgent uriDispatchRestrictAgent = ExporterResolver.resolveWithFlag(context, targetUrl, true);
                if (uriDispatchRestrictAgent != null && uriDispatchRestrictAgent.getIntentAlias() != null) {
                    return uriDispatchRestrictAgent;
                }

                // The target URL is passed as the data of an otherwise empty Intent.
                ExportIntentAgent dispatchAgent =
                        ExportIntentDispatcher.resolveAgentExisting(
                                context,
                                new Intent().setData(Uri.parse(targetUrl)),
                                true);
                if (dispatchAgent != null) {
                    return dispatchAgent;
                }

                // H5 页面
                intent = WebActivity.createIntent(context, targetUrl, title);
                break;

            case TypeOtherApp:
                if (StringUtils.isEmptyString(targetUrl)) {
                    break;
                }

                // HTTP, deep-link and scheme URLs get an external browser intent from
                // NavigationUtils. Any other URL loads in WebActivity with the title.
                if (HttpUrlChecker.isHttpUrl(targetUrl)
                        || DeepLinkChecker.isDeepLink(targetUrl)
                        || SchemeChecker.isSchemeUrl(targetUrl)) {
                    // 其他应用
                    intent = NavigationUtils.buildBrowserIntent(Uri.parse(targetUrl));
                } else {
                    // H5 页面
                    intent = WebActivity.createIntent(context, targetUrl, title);
                }
                break;

            case TypeHonorVoucher:
                // Passes the link's id as the fourth argument, with an empty string as the third.
                intent = WelfareStampsActivity.createIntent(context, title, "", id);
                break;
            case TypePublish:
                // Publish links fall back to EmptyActivity when the target URL is empty or
                // BlogPublishRoute produces no agent. Otherwise that agent is returned unchanged.
                if (StringUtils.isEmptyString(targetUrl)) {
                    intent = EmptyActivity.createIntent();
                } else {
                    BlogPublishRoute publishIntentRouter = new BlogPublishRoute();
                    ExportIntentAgent publishIntentAgent = publishIntentRouter.createAgent(
                            context, new Intent().setData(Uri.parse(targetUrl)));
                    if (publishIntentAgent == null) {
                        intent = EmptyActivity.createIntent();
                    } else {
                        return publishIntentAgent;
                    }
                }

                break;
            case TypeHonorRank:
            case TypeHonorJikeRake:
                intent = JikeRakeFragmentContainerActivity.createIntent(context, title);
                agentBuilder.showAd(true);
                break;
            // TypeDefaultPage and any other value share the empty page.
            case TypeDefaultPage:
            default:
                intent = EmptyActivity.createIntent();
                break;
        }

        // Combines the chosen intent with any showAd flag set above.
        return agentBuilder.setIntent(intent).build();
    }

    @Override
    @NonNull
    public String getScheme() {
        return PATH_COMMON_MODEL;
    }

    /**
     * Looks up by typeValue with exact, case-sensitive matching: "rake" gives TypeHonorJikeRake,
     * while "Rake" or an unknown value gives TypeDefaultPage.
     */
    public ModelType findType(String value) {
        ModelType action = TYPE_MAP.get(value);
        return (action == null) ? ModelType.TypeDefaultPage : action;
    }

    /**
     * The static block below fills this map, and it must follow this declaration so the map exists
     * when register runs. The map is public and mutable, so a later register call also changes
     * what findType returns.
     */
    public static final Map<String, ModelType> TYPE_MAP = new HashMap<>();

    static {
        // Every ModelType constant is registered here. A new constant must be added both to the
        // enum and to this list, or findType maps its value to TypeDefaultPage.
        register(ModelType.TypeDefaultPage);
        register(ModelType.TypeHonorHome);
        register(ModelType.TypeHeyShow);
        register(ModelType.TypeHonorActive);
        register(ModelType.TypeHonorVote);
        register(ModelType.TypeHonorEntranceMore);
        register(ModelType.TypeHonorSnapshot);
        register(ModelType.TypeHonorForum);
        register(ModelType.TypeHonorShop);
        register(ModelType.TypeHonorShop_au);
        register(ModelType.TypeHonorFuliList);
        register(ModelType.TypeHonorWelfareList);
        register(ModelType.TypeHonorRecommend);
        register(ModelType.TypeHonorPrivateBeta);
        register(ModelType.TypeHonorLink);
        register(ModelType.TypeHonorHotVideo);
        register(ModelType.TypeHonorSign);
        register(ModelType.TypeHonorMiniVideo);
        register(ModelType.TypeHonorPlate);
        register(ModelType.TypeHonorTaskOfMine);
        register(ModelType.TypeHonorTopicDetails);
        register(ModelType.TypeHonorBlogDetails);
        register(ModelType.TypeHonorMedal);
        register(ModelType.TypeHonorTopicList);
        register(ModelType.TypeHonorRank);
        register(ModelType.TypeHonorJikeRake);
        register(ModelType.TypeHonorVoucher);
        register(ModelType.TypeHonorUserCenter);
        register(ModelType.TypeHonorUpgradeToTry);
        register(ModelType.TypeHonorUpgradeDynamic);
        register(ModelType.TypeOtherApp);
        register(ModelType.TypeHonorFocusFragment);
        register(ModelType.TypeHonorMineSettings);
        register(ModelType.TypeHonorPKList);
        register(ModelType.TypeHonorAbout);
        register(ModelType.TypeHonorCardActivity);
        register(ModelType.TypePrizeList);
        register(ModelType.TypePublish);
    }

    /**
     * Keys by typeValue, so registering two types with the same value keeps the later one.
     */
    public static void register(ModelType type) {
        TYPE_MAP.put(type.typeValue, type);
    }


    /**
     * modelType only supplies the extra value; from the settings case it is minesettings.
     */
    public final Intent buildMineSettingsIntent(Context context, ModelType modelType) {
        Bundle bundle = new Bundle();
        bundle.putString("type", modelType.typeValue);
        Intent intent = new Intent(context, MineUniversalActivity.class);
        intent.putExtras(bundle);
        return intent;
    }



    public final Intent buildHomeIntent(Context context) {
        return new Intent(context, HwFansActivity.class);
    }

    /**
     * modelType is not used; only the title extra is set.
     */
    public final Intent buildEntranceMoreIntent(Context context, ModelType modelType, String title) {
        Intent intent = new Intent(context, AppManagerActivity.class);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * modelType is not used; title and the raw string id are passed on unchanged.
     */
    public final Intent buildTopicIntent(Context context, ModelType modelType, String title, String id) {
        return TopicDetailsFragmentContainerActivity.createIntent(context, title, id);
    }


    /**
     * Each constant pairs a model_type query value with a default title, used when the link has no
     * title parameter. Constants with an empty title leave such links untitled.
     */
    public enum ModelType {
        // 默认页
        TypeDefaultPage("default_page", ""),
        // 社区首页
        TypeHonorHome("honorhome", ""),
        // 嘿哈秀
        TypeHeyShow("heyshow", "嘿哈秀"),
        // 粉丝活动
        TypeHonorActive("fansactive", "星河粉丝活动"),
        // 粉丝投票
        TypeHonorVote("fansvote", "星河粉丝投票"),
        TypeHonorEntranceMore("more", ""),
        // 影像
        TypeHonorSnapshot("snapshot", "影像"),
        // 论坛
        TypeHonorForum("forum", "论坛"),
        // 抽奖页面
        TypeHonorShop("shop", "抽奖活动"),
        // 抽奖页面
        TypeHonorShop_au("auction", "抽奖活动"),
        // 粉丝福利
        TypeHonorFuliList("fulilist", "星河粉丝福利"),
        // 粉丝福利
        TypeHonorWelfareList("welfarelist", "星河粉丝福利"),
        // 推荐页
        TypeHonorRecommend("recommend", "推荐页"),
        // 内测
        TypeHonorPrivateBeta("beta_activity", "内测报名"),
        // 外链
        TypeHonorLink("link", ""),
        // 热门视频
        TypeHonorHotVideo("hotvideo", "热门视频"),
        // 每日打卡
        TypeHonorSign("sign", "每日签到"),
        // 小视频
        TypeHonorMiniVideo("videoshow", "小视频"),
        // 贴吧
        TypeHonorPlate("platepage", ""),
        // 我的任务
        TypeHonorTaskOfMine("task", "我的任务"),
        // 话题详情分享
        TypeHonorTopicDetails("topicrecommend", "话题"),
        // 帖子详情
        TypeHonorBlogDetails("details", ""),
        // 勋章墙
        TypeHonorMedal("medal", "星河勋章"),
        //话题排行榜
        TypeHonorTopicList("topiclist", "话题排行榜"),
        //极客排行榜
        TypeHonorRank("rank", "极客排行榜"),
        TypeHonorJikeRake("rake", "极客排行榜"),
        TypeHonorVoucher("voucher", ""),
        // 个人中心
        TypeHonorUserCenter("personalcenter", "个人中心"),
        // 升级尝鲜
        TypeHonorUpgradeToTry("upgradetotry", "升级尝鲜"),
        // 升级动态
        TypeHonorUpgradeDynamic("upgradetrends", "升级动态"),
        // 其它应用
        TypeOtherApp("otherapp", ""),
        //关注推荐
        TypeHonorFocusFragment("focusfragment", "关注推荐"),
        //设置
        TypeHonorMineSettings("minesettings", "设置"),
        //pk列表
        TypeHonorPKList("pklist", "pk列表"),
        //关于
        TypeHonorAbout("mineabout", "关于"),
        //集卡活动
        TypeHonorCardActivity("cardactivity", "集卡活动"),
        //奖品
        TypePrizeList("prizelist", "奖品"),
        //发帖
        TypePublish("publish", ""),

        ;


        public final String typeValue;

        public final String typeTitle;

        ModelType(String value,String title) {
            typeValue = value;
            typeTitle = title;
        }

    }
    /**
     * Returns this for chaining. Set it before buildIntentAgent, which reads it only in the link
     * branch.
     */
    public CommonModelRouter setInterceptLink(boolean interceptLink) {
        this.interceptLink = interceptLink;
        return this;
    }


}
