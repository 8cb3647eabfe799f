/*
 * Gathers the forum app's HTTP calls into static helpers. Each request method builds an endpoint
 * URL from ConstantURL and adds its parameters in one of two ways: as "&key=value" pairs on the
 * URL, or as a map that goes in the POST body. It then passes the request to one of the send
 * methods at the bottom. Those create a GET or POST through HttpRequest, attach the caller's tag
 * and execute it with the caller's JsonCallbackHf, so results come back only through that
 * callback. The same tag lets cancleTag cancel outstanding requests on the shared OkHttp client.
 * DialogEncryptCallbackHf is a callback base that keeps a dialog shown from onStart to onFinish
 * and can time each stage.
 */
package com.dorbebex.club.utils;

import android.app.Dialog;

import androidx.annotation.NonNull;

import com.dorbebex.club.ConstantURL;
import com.dorbebex.club.bean.forum.BlogActivityData;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.CommentInfos;
import com.dorbebex.club.bean.forum.ModeItemMenu;
import com.dorbebex.club.bean.forum.PublishPlateAndSubjectInfo;
import com.dorbebex.club.bean.forum.ScoreStateInfo;
import com.dorbebex.club.bean.forum.VideoMaterialInfo;
import com.dorbebex.club.callback.JsonCallbackHf;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.module.forum.dialog.BlogManageTypeListDialog;
import com.dorbebex.club.request.HfGetRequest;
import com.dorbebex.club.request.HfPostRequest;
import com.dorbebex.club.request.HttpRequest;
import com.dorbebex.club.request.base.Request;
import com.dorbebex.club.request.httpmodel.HfHttpParams;
import com.dorbebex.club.request.httpmodel.Response;
import com.dorbebex.club.utils.transform.DialogHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: http请求的代理，所有请求都放这里统一管理
 */
public class RequestAgent {

    // 获取论坛活动加入的协议链接
    public static String getActiveProtocal(long tid) {
        // Only builds and returns a URL string; nothing is sent here. It starts from the plugin
        // URL rather than the JSON API URL that the other methods use.
        StringBuffer buffer = new StringBuffer(ConstantURL.getBasePluginUrl("activity_datamanage:activity_privacy"));
        // The "&" joins the thread id onto the query that the plugin URL already ends with. For
        // tid 42 the result ends in "&tid=42".
        buffer.append("&")
                .append("tid")
                .append("=")
                .append(tid);
        return buffer.toString();
    }

    // 加入论坛活动
    public static void toJoinActive(Object tag, long tid, List<BlogActivityData.JoinField> fields, JsonCallbackHf callback) {
        StringBuffer buffer = new StringBuffer(ConstantURL.getBaseJsonUrl("activityjoin"));
        // The map is Object-valued because join_info below is a JSONObject, not a string. That is
        // why this method must use sendPostRequestWithSubJson instead of the String-map
        // sendPostRequest.
        Map<String, Object> params = new HashMap<>();
        params.put("tid", StringUtil.getString(tid));
        // 构建joinInfo key为位置，value为信息内容
        JSONObject joinInfo = new JSONObject();
        // The loop runs to the size that CollectionUtils reports, and fields is only indexed below
        // that bound.
        int size = CollectionUtils.getSize(fields);
        for (int i = 0; i < size; i++) {
            BlogActivityData.JoinField field = fields.get(i);
            // Null entries are skipped but still use up their index, so the keys in joinInfo keep
            // the list positions. For example, [text "A", null, checkbox ["x","y"]] becomes
            // {"0":"A","2":["x","y"]}.
            if (field == null) {
                continue;
            }
            // Text and radio fields both send a single string, the first content, under the
            // field's position.
            if (field.isText() || field.isRadio()) { // 文本或者单选
                String content = field.getFirstContent();
                try {
                    // StringUtil.getString is applied to both the index and the content, so the
                    // key is the decimal position.
                    joinInfo.put(StringUtil.getString(i), StringUtil.getString(content));
                } catch (JSONException e) {

                }
            } else if (field.isCheckbox()) { // 多选
                List<String> contents = field.getS_content_state();
                JSONArray items = new JSONArray(contents);
                try {
                    joinInfo.put(StringUtil.getString(i), items);
                } catch (JSONException e) {

                }
            }
        }
        // The whole object goes in as one nested value, keyed by field position, next to tid.
        params.put("join_info", joinInfo);
        sendPostRequestWithSubJson(tag, buffer.toString(), params, callback);
    }

    // 获取推荐的话题列表
    public static void getExtraTopic(Object tag, boolean needHistory, int begin, int length, JsonCallbackHf callback) {
        StringBuffer buffer = new StringBuffer(ConstantURL.getBaseJsonUrl("topicranking"));
        // Like toJoinActive, this uses the Object-valued map with sendPostRequestWithSubJson,
        // because the history ids from TopicHistoryUtil are added as they are, not converted to a
        // string.
        Map<String, Object> params = new HashMap<>();
        params.put("begin", StringUtil.getString(begin));
        params.put("length", StringUtil.getString(length));
        if (needHistory) {
            // "vieweds" is only sent when needHistory is true. Otherwise the body holds just begin
            // and length.
            params.put("vieweds", TopicHistoryUtil.getHistoryId());
        }
        sendPostRequestWithSubJson(tag, buffer.toString(), params, callback);
    }

    // 搜索额外的话题列表
    public static void searchExtraTopic(Object tag, String searchKey, int length, int begin, JsonCallbackHf callback) {
        // Same endpoint as getExtraTopic, but every value here is a string, so the plain
        // sendPostRequest path is used.
        StringBuffer buffer = new StringBuffer(ConstantURL.getBaseJsonUrl("topicranking"));
        Map<String, String> params = new HashMap<>();
        params.put("begin", StringUtil.getString(begin));
        params.put("length", StringUtil.getString(length));
        // An empty or null searchKey is left out, so the request then carries only the paging
        // values.
        if (!StringUtil.isEmpty(searchKey)) {
            params.put("searchkey", searchKey);
        }
        sendPostRequest(tag, buffer.toString(), params, callback);
    }

