/*
 * Turns a push-notification link into an ExportIntentAgent; the link is a data URI whose scheme
 * and host match this opener and whose path is /notification. createExportIntentAgent validates
 * the URI and reads the push id before calling readBaseValue. It then copies the base flags and
 * the push id into a default builder and switches on the integer notify_type to pick the target
 * screen. Remind and private-message links also read sub_type through getRemindIntent and
 * getMsgIntent, which fold unknown sub-types to their first value. The chosen intent is given to
 * the builder last and may be null.
 */
package com.dorbebex.club.utils.exporter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.module.mine.activity.MineMedalActivity;
import com.dorbebex.club.module.mine.activity.MineMessageDetailsActivity;
import com.dorbebex.club.module.mine.activity.MineMessagePublicActivity;
import com.dorbebex.club.module.mine.activity.MineUniversalActivity;
import com.dorbebex.club.module.mine.activity.MyFansActivity;
import com.dorbebex.club.module.recommend.activity.EmptyActivity;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

import org.jetbrains.annotations.NotNull;

/**
 * 推送通知link打开处理
 */
public class OpenHwFansPushNotify extends BaseLinkOpen {

    //路径索引
    private static final String FANS_OPEN_PATH_NOTIFY = "/notification";
    //参数名
    private static final String PARAMS_TO_PUSHID = "pushid";
    /**
     * Query keys: notify_type selects the case, sub_type refines remind and message links, and
     * touid or mid identify the message target.
     */
    private static final String PARAMS_NOTIFY_TYPE = "notify_type";
	private static final String PARAMS_SUB_TYPE = "sub_type";
	private static final String PARAMS_TO_UID = "touid";
	private static final String PARAMS_TO_MID = "mid";
	// 提醒
	public static final int NOTIFY_TYPE_REMIND = 1;
	/**
	 * sub_type values valid with NOTIFY_TYPE_REMIND; getRemindIntent turns them into remind
	 * positions.
	 */
	public final int REMIND_TYPE_COMMENT = 0;
	public final int REMIND_TYPE_AT = 1;
	public final int REMIND_TYPE_SYSTEM = 2;
	// 消息
	public static final int NOTIFY_TYPE_MESSAGE = 2;
	/**
	 * sub_type values valid with NOTIFY_TYPE_MESSAGE via getMsgIntent: 0 opens a private
	 * conversation and 1 a public message.
	 */
	public final int MESSAGE_TYPE_PRIVATE = 0;
	public final int MESSAGE_TYPE_PUBLIC = 1;
	// 签到
	public static final int NOTIFY_TYPE_GUIDE_SIGN = 3;
	// 连续签到
	public static final int NOTIFY_TYPE_KEEP_SIGN = 4;
	// 开奖
	public static final int NOTIFY_TYPE_PRIZE_DRAW = 5;
	// 过期
	public static final int NOTIFY_TYPE_EXPIRED = 6;
	// 获得勋章
	public static final int NOTIFY_TYPE_MEDAL_AWARD = 7;
	// 他人关注
	public static final int NOTIFY_TYPE_FOLLOWED_BY_OTHERS = 8;

    /**
     * Notifications of this type get no open intent.
     */
    public static final int NOTIFY_TYPE_FOLLOWED_BY_HWFANS_OFFICIAL = 9;

    // 私密消息
    public static final int NOTIFY_TYPE_PRIVATE_MESSAGE = 10;

    // 关注
    public static final int NOTIFY_TYPE_GUANZHU = 11;

    // 点赞
    public static final int NOTIFY_TYPE_PARISE = 12;

    //转出路径
    @Override
    @NonNull
    protected String getPath() {
        //拼接path
        return FANS_OPEN_PATH_NOTIFY;
    }

