/*
 * Builds and sends the forum app's server requests. Most request methods first ask
 * abortIfDestroyed whether the tag's Activity or Fragment is gone. If it is not, they build an
 * interface URL from ServerUrls.buildDefaultInterfaceUrl plus query pairs and pass it to
 * sendGetRequest, postForm or postJsonMap. Those helpers create the request through
 * RequestFactory, attach the tag and execute it with the caller's JsonCallback, so the same tag is
 * what cancelByTag and cancelAllByTags later match on. Many methods are thin aliases that forward
 * to another method here. TimedRequestCallback adds an optional loading dialog and timing marks,
 * and cancels requests whose tag is destroyed by the time they start.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.bean.forum.BlogActivityData;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.CommentInfos;
import com.dorbebex.club.bean.forum.ModeItemMenu;
import com.dorbebex.club.bean.forum.PublishPlateAndSubjectInfo;
import com.dorbebex.club.bean.forum.ScoreStateInfo;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.module.forum.dialog.BlogManageTypeListDialog;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速简单的聚合发起请求的方法
 */
public class ForumRequests {

    /**
     * Query values are appended in argument order: the user id goes through StringUtils.toText,
     * while start and num are appended as ints. For example, type "reply", uid 42, start 1 and num
     * 20 add "&type=reply&uid=42&start=1&num=20".
     */
    public static void getMyPostList(Object tag, long userId, String type, int start, int num, JsonCallback callback) {
        // abortIfDestroyed returns true only after calling the callback's onCancleBeforeStart and
        // onFinish, so returning here leaves the callback finished without any network call; every
        // guarded method below relies on the same contract.
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        sendGetRequest(tag, new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("mypostlist"))
                .append("&type=").append(type)
                .append("&uid=").append(StringUtils.toText(Long.valueOf(userId)))
                .append("&start=").append(start)
                .append("&num=").append(num)
                .toString(), callback);
    }

    //登录操作

    public static void getAccount(Object tag, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        // getaccount carries no parameters of its own; the StringBuilder only copies the base URL
        // produced by buildDefaultInterfaceUrl.
        sendGetRequest(tag, new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("getaccount")).toString(), jsonCallback);
    }

    public static void checkLogin(Object tag, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        sendGetRequest(tag,
                new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("checklogin")).toString(), callback);
    }

    // 使用code登录
    public static void loginByCode(Object tag, String code, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        // The three login methods share the honorlogin interface and differ only in the logintype
        // value ("code", "at" or "st") and the credential key that goes with it; only this
        // code-based variant adds fromtype=club.
        StringBuffer build = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("honorlogin"));
        Map<String, String> map = new HashMap<>();
        map.put("logintype", "code");
        map.put("code", code);
        map.put("fromtype", "club");
        // The credentials go into the posted map rather than the query string built above.
        postForm(tag, build.toString(), map, jsonCallback);
    }

    // 退出登录
    public static void requestLogout(Object tag, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        sendGetRequest(tag, new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("logout")).toString(), callback);
    }

    // 使用access token登录
    public static void loginByAccessToken(Object tag, String at, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuffer build = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("honorlogin"));
        Map<String, String> map = new HashMap<>();
        map.put("logintype", "at");
        map.put("accesstoken", at);
        // The access token is passed as given, with no encoding, unlike the service token below.
        postForm(tag, build.toString(), map, callback);
    }

    // 使用service token登录，token以Base64编码提交
    public static void loginByServiceToken(Object tag, String serviceToken, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuffer build = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("honorlogin"));
        Map<String, String> map = new HashMap<>();
        map.put("logintype", "st");
        // NO_WRAP keeps the Base64 text on a single line; for example, the two UTF-8 bytes of "ab"
        // become "YWI=". A null serviceToken makes getBytes throw a NullPointerException here,
        // after the destroyed check has already passed.
        map.put("servicetoken", Base64.encodeToString(serviceToken.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        postForm(tag, build.toString(), map, callback);
    }

    // 注册推送token
    public static void bindToken(final Object tag, final String token, int channel, final JsonCallback callback) {
        // When ExportBackHelper.getList() is empty the method returns before the destroyed check,
        // so nothing is sent and the callback gets neither cancel nor finish. getConfig and the
        // three privacy methods use the same gate.
        if (ExportBackHelper.getList().isEmpty()) return;
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("bindtoken"));
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // Only channel 2 adds honortoken=1; any other channel value sends just the token, switch
        // and close_recommend fields.
        if (channel == 2) {
            map.put("honortoken", StringUtils.toText(1));
        }
        // switch is 0 when PushTokenManager.isPushOn() is true and 1 when it is false;
        // close_recommend is likewise 0 when PrivacyProtocolManager.isUpdateRequired() is true and
        // 1 otherwise.
        map.put("switch", StringUtils.toText(PushTokenManager.isPushOn() ? 0 : 1));
        map.put("close_recommend", StringUtils.toText(PrivacyProtocolManager.isUpdateRequired() ? 0 : 1));
        postForm(tag, builder.toString(), map, callback);
    }

    //登录操作END

    public static void getConfig(JsonCallback callback) {
        if (ExportBackHelper.getList().isEmpty()) return;
        // With a null tag, isActivityDestroyed returns false, so this check never aborts, and the
        // request is tagged with null rather than with a screen.
        if (abortIfDestroyed(null, callback)) {
            return;
        }
        sendGetRequest(null, new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("getconfig")).toString(), callback);
    }

    public static void requestByUid(Object tag, long uid, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("********"));
        Map<String, Object> map = new HashMap<>();
        // The uid is turned into text before it goes into the JSON map, so the body carries it as
        // a string value, not a number.
        map.put("uid", StringUtils.toText(uid));
        postJsonMap(tag, sb.toString(), map, callback);
    }

    /*
        获取发贴所需的版块
     */
    public static void getPostForums(Object tag, boolean isCheckHotArea, JsonCallback postCallback) {
        if (abortIfDestroyed(tag, postCallback)) {
            return;
        }
        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("getpostforums"));
        Map<String, String> map = new HashMap<>();
        // The device hash and ROM name are sent only when isCheckHotArea is true; otherwise the
        // map stays empty and postForm posts without fields.
        if (isCheckHotArea) {
            map.put("device_identification", DeviceInfo.getAndroidIdHash());
            map.put("rom", DeviceInfo2.getRomDisplayName());
        }

        postForm(tag, builder.toString(), map, postCallback);
    }

    public static void addRate(Object tag, long tid, long pid, JsonCallback rateCallback) {
        if (abortIfDestroyed(tag, rateCallback)) {
            return;
        }
        // This form posts only tid and pid; addRateWithScores calls the same addrate interface
        // with ratesubmit=yes and one field per chosen score.
        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("addrate"));
        Map<String, String> map = new HashMap<>();
        map.put("tid", StringUtils.toText(tid));
        map.put("pid", StringUtils.toText(pid));
        postForm(tag, builder.toString(), map, rateCallback);
    }

    public static void getDefaultData(Object tag, JsonCallback homeCallback) {
        if (abortIfDestroyed(tag, homeCallback)) {
            return;
        }
        sendGetRequest(tag, new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("********")).toString(), homeCallback);
    }

    //获取广场框架
    public static void getHomeFrame(Object tag, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        sendGetRequest(tag, new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("gethomeframe")).toString(), jsonCallback);
    }

    public static void getHome(Object tag, JsonCallback arrayCallback) {
        if (abortIfDestroyed(tag, arrayCallback)) {
            return;
        }
        // Logs the wall-clock time at which gethome is issued, so the log can be matched against
        // when the response arrives.
        Logger2.debug("GETHOME request  time = " + System.currentTimeMillis());
        // onlybase=1 is fixed here; no method in this class requests gethome without it.
        sendGetRequest(tag, new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("gethome")).append("&")
                .append("onlybase").append("=").append("1").toString(), arrayCallback);
    }

    // 分享帖子
    public static void shareThread(Object tag, long tid, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("share"));
        // append(long) writes the id in decimal, for example tid 1024 adds "&tid=1024"; a GET is
        // used, so nothing is posted.
        sb.append("&").append("tid").append("=").append(tid);
        sendGetRequest(tag, sb.toString(), callback);
    }

    public static void getMedalList(Object tag, long uid, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        sendGetRequest(tag,
                new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("getmedallist")).append("&").append("uid").append("=").append(uid).toString(), callback);
    }

    /**
     * 勋章申请
     *
     * @param tag
     * @param medalid
     */
    public static void applyMedal(Object tag, int medalid, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("setmedal"));
        Map<String, Object> map = new HashMap<>();
        // medalid goes into the JSON map as an Integer, so it is sent as a number, and "do"
        // selects the action; wearMedal sends the same shape with "wear" instead of "apply".
        map.put("medalid", medalid);
        map.put("do", "apply");
        postJsonMap(tag, sb.toString(), map, callback);

    }

    /**
     * 勋章佩戴
     *
     * @param tag
     * @param medalId
     * @param callback
     */
    public static void wearMedal(Object tag, int medalId, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }

        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("setmedal"));
        Map<String, Object> map = new HashMap<>();
        map.put("medalid", medalId);
        map.put("do", "wear");
        postJsonMap(tag, sb.toString(), map, callback);
    }

    // 点击打点
    public static void reportClick(Object tag, long id, String type) {
        // reportClick creates its own EmptyCallback, so abortIfDestroyed has a callback to notify
        // and the server's answer is dropped.
        EmptyCallback callback = new EmptyCallback();
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        // When StringUtils.isEmptyText(type) is true the type defaults to "openpush"; the id goes
        // in the posted map while the type stays in the URL.
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("click")).append("&")
                .append("type").append("=").append(StringUtils.isEmptyText(type) ? "openpush" : type);
        Map<String, String> map = new HashMap<>();
        map.put("id", StringUtils.toText(id));
        postForm(tag, sb.toString(), map, callback);
    }

    // 收藏帖子
    public static void favoriteThread(Object tag, long tid, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        // favoriteThread and favoriteForum use the same favorite interface and differ only in
        // type=thread or type=forum; unfavoritePlate undoes the forum case through delfavorite
        // with the same two pairs.
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("favorite")).append("&")
                .append("type").append("=").append("thread").append("&")
                .append("id").append("=").append(tid);

        sendGetRequest(tag, sb.toString(), callback);
    }

    // 收藏版块
    public static void favoriteForum(Object tag, long fid, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("favorite")).append("&")
                .append("type").append("=").append("forum").append("&")
                .append("id").append("=").append(fid);

        sendGetRequest(tag, sb.toString(), callback);
    }

    public static void viewThread(Object tag, long ownerId, long tid, int pageStart, int pageCount, int viewType, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        // Paging values are appended without checks. For example, tid 7, start 2, num 20 and
        // viewType 1 add "&tid=7&start=2&num=20&orderby=1".
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("viewthread"))
                .append("&").append("tid").append("=").append(tid)
                .append("&").append("start").append("=").append(pageStart)
                .append("&").append("num").append("=").append(pageCount)
                .append("&").append("orderby").append("=").append(viewType);
        // A positive ownerId adds a uid filter to the thread view; 0 or a negative value requests
        // the thread without it, which is what requestBlogState relies on by passing 0.
        if (ownerId > 0) {
            sb.append("&").append("uid").append("=").append(ownerId);
        }
        sendGetRequest(tag, sb.toString(), callback);
    }

    public static void viewThread(Object tag, long ownerId, long tid, int pageStart, int pageCount, JsonCallback callback) {
        // The shorter overload fixes orderby to 1 and forwards everything else unchanged,
        // including the destroyed check done in the longer one.
        viewThread(tag, ownerId, tid, pageStart, pageCount, 1, callback);
    }

    /**
     * The state of one post: the thread is asked for with its first floor only, and the result of
     * the answer tells whether it can be read.
     */
    public static void requestBlogState(Object tag, long tid, JsonCallback callback) {
        viewThread(tag, 0, tid, 1, 1, callback);
    }

    // 关注用户
    public static void addFollow(Object tag, long uid, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }

        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("addfollow")).append("&")
                .append("uid").append("=").append(uid).append("&")
                .append("type_id").append("=").append(uid);
        sendGetRequest(tag, sb.toString(), callback);
    }

    // 取消关注
    public static void deleteFollow(Object tag, long uid, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("dellfollow")).append("&")
                .append("uid").append("=").append(uid);
        sendGetRequest(tag, sb.toString(), jsonCallback);
    }

    // 点赞
    public static void addPraise(Object tag, long tid, BlogFloorInfo host, JsonCallback callback) {
        // This method does not consult abortIfDestroyed; the tag is still attached by
        // sendGetRequest, so cancelByTag can stop the request.
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("addpraise"));
        sb.append("&")
                .append("tid").append("=").append(tid);
        // pid resolves to 0 for a null host or a host post, and to host.getPid() otherwise. Only a
        // positive pid is appended, so a praise on the host post carries tid alone.
        long pid;
        if (host == null) {
            pid = 0;
        } else if (host.isHostPost()) {
            pid = 0;
        } else {
            pid = host.getPid();
        }
        if (pid > 0) {
            sb.append("&").append("pid").append("=").append(pid);
        }

        sendGetRequest(tag, sb.toString(), callback);
    }

    public static void getCardLottery(Object tag, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        sendGetRequest(tag,
                new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("cardlottery")).toString(), callback);
    }

    public static void getAuctionLotteryCard(Object tag, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        sendGetRequest(tag,
                new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("auctionlotterycard")).toString(), jsonCallback);
    }

    public static void getAuctionLottery(Object tag, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        sendGetRequest(tag,
                new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("auctionlottery")).toString(), jsonCallback);
    }

    public static void auctionToDraw(Object tag, int bet, int score, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        // bet is sent as set_ver and score as expend; drawCard sends the same two pairs plus
        // activity_id taken from period, against cardtodraw instead of auctiontodraw.
        sendGetRequest(tag,
                new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("auctiontodraw")).append("&").append("set_ver").
                        append("=").append(bet).append("&").append("expend").append("=").append(score).toString(), jsonCallback);
    }

    public static void getLotteryBackground(Object tag, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        sendGetRequest(tag,
                new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("getlotterybg")).toString(), jsonCallback);
    }

    public static void drawCard(Object tag, int bet, int score, int period, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        sendGetRequest(tag,
                new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("cardtodraw")).append("&").append("set_ver").append("=").append(bet).append("&").
                        append("expend").append("=").append(score).append("&").append("activity_id").append("=").append(period).toString(), jsonCallback);
    }

    public static void getExchangePetalInfo(Object tag, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        sendGetRequest(tag,
                new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("getexchangepetalinfo")).toString(), jsonCallback);
    }

    public static void refreshAccessToken(Object tag, String refresh_token, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("getaccesstoken"));
        Map<String, String> map = new HashMap<>();
        // The refresh token is posted under the key refresh_token as given, with no encoding.
        map.put("refresh_token", refresh_token);
        postForm(tag, sb.toString(), map, jsonCallback);
    }

    public static void createQrCode(Object tag, int cardId, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("createqrcode"));
        Map<String, String> map = new HashMap<>();
        // The card id is converted to text for the form map; createqrcode receives nothing else
        // from this method.
        map.put("cardid", StringUtils.toText(cardId));
        postForm(tag, sb.toString(), map, callback);
    }

    public static void getHandPhotoBest(Object tag, int type, int start, int num, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("gethandphotobest"));
        // close_recommend is 0 when PrivacyProtocolManager.isRecommendNeeded() is true and 1
        // otherwise; getPushForums and getIntelligentRecommend apply the same rule.
        sb.append("&")
                .append("type").append("=").append(type)
                .append("&")
                .append("start").append("=").append(start)
                .append("&")
                .append("close_recommend").append("=").append(StringUtils.toText(Integer.valueOf(PrivacyProtocolManager.isRecommendNeeded() ? 0 : 1)))
                .append("&")
                .append("num").append("=").append(num);

        sendGetRequest(tag, sb.toString(), callback);
    }

    public static void getVideoSlide(Object tag, long tid, long ownerId, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("getvideoshowslide"));
        // ownerId is sent under the name id, not uid, next to the tid.
        sb.append("&")
                .append("tid").append("=").append(tid)
                .append("&")
                .append("id").append("=").append(ownerId);

        sendGetRequest(tag, sb.toString(), callback);
    }

    public static void getPushForums(Object tag, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        sendGetRequest(tag,
                new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("getpushforums")).append("&")
                        .append("close_recommend").append("=")
                        .append(PrivacyProtocolManager.isRecommendNeeded() ? 0 : 1)
                        .toString(), callback);
    }

    public static void getPosition(Object tag, long tid, long pid, JsonCallback likeCallback) {
        if (abortIfDestroyed(tag, likeCallback)) {
            return;
        }
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("getposition"));
        sb.append("&").append("tid").append("=").append(tid);
        // pid is always appended, including when it is 0.
        sb.append("&").append("pid").append("=").append(pid);

        sendGetRequest(tag, sb.toString(), likeCallback);
    }

    // 点赞列表
    public static void getHandPhotoLikes(Object tag, long tid, int pageIndex, int pageCount, final JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("gethandphotolike"));
        // The page index is sent as page here, while most list methods in this class name the
        // offset start or begin.
        sb.append("&").append("tid").append("=").append(tid)
                .append("&").append("page").append("=").append(pageIndex)
                .append("&").append("num").append("=").append(pageCount);
        sendGetRequest(tag, sb.toString(), callback);
    }

    public static void reportHoistingApp(Object tag, String packageNames) {
        EmptyCallback callback = new EmptyCallback();
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("hoistingapp"));
        Map<String, String> map = new HashMap<>();
        // packageNames is posted as a single string under source; nothing here splits or joins it.
        map.put("source", packageNames);
        postForm(tag, builder.toString(), map, callback);
    }

    public static void recordViews(Object tag, String scene) {
        // A throwaway EmptyCallback serves only for the destroyed check; the request itself gets a
        // separate anonymous callback that ignores success.
        if (abortIfDestroyed(tag, new EmptyCallback())) {
            return;
        }
        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("views")).append("&")
                .append("type").append("=").append(scene);
        // The map stays empty, so scene in the URL is the only data this request carries.
        HashMap<String, String> map = new HashMap<>();
        postForm(tag, builder.toString(), map, new JsonCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
            }
        });
    }

    public static void getWhiteHost(Object tag, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        sendGetRequest(tag, new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("getwhitehost")).toString(), callback);
    }

    public static void getDefaultCircle(Object tag, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        sendGetRequest(tag,
                new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("negativescreen")).toString(), jsonCallback);
    }

    public static void searchTopicRanking(Object tag, PublishType.Type type, String key, int pageCount, int page, JsonCallback callback) {
        // topicranking is reached four ways: getTopicRankingDefault by GET with no parameters,
        // getTopicRankingPaged and this method through postForm, and getTopicRankingByViewed
        // through postJsonMap.
        if (abortIfDestroyed(tag, callback)) return;
        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("topicranking"));
        Map<String, String> map = new HashMap<>();
        map.put("begin", StringUtils.toText(page));
        map.put("length", StringUtils.toText(pageCount));
        // type.typeForTopic is read directly, so a null type throws here after the destroyed check
        // has passed.
        map.put("threadtype", StringUtils.toText(type.typeForTopic));
        // searchkey is left out entirely, not sent empty, when key has no text.
        if (!StringUtils.isEmptyText(key)) {
            map.put("searchkey", key);
        }
        postForm(tag, sb.toString(), map, callback);
    }

    public static void getThreadClass(Object fragment, long fid, JsonCallback jsonCallback) {
        if (abortIfDestroyed(fragment, jsonCallback)) {
            return;
        }
        sendGetRequest(fragment, new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("getthreadclass")).append("&").append("fid").append("=").append(fid).toString(), jsonCallback);
    }

    public static void getMyUnreadNews(Object tag, JsonCallback<String> callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        sendGetRequest(tag,
                ServerUrls.buildDefaultInterfaceUrl("getmyunreadnews"), callback);
    }

    // 获取关注列表
    public static void getFollowList(Object tag, int page, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        // Page size is fixed at 20 and type at following; only page varies between calls.
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("getfollowlist")).append("&").
                append("type").append("=").append("following").append("&").
                append("page").append("=").append(page).append("&").
                append("length").append("=").append(20);
        sendGetRequest(tag, sb.toString(), callback);
    }

    public static void checkUser(Object tag, int type, long gid, long uid, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        // type goes in the URL while gid and uid go in the posted map.
        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("checkuser")).append("&").append("type").append("=").append(type);
        Map<String, String> map = new HashMap<>();
        map.put("gid", StringUtils.toText(gid));
        map.put("uid", StringUtils.toText(uid));
        postForm(tag, sb.toString(), map, callback);
    }

    public static void getCheckUserList(Object tag, long gid, int start, int length, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("getcheckuserlist")).append("&").append("start").append("=").append(start).append("&").append("num").append("=").append(length).
                append("&").append("gid").append("=").append(gid);
        sendGetRequest(tag, sb.toString(), callback);
    }

    public static void getGroupMemberList(Object tag, long fid, int start, int num, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("getgroupmemberlist")).append("&").append("fid").append("=").append(fid)
                .append("&").append("start").append("=").append(start)
                .append("&").append("num").append("=").append(num);
        sendGetRequest(tag, sb.toString(), callback);
    }

    public static void editPost(Object tag, long fid, long pmpthreadid, long tid, long pid, long sortid, String title, String content, int attachperm, List<Long> aids, List<Long> dels, Map<String, String> customFields, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("editpost"));
        Map<String, String> map = new HashMap<>();
        map.put("fid", StringUtils.toText(fid));
        map.put("tid", StringUtils.toText(tid));
        map.put("pid", StringUtils.toText(pid));
        map.put("typeid", StringUtils.toText(pmpthreadid));
        map.put("subject", title);
        map.put("message", content);
        map.put("setprivate", StringUtils.toText(attachperm));
        map.put("topicsid", StringUtils.toText(sortid));
        // isfirst=1 marks this overload as editing the thread's first floor with title, type and
        // privacy; the shorter overload sends 0 and only the message.
        map.put("isfirst", StringUtils.toText(1));
        // customFields are merged after the fixed keys, so a custom field named like fid, subject
        // or another fixed key replaces it. aid and del are put afterwards and therefore win over
        // custom fields with those names.
        if (!ListUtils.isMapEmpty(customFields)) {
            map.putAll(customFields);
        }
        // Attachment ids are joined with dashes by joinIds, for example [11, 12] becomes "11-12";
        // when ListUtils.isEmpty reports the list empty, the key is left out instead of being sent
        // empty.
        if (!ListUtils.isEmpty(aids)) {
            map.put("aid", joinIds(aids));
        }
        if (!ListUtils.isEmpty(dels)) {
            map.put("del", joinIds(dels));
        }
        postForm(tag, sb.toString(), map, callback);
    }

    public static void editPost(Object tag, long tid, long pid, String content, List<Long> aids, List<Long> dels, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("editpost"));
        Map<String, String> map = new HashMap<>();
        // This overload edits a reply floor: it sends no fid, subject, typeid, setprivate,
        // topicsid or custom fields.
        map.put("isfirst", StringUtils.toText(0));
        map.put("tid", StringUtils.toText(tid));
        map.put("pid", StringUtils.toText(pid));
        map.put("message", content);
        if (!ListUtils.isEmpty(aids)) {
            map.put("aid", joinIds(aids));
        }
        if (!ListUtils.isEmpty(dels)) {
            map.put("del", joinIds(dels));
        }
        postForm(tag, sb.toString(), map, callback);
    }

    /**
     * 发布回复
     */
    public static void postReply(Object tag, long tid, long pid, String content, List<Long> aids, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("newreply"));
        Map<String, String> map = new HashMap<>();
        // postReply also sends isfirst=1, but to newreply; pid is passed through as the caller
        // gives it.
        map.put("isfirst", StringUtils.toText(1));
        map.put("tid", StringUtils.toText(tid));
        map.put("pid", StringUtils.toText(pid));
        map.put("message", content);
        if (!ListUtils.isEmpty(aids)) {
            map.put("aid", joinIds(aids));
        }
        postForm(tag, sb.toString(), map, callback);
    }

    public static void addPmReport(Object tag, String toId, String msgId, JsonCallback<String> callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("addpmreport"));
        Map<String, String> map = new HashMap<>();
        map.put("touid", toId);
        map.put("pmid", msgId);
        postForm(tag, builder.toString(), map, callback);
    }

    // 以"-"拼接id
    @NonNull
    public static String joinIds(List<Long> ids) {
        // Joins the ids in list order with a dash between neighbours and none at either end: [3,
        // 5, 8] gives "3-5-8", a single id gives just that id, and an empty list gives the empty
        // string.
        StringBuilder sb = new StringBuilder();
        // The loop bound comes from ListUtils.size while the separator test uses ids.size(); for a
        // non-empty list the two agree, so the last id never gets a trailing dash.
        int size = ListUtils.size(ids);
        for (int i = 0; i < size; i++) {
            sb.append(ids.get(i));
            if (i < ids.size() - 1) {
                sb.append("-");
            }
        }
        return sb.toString();
    }

    public static void getTopicDetails(Object tag, int coverId, int tpcCount, int start, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        // coverId is sent as topicid, start as begin and tpcCount as length, in that order.
        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("topicdetails")).append("&").append("topicid").append("=").append(coverId).
                append("&").append("begin").append("=").append(start).append("&").append("length").append("=").append(tpcCount);
        sendGetRequest(tag, sb.toString(), callback);
    }

    public static void getForumDisplay(Object tag, long typeId, long fid, int pageStart, int pageCount, String orderBy, JsonCallback caller) {
        if (abortIfDestroyed(tag, caller)) {
            return;
        }
        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("getforumdisplay"));
        builder.append("&").append("typeid").append("=").append(typeId);
        builder.append("&").append("fid").append("=").append(fid)
                .append("&").append("begin").append("=").append(pageStart)
                .append("&").append("length").append("=").append(pageCount);
        // orderby is appended only when StringUtils.isEmptyText reports text, so an empty orderBy
        // leaves the server's default order.
        if (!StringUtils.isEmptyText(orderBy)) {
            builder.append("&").append("orderby").append("=").append(orderBy);
        }
        // maximgcount is fixed at 3 here and in getForumTypes.
        builder.append("&").append("maximgcount").append("=").append(3);
        // Logs the full URL before sending, including every query value.
        Logger2.info("getPlateDetailsData = " + builder);
        sendGetRequest(tag, builder.toString(), caller);
    }

    public static void getIndexForums(Object tag, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }

        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("getindexforumsnew"));

        sendGetRequest(tag, builder.toString(), jsonCallback);
    }

    public static void getRecommendForums(Object tag, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("getrecommforum"));
        sendGetRequest(tag, builder.toString(), jsonCallback);
    }

    /**
     * 获取投票列表
     *
     * @param start
     * @param pageSize
     * @param votePollCallback
     */
    public static void getPollList(Object tag, int start, int pageSize, final JsonCallback votePollCallback) {
        if (abortIfDestroyed(tag, votePollCallback)) {
            return;
        }
        // needtotal=1 is always added, alongside start and num.
        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("getpolllist")).append("&")
                .append("start").append("=").append(start).append("&")
                .append("num").append("=").append(pageSize).append("&")
                .append("needtotal").append("=").append(1);
        sendGetRequest(tag, sb.toString(), votePollCallback);
    }

    public static void getHotList(Object tag, int type, int page, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("hotlist"));
        // hotlist takes type and page as posted form fields, whereas gethotthread takes its page
        // in the URL.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", StringUtils.toText(type));
        hashMap.put("page", StringUtils.toText(page));
        postForm(tag, sb.toString(), hashMap, jsonCallback);
    }

    public static void getHotThread(Object tag, int page, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        sendGetRequest(tag, new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("gethotthread")).append("&").append("page").append("=").append(page).toString(), callback);
    }

    /**
     * 删除收藏
     *
     * @param favid
     */
    public static void deleteFavoriteItem(Object context, long favid, final JsonCallback callback) {
        if (abortIfDestroyed(context, callback)) {
            return;
        }
        // deleteFavoriteItem and removeFavorite build the same delfavorite URL from favid, so
        // either one can be used.
        sendGetRequest(context, new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("delfavorite")).append("&").append("favid").append("=").append(favid).toString(), callback);
    }

    /**
     * 删除帖子
     **/
    public static void deleteMyThread(Object context, long tid, JsonCallback dataCallback) {
        if (abortIfDestroyed(context, dataCallback)) {
            return;
        }
        // The tid goes through StringUtils.toText(Long) before being appended; the result is the
        // same decimal text that append(long) would give.
        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("delmythread")).append("&")
                .append("tid").append("=").append(StringUtils.toText(Long.valueOf(tid)));
        sendGetRequest(context, sb.toString(), dataCallback);
    }

    /**
     * 取消收藏
     *
     * @param favid
     */
    public static void removeFavorite(Object context, long favid, JsonCallback callback) {
        if (abortIfDestroyed(context, callback)) {
            return;
        }
        sendGetRequest(context, new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("delfavorite")).append("&").append("favid").append("=").append(favid).toString(), callback);
    }

    /**
     * 我的帖子-置顶
     */
    public static void setMyThreadStick(Object context, long tid, boolean isTop, JsonCallback dataCallback) {
        if (abortIfDestroyed(context, dataCallback)) {
            return;
        }
        // isTop picks type=stick or type=nostick in the URL, while tid goes in the posted body.
        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("mythreadstick")).append("&")
                .append("type").append("=").append(isTop ? "stick" : "nostick");
        Map<String, String> params = new HashMap<>();
        params.put("tid", StringUtils.toText(tid));
        postForm(context, sb.toString(), params, dataCallback);
    }

    public static void requestAuctionExt(Object context, JsonCallback jsonCallback) {
        if (abortIfDestroyed(context, jsonCallback)) {
            return;
        }
        // requestAuctionExt is the fixed flag=getext case of auctionlist; requestAuctionList puts
        // the caller's type in flag and adds page. Both add show=prop.
        sendGetRequest(context, new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("auctionlist"))
                .append("&").append("flag").append("=").append("getext")
                .append("&").append("show").append("=").append("prop")
                .toString(), jsonCallback);
    }

    public static void requestAuctionList(Object context, String type, int pageIndex, JsonCallback jsonCallback) {
        if (abortIfDestroyed(context, jsonCallback)) {
            return;
        }
        sendGetRequest(context, new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("auctionlist"))
                .append("&").append("flag").append("=").append(type)
                .append("&").append("page").append("=").append(StringUtils.toText(Integer.valueOf(pageIndex)))
                .append("&show=")
                .append("prop")
                .toString(), jsonCallback);
    }

    public static void getMySign(Object tag, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        StringBuffer build = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("mysign"));
        HashMap<String, String> map = new HashMap<>();
        // mysign is posted with an empty map; postMySign sends the same request without the
        // intermediate StringBuffer.
        postForm(tag, build.toString(), map, jsonCallback);
    }

    public static void continueSign(Object tag, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        StringBuffer build = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("continuesign"));
        HashMap<String, String> map = new HashMap<>();
        // continuesign is likewise posted with no fields.
        postForm(tag, build.toString(), map, jsonCallback);
    }

    public static void getFollowDynamicRemind(Object tag, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        // last_dynamictime is read from TabStateStore on every call, so it reflects the value
        // stored at the moment of the request.
        sendGetRequest(tag,
                new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("followdynamicremind")).append("&").append("last_dynamictime").append("=").append(TabStateStore.getLastDynamicTime()).toString(), jsonCallback);
    }

    public static void getHomeFollowSince(Object tag, int len, int offset, final JsonCallback followCallback) {
        if (abortIfDestroyed(tag, followCallback)) {
            return;
        }
        // Both homefollow methods page with length and begin. This variant adds last_dynamictime,
        // while getHomeFollow adds showtype instead.
        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("homefollow")).append("&").
                append("length").append("=").append(len).append("&").
                append("begin").append("=").append(offset).append("&").
                append("last_dynamictime").append("=").append(TabStateStore.getLastDynamicTime());
        sendGetRequest(tag, sb.toString(), followCallback);
    }

    public static void getHomeFollow(Object tag, int len, int begin, int showType, final JsonCallback followCallback) {
        if (abortIfDestroyed(tag, followCallback)) {
            return;
        }
        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("homefollow")).append("&").
                append("length").append("=").append(len).append("&").
                append("begin").append("=").append(begin).append("&").
                append("showtype").append("=").append(showType);
        sendGetRequest(tag, sb.toString(), followCallback);
    }

    /**
     * 加入活动
     */
    public static void joinActivity(Object tag, long topicid, List<BlogActivityData.JoinField> joinFieldList, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }

        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("activityjoin"));

        Map<String, Object> map = new HashMap<>();

        // The tid is stored as text in the JSON map, next to the join_info object built below.
        map.put("tid", StringUtils.toText(topicid));

        // join_info is a JSON object keyed by each field's index in joinFieldList as text. For
        // example, a text field at index 0 answered "yes" and a checkbox at index 2 with states
        // ["a","b"] give {"0":"yes","2":["a","b"]}.
        JSONObject object = new JSONObject();

        int size = ListUtils.size(joinFieldList);
        for (int i = 0; i < size; i++) {
            BlogActivityData.JoinField joinField = joinFieldList.get(i);
            // Null entries are skipped but still use up their index, so keys can have gaps; fields
            // that are neither text, radio nor checkbox are skipped in the same way.
            if (joinField == null) {
                continue;
            }
            if (joinField.isText() || joinField.isRadio()) {
                // Text and radio fields both take getFirstContent, converted with
                // StringUtils.toText.
                String firstContent = joinField.getFirstContent();
                String columnId = StringUtils.toText(Integer.valueOf(i));
                // A JSONException from put is swallowed, which only drops that one key; the
                // request is still sent.
                try {
                    object.put(columnId, StringUtils.toText(firstContent));
                } catch (JSONException e) {
                }
            } else if (joinField.isCheckbox()) {
                List<String> contentList = joinField.getS_content_state();
                // A checkbox's state list is wrapped in a JSONArray as it is, keeping its order.
                JSONArray jsonArray = new JSONArray(contentList);
                String columnId = StringUtils.toText(Integer.valueOf(i));
                try {
                    object.put(columnId, jsonArray);
                } catch (JSONException e) {
                }
            }
        }

        map.put("join_info", object);

        // postJsonMap passes the map, including the nested JSONObject, to JsonUtils.toJsonObject
        // for the body.
        postJsonMap(tag, sb.toString(), map, jsonCallback);
    }

    public static void getBetas(Object tag, JsonCallback<String> callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        sendGetRequest(tag, ServerUrls.buildDefaultInterfaceUrl("getbetas"), callback);
    }

    /**
     * 活动报名隐私协议
     */
    public static String getActivityPrivacyUrl(long topicid) {
        // Only builds and returns a plugin page URL with the tid; nothing is sent and no tag or
        // callback is involved.
        return new StringBuffer(ServerUrls.buildPluginUrl("activity_datamanage:activity_privacy")).
                append("&").append("tid").append("=").append(topicid).toString();
    }

    public static void moderatePost(Object tag, long threadId, BlogFloorInfo baseInfo, CommentInfos.CommentItemInfo commentInfo, BlogManageTypeListDialog.ModeMenu action, ModeItemMenu skData, String reason, boolean banPost, boolean sendPmReason, JsonCallback postCallback) {
        if (abortIfDestroyed(tag, postCallback)) {
            return;
        }
        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("moderate"));
        Map<String, String> map = new HashMap<>();
        long postId = 0;
        // pid is set only for a non-null floor that is not the host post; for the host post, or
        // when baseInfo is null, pid is left out so the action targets the thread by tid.
        if (baseInfo != null && !baseInfo.isHostPost()) {
            postId = baseInfo.getPid();
        }

        map.put("tid", StringUtils.toText(threadId));
        map.put("action", action.action);
        // skData supplies one extra form field whose key and value both come from the chosen menu
        // item; action, skData and their values must be non-null here.
        map.put(skData.getFormname(), skData.getFormvalue());
        long cid = 0;
        if (commentInfo != null) {
            cid = commentInfo.getId();
        }

        // commentid is sent only when commentInfo is non-null and its id is positive.
        if (cid > 0) {
            map.put("commentid", StringUtils.toText(cid));
        }
        if (postId > 0) {
            map.put("pid", StringUtils.toText(postId));
        }
        // banPost adds crimerecord=1 and sendPmReason adds sendreasonpm=1; a false flag leaves its
        // key out instead of sending 0.
        if (banPost) {
            map.put("crimerecord", StringUtils.toText(1));
        }

        if (sendPmReason) {
            map.put("sendreasonpm", StringUtils.toText(1));
        }
        // expiration is sent only when ViewTextUtils.isNonZero accepts the item's checktime and
        // getSendExpiration is positive. For example, a send expiration of 7 is dropped whenever
        // checktime is zero.
        if (ViewTextUtils.isNonZero(skData.getChecktime())) {
            if (skData.getSendExpiration() > 0) {
                map.put("expiration", StringUtils.toText(skData.getSendExpiration()));
            }
        }

        // reason is always sent, through StringUtils.toText.
        map.put("reason", StringUtils.toText(reason));

        postForm(tag, builder.toString(), map, postCallback);
    }

    public static void moderatePostWithFlags(Object tag, long threadId, BlogFloorInfo baseInfo, CommentInfos.CommentItemInfo commentInfo, BlogManageTypeListDialog.ModeMenu action, ModeItemMenu skData, String modReason, boolean banPost, boolean sendPmReason, JsonCallback jsonCallback) {
        // Forwards every argument unchanged; only the name differs.
        moderatePost(tag, threadId, baseInfo, commentInfo, action, skData, modReason, banPost, sendPmReason, jsonCallback);
    }

    public static void moderatePost(Object tag, long threadId, BlogFloorInfo baseInfo, CommentInfos.CommentItemInfo commentInfo, BlogManageTypeListDialog.ModeMenu action, ModeItemMenu skData, String modReason, boolean sendPmReason, JsonCallback jsonCallback) {
        // This overload fixes banPost to false, so crimerecord is never sent through it.
        moderatePost(tag, threadId, baseInfo, commentInfo, action, skData, modReason, false, sendPmReason, jsonCallback);
    }

    public static void moderateMove(Object context, long threadId, PublishPlateAndSubjectInfo moveToData, BlogManageTypeListDialog.ModeMenu action, ModeItemMenu skData, String modReason, boolean pmReason, JsonCallback postCallback) {
        if (abortIfDestroyed(context, postCallback)) {
            return;
        }

        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("moderate"));
        Map<String, String> map = new HashMap<>();

        // moveToData, its plate and its selected type must all be non-null; the plate's fid
        // becomes moveto and the type id becomes threadtypeid.
        long fid = moveToData.getPlate().getFid();
        long typeId = moveToData.getSelectedType().getTypeid();

        map.put("tid", StringUtils.toText(threadId));
        map.put("action", action.action);
        map.put(skData.getFormname(), skData.getFormvalue());
        map.put("moveto", StringUtils.toText(fid));
        map.put("threadtypeid", StringUtils.toText(typeId));
        // A move sends only tid, action, the menu field, the target, optionally sendreasonpm, and
        // reason; no pid, commentid, crimerecord or expiration.
        if (pmReason) {
            map.put("sendreasonpm", StringUtils.toText(1));
        }
        map.put("reason", StringUtils.toText(modReason));

        postForm(context, builder.toString(), map, postCallback);
    }

    public static void removeHandPhoto(Object context, long threadId, final JsonCallback callback) {
        if (abortIfDestroyed(context, callback)) {
            return;
        }
        // Removal is a GET to gethandphototids with removetid set to the thread id.
        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("gethandphototids")).append("&")
                .append("removetid").append("=").append(threadId);
        sendGetRequest(context, builder.toString(), callback);
    }

    public static void getSelectedTheme(Object tag, long tid, int page, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        sendGetRequest(tag, new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("selectedtheme")).append("&").append("page").append("=").append(page)
                .append("&").append("tid").append("=").append(tid).toString(), callback);
    }

    /***
     * 举报
     */
    public static void addReport(Object context, BlogDetailInfo blogDetailInfo, BlogFloorInfo blogFloorInfo, CommentInfos.CommentItemInfo commentItemInfo, String reasonString, JsonCallback jsonCallback) {
        if (abortIfDestroyed(context, jsonCallback)) {
            return;
        }
        // A null blogFloorInfo returns after the destroyed check has passed, without sending and
        // without notifying the callback.
        if (blogFloorInfo == null) {
            return;
        }
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("addreport"));
        Map<String, String> params = new HashMap<>();

        // blogDetailInfo must be non-null, but only its fid is read; tid always comes from the
        // floor.
        params.put("fid", StringUtils.toText(blogDetailInfo.getFid()));

        params.put("tid", StringUtils.toText(blogFloorInfo.getTid()));


        // With no comment the floor is reported (its author as uid, rtype post, rid its pid); with
        // a comment, the comment's author, rtype comment and the comment's id are used instead.
        if (commentItemInfo == null) {
            params.put("uid", StringUtils.toText(blogFloorInfo.getAuthorid()));
            params.put("rtype", "post");
            params.put("rid", StringUtils.toText(blogFloorInfo.getPid()));
        } else {
            params.put("uid", StringUtils.toText(commentItemInfo.getAuthorid()));
            params.put("rtype", "comment");
            params.put("rid", StringUtils.toText(commentItemInfo.getId()));
        }

        params.put("message", reasonString);
        postForm(context, sb.toString(), params, jsonCallback);
    }

    public static void getHandPhotoConfig(Object tag, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        sendGetRequest(tag, new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("gethandphotoconfig")).toString(), callback);
    }

    public static void getPostVideoConfig(Object tag, JsonCallback<JSONObject> callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        sendGetRequest(tag, ServerUrls.buildDefaultInterfaceUrl("getpostvideoconfig"), callback);
    }

    public static void getHandPhotoNav(Object tag, JsonCallback<String> callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        sendGetRequest(tag, ServerUrls.buildDefaultInterfaceUrl("gethandphotonav"), callback);
    }

    public static void postMySign(Object tag, JsonCallback<String> callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        postForm(tag, ServerUrls.buildDefaultInterfaceUrl("mysign"), new HashMap<String, String>(), callback);
    }

    public static void getHotFeedback(Object tag, long fid, long typeId, int page, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        // Each pair is built by string concatenation inside append; for example, fid 3, typeId 0
        // and page 1 add "&fid=3&typeid=0&page=1".
        String url = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("gethotfeedback")).append("&fid=" + fid).append("&typeid=" + typeId).append("&page=" + page).toString();
        sendGetRequest(tag, url, callback);
    }

    // 获取标记同感数
    public static void getFeedbackVote(Object tag, long tid, boolean isSame, int page, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        // flag=get with a page reads the vote list, while addFeedbackVote uses flag=add with no
        // page; isSame picks type=same or type=notsame in both.
        sendGetRequest(tag,
                new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("feedbackvote")).append("&flag=get").append("&").append("tid").append("=").append(tid).append("&")
                        .append("type").append("=").append(isSame ? "same" : "notsame").append("&")
                        .append("page").append("=").append(page).toString(), jsonCallback);
    }

    // 标记同感
    public static void addFeedbackVote(Object tag, long tid, boolean isSame, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        sendGetRequest(tag,
                new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("feedbackvote")).append("&flag=add").append("&").append("tid").append("=").append(tid).append("&")
                        .append("type").append("=").append(isSame ? "same" : "notsame").toString(), callback);
    }

    //投票
    public static void votePoll(Object tag, long tid, String pids, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("votepoll"));
        Map<String, String> map = new HashMap<>();
        map.put("tid", StringUtils.toText(tid));
        // pids is posted as given under pollanswers; nothing here joins or checks it.
        map.put("pollanswers", pids);
        postForm(tag, builder.toString(), map, jsonCallback);
    }

    public static void addComment(Object context, BlogFloorInfo blogFloorInfo, CommentInfos.CommentItemInfo commentItemInfo, String commentString, JsonCallback jsonCallback) {
        if (abortIfDestroyed(context, jsonCallback)) {
            return;
        }
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("addcomment"));
        Map<String, String> params = new HashMap<>();
        // blogFloorInfo must be non-null, since fid, tid and pid all come from it; topcid is added
        // only when a comment is given, which makes the new comment a reply to it.
        params.put("fid", StringUtils.toText(blogFloorInfo.getFid()));
        params.put("tid", StringUtils.toText(blogFloorInfo.getTid()));
        params.put("pid", StringUtils.toText(blogFloorInfo.getPid()));
        if (commentItemInfo != null) {
            params.put("topcid", StringUtils.toText((commentItemInfo.getId())));
        }
        params.put("message", commentString);
        postForm(context, sb.toString(), params, jsonCallback);
    }

    /**
     * 发布帖子
     *
     * @param plateId
     * @param pmpthreadid
     * @param sortid
     * @param title
     * @param content
     * @param attachperm
     * @param aids
     * @param customFields
     * @param jsonCallback
     */
    public static void postThread(final Object context, long plateId, long pmpthreadid, long sortid, String title, String content, int attachperm, final List<Long> aids, Map<String, String> customFields, JsonCallback jsonCallback) {
        if (abortIfDestroyed(context, jsonCallback)) {
            return;
        }
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("postthread"));

        Map<String, String> map = new HashMap<>();
        map.put("fid", StringUtils.toText(plateId));
        map.put("typeid", StringUtils.toText(pmpthreadid));
        map.put("subject", title);
        map.put("message", content);
        map.put("topicsid", StringUtils.toText(sortid));
        map.put("setprivate", StringUtils.toText(attachperm));

        // As in editPost, customFields overwrite fixed keys of the same name, and aid is put
        // afterwards so it wins over a custom aid.
        if (!ListUtils.isMapEmpty(customFields)) {
            map.putAll(customFields);
        }

        if (!ListUtils.isEmpty(aids)) {
            map.put("aid", joinIds(aids));
        }
        postForm(context, sb.toString(), map, jsonCallback);
    }

    public static void getQuickEnter(Object context, JsonCallback jsonCallback) {
        if (abortIfDestroyed(context, jsonCallback)) {
            return;
        }
        sendGetRequest(context,
                new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("getquickenternew")).toString(), jsonCallback);
    }

    /**
     * 话题排行
     **/
    public static void getTopicRankingDefault(Object tag, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        sendGetRequest(tag,
                new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("topicranking")).toString(), callback);
    }

    public static void getTopicRankingPaged(Object tag, int len, int offset, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("topicranking"));
        Map<String, String> params = new HashMap<>();
        // length and begin go in the posted form here, whereas getTopicRankingDefault sends no
        // paging at all.
        params.put("length", StringUtils.toText(len));
        params.put("begin", StringUtils.toText(offset));
        postForm(tag, sb.toString(), params, callback);
    }

    public static void getTopicRankingByViewed(Object tag, PublishType.Type type, boolean isContainViewable, int start, int pageSize, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("topicranking"));
        Map<String, Object> map = new HashMap<>();
        map.put("begin", StringUtils.toText(start));
        map.put("length", StringUtils.toText(pageSize));
        map.put("threadtype", StringUtils.toText(type.typeForTopic));
        if (isContainViewable) {
            // vieweds is added only when isContainViewable is true; whatever
            // ViewedHistory.getViewedIds returns is put into the JSON map as it is.
            map.put("vieweds", ViewedHistory.getViewedIds());
        }

        postJsonMap(tag, sb.toString(), map, callback);
    }

    public static void getForumTypes(Object context, long fid, String orderBy, JsonCallback jsonCallback) {
        if (abortIfDestroyed(context, jsonCallback)) {
            return;
        }

        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("getforumtypes"));
        builder.append("&").append("fid").append("=").append(fid);
        if (!StringUtils.isEmptyText(orderBy)) {
            builder.append("&").append("orderby").append("=").append(orderBy);
        }
        // The maximgcount value matches getForumDisplay.
        builder.append("&").append("maximgcount").append("=").append(3);
        sendGetRequest(context, builder.toString(), jsonCallback);
    }

    public static void getInHandPhotoThreads(Object context, int tid, int pageIndex, int pageCount, JsonCallback jsonCallback) {
        if (abortIfDestroyed(context, jsonCallback)) {
            return;
        }
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("getinhandphotothread"));
        sb.append("&").append("tid").append("=").append(tid)
                .append("&").append("start").append("=").append(pageIndex)
                .append("&").append("num").append("=").append(pageCount);
        // Logs the full URL before it is sent.
        Logger2.info("requestagentsnapshot = " + sb.toString());
        sendGetRequest(context, sb.toString(), jsonCallback);
    }

    public static void getSpecialTypes(Object context, PublishType.Type type, long fid, JsonCallback jsonCallback) {
        if (abortIfDestroyed(context, jsonCallback)) {
            return;
        }

        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("getspecialtypes"));
        // The type's flag is appended only when it has text; fid is added only for MODE_FEEDBACK
        // with a positive fid, so other types ignore fid.
        if (!StringUtils.isEmptyText(type.flag)) {
            builder.append("&").append("type").append("=").append(type.flag);
        }
        if (type == PublishType.Type.MODE_FEEDBACK && fid > 0) {
            builder.append("&").append("fid").append("=").append(fid);
        }
        sendGetRequest(context, builder.toString(), jsonCallback);
    }

    //进入小组
    public static void getMoreGroup(Object tag, long fid, JsonCallback arrayCallback) {
        if (abortIfDestroyed(tag, arrayCallback)) {
            return;
        }
        // start=1 and num=999 are fixed, so each call asks for a single large page of groups.
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("moregroup")).append("&").append("fid").append("=").append(fid).append('&')
                .append("start").append("=").append(1).append("&").append("num").append("=").append(999);

        sendGetRequest(tag, sb.toString(), arrayCallback);
    }

    public static void getVideoUpload(Object context, String type, String fromType, JsonCallback jsonCallback) {
        if (abortIfDestroyed(context, jsonCallback)) {
            return;
        }

        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("getvideoupload"));
        // fromtype is placed in the URL only when it has text, while videoext always goes in the
        // posted map, even when type is null.
        if (!StringUtils.isEmptyText(fromType)) {
            sb.append("&").append("fromtype").append("=").append(fromType);
        }
        Map<String, String> map = new HashMap<>();
        map.put("videoext", type);

        postForm(context, sb.toString(), map, jsonCallback);
    }

    public static void updateUserPrivacy(final Object tag, boolean isUpdateRecommend, boolean isAgree, int clauseVersion, int agreementVersion, JsonCallback callback) {
        if (ExportBackHelper.getList().isEmpty()) return;
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("updateuserprivacy")).append("&").append("type")
                .append("=").append(isUpdateRecommend ? "recommend" : "privacy");

        Map<String, String> map = new HashMap<>();
        // isAgree sets clauseaccept and agreementaccept together to 1 or 0; the two versions are
        // passed through unchanged.
        map.put("clauseaccept", StringUtils.toText(isAgree ? 1 : 0));
        map.put("clauseversion", StringUtils.toText(clauseVersion));
        map.put("agreementaccept", StringUtils.toText(isAgree ? 1 : 0));
        map.put("agreementversion", StringUtils.toText(agreementVersion));
        postForm(tag, sb.toString(), map, callback);
    }

    public static void updatePrivacyNotice(Object tag, boolean isUpdateRecommend, int clauseVersion, int agreementVersion, JsonCallback callback) {
        if (ExportBackHelper.getList().isEmpty()) return;
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("updateprivacynotice")).append("&").append("type")
                .append("=").append(isUpdateRecommend ? "recommend" : "privacy");

        Map<String, String> map = new HashMap<>();
        // Unlike updateUserPrivacy, this sends only the two versions, with no accept flags.
        map.put("clauseversion", StringUtils.toText(clauseVersion));
        map.put("agreementversion", StringUtils.toText(agreementVersion));
        postForm(tag, sb.toString(), map, callback);
    }

    public static void getPrivacyVersion(Object tag, boolean isUpdateRecommend, JsonCallback callback) {
        if (ExportBackHelper.getList().isEmpty()) return;
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("privacyversion")).append("&").append("type")
                .append("=").append(isUpdateRecommend ? "recommend" : "privacy");

        HashMap<String, String> map = new HashMap<>();
        // privacyversion is posted with an empty map; only the type in the URL varies.
        postForm(tag, sb.toString(), map, callback);
    }

    public static void getReportMsg(Object tag, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        sendGetRequest(tag, new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("getreportmsg")).toString(), callback);
    }

    public static void leave_group(Object tag, long fid, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("outgroup"));
        Map<String, String> params = new HashMap<>();
        // outgroup receives fid as a posted field; join_group mirrors this with joingroup.
        params.put("fid", StringUtils.toText(fid));
        postForm(tag, builder.toString(), params, callback);
    }

    public static void join_group(Object tag, long fid, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("joingroup"));
        Map<String, String> params = new HashMap<>();
        params.put("fid", StringUtils.toText(fid));
        postForm(tag, builder.toString(), params, callback);
    }

    /**
     * 获取权益数据
     *
     * @param tag
     * @param callback
     */
    public static void getWelfare(Object tag, String welfareId, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        // welfareId is appended under the name type.
        sendGetRequest(tag, new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("getwelfare")).append("&").
                append("type").append("=").append(welfareId).toString(), callback);
    }

    public static void getShareForumAll(Object tag, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        sendGetRequest(tag,
                new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("getshareforumall")).toString(), jsonCallback);
    }

    public static void getChannelList(Object tag, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        sendGetRequest(tag,
                new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("getchannellist")).toString(), jsonCallback);
    }

    public static void getPostMsg(Object tag, JsonCallback<JSONObject> callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        // tyyvideo=1 is always appended.
        sendGetRequest(tag,
                new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("getpostmsg")).append("&").append("tyyvideo").append("=").append(1).toString(), callback);
    }

    public static void addDebateChoice(Object tag, long tid, boolean affirmation, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("adddebate"));
        Map<String, String> map = new HashMap<>();
        map.put("tid", StringUtils.toText(tid));
        // affirmation true sends stand=1 and false sends stand=2; addDebateWithStand accepts any
        // int for stand.
        map.put("stand", StringUtils.toText(affirmation ? 1 : 2));
        postForm(tag, builder.toString(), map, jsonCallback);
    }

    public static void addDebateWithStand(Object tag, long tid, int stand, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("adddebate"));
        Map<String, String> map = new HashMap<>();
        map.put("tid", StringUtils.toText(tid));
        map.put("stand", StringUtils.toText(stand));
        postForm(tag, builder.toString(), map, jsonCallback);
    }

    public static void getRateComment(Object tag, long tid, long pid, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        // action=comment selects the comment view of ratecomshow for the given pid; getRateLog
        // uses action=ratelog and adds format=1.
        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("ratecomshow")).append("&").append("action").append("=").append("comment").append("&")
                .append("pid").append("=").append(pid);
        sendGetRequest(tag, builder.toString(), jsonCallback);
    }

    public static void getRateLog(Object tag, long tid, long pid, JsonCallback jsonCallback) {
        if (abortIfDestroyed(tag, jsonCallback)) {
            return;
        }
        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("ratecomshow")).append("&").append("action").append("=").append("ratelog").append("&")
                .append("pid").append("=").append(pid).append("&")
                .append("format").append("=").append(1);
        sendGetRequest(tag, builder.toString(), jsonCallback);
    }

    public static void addRateWithScores(Object tag, long tid, long pid, TreeMap<String, ScoreStateInfo.ScoreInfo> selectedAttitudes, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuilder builder = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("addrate"));
        Map<String, String> map = new HashMap<>();
        map.put("tid", StringUtils.toText(tid));
        map.put("pid", StringUtils.toText(pid));
        // ratesubmit=yes distinguishes this submission from the plain addRate call to the same
        // interface.
        map.put("ratesubmit", "yes");

        // A null map adds no score fields. Each entry adds "score" plus the score's id; for
        // example, ids 1 and 2 with current values 5 and -1 add score1=5 and score2=-1. If two
        // entries share an id, the one iterated later in key order replaces the earlier one.
        if (selectedAttitudes != null) {
            for (Map.Entry<String, ScoreStateInfo.ScoreInfo> entry : selectedAttitudes.entrySet()) {
                map.put("score" + entry.getValue().getId(), StringUtils.toText(entry.getValue().getSc_currentValue()));
            }
        }

        postForm(tag, builder.toString(), map, callback);
    }

    public static final void cancelAllByTags(List tags) {
        // An empty list is ignored; otherwise each tag is cancelled in turn through cancelByTag.
        if (ListUtils.isEmpty(tags)) return;
        for (Object tag : tags) {
            cancelByTag(tag);
        }
    }

    public static final void cancelByTag(Object tag) {
        // Any exception from RequestFactory is swallowed, so cancelling never throws to the
        // caller, even when no request matches the tag.
        try {
            RequestFactory.cancelTag(RequestFactory.getInstance().getOkHttpClient(), tag);
        } catch (Exception e) {
        }
    }

    public static boolean isTagDestroyed(Object tag) {
        // Used by TimedRequestCallback.onStart to decide whether to cancel a request that is just
        // starting.
        return isActivityDestroyed(tag);
    }

    /**
     * 判断tag中的Activity或Fragment是否被销毁
     *
     * @param tag
     * @return
     */
    public static boolean isActivityDestroyed(Object tag) {
        // Only Activity and Fragment tags can count as destroyed; null, strings or any other
        // object always count as alive. A Fragment is judged by its host Activity from
        // getActivity.
        if (tag != null) {
            if (tag instanceof Activity) {
                return ActivityUtils.isDestroyed((Activity) tag);
            } else if (tag instanceof Fragment) {
                return ActivityUtils.isDestroyed(((Fragment) tag).getActivity());
            }
        }
        return false;
    }

    // 页面已销毁时不发起请求，并通知回调取消与结束
    public static boolean abortIfDestroyed(final Object tag, JsonCallback callback) {
        // onCancleBeforeStart runs before onFinish, so callbacks that release UI in onFinish, such
        // as TimedRequestCallback dismissing its dialog, still do so. A null callback is allowed,
        // as postIdRequest passes one.
        if (isActivityDestroyed(tag)) {
            if (callback != null) {
                callback.onCancleBeforeStart();
                callback.onFinish();
            }
            return true;
        }
        return false;
    }

    public static <T> void postForm(Object tag, String url, Map<String, String> params, JsonCallback callback) {
        // None of the send helpers checks for a destroyed tag; their callers do that first. The
        // tag is set before execute so that cancellation by tag can find the running request.
        PostRequest request = RequestFactory.post(url);
        request.tag(tag);
        // The string map is serialised by JsonUtils.toJson and passed to setParams.
        request.setParams(JsonUtils.toJson(params));
        request.execute(callback);
    }

    public static <T> void postJsonMap(Object tag, String url, Map<String, Object> params, JsonCallback callback) {
        PostRequest request = RequestFactory.post(url);
        request.tag(tag);
        // Values may be any object, such as lists or JSONObjects (joinActivity and
        // getIntelligentRecommend put both), since JsonUtils.toJsonObject converts the whole map.
        request.setJsonBody(JsonUtils.toJsonObject(params));
        request.execute(callback);
    }

    public static <T> void postBody(Object tag, String url, RequestBody body, JsonCallback callback) {
        PostRequest request = RequestFactory.post(url);
        request.tag(tag);
        // The caller's RequestBody is passed on as it is, with no conversion.
        request.setRequestBody(body);
        request.execute(callback);
    }

    public static <T> void postBytes(Object tag, String url, byte[] bytes, JsonCallback callback) {
        PostRequest request = RequestFactory.post(url);
        request.tag(tag);
        // The bytes are sent with MediaTypes.BINARY as their media type.
        request.setBody(bytes, MediaTypes.BINARY);
        request.execute(callback);
    }

    /**
     * The tag is attached so cancelByTag and the destroyed-tag check in TimedRequestCallback can
     * find this request.
     */
    public static <T> void sendGetRequest(Object tag, String url, JsonCallback callback) {
        GetRequest request = RequestFactory.get(url);
        request.tag(tag);
        request.execute(callback);
    }

    public static void getIntelligentRecommendBasic(Object tag, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuffer url = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("intelligentrecommend"));
        Map<String, Object> params = new HashMap<>();
        // This basic variant fixes appstart to 1 and length to 2, and sends no uid,
        // close_recommend or tid list.
        params.put("appstart", StringUtils.toText(1));
        params.put("length", StringUtils.toText(2));
        postJsonMap(tag, url.toString(), params, callback);
    }

    public static void getIntelligentRecommend(Object tag, boolean isAppStart, List<Long> tids, int length, boolean isLastRecommend, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        StringBuffer url = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl("intelligentrecommend"));
        Map<String, Object> params = new HashMap<>();
        // appstart is StringUtils.toText of Boolean true when isAppStart is set, and the empty
        // string otherwise rather than "false".
        params.put("appstart", isAppStart ? StringUtils.toText(Boolean.valueOf(isAppStart)) : "");
        params.put("length", StringUtils.toText(length));
        // The uid is read from AnalyticsReporter at call time.
        params.put("uid", StringUtils.toText(AnalyticsReporter.getUserId()));
        params.put("close_recommend", StringUtils.toText(PrivacyProtocolManager.isRecommendNeeded() ? 0 : 1));
        // tids go under ignoretids normally, or under historytids when isLastRecommend is true;
        // the list object itself is put in the map.
        if (!isLastRecommend) {
            params.put("ignoretids", tids);
        } else {
            params.put("historytids", tids);
        }

        postJsonMap(tag, url.toString(), params, callback);
    }

    /**
     * url is used as a complete address, not passed through buildDefaultInterfaceUrl.
     */
    public static void getByUrl(Object context, String url, JsonCallback<String> callback) {
        if (abortIfDestroyed(context, callback)) {
            return;
        }
        sendGetRequest(context, url, callback);
    }

    public static void getByEndpoint(Object tag, UrlProvider entry, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        // A null entry sends nothing, and because the destroyed check has already passed, the
        // callback is not notified either.
        if (entry != null) {
            sendGetRequest(tag, entry.getUrl(), callback);
        }
    }

    public static void postByEndpoint(Object tag, UrlProvider entry, Map<String, Object> params, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        if (entry != null) {
            postJsonMap(tag, entry.getUrl(), params, callback);
        }
    }

    /**
     * url here is an interface name handed to buildDefaultInterfaceUrl, not a full address. The
     * destroyed check gets a null callback, and the response goes to an anonymous callback that
     * ignores it.
     */
    public static void postIdRequest(final Object reference, String id, String url) {
        if (abortIfDestroyed(reference, null)) return;

        StringBuffer sb = new StringBuffer(ServerUrls.buildDefaultInterfaceUrl(url));

        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        postForm(reference, sb.toString(), map, new JsonCallback() {
            @Override
            public void onSuccess(HttpResponse hr) {
            }
        });
    }

    // The screens send some requests under these names.
    public static void requestPlateDetails(Object tag, long typeId, long fid, int pageStart, int pageCount, String orderBy, JsonCallback callback) {
        // Forwards to getForumDisplay with the same argument order.
        getForumDisplay(tag, typeId, fid, pageStart, pageCount, orderBy, callback);
    }

    public static void favoritePlate(Object tag, long fid, JsonCallback callback) {
        favoriteForum(tag, fid, callback);
    }

    // 取消收藏版块
    public static void unfavoritePlate(Object tag, long fid, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        // Removes a forum favourite by type=forum and the forum id, whereas deleteFavoriteItem and
        // removeFavorite remove by favid.
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("delfavorite")).append("&")
                .append("type").append("=").append("forum").append("&")
                .append("id").append("=").append(fid);
        sendGetRequest(tag, sb.toString(), callback);
    }

    public static void joinGroup(Object tag, long fid, JsonCallback callback) {
        // joinGroup and joinPlateGroup both forward to join_group without changes.
        join_group(tag, fid, callback);
    }

    public static void joinPlateGroup(Object tag, long fid, JsonCallback callback) {
        join_group(tag, fid, callback);
    }

    public static void viewThreadByOrder(Object tag, long ownerId, long tid, int pageStart, int pageCount, JsonCallback callback) {
        // Forwards to the five-argument viewThread, so orderby is 1.
        viewThread(tag, ownerId, tid, pageStart, pageCount, callback);
    }

    public static void loadBlogDetails(Object tag, long ownerId, long tid, int pageStart, int pageCount, int viewType, JsonCallback callback) {
        viewThread(tag, ownerId, tid, pageStart, pageCount, viewType, callback);
    }

    public static void requestBlogDetail(Object tag, long ownerId, long tid, int pageCount, int pageStart, int viewType, JsonCallback callback) {
        // This method takes pageCount before pageStart but passes them in viewThread's own order,
        // so callers must follow this signature's order.
        viewThread(tag, ownerId, tid, pageStart, pageCount, viewType, callback);
    }

    public static void deleteBlog(Object tag, long tid, JsonCallback callback) {
        // deleteBlog and deleteThread both forward to deleteMyThread.
        deleteMyThread(tag, tid, callback);
    }

    public static void deleteThread(Object tag, long tid, JsonCallback callback) {
        deleteMyThread(tag, tid, callback);
    }

    public static void reportGuideAction(Object tag, long id, String type) {
        // Forwards to reportClick, so an empty type is again sent as openpush.
        reportClick(tag, id, type);
    }

    public static void get(Object tag, String url, JsonCallback<String> callback) {
        // Another name for getByUrl, taking a complete URL.
        getByUrl(tag, url, callback);
    }

    public static void editThread(Object tag, long fid, long pmpthreadid, long tid, long pid, long sortid, String title, String content, int attachperm, List<Long> aids, List<Long> dels, Map<String, String> customFields, JsonCallback callback) {
        editPost(tag, fid, pmpthreadid, tid, pid, sortid, title, content, attachperm, aids, dels, customFields, callback);
    }

    public static void postToEndpoint(Object tag, UrlProvider entry, Map<String, Object> params, JsonCallback callback) {
        postByEndpoint(tag, entry, params, callback);
    }

    public class EmptyHolder {

    }

    /** 删除自己的回帖 */
    public static void deletePost(Object tag, long tid, long pid, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        // delpost is a GET carrying tid and pid in the query string.
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("delpost"));
        sb.append("&").append("tid").append("=").append(tid);
        sb.append("&").append("pid").append("=").append(pid);
        sendGetRequest(tag, sb.toString(), callback);
    }

    /** 楼层的全部评论 */
    public static void getComments(Object tag, long tid, long pid, JsonCallback callback) {
        if (abortIfDestroyed(tag, callback)) {
            return;
        }
        // getcomment takes the floor's tid and pid in the URL; paging is not sent.
        StringBuilder sb = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("getcomment"));
        sb.append("&").append("tid").append("=").append(tid);
        sb.append("&").append("pid").append("=").append(pid);
        sendGetRequest(tag, sb.toString(), callback);
    }

    /**
     * Ignores the result; reportClick and reportHoistingApp use it, and recordViews uses it for
     * the destroyed check.
     */
    public static class EmptyCallback extends JsonCallback {
        @Override
        public void onSuccess(HttpResponse hr) {

        }
    }

    // 带加载框与可选耗时日志的回调
    public abstract static class TimedRequestCallback<T> extends JsonCallback<T> {
        /**
         * Created by initDialog in onStart and dismissed in onFinish; stays null unless a subclass
         * overrides initDialog.
         */
        private Dialog dialog;
        /**
         * Created on the first logTime call that has needLog set, then reused for every later mark
         * of this callback.
         */
        private Logger2.TimeLogger mTimeLog;
        /**
         * True by default, so a request whose tag is already destroyed at start is cancelled.
         */
        private boolean cancleIfTagDestroyed = true;
        /**
         * False by default, which makes logTime a no-op until setNeedLog(true) is called.
         */
        private boolean needLog = false;

        public TimedRequestCallback() {
        }

        public TimedRequestCallback(Type type) {
            super(type);
        }

        public TimedRequestCallback(Class<T> clazz) {
            super(clazz);
        }

        @Override
        public T convertResponse(Response response) throws Throwable {
            // The marks around super.convertResponse separate the time the response arrived from
            // the time parsing took. If the super call throws, the exception propagates and the
            // second mark is skipped.
            logTime("\u8bf7\u6c42\u54cd\u5e94\u8ba1\u65f6-->");
            T result = super.convertResponse(response);
            logTime("\u8bf7\u6c42\u6570\u636e\u5904\u7406\u8f6c\u6362\u6b65\u9aa4\u4e00\uff08\u901a\u7528\u6b65\u9aa4\uff09--->");
            return result;
        }

        public void logTime(String message) {
            if (needLog) {
                if (mTimeLog == null) {
                    mTimeLog = new Logger2.TimeLogger();
                }
                mTimeLog.mark(message);
            }
        }

        @Override
        public void onError(HttpResponse<T> response) {
            // release runs after super.onError, so the parent handler sees the response before it
            // is released.
            super.onError(response);
            response.release();
        }

        @Override
        public void onFinish() {
            // onFinish does not call super.onFinish; it records the end mark and dismisses the
            // dialog stored by onStart.
            logTime("\u8bf7\u6c42\u7ed3\u675f-->");
            DialogUtils.dismiss(dialog);
        }

        @Override
        public void onStart(GetRequest<T, ? extends GetRequest> request) {
            // After super.onStart, a destroyed tag cancels every request carrying it, this one
            // included; the start mark and dialog still follow.
            super.onStart(request);
            if (cancleIfTagDestroyed) {
                Object tag = request.getTag();
                if (ForumRequests.isTagDestroyed(tag)) {
                    ForumRequests.cancelByTag(tag);
                }
            }
            logTime("\u5f00\u59cb\u8bf7\u6c42\u8ba1\u65f6-->");
            // initDialog is called on each start, and its result is kept in dialog so onFinish can
            // dismiss the same instance.
            DialogUtils.show(dialog = initDialog(), true);
        }

        /**
         * Subclasses override this to supply a loading dialog; the default returns null.
         */
        public Dialog initDialog() {
            return null;
        }

        /**
         * Both setters return this for chaining. The flags are read in onStart and logTime, so
         * they must be set before the request executes.
         */
        public TimedRequestCallback setCancleIfTagDestroyed(boolean cancleIfTagDestroyed) {
            this.cancleIfTagDestroyed = cancleIfTagDestroyed;
            return this;
        }

        public TimedRequestCallback setNeedLog(boolean needLog) {
            this.needLog = needLog;
            return this;
        }
    }

    /**
     * {@link TimedRequestCallback} under the name the shop screens use.
     */
    public abstract static class RequestCallback<T> extends TimedRequestCallback<T> {
    }
}