    // 置顶/取消置顶我的帖子  type:stick/nostick
    public static void stickPostOfMine(Object tag, long tid, boolean stick, JsonCallbackHf callback) {
        StringBuffer buffer = new StringBuffer(ConstantURL.getBaseJsonUrl("mythreadstick"));
        // The action goes in the URL as type=stick or type=nostick, while the thread id travels in
        // the POST body.
        buffer.append("&").append("type")
                .append("=")
                .append(stick ? "stick" : "nostick");

        Map<String, String> params = new HashMap<>();
        params.put("tid", StringUtil.getString(tid));
        sendPostRequest(tag, buffer.toString(), params, callback);
    }

    /**
     * Plain GET with no parameters beyond the base URL. The result is delivered to the
     * JSONObject-typed callback.
     */
    public static void getPostMsg(Object tag, JsonCallbackHf<JSONObject> callback) {
        StringBuffer buffer = new StringBuffer(ConstantURL.getBaseJsonUrl("getpostmsg"));
        sendGetRequest(tag, buffer.toString(), callback);
    }

    /**
     * 获取视频贴页面的数据
     *
     * @param tag
     * @param tid
     * @param id
     * @param jsonCallbackHf
     */
    public static void toRequestVideoPagerData(Object tag, long tid, long id, JsonCallbackHf jsonCallbackHf) {
        StringBuffer buffer = new StringBuffer(ConstantURL.getBaseJsonUrl("getvideoshowslide"));
        // Both ids go in the query. For tid 5 and id 9 the URL ends in "&tid=5&id=9".
        buffer.append("&")
                .append("tid")
                .append("=")
                .append(tid)
                .append("&")
                .append("id")
                .append("=")
                .append(id);
        sendGetRequest(tag, buffer.toString(), jsonCallbackHf);
    }

    /**
     * 请求视频上传地址
     *
     * @param tag
     * @param materialInfo
     */
    public static void toRequestUploadUrl(Object tag, VideoMaterialInfo materialInfo, JsonCallbackHf jsonCallbackHf) {
        // materialInfo is dereferenced directly, so it must be non-null. The server receives the
        // file's MD5, SHA-256 and size from it.
        StringBuffer buffer = new StringBuffer(ConstantURL.getBaseJsonUrl("getvideouploadurl"));
        Map<String, String> params = new HashMap<>();
        params.put("filemd5", materialInfo.getFileMd5());
        params.put("filesha256", materialInfo.getFileSha256());
        // The size is turned into its decimal string, like all numeric body values in this class.
        params.put("filesize", StringUtil.getString(materialInfo.getFileSize()));
        sendPostRequest(tag, buffer.toString(), params, jsonCallbackHf);
    }

    // 上传我分享的帖子
    public static void toSendShareCount(Object tag, long tidValue, JsonCallbackHf callback) {
        StringBuffer buffer = new StringBuffer(ConstantURL.getBaseJsonUrl("share"));
        // The thread id goes in the query string and the request has no body.
        buffer.append("&")
                .append("tid")
                .append("=")
                .append(tidValue);
        sendGetRequest(tag, buffer.toString(), callback);
    }

