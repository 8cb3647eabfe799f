/*
 * Provides the shared helpers for routing an exported intent into the app. It converts Parcelable
 * objects to bytes and back, reads whether the user agreement was accepted, and pulls the
 * ExportIntentAgent back out of an incoming Intent. It can also check the storage permission when
 * the agent asks for it. GotoActivityAgent puts that agent on an Intent under the same extra key
 * that getParcelExportIntent reads, then starts the main or splash screen. The factory methods
 * build agents for sharing, the main page and the update page.
 */
package com.dorbebex.club.utils.exporter.export_intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.SplashActivity;
import com.dorbebex.club.module.recommend.activity.EmptyActivity;
import com.dorbebex.club.permission.PermissionsRequestUtil;
import com.dorbebex.club.utils.SPHelper;
import com.dorbebex.club.utils.exporter.OpenToShare;

import java.util.ArrayList;

public class ExportedReaderUtils {
    // Parcelable转换为byte[]
    public static byte[] toByteArray(Parcelable parcelable) {
        // The Parcel comes from a shared pool, so it is recycled once marshall has copied its
        // contents into the returned array. Flag 0 means the object is not being written as a
        // call's return value.
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        byte[] result = parcel.marshall();
        parcel.recycle();
        return result;
    }

    // byte[]转换为Parcelable
    public static <T> T toParcelable(byte[] byteArray, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        // Precondition: byteArray is non-null and was produced by toByteArray for the type the
        // creator reads.
        parcel.unmarshall(byteArray, 0, byteArray.length);
        // unmarshall leaves the read position at the end of the data, so it is reset to 0 here;
        // otherwise createFromParcel would start reading past the data.
        parcel.setDataPosition(0);
        T result = creator.createFromParcel(parcel);
        parcel.recycle();
        return result;
    }

    // 是否已经同意协议
    public static boolean isProtocalAgreed() {
        // The "IsFirstIn" flag defaults to true when it has never been stored, so a fresh install
        // reports not agreed. The result becomes true only after that setting is saved as false.
        return !SPHelper.getBoolean(SPHelper.getSpSettings(), "IsFirstIn", true);
    }

    /**
     * Holds the Intent extra keys, the URI scheme and host, and the parameter names used by the
     * export routing code.
     */
    public interface Const {
        String EXTRAL_EXPORT_INTENT_AGENT = "export_intent_agent";
        String EXTRAL_EXPORT_SOURCE = "export_source";
        String EXTRAL_EXPORT_MAIN_INDEX = "export_main_index";
        String EXTRAL_EXPORT_PUSH_ID = "export_push_id";

        boolean FLAG_CAN_JUMP_SPLASH_AFTER_PROTOCAL_AGREEDED = true; // 同意协议后可以直接跳关联页面

        String FANS_OPEN_SHEME = "honorclub";
        String FANS_OPEN_HOST = "com.dorbebex.club";

        String PARAMS_FAST_OPEN = "fast_open";
        String PARAMS_INDEX_OPEN = "index_open";
        String PARAMS_SOURCE = "source"; // 来源
        String PARAMS_DATE = "date"; // 日期
        String PARAMS_UPDATE_IF_FAILED = "update_if_failed";
    }

    // 获取参数对象
    public static <T extends ExportIntentAgent> T getParcelExportIntent(Intent intent) {
        try {
            // A missing extra yields null. An exception thrown while reading the extra is caught
            // and also turns into null.
            Parcelable parcel = intent.getParcelableExtra(ExportedReaderUtils.Const.EXTRAL_EXPORT_INTENT_AGENT);
            // The cast to T is unchecked and erased, so a different agent subtype is not caught
            // here but where the caller uses the result.
            return (T) parcel;
        } catch (Exception e) {
            return null;
        }
    }

    // 检查存储权限，无需检查或已授权时返回true
    public static boolean checkStorePermission(Activity activity, @NonNull ExportIntentAgent intentAgent) {
        // The condition short-circuits, so permissions are requested only when the agent says a
        // check is needed. A request result of 0 counts as granted.
        return !intentAgent.isNeedCheckPermission() || PermissionsRequestUtil.requestMultiPermissions(activity, PermissionsRequestUtil.getPermissionStorage()) == 0;
    }

    public static class GotoActivityAgent {
        // 进入首页
        public static void gotoMainActivity(Activity activity, ExportIntentAgent intentAgent) {
            Intent mainIntent = new Intent(activity, HwFansActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the main screen start in its own task.
            // FLAG_ACTIVITY_FORWARD_RESULT passes the caller's result target on to it.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_FORWARD_RESULT);

            ArrayList<ExportIntentAgent> intentAgentList = new ArrayList<>();
            intentAgentList.add(intentAgent);
            // The agent goes under EXTRAL_EXPORT_INTENT_AGENT, the key that getParcelExportIntent
            // reads on the receiving side.
            mainIntent.putExtra(ExportedReaderUtils.Const.EXTRAL_EXPORT_INTENT_AGENT, intentAgent);
            activity.startActivity(mainIntent);
        }

        // 跳到闪屏页
        public static void gotoSplashPage(Activity activity, ExportIntentAgent intentAgent) {
            // No flags are set, so the splash screen opens in the caller's task and gets the agent
            // under the same extra key.
            Intent splashIntent = new Intent(activity, SplashActivity.class);

            ArrayList<ExportIntentAgent> intentAgentList = new ArrayList<>();
            intentAgentList.add(intentAgent);

            splashIntent.putExtra(ExportedReaderUtils.Const.EXTRAL_EXPORT_INTENT_AGENT, intentAgent);
            activity.startActivity(splashIntent);
        }
    }

    // 获取分享的Intent
    public static ExportIntentAgent getShareIntentAgent(Context context, Intent fromIntent, boolean isSnapshot){
        // Delegates to an OpenToShare instance; isSnapshot is set before the agent is built from
        // fromIntent.
        return new OpenToShare().setSnapshot(isSnapshot).createExportIntentAgent(context, fromIntent);
    }

    // 获取主页面的Intent
    public static ExportIntentAgent getMainIntentAgent() {
        // A null target intent gives an agent built only from the default builder, which leads to
        // the main page.
        return ExportIntentAgent.createDefaultExportBuilder(null).build();
    }

    // 获取更新界面的Intent
    public static ExportIntentAgent getUpdateIntentAgent() {
        // The agent's target is EmptyActivity's default intent.
        return ExportIntentAgent.createDefaultExportBuilder(EmptyActivity.createDefaultIntent()).build();
    }
}