    //检测是否由exported的外部应用来启动
    @Override
    protected boolean isReceiverByExported(Intent intent) {
        // Scheme, host and path must each match exactly; a URI without data or with another path
        // is refused.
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



    //获取intent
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

		// Parsed from the pushid query value and handed to the builder through setPushId.
		long pushId = StringUtil.getLong(uri.getQueryParameter(PARAMS_TO_PUSHID));

        //基础数据参数
        readBaseValue(intent);

        ExportIntentAgent.Builder builder = ExportIntentAgent.createDefaultExportBuilder(null)
                .setDirectToDestancePageAfterProtocalAgreed(isFastOpen()) //是否直达目的界面进入
                .setJumpToMainPageAfterProtocalAgreed(isIndexOpen())
                .setToUpdateIfNullIntent(isUpdateIfFaileOpen())
                .setPushId(pushId)
				.setSourceValue(getSourceValue());

        Intent openIntent = null;

        String notify_type = uri.getQueryParameter(PARAMS_NOTIFY_TYPE);
        // The notify_type string is converted with StringUtil.getInteger; a value matching no
        // constant reaches the default branch.
        int notifyType = StringUtil.getInteger(notify_type);
        switch (notifyType) {
        case NOTIFY_TYPE_REMIND:
            // 提醒
            openIntent = getRemindIntent(context, uri);
            break;
        case NOTIFY_TYPE_MESSAGE:
            // 消息
            openIntent = MineUniversalActivity.createIntentForType(context, "minemessage");
            break;
		case NOTIFY_TYPE_GUIDE_SIGN:
		case NOTIFY_TYPE_KEEP_SIGN:
			// 签到
			openIntent = getUesrSignIntent(context);
			break;
		case NOTIFY_TYPE_PRIZE_DRAW:
		case NOTIFY_TYPE_EXPIRED:
			// 荣耀商城
			openIntent = getPetalShopIntent(context);
			break;
        // The medal page is built for the current FansCommon uid and the agent is marked as
        // requiring login.
        case NOTIFY_TYPE_MEDAL_AWARD:
            // 我的勋章
			openIntent = MineMedalActivity.createIntent(context, FansCommon.getUid());
            boolean needCheckLogin = true;
            builder.setCheckLogin(needCheckLogin);
            break;
		// openIntent stays null, and setToUpdateIfNullIntent keeps the value from
		// isUpdateIfFaileOpen.
		case NOTIFY_TYPE_FOLLOWED_BY_HWFANS_OFFICIAL:
			// 荣耀客官方消息，不设置跳转
			break;
        case NOTIFY_TYPE_FOLLOWED_BY_OTHERS:
			// 被他人关注
			openIntent = getMyFansIntent(context);
            break;
        case NOTIFY_TYPE_PRIVATE_MESSAGE:
			// 私密消息
			openIntent = getMsgIntent(context, uri);
			break;
        case NOTIFY_TYPE_GUANZHU:
            // 关注
			openIntent = initOpenIntentFocus(context, openIntent);
			break;
        case NOTIFY_TYPE_PARISE:
            // 点赞
			openIntent = MineUniversalActivity.createRemindIntent(context, 1);
			break;
        default:
            // An unknown notify_type also leaves openIntent null, but passes true to
            // setToUpdateIfNullIntent after the builder already received isUpdateIfFaileOpen().
            builder.setToUpdateIfNullIntent(true);
            break;
        }
        return builder.setOpenIntent(openIntent).build();
    }

	/**
	 * Returns the given intent, or a HwFansActivity intent without extras when it is null.
	 */
	private Intent initOpenIntentIfNeed(Context context, Intent intent) {
		if(intent == null){
			intent = new Intent(context, HwFansActivity.class);
		}
		return intent;
    }

	/**
	 * Keeps a non-null intent or creates a HwFansActivity one; in both cases adds "guanzhu"=true.
	 */
	private Intent initOpenIntentFocus(Context context, Intent intent) {
		if(intent == null){
			intent = new Intent(context, HwFansActivity.class);
		}
		intent.putExtra("guanzhu", true);
		return intent;
	}

