/*
 * Turns a push-notification deep link whose path is /notification into an ExportIntentAgent that
 * opens the matching screen. matches checks the intent's data URI against the scheme and host from
 * DeepLinkAgent and against this path. resolve then reads pushid, pushtype and notify_type from
 * the URI, uses notify_type to pick a target Intent (mostly through the build helpers), and
 * returns the built agent. For a notify type it does not handle, resolve returns an agent with no
 * target intent and clear-top set.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.fragment_activity.SignFragmentContainerActivity;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.module.mine.activity.MineMedalActivity;
import com.dorbebex.club.module.mine.activity.MineMessageDetailsActivity;
import com.dorbebex.club.module.mine.activity.MineMessagePublicActivity;
import com.dorbebex.club.module.mine.activity.MineUniversalActivity;
import com.dorbebex.club.module.mine.activity.MyFansActivity;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

public class PushIntentResolver extends DeepLinkAgent {

    /**
     * Compared by exact string equality against the URI path in matches.
     */
    final public static String PATH_NOTIFICATION = "/notification";
    /**
     * resolve reads pushid, pushtype and notify_type as string literals that equal these
     * constants, so renaming a constant does not change what resolve reads.
     */
    final public static String KEY_PUSH_ID = "pushid";
    final public static String KEY_PUSH_TYPE = "pushtype";
    final public static String KEY_NOTIFY_TYPE = "notify_type";
    final public static String KEY_SUB_TYPE = "sub_type";
    final public static String KEY_TO_UID = "touid";
    final public static String KEY_MID = "mid";
    final public static String KEY_TID = "tid";
    final public static String KEY_SPORT_ID = "sport_id";

    /**
     * Values of the notify_type query parameter; each one selects a case in the switch in resolve.
     */
    public final static int NOTIFY_TYPE_1 = 1;
    public final static int NOTIFY_TYPE_2 = 2;
    public final static int NOTIFY_TYPE_3 = 3;
    public final static int NOTIFY_TYPE_4 = 4;
    public final static int NOTIFY_TYPE_5 = 5;
    public final static int NOTIFY_TYPE_6 = 6;
    public final static int NOTIFY_TYPE_7 = 7;
    public final static int NOTIFY_TYPE_8 = 8;
    public final static int NOTIFY_TYPE_9 = 9;
    public final static int NOTIFY_TYPE_10 = 10;
    public final static int NOTIFY_TYPE_11 = 11;
    public final static int NOTIFY_TYPE_12 = 12;
    public final static int NOTIFY_TYPE_13 = 13;
    public final static int NOTIFY_TYPE_14 = 14;
    public final static int NOTIFY_TYPE_15 = 15;
    public final static int NOTIFY_TYPE_16 = 16;

    public final int subTypeFirst;
    public final int subTypeSecond;
    public final int subTypeThird;
    public final int messageSubTypeFirst;
    public final int messageSubTypeSecond;

    public PushIntentResolver() {
        subTypeFirst = 0;
        subTypeSecond = 1;
        subTypeThird = 2;
        messageSubTypeFirst = 0;
        messageSubTypeSecond = 1;
    }

    @NonNull
    @Override
    public String getPath() {
        return PATH_NOTIFICATION;
    }

    @Override
    public boolean matches(Intent intent) {
        // A missing intent or a missing data URI counts as no match.
        if (intent == null) return false;
        Uri uri = IntentExtras.getData(intent);
        if (uri == null) {
            return false;
        }
        // Compared with equals on the expected value, so a URI with a null scheme or host does not
        // match, and case must agree.
        if (!getScheme().equals(uri.getScheme())) {
            return false;
        }
        if (!getHost().equals(uri.getHost())) {
            return false;
        }
        // Only the path is checked; query parameters play no part in matching.
        if (!getPath().equals(uri.getPath())) {
            return false;
        }
        return true;
    }

    @Override
    public ExportIntentAgent resolve(Context context, Intent intent) {
        // matches already rejects a null intent or URI, so the two checks below only repeat that
        // guard.
        if (!matches(intent)) return null;
        if (intent == null) return null;
        Uri uri = IntentExtras.getData(intent);
        if (uri == null) return null;
        long pushId = StringUtils.toLong(UrlParams.getParam(uri, "pushid"));
        final String pushType = StringUtils.toSafeString(UrlParams.getParam(uri, "pushtype"));
        processIntent(intent);
        final ExportIntentAgent.Builder builder = newBuilder()
                .setPushId(pushId)
                .setOpenPushType(pushType);
        Intent activityIntent = null;
        // Picks the target screen. For example, notify_type=13 opens post detail for the tid
        // parameter, and 7 opens the medal screen without clear-top.
        int n_type = StringUtils.toInt(UrlParams.getParam(uri, "notify_type"));
        switch (n_type) {
            case NOTIFY_TYPE_1:
                activityIntent = buildMineUniversalIntent(context, uri);
                break;
            case NOTIFY_TYPE_2:
                activityIntent = MineUniversalActivity.createIntentForType(context, "minemessage");
                break;
            case NOTIFY_TYPE_3:
            // Types 3 and 4, like type 14, all open the same garden web page with the same title.
            case NOTIFY_TYPE_4:
                activityIntent = WebActivity.createIntent(context, ServerUrls.getGardenUrl(), "积分乐园");
                break;
            case NOTIFY_TYPE_5:
            case NOTIFY_TYPE_6:
                activityIntent = buildPetalShopIntent(context);
                break;
            case NOTIFY_TYPE_7:
                activityIntent = MineMedalActivity.createIntent(context, UserSession.getUid());
                // The only case that sets not-clear-top.
                builder.setNotClearTop(true);
                break;
            case NOTIFY_TYPE_8:
            case NOTIFY_TYPE_9:
                activityIntent = buildMyFansIntent(context);
                break;
            case NOTIFY_TYPE_10://我的消息
                activityIntent = buildMineMessageIntent(context, uri);
                break;
            case NOTIFY_TYPE_11://我的关注
                activityIntent = buildFollowIntent(context);
                break;
            case NOTIFY_TYPE_12://我的提醒
                activityIntent = MineUniversalActivity.createRemindIntent(context, 1);
                break;
            case NOTIFY_TYPE_13://帖子详情
                activityIntent = buildBlogDetailIntent(context, uri);
                break;
            case NOTIFY_TYPE_14:
                activityIntent = WebActivity.createIntent(context, ServerUrls.getGardenUrl(), "积分乐园");
                break;

            case NOTIFY_TYPE_15:
                activityIntent = buildSportIntent(context, uri);
                break;


            case NOTIFY_TYPE_16://粉丝列表
                activityIntent = buildFansIntent(context, 3);
                break;

            default:
                // Any notify_type outside 1 to 16 leaves activityIntent null and sets clear-top
                // instead.
                builder.setClearTop(true);
                break;
        }
        // The chosen intent goes in as is; it is null in the default case.
        return builder
                .setIntent(activityIntent)
                .build();
    }


    public final Intent buildHisCenterIntent(Context context) {
        Intent intent = new Intent(context, HisCenterActivity.class);
        // Always opens the current session user's own uid.
        intent.putExtra("uid", UserSession.getUid());
        return intent;
    }

    public final Intent buildSignIntent(Context context) {
        return SignFragmentContainerActivity.createIntent(context, ResourceUtils.getString(R.string.text_signeveryday_title));
    }

    public final Intent buildMineMessageIntent(Context context, Uri uri) {
        // Any sub_type other than 1 becomes 0, so the default branch below cannot be reached. For
        // example, sub_type=5 opens the private message detail for touid.
        final int sub_type = 1;
        int type = StringUtils.toInt(UrlParams.getParam(uri, KEY_SUB_TYPE));
        if (type != sub_type) {
            type = 0;
        }
        switch (type) {
            case 0:
                // The touid parameter is passed to the detail screen as the int extra "hisUid".
                int touid = StringUtils.toInt(UrlParams.getParam(uri, KEY_TO_UID));
                Intent intent = new Intent(context, MineMessageDetailsActivity.class);
                intent.putExtra("hisUid", touid);
                return intent;
            case sub_type:
                int mid = StringUtils.toInt(UrlParams.getParam(uri, KEY_MID));
                Intent publicMessageIntent = new Intent(context, MineMessagePublicActivity.class);
                publicMessageIntent.putExtra("id", mid);
                return publicMessageIntent;

            default:
                return null;
        }
    }

    public final Intent buildBlogDetailIntent(Context context, Uri uri) {//帖子详情
        // tid is read as a long and passed straight to BlogDetailsActivity.
        long tid = StringUtils.toLong(UrlParams.getParam(uri, KEY_TID));
        return BlogDetailsActivity.buildIntent(context, tid);
    }

    public final Intent buildPetalShopIntent(Context context) {
        //荣耀币
        Intent intent = new Intent(context, MineUniversalActivity.class);
        final Bundle bundle = new Bundle();
        // The "type" extra set to "petalshop" selects which screen MineUniversalActivity shows.
        bundle.putString("type", "petalshop");
        intent.putExtras(bundle);
        return intent;
    }

    public final Intent buildMineUniversalIntent(Context context, Uri uri) {
        int subType = StringUtils.toInt(UrlParams.getParam(uri, KEY_SUB_TYPE));
        // Values outside 0 to 2 fall back to 0, and the next step remaps the rest: 2 becomes 4, 1
        // becomes 2, and 0 stays 0. For example, sub_type=1 opens remind tab 2.
        if (subType != 0 && subType != 1 && subType != 2) {
            subType = 0;
        }
        if (subType == 2) subType = 4;
        else if (subType == 1) subType = 2;
        return MineUniversalActivity.createRemindIntent(context, subType);
    }

    public final Intent buildSportIntent(Context context, Uri uri) {
        int sid = StringUtils.toInt(UrlParams.getParam(uri, KEY_SPORT_ID));
        // The sport id is built into the URL, and the page title is left empty.
        return WebActivity.createIntent(context, ServerUrls.buildSportsUrl(sid), "");
    }

    public final Intent buildFollowIntent(Context context) {//我的关注
        Intent intent = new Intent(context, HwFansActivity.class);
        // The "guanzhu" flag set to true tells HwFansActivity to show the follow list.
        intent.putExtra("guanzhu", true);
        return intent;
    }

    public final Intent buildMyFansIntent(Context context) {
        return new Intent(context, MyFansActivity.class);
    }

    public final Intent buildFansIntent(Context context, int tabId) {//我的粉丝
        Intent intent = new Intent(context, HwFansActivity.class);
        // resolve passes tabId 3 for notify type 16.
        intent.putExtra("tab_club_index", tabId);
        return intent;
    }
}