    // 上传我邀请的url,来源
    public static void toSendIntentUrlCount(Object tag, String source) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("hoistingapp"));
        Map<String, String> params = new HashMap<>();
        params.put("source", source);
        // The anonymous callback does nothing on success, so this report is fire-and-forget and
        // the caller gets no result.
        sendPostRequest(tag, url.toString(), params, new JsonCallbackHf() {
            @Override
            public void onSuccess(Response response) {
            }
        });
    }

    // 回传openpush要打开的pushId
    public static void toSendIntentUrlPushId(Object tag, long pushId) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("click"));
        // type=openpush is fixed in the URL. The push id is sent in the body under "id", and the
        // empty callback again ignores the response.
        url.append("&").append("type")
                .append("=")
                .append("openpush");
        Map<String, String> params = new HashMap<>();
        params.put("id", StringUtil.getString(pushId));
        sendPostRequest(tag, url.toString(), params, new JsonCallbackHf<String>() {
            @Override
            public void onSuccess(Response<String> response) {
            }
        });
    }

    // 绑定推送Token
    public static void toSetPushToken(Object tag, String pushToken, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("bindtoken"));
        Map<String, String> params = new HashMap<>();
        // The token is sent as given, under the key "token".
        params.put("token", pushToken);
        sendPostRequest(tag, url.toString(), params, callback);
    }

    // 获取基本配置
    public static void requestGetConfig(JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("getconfig"));
        // Passes a null tag, so this request is not grouped under any caller's tag for cancleTag.
        sendGetRequest(null, url.toString(), callback);
    }

    // 获取实名认证信息
    public static void requestRealName(Object tag, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("getaccount"));
        sendGetRequest(tag, url.toString(), callback);
    }

    // 获取投票列表
    public static void getPollList(Object tag, int start, int num, JsonCallbackHf callback) {
        StringBuffer buffer = new StringBuffer(ConstantURL.getBaseJsonUrl("getpolllist"));
        // needtotal=1 is always appended. start and num page through the list.
        buffer.append("&")
                .append("start")
                .append("=")
                .append(start)
                .append("&")
                .append("num")
                .append("=")
                .append(num)
                .append("&")
                .append("needtotal")
                .append("=")
                .append(1);
        sendGetRequest(tag, buffer.toString(), callback);
    }

    //获取未登录快捷入口数据
    public static void getQuickEnter(Object tag, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("getquickenternew"));
        sendGetRequest(tag, url.toString(), callback);
    }

    // 贴子关注
    public static void toAddBlogFollowState(Object tag, long blogid, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("favorite"));
        // Shares the "favorite" endpoint with toAddPlateFollowState. Only type=thread versus
        // type=forum tells the server what is being followed.
        url.append("&")
                .append("type")
                .append("=")
                .append("thread")
                .append("&")
                .append("id")
                .append("=")
                .append(blogid);
        sendGetRequest(tag, url.toString(), callback);
    }

    // 贴子取消关注
    public static void toDelBlogFollowState(Object tag, long followid, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("delfavorite"));
        // Takes the favorite record id (favid) returned when following, not the thread id.
        url.append("&")
                .append("favid")
                .append("=")
                .append(followid);
        sendGetRequest(tag, url.toString(), callback);
    }

    // 管理贴子楼层功能
    public static void toManangeBlogFloor(Object tag, long tid, BlogFloorInfo floor,
                                          CommentInfos.CommentItemInfo comment,
                                          BlogManageTypeListDialog.ModeMenu modeMenu,
                                          ModeItemMenu menuInfo,
                                          String reason,
                                          boolean isCriRecord, boolean sendPm, JsonCallbackHf callback) {
        // All moderation actions post to "moderate". modeMenu and menuInfo are dereferenced
        // directly, so both must be non-null.
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("moderate"));
        Map<String, String> params = new HashMap<>();
        long pid = 0;
        // The pid stays 0 for the host post or when no floor is given, and then no pid is sent.
        // The action therefore targets the whole thread.
        if (floor != null && !floor.isHostPost()) {
            pid = floor.getPid();
        }
        // A null comment gives id 0. Like pid, commentid is only sent when it is positive.
        long commentId = comment == null ? 0 : comment.getId();
        params.put("tid", StringUtil.getString(tid));
        params.put("action", modeMenu.action);
        // The menu item's own form field is added under whatever name it declares. Later puts with
        // the same key replace it, so a form name equal to a key set below (such as "reason")
        // would be overwritten.
        params.put(menuInfo.getFormname(), menuInfo.getFormvalue());
        if (commentId > 0) {
            params.put("commentid", StringUtil.getString(commentId));
        }
        if (pid > 0) {
            params.put("pid", StringUtil.getString(pid));
        }
        if (isCriRecord) {
            params.put("crimerecord", StringUtil.getString(1)); // 扣除信息记录
        }
        if (sendPm) {
            params.put("sendreasonpm", StringUtil.getString(1)); // 发送站内信告知
        }
        // An expiration is only sent when the menu item's checktime flag is true or non-zero and
        // the chosen expiration is positive. Both conditions must hold.
        if (CorelUtils.isValueTrueNotZero(menuInfo.getChecktime()) && menuInfo.getSendExpiration() > 0) {
            params.put("expiration", StringUtil.getString(menuInfo.getSendExpiration())); // 有效期
        }
        // StringUtil.getString wraps the reason, and the key is always present, even when the
        // caller gives no reason.
        params.put("reason", StringUtil.getString(reason));
        sendPostRequest(tag, url.toString(), params, callback);
    }


    // 不扣除信息记录的重载
    public static void toManangeBlogFloor(Object tag, long tid, BlogFloorInfo floor, CommentInfos.CommentItemInfo comment,
                                          BlogManageTypeListDialog.ModeMenu modeMenu,
                                          ModeItemMenu menuInfo,
                                          String reason, boolean sendPm, JsonCallbackHf callback) {
        // Delegates with isCriRecord fixed to false, so "crimerecord" is never sent from this
        // overload.
        toManangeBlogFloor(tag, tid, floor, comment, modeMenu, menuInfo, reason, false, sendPm, callback);
    }

    // 删除楼层扣除可信度
    public static void toManangeDelBlogFloor(Object tag, long tid, BlogFloorInfo floor,
                                             CommentInfos.CommentItemInfo comment,
                                             BlogManageTypeListDialog.ModeMenu modeMenu,
                                             ModeItemMenu menuInfo,
                                             String reason, boolean isCriRecord, boolean sendPm, JsonCallbackHf callback) {
        // A straight pass-through to the full overload with the caller's isCriRecord. It builds
        // exactly the same request.
        toManangeBlogFloor(tag, tid, floor, comment, modeMenu, menuInfo, reason, isCriRecord, sendPm, callback);
    }

    // 调用移动到相应插件 action-move moveto-需要移动到的板块ID
    public static void toManangeMoveBlog(Object tag, long tid,
                                         PublishPlateAndSubjectInfo bgInfo,
                                         BlogManageTypeListDialog.ModeMenu modeMenu,
                                         ModeItemMenu menuInfo,
                                         String reason,
                                         boolean sendPm, JsonCallbackHf callback) {
        // Uses the same "moderate" endpoint as the floor actions. The target board comes from
        // bgInfo, so bgInfo, its plate and its selected type must all be non-null.
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("moderate"));
        Map<String, String> params = new HashMap<>();
        long plateId = bgInfo.getPlate().getFid();
        long threadtypeid = bgInfo.getSelectedType().getTypeid();
        params.put("tid", StringUtil.getString(tid));
        params.put("action", modeMenu.action);
        params.put(menuInfo.getFormname(), menuInfo.getFormvalue());
        // The thread is moved to the plate's fid and assigned the selected type id. Both values
        // are always sent, even when they are 0.
        params.put("moveto", StringUtil.getString(plateId));
        params.put("threadtypeid", StringUtil.getString(threadtypeid));
        if (sendPm) {
            params.put("sendreasonpm", StringUtil.getString(1)); // 发送站内信告知
        }
        params.put("reason", StringUtil.getString(reason));
        sendPostRequest(tag, url.toString(), params, callback);
    }

    // 贴子楼层举报功能
    public static void toReportBlogFloor(Object tag, BlogDetailInfo blogData, BlogFloorInfo floor,
                                         CommentInfos.CommentItemInfo comment,
                                         String reason, JsonCallbackHf callback) {
        // A null floor returns at once without sending anything, so the callback is never invoked.
        // blogData, by contrast, is dereferenced without a check.
        if (floor == null) {
            return;
        }
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("addreport"));
        Map<String, String> params = new HashMap<>();
        params.put("fid", StringUtil.getString(blogData.getFid()));
        params.put("tid", StringUtil.getString(floor.getTid()));
        // Without a comment, the report targets the floor's post: its author, rtype "post" and the
        // pid as rid. With a comment, it targets the comment's author and id under rtype
        // "comment".
        if (comment == null) {
            params.put("uid", StringUtil.getString(floor.getAuthorid()));
            params.put("rtype", "post");
            params.put("rid", StringUtil.getString(floor.getPid()));
        } else {
            params.put("uid", StringUtil.getString(comment.getAuthorid()));
            params.put("rtype", "comment");
            params.put("rid", StringUtil.getString(comment.getId()));
        }
        // Unlike reason in toManangeBlogFloor, the message is put without StringUtil.getString and
        // is passed as given.
        params.put("message", reason);
        sendPostRequest(tag, url.toString(), params, callback);
    }

    // 贴子推荐功能,楼层为空或为主楼时推荐贴子
    public static void toRecommendBlog(Object tag, long tid, BlogFloorInfo floor, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("addpraise"));
        url.append("&");
        url.append("tid");
        url.append("=");
        url.append(tid);
        // The pid is only added for a real non-host floor with a positive pid. In every other
        // case, including a null floor, the whole thread is recommended.
        if (floor != null && !floor.isHostPost() && floor.getPid() > 0) {
            url.append("&");
            url.append("pid");
            url.append("=");
            url.append(floor.getPid());
        }
        sendGetRequest(tag, url.toString(), callback);
    }

    // 贴子评论功能
    public static void toCommentBlog(Object tag, BlogFloorInfo bdFloorInfo,
                                     CommentInfos.CommentItemInfo snapInfo,
                                     String message, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("addcomment"));
        Map<String, String> params = new HashMap<>();
        // bdFloorInfo supplies fid, tid and pid and is dereferenced without a check, so it must be
        // non-null.
        params.put("fid", StringUtil.getString(bdFloorInfo.getFid()));
        params.put("tid", StringUtil.getString(bdFloorInfo.getTid()));
        params.put("pid", StringUtil.getString(bdFloorInfo.getPid()));
        // topcid is set when the comment replies to an existing comment. Without it, the comment
        // attaches directly to the floor.
        if (snapInfo != null) {
            params.put("topcid", StringUtil.getString(snapInfo.getId()));
        }
        params.put("message", message);
        sendPostRequest(tag, url.toString(), params, callback);
    }

    // 贴子编辑回复
    public static void toEditReplyBlog(Object tag, long tid, long pid, String message,
                                       List<Long> uploadIds, List<Long> delIds, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("editpost"));
        Map<String, String> params = new HashMap<>();
        // This edits a reply, so isfirst is "0". toPublishEditBlog sends "1" to the same
        // "editpost" endpoint when it edits the opening post.
        params.put("isfirst", StringUtil.getString(0));
        params.put("tid", StringUtil.getString(tid));
        params.put("pid", StringUtil.getString(pid));
        params.put("message", message);
        // Attachment ids are only sent when the lists are non-empty. New ids go under "aid" and
        // removed ids under "del", each joined by getAidGroups.
        if (!CollectionUtils.isEmpty(uploadIds)) {
            params.put("aid", getAidGroups(uploadIds));
        }
        if (!CollectionUtils.isEmpty(delIds)) {
            params.put("del", getAidGroups(delIds));
        }
        sendPostRequest(tag, url.toString(), params, callback);
    }

    // 贴子回复
    public static void toReplyBlog(Object tag, long tid, long pid, String message, List<Long> aids, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("newreply"));
        Map<String, String> params = new HashMap<>();
        // New replies send isfirst "1" along with both tid and pid.
        params.put("isfirst", StringUtil.getString(1));
        params.put("tid", StringUtil.getString(tid));
        params.put("pid", StringUtil.getString(pid));
        params.put("message", message);
        if (!CollectionUtils.isEmpty(aids)) {
            params.put("aid", getAidGroups(aids));
        }
        sendPostRequest(tag, url.toString(), params, callback);
    }

    // 贴子发表功能
    public static void toPublishBlog(Object tag, long fid, long threadTypeId, long topicsId,
                                     String title, String message, int blogMode, List<Long> uploadIds, Map<String, String> mParams, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("postthread"));
        Map<String, String> params = new HashMap<>();
        params.put("fid", StringUtil.getString(fid));
        params.put("typeid", StringUtil.getString(threadTypeId));
        params.put("subject", title);
        params.put("message", message);
        params.put("topicsid", StringUtil.getString(topicsId));
        params.put("setprivate", StringUtil.getString(blogMode));
        // Extra caller parameters are merged after the fixed fields, so a key in mParams such as
        // "subject" replaces the value set above.
        if (!CollectionUtils.isEmpty(mParams)) {
            params.putAll(mParams);
        }
        // "aid" is put after the merge, so the joined upload ids take precedence over any "aid"
        // given in mParams.
        if (!CollectionUtils.isEmpty(uploadIds)) {
            params.put("aid", getAidGroups(uploadIds));
        }
        sendPostRequest(tag, url.toString(), params, callback);
    }

    // 贴子编辑功能
    public static void toPublishEditBlog(Object tag, long fid, long threadTypeId, long tid, long pid, long topicsId,
                                         String title, String message, int blogMode, List<Long> uploadIds, List<Long> delIds, Map<String, String> mParams, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("editpost"));
        Map<String, String> params = new HashMap<>();
        params.put("fid", StringUtil.getString(fid));
        params.put("tid", StringUtil.getString(tid));
        params.put("pid", StringUtil.getString(pid));
        params.put("typeid", StringUtil.getString(threadTypeId));
        params.put("subject", title);
        params.put("message", message);
        params.put("setprivate", StringUtil.getString(blogMode));
        params.put("topicsid", StringUtil.getString(topicsId));
        params.put("isfirst", StringUtil.getString(1));
        // Same ordering as toPublishBlog: mParams can override the fixed fields, but "aid" and
        // "del", added afterwards, override mParams.
        if (!CollectionUtils.isEmpty(mParams)) {
            params.putAll(mParams);
        }
        if (!CollectionUtils.isEmpty(uploadIds)) {
            params.put("aid", getAidGroups(uploadIds));
        }
        if (!CollectionUtils.isEmpty(delIds)) {
            params.put("del", getAidGroups(delIds));
        }
        sendPostRequest(tag, url.toString(), params, callback);
    }

    // 将附件id以"-"拼接
    @NonNull
    private static String getAidGroups(List<Long> aids) {
        StringBuilder aidString = new StringBuilder();
        // Joins the ids with "-". For example, [3, 7, 9] gives "3-7-9" and a single id gives just
        // that number. Every caller in this class checks the list is non-empty first.
        int size = CollectionUtils.getSize(aids);
        for (int i = 0; i < size; i++) {
            aidString.append(aids.get(i));
            // A separator is added after every element except the last, so the string never ends
            // with "-".
            if (i < aids.size() - 1) {
                aidString.append("-");
            }
        }
        return aidString.toString();
    }

    // 获取上传照片的token
    public static void getUploadFansToken(Object tag, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("gethandphotoconfig"));
        sendGetRequest(tag, url.toString(), callback);
    }

    // 获取我关注的用户列表
    public static void getFollowUsersList(Object tag, int page, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("getfollowlist"));
        // The page size is fixed at 20 and type is fixed to "following".
        url.append("&")
                .append("type")
                .append("=")
                .append("following")
                .append("&")
                .append("page")
                .append("=")
                .append(page)
                .append("&")
                .append("length")
                .append("=")
                .append(20);
        sendGetRequest(tag, url.toString(), callback);
    }

    // 获取板块的贴子分类
    public static void getEditTopics(Object tag, long plateId, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("getthreadclass"));
        url.append("&")
                .append("fid")
                .append("=")
                .append(plateId);
        sendGetRequest(tag, url.toString(), callback);
    }

    // 获取举报信息
    public static void getReportInfos(Object tag, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("getreportmsg"));
        sendGetRequest(tag, url.toString(), callback);
    }

    // 获取楼层对应的全部评分
    public static void getFloorAllGrade(Object tag, long tid, long pid, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("ratecomshow"));
        // The URL carries action=ratelog, the pid and format=1; tid is not added.
        // getFloorAllComment uses the same "ratecomshow" endpoint with action=comment.
        url.append("&")
                .append("action")
                .append("=")
                .append("ratelog")
                .append("&")
                .append("pid")
                .append("=")
                .append(pid)
                .append("&")
                .append("format")
                .append("=")
                .append(1);
        sendGetRequest(tag, url.toString(), callback);
    }

    // 获取楼层对应的全部点评
    public static void getFloorAllComment(Object tag, long tid, long pid, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("ratecomshow"));
        url.append("&")
                .append("action")
                .append("=")
                .append("comment")
                .append("&")
                .append("pid")
                .append("=")
                .append(pid);
        sendGetRequest(tag, url.toString(), callback);
    }

    // 获取贴子详细看到的对应楼层位置
    public static void getForumBlogPosition(Object tag, long tid, long pid, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("getposition"));
        url.append("&")
                .append("tid")
                .append("=")
                .append(tid)
                .append("&")
                .append("pid")
                .append("=")
                .append(pid);
        sendGetRequest(tag, url.toString(), callback);
    }

    // 获取贴子详情，uid大于0时只看该用户
    public static void getForumBlogDetails(Object tag, long uid, long tid, int start, int num, int orderBy, JsonCallbackHf callback) {
        // Every parameter goes in the query string. For tid 8, start 1, num 20 and orderBy 1, the
        // URL ends in "&tid=8&start=1&num=20&orderby=1".
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("viewthread"));
        url.append("&");
        url.append("tid");
        url.append("=");
        url.append(tid);
        url.append("&");
        url.append("start");
        url.append("=");
        url.append(start);
        url.append("&");
        url.append("num");
        url.append("=");
        url.append(num);
        url.append("&");
        url.append("orderby");
        url.append("=");
        url.append(orderBy);
        // A positive uid limits the listing to that user's posts. A uid of 0 or less shows all
        // floors.
        if (uid > 0) {
            url.append("&");
            url.append("uid");
            url.append("=");
            url.append(uid);
        }
        sendGetRequest(tag, url.toString(), callback);
    }

    // 默认orderBy为1
    public static void getForumBlogDetails(Object tag, long uid, long tid, int start, int num, JsonCallbackHf callback) {
        // Fills in orderBy 1 and otherwise builds the same request as the full overload.
        getForumBlogDetails(tag, uid, tid, start, num, 1, callback);
    }

    // 发表后开始辩论
    public static void postAddDebate(Object tag, long tid, boolean isAgreed, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("adddebate"));
        Map<String, String> params = new HashMap<>();
        params.put("tid", StringUtil.getString(tid));
        // The stand is encoded as "1" when isAgreed is true and "2" otherwise.
        params.put("stand", StringUtil.getString(isAgreed ? 1 : 2));
        sendPostRequest(tag, url.toString(), params, callback);
    }

    // 提交投票
    public static void toCommitVoteBlog(Object tag, long tid, String pollanswers, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("votepoll"));
        Map<String, String> params = new HashMap<>();
        params.put("tid", StringUtil.getString(tid));
        // pollanswers is sent exactly as the caller formatted it; this method does no joining or
        // checking.
        params.put("pollanswers", pollanswers);
        sendPostRequest(tag, url.toString(), params, callback);
    }

    public static void getFeedbackHots(Object tag, long fid, long typeid, int page, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("gethotfeedback"));
        // The three values are concatenated straight into the query. For example, fid 2, typeid 0
        // and page 1 give "&fid=2&typeid=0&page=1".
        url.append("&fid=" + fid).append("&typeid=" + typeid).append("&page=" + page);
        sendGetRequest(tag, url.toString(), callback);
    }

    // 请求提交评分
    public static void getToSubmitGradeInfo(Object tag, long tid, long pid, TreeMap<String, ScoreStateInfo.ScoreInfo> treeMap, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("addrate"));
        Map<String, String> map = new HashMap<>();
        map.put("tid", StringUtil.getString(tid));
        map.put("pid", StringUtil.getString(pid));
        // ratesubmit=yes separates an actual submission from getUserGradeInfo, which posts to the
        // same "addrate" endpoint without it.
        map.put("ratesubmit", "yes");// 必须填参数
        if (treeMap != null) {
            // Each score becomes a "score" + id key, taking the id from the ScoreInfo rather than
            // from the map key. For example, id 1 with current value 5 gives "score1":"5". Entries
            // with equal ids overwrite each other, and a null treeMap sends only tid, pid and
            // ratesubmit.
            for (Map.Entry<String, ScoreStateInfo.ScoreInfo> entry : treeMap.entrySet()) {
                map.put("score" + entry.getValue().getId(), StringUtil.getString(entry.getValue().getSc_currentValue()));
            }
        }
        sendPostRequest(tag, url.toString(), map, callback);
    }

    // 提交点赞后获取用户是否评分点评信息
    public static void getUserGradeInfo(Object tag, long tid, long pid, JsonCallbackHf callback) {
        // Posts only tid and pid to "addrate". Without ratesubmit, this asks for the user's rating
        // state instead of submitting a rating.
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("addrate"));
        Map<String, String> map = new HashMap<>();
        map.put("tid", StringUtil.getString(tid));
        map.put("pid", StringUtil.getString(pid));
        sendPostRequest(tag, url.toString(), map, callback);
    }

    // 取消关注用户
    public static void toDelFollow(Object tag, long uid, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("dellfollow"));
        url.append("&")
                .append("uid")
                .append("=")
                .append(uid);
        sendGetRequest(tag, url.toString(), callback);
    }

    // 关注用户
    public static void toAddFollow(Object tag, long uid, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("addfollow"));
        // The same uid is sent both as uid and as type_id.
        url.append("&")
                .append("uid")
                .append("=")
                .append(uid)
                .append("&")
                .append("type_id")
                .append("=")
                .append(uid);
        sendGetRequest(tag, url.toString(), callback);
    }

    // 投票功能
    public static void toFeedback(Object tag, long tid, boolean isSame, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("feedbackvote"));
        // flag=add casts the vote. getFeedbackUsers uses flag=get on the same endpoint, and isSame
        // selects "same" or "notsame" in both.
        url.append("&flag=add")
                .append("&")
                .append("tid")
                .append("=")
                .append(tid)
                .append("&")
                .append("type")
                .append("=")
                .append(isSame ? "same" : "notsame");
        sendGetRequest(tag, url.toString(), callback);
    }

    // 获取对应投票中支持用户
    public static void getFeedbackUsers(Object tag, long tid, boolean isSame, int page, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("feedbackvote"));
        url.append("&flag=get")
                .append("&")
                .append("tid")
                .append("=")
                .append(tid)
                .append("&")
                .append("type")
                .append("=")
                .append(isSame ? "same" : "notsame")
                .append("&")
                .append("page")
                .append("=")
                .append(page);
        sendGetRequest(tag, url.toString(), callback);
    }

    // 获取圈成员列表
    public static void getCircleGroupMembers(Object tag, long gid, int start, int num, JsonCallbackHf callback) {
        StringBuffer buffer = new StringBuffer(ConstantURL.getBaseJsonUrl("getgroupmemberlist"));
        // The group id goes in the query under "fid", with start and num paging through the
        // members.
        buffer.append("&")
                .append("fid")
                .append("=")
                .append(gid)
                .append("&")
                .append("start")
                .append("=")
                .append(start)
                .append("&")
                .append("num")
                .append("=")
                .append(num);
        sendGetRequest(tag, buffer.toString(), callback);
    }

    // 审核圈子成员
    public static void checkCircleMember(Object tag, int type, long fid, long uid, JsonCallbackHf callback) {
        StringBuffer buffer = new StringBuffer(ConstantURL.getBaseJsonUrl("checkuser"));
        // The review decision (type) goes in the URL, while the group and user ids travel in the
        // body. The fid argument is sent under the key "gid".
        buffer.append("&")
                .append("type")
                .append("=")
                .append(type);
        Map<String, String> params = new HashMap<>();
        params.put("gid", StringUtil.getString(fid));
        params.put("uid", StringUtil.getString(uid));
        sendPostRequest(tag, buffer.toString(), params, callback);
    }

    // 获取审核用户列表
    public static void getCheckCircleMembers(Object tag, long gid, int start, int num, JsonCallbackHf callback) {
        StringBuffer buffer = new StringBuffer(ConstantURL.getBaseJsonUrl("getcheckuserlist"));
        buffer.append("&")
                .append("start")
                .append("=")
                .append(start)
                .append("&")
                .append("num")
                .append("=")
                .append(num)
                .append("&")
                .append("gid")
                .append("=")
                .append(gid);
        sendGetRequest(tag, buffer.toString(), callback);
    }

    // 退出圈子
    public static void toExistFromCircle(Object tag, long gid, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("outgroup"));
        Map<String, String> params = new HashMap<>();
        // Both leaving and joining send the group id under "fid" in the POST body.
        params.put("fid", StringUtil.getString(gid));
        sendPostRequest(tag, url.toString(), params, callback);
    }

    // 申请加入圈子
    public static void toJoinToCircle(Object tag, long gid, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("joingroup"));
        Map<String, String> params = new HashMap<>();
        params.put("fid", StringUtil.getString(gid));
        sendPostRequest(tag, url.toString(), params, callback);
    }

    // 板块关注，收藏动作行为
    public static void toAddPlateFollowState(Object tag, long fid, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("favorite"));
        // The same "favorite" endpoint as toAddBlogFollowState, with type=forum.
        url.append("&")
                .append("type")
                .append("=")
                .append("forum")
                .append("&")
                .append("id")
                .append("=")
                .append(fid);
        sendGetRequest(tag, url.toString(), callback);
    }

    // 板块取消关注，收藏动作行为
    public static void toDelFollowState(Object tag, long favid, JsonCallbackHf callback) {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("delfavorite"));
        url.append("&")
                .append("favid")
                .append("=")
                .append(favid);
        sendGetRequest(tag, url.toString(), callback);
    }

    // 首页获取全部板块
    public static void getAllPlates(Object tag, JsonCallbackHf callback) {
        // All of these board-list methods are parameterless GETs that differ only in the endpoint
        // name.
        StringBuilder buffer = new StringBuilder(ConstantURL.getBaseJsonUrl("getindexforumsnew"));
        sendGetRequest(tag, buffer.toString(), callback);
    }

    // 请求白名单
    public static void getWhiteHost(Object tag, JsonCallbackHf callback) {
        StringBuilder buffer = new StringBuilder(ConstantURL.getBaseJsonUrl("getwhitehost"));
        sendGetRequest(tag, buffer.toString(), callback);
    }

    // 获取全部板块
    public static void getAllForumPlates(Object tag, JsonCallbackHf callback) {
        StringBuilder buffer = new StringBuilder(ConstantURL.getBaseJsonUrl("getshareforumall"));
        sendGetRequest(tag, buffer.toString(), callback);
    }

    // 获取发布板块
    public static void getPostPlates(Object tag, JsonCallbackHf callback) {
        StringBuilder buffer = new StringBuilder(ConstantURL.getBaseJsonUrl("getpostforums"));
        sendGetRequest(tag, buffer.toString(), callback);
    }

    // 获取发布板块以及话题列表
    public static void getPostPlateAndSubject(Object tag, PublishType.Type type, long fid, JsonCallbackHf callback) {
        StringBuilder buffer = new StringBuilder(ConstantURL.getBaseJsonUrl("getspecialtypes"));
        // The type must be non-null because its flag is read directly. The type pair is only added
        // when the flag is non-empty.
        if (!StringUtil.isEmpty(type.flag)) {
            buffer.append("&")
                    .append("type")
                    .append("=")
                    .append(type.flag);
        }
        // fid is only meaningful for the feedback type, and only a positive fid is sent.
        if (type == PublishType.Type.MODE_FEEDBACK && fid > 0) {
            buffer.append("&")
                    .append("fid")
                    .append("=")
                    .append(fid);
        }
        sendGetRequest(tag, buffer.toString(), callback);
    }

    public static void getSubCircleList(Object tag, long fid, JsonCallbackHf callback) {
        StringBuilder buffer = new StringBuilder(ConstantURL.getBaseJsonUrl("moregroup"));
        // Paging is fixed at start=1 and num=999, so one request covers the sub-circle list.
        buffer.append("&")
                .append("fid")
                .append("=")
                .append(fid)
                .append('&')
                .append("start")
                .append("=")
                .append(1)
                .append("&")
                .append("num")
                .append("=")
                .append(999);
        sendGetRequest(tag, buffer.toString(), callback);
    }

    // 获取对应板块的话题
    public static void getPlateSubject(Object tag, long fid, String orderby, JsonCallbackHf callback) {
        StringBuilder buffer = new StringBuilder(ConstantURL.getBaseJsonUrl("getforumtypes"));
        buffer.append("&");
        buffer.append("fid");
        buffer.append("=");
        buffer.append(fid);
        // orderby is optional and is appended as it is when present. maximgcount=3 is always
        // added.
        if (!StringUtil.isEmpty(orderby)) {
            buffer.append("&");
            buffer.append("orderby");
            buffer.append("=");
            buffer.append(orderby);
        }
        buffer.append("&")
                .append("maximgcount")
                .append("=")
                .append(3); // 每个贴子最多图片个数

        sendGetRequest(tag, buffer.toString(), callback);
    }

    // 获取板块详情数据
    public static void getPlateDetailsData(Object tag, long typeid, long fid, int begin, int length, String ordertype, JsonCallbackHf callback) {
        StringBuilder buffer = new StringBuilder(ConstantURL.getBaseJsonUrl("getforumdisplay"));
        buffer.append("&");
        buffer.append("typeid");
        buffer.append("=");
        buffer.append(typeid);
        buffer.append("&");
        buffer.append("fid");
        buffer.append("=");
        buffer.append(fid);
        buffer.append("&");
        buffer.append("begin");
        buffer.append("=");
        buffer.append(begin);
        buffer.append("&");
        buffer.append("length");
        buffer.append("=");
        buffer.append(length);
        // The optional ordertype is sent under the key "orderby"; it is skipped when null or
        // empty.
        if (!StringUtil.isEmpty(ordertype)) {
            buffer.append("&");
            buffer.append("orderby");
            buffer.append("=");
            buffer.append(ordertype);
        }
        buffer.append("&")
                .append("maximgcount")
                .append("=")
                .append(3); // 每个贴子最多图片个数
        // Logs the full request URL through LogUtil.e before sending.
        LogUtil.e("getPlateDetailsData = " + buffer);

        sendGetRequest(tag, buffer.toString(), callback);
    }

    // 获取推荐的版块信息
    public static void getRecommPlate(Object tag, JsonCallbackHf callback) {
        StringBuilder buffer = new StringBuilder(ConstantURL.getBaseJsonUrl("getrecommforum"));
        sendGetRequest(tag, buffer.toString(), callback);
    }

    // 获取推荐的版块信息
    public static void getRecommPlateNew(Object tag, JsonCallbackHf callback) {
        StringBuilder buffer = new StringBuilder(ConstantURL.getBaseJsonUrl("getpushforums"));
        sendGetRequest(tag, buffer.toString(), callback);
    }

    // 获取首页的热门贴子推荐
    public static void getForumHotDatas(Object tag, int page, JsonCallbackHf callback) {
        StringBuilder buffer = new StringBuilder(ConstantURL.getBaseJsonUrl("gethotthread"));
        buffer.append("&")
                .append("page")
                .append("=")
                .append(page);
        sendGetRequest(tag, buffer.toString(), callback);
    }

    // 获取首页的活动
    public static void getActiveDatas(Object tag, int cateId, int page, int pageSize, JsonCallbackHf callback) {
        StringBuilder buffer = new StringBuilder(ConstantURL.getBaseJsonUrl("getinhandphotothread"));
        // cateId is sent under "tid" and page under "start", so the parameter names on the wire
        // differ from the argument names.
        buffer.append("&");
        buffer.append("tid");
        buffer.append("=");
        buffer.append(cateId);
        buffer.append("&");
        buffer.append("start");
        buffer.append("=");
        buffer.append(page);
        buffer.append("&");
        buffer.append("num");
        buffer.append("=");
        buffer.append(pageSize);
        LogUtil.e("requestagentsnapshot = " + buffer.toString());
        sendGetRequest(tag, buffer.toString(), callback);
    }

    // 点赞获取推荐
    public static void getBlogSnapRecommendDatas(Object tag, long tid, int page, int pageSize, JsonCallbackHf callback) {
        StringBuilder buffer = new StringBuilder(ConstantURL.getBaseJsonUrl("gethandphotolike"));
        // Sends the thread id together with page and num for the page size.
        buffer.append("&")
                .append("tid")
                .append("=")
                .append(tid);
        buffer.append("&")
                .append("page")
                .append("=")
                .append(page);
        buffer.append("&")
                .append("num")
                .append("=")
                .append(pageSize);
        sendGetRequest(tag, buffer.toString(), callback);
    }

    // 获取抽奖页需要的背景数据
    public static void getLotteryBg(Object tag, JsonCallbackHf callback) {
        StringBuilder buffer = new StringBuilder(ConstantURL.getBaseJsonUrl("getlotterybg"));
        sendGetRequest(tag, buffer.toString(), callback);
    }

    /**
     * The shared GET path: it creates the request, attaches the tag so cancleTag can find it, then
     * executes it with the callback. The type parameter T is not used.
     */
    public static <T> void sendGetRequest(Object tag, String url, JsonCallbackHf callback) {
        HfGetRequest request = HttpRequest.get(url); // 提供的get请求
        request.tag(tag);
        request.execute(callback);
    }

    /**
     * Used when the map holds non-string values, such as the JSONObject in toJoinActive.
     * GsonUtil.encodeJsonRequestParameters turns the map into a JSONObject that becomes the JSON
     * body.
     */
    public static <T> void sendPostRequestWithSubJson(Object tag, String url, Map<String, Object> params, JsonCallbackHf callback) {
        HfPostRequest request = HttpRequest.post(url);
        request.tag(tag);
        JSONObject jsonParams = GsonUtil.encodeJsonRequestParameters(params);
        request.upHfJson(jsonParams);
        request.execute(callback);
    }

    /**
     * The String-map variant: GsonUtil.JsonToString serialises the map to a JSON string, which is
     * then sent through upHfJson.
     */
    public static <T> void sendPostRequest(Object tag, String url, Map<String, String> params, JsonCallbackHf callback) {
        HfPostRequest request = HttpRequest.post(url);
        request.tag(tag);
        String jsonParams = GsonUtil.JsonToString(params);
        request.upHfJson(jsonParams);
        request.execute(callback);
    }

    /**
     * Sends a prepared OkHttp RequestBody unchanged, for callers that build their own body.
     */
    public static <T> void sendPostRequest(Object tag, String url, RequestBody body, JsonCallbackHf callback) {
        HfPostRequest request = HttpRequest.post(url);
        request.tag(tag);
        request.upHfRequestBody(body);
        request.execute(callback);
    }

    /**
     * Sends raw bytes labelled with HfHttpParams' URL-encoded media type instead of JSON.
     */
    public static <T> void sendPostRequest(Object tag, String url, byte[] bytes, JsonCallbackHf callback) {
        HfPostRequest request = HttpRequest.post(url);
        request.tag(tag);
        request.upHfBytes(bytes, HfHttpParams.MEDIA_TYPE_URLENCODED);
        request.execute(callback);
    }

    /**
     * Cancels every request created with this tag on the client held by the HttpRequest singleton.
     * This is the same tag the send methods attach.
     */
    public static final void cancleTag(Object tag) {
        HttpRequest.cancelTag(HttpRequest.getInstance().getOkHttpClient(), tag);
    }

    /**
     * An empty list returns at once. Otherwise each element is cancelled as its own tag, one call
     * per element.
     */
    public static final void cancleTag(List tags) {
        if (CollectionUtils.isEmpty(tags)) {
            return;
        }
        for (Object o : tags) {
            HttpRequest.cancelTag(HttpRequest.getInstance().getOkHttpClient(), o);
        }
    }

    class Info {

    }

    /**
     * A callback base that adds a progress dialog and optional stage timing around the parent
     * JsonCallbackHf behaviour. Subclasses choose the dialog by overriding initDialog and turn
     * timing on by overriding needLog.
     */
    public static abstract class DialogEncryptCallbackHf<T> extends JsonCallbackHf<T> {
        /**
         * Set in onStart and dismissed in onFinish. This field is the link between the start and
         * the end of one request.
         */
        private Dialog dialog;
        /**
         * Either passed in through a constructor or created lazily by logTime the first time
         * logging is enabled.
         */
        private LogUtil.TimeLog mTimeLog;

        /**
         * The Type and Class constructors pass the target type to the parent for response
         * conversion. The timeLog variants also keep an existing TimeLog so timings can continue
         * across requests.
         */
        public DialogEncryptCallbackHf(Type type) {
            super(type);
        }

        public DialogEncryptCallbackHf(Class<T> clz) {
            super(clz);
        }

        public DialogEncryptCallbackHf(LogUtil.TimeLog timeLog) {
            super();
            this.mTimeLog = timeLog;
        }

        public DialogEncryptCallbackHf(Type type, LogUtil.TimeLog timeLog) {
            super(type);
            this.mTimeLog = timeLog;
        }

        public DialogEncryptCallbackHf(Class<T> clz, LogUtil.TimeLog timeLog) {
            super(clz);
            this.mTimeLog = timeLog;
        }

        /**
         * Uses the parent's no-argument constructor and starts with no TimeLog.
         */
        public DialogEncryptCallbackHf() {

        }

        @Override
        public void onStart(Request<T, ? extends Request> request) {
            // The parent's start handling runs first. Then the timer is marked and the dialog from
            // initDialog is shown through DialogHelper.
            super.onStart(request);
            logTime("开始请求计时-->");
            dialog = initDialog();
            DialogHelper.showDialog(dialog, true);
        }

        @Override
        public void onError(Response<T> response) {
            // Error handling is left to the parent. The dialog is closed by onFinish, not here.
            super.onError(response);
            response.getRawResponse();
        }

        @Override
        public T convertResponse(okhttp3.Response response) throws Throwable {
            // Marks the time the response arrived, lets the parent convert the body, then marks
            // again. The gap between the two marks is the conversion time.
            logTime("请求响应计时-->");
            T convertResponse = super.convertResponse(response);
            logTime("请求数据处理转换步骤一（通用步骤）--->");
            return convertResponse;
        }

        @Override
        public void onFinish() {
            // Dismisses the same dialog that onStart created through DialogHelper. With the
            // default initDialog, that dialog is null.
            logTime("请求结束-->");
            DialogHelper.dismissDialog(dialog);
        }

        protected void logTime(String msg) {
            // Nothing is logged unless needLog returns true. In that case a TimeLog is created on
            // first use if none was passed in.
            if (needLog()) {
                if (mTimeLog == null) {
                    mTimeLog = new LogUtil.TimeLog();
                }
                mTimeLog.logTime(msg);
            }
        }

        /**
         * Returns false by default, which turns off every logTime call in this class.
         */
        protected boolean needLog() {
            return false;
        }

        /**
         * Returns null by default, so a request shows no dialog unless a subclass supplies one.
         */
        protected Dialog initDialog() {
            return null;
        }
    }
}