	Intent getRemindIntent(Context context, Uri uri) {
		String subType = uri.getQueryParameter(PARAMS_SUB_TYPE);
		int subTypeInt = StringUtil.getInteger(subType);
		// Any sub_type outside 0, 1 and 2 is treated as a comment remind.
		if(subTypeInt != REMIND_TYPE_COMMENT
				&& subTypeInt != REMIND_TYPE_AT
				&& subTypeInt != REMIND_TYPE_SYSTEM) {
			subTypeInt = REMIND_TYPE_COMMENT;
		}
		// Maps sub_type to a remind position: 0 stays 0, 1 becomes 2 and 2 becomes 4, so
		// sub_type=7 ends at position 0.
		int position = subTypeInt;
		if(subTypeInt == REMIND_TYPE_SYSTEM) {
			position = 4;
		} else if (subTypeInt == REMIND_TYPE_AT){
			position = 2;
		}

		return MineUniversalActivity.createRemindIntent(context, position);
	}

	@NotNull
	private Intent getMsgIntent(Context context, Uri uri) {
		String subType = uri.getQueryParameter(PARAMS_SUB_TYPE);
		int temp = StringUtil.getInteger(subType);
		// Any sub_type other than 0 or 1 falls back to a private message.
		if (temp != MESSAGE_TYPE_PRIVATE && temp != MESSAGE_TYPE_PUBLIC) {
			temp = MESSAGE_TYPE_PRIVATE;
		}
		// The normalised value is turned into a string and parsed back, which yields temp
		// unchanged.
		subType = temp+"";
		int subTypeInt = StringUtil.getInteger(subType);
		Intent openIntent;
		switch (subTypeInt) {
		case MESSAGE_TYPE_PRIVATE:
			// Private message: touid is parsed as an int and sent as "hisUid" to
			// MineMessageDetailsActivity.
			String touid = uri.getQueryParameter(PARAMS_TO_UID);
			int touidInt = StringUtil.getInteger(touid);

			openIntent = new Intent(context, MineMessageDetailsActivity.class);
			openIntent.putExtra("hisUid", touidInt);
			break;
		case MESSAGE_TYPE_PUBLIC:
			// Public message: mid is parsed as an int and sent as "id" to
			// MineMessagePublicActivity.
			String mid = uri.getQueryParameter(PARAMS_TO_MID);
			int midInt = StringUtil.getInteger(mid);

			openIntent = new Intent(context, MineMessagePublicActivity.class);
			openIntent.putExtra("id", midInt);
			break;
		// Not reached, since temp was already normalised to 0 or 1.
		default:
			openIntent = null;
			break;
		}
		return openIntent;
	}

	@NotNull
	private Intent getPetalShopIntent(Context context) {
		// Same target as the shop types in OpenHonorComment: MineUniversalActivity with
		// "type"="petalshop".
		Intent intent = new Intent(context, MineUniversalActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("type", "petalshop");
		intent.putExtras(bundle);
		return intent;
	}

	@NotNull
	private Intent getMyFansIntent(Context context) {
		return new Intent(context, MyFansActivity.class);
	}
    @NotNull
    private Intent getUesrCenterIntent(Context context)
    {
        // Opens HisCenterActivity with the current FansCommon uid under "uid".
        Intent intent = new Intent(context, HisCenterActivity.class);
        intent.putExtra("uid",
                com.dorbebex.club.FansCommon.getUid()) ;
        return intent;
    }

	private Intent getUesrSignIntent(Context context) {
		// Matches what OpenHonorComment builds for TypeHonorSign: EmptyActivity with id "sign" and
		// that type's fixed title.
		Intent intent = new Intent(context, EmptyActivity.class);
		intent.putExtra("id", "sign");
		intent.putExtra("title", "每日签到");
		return intent;
	}
}
