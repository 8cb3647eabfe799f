/*
 * Creates agents, moves them as bytes or as intent extras, and starts the pages that consume them.
 * The launchers attach the agent under the export_intent_agent extra, which getAgentExtra reads
 * back on the receiving side. launchHwFans also works out from ExportBackHelper's recorded task
 * whether the launch counts as a fast exit.
 */
package com.dorbebex.club.utils.exporter.export_intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.RecommendServiceGuideActivity;
import com.dorbebex.club.SplashActivity;
import com.dorbebex.club.module.recommend.activity.EmptyActivity;

import unnamed.ExportAgentFactory;
import unnamed.ExportBackHelper;
import unnamed.PrivacyGate;
import unnamed.ResourceUtils;
import unnamed.StringUtils;

public class ExportIntentHelper {
    /**
     * Agent with no intent, so build() writes no extras and its parcel stores a 0 marker for the
     * intent.
     */
    public static ExportIntentAgent createDefaultAgent(){
        return ExportIntentAgent.createBuilder(null).build();
    }

    /**
     * 创建代理
     */
    public static ExportIntentAgent createAgent(Context ctx, Intent intent, boolean interceptLink){
        return new ExportAgentFactory().setInterceptLink(interceptLink).create(ctx, intent);
    }

    /**
     * 创建一个空的代理
     */
    public static ExportIntentAgent createEmptyAgent(){
        // Unlike createDefaultAgent, it carries an EmptyActivity intent, which build() fills with
        // export_openpush_type and export_imm_back.
        return ExportIntentAgent.createBuilder(EmptyActivity.createIntent()).build();
    }

    /**
     * Writes with flags 0 and returns the raw parcel bytes; the parcel is recycled only after
     * marshall has returned them.
     */
    public static byte[] toBytes(Parcelable value) {
        Parcel obtain = Parcel.obtain();
        value.writeToParcel(obtain, 0);
        byte[] marshall = obtain.marshall();
        obtain.recycle();  // Must recycle the parcel
        return marshall;
    }

    public static <T> T fromBytes(byte[] bytes, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the data, so without rewinding,
        // createFromParcel would start reading past it.
        parcel.setDataPosition(0); // This is extremely important!
        T createdValue = creator.createFromParcel(parcel);
        parcel.recycle();  // Must recycle the parcel
        return createdValue;
    }


    /**
     * Returns null for a null intent or if reading the extra throws; the result is cast unchecked
     * to whatever T the caller expects.
     */
    public static <T extends ExportIntentAgent> T getAgentExtra(Intent destIntent) {

        if(destIntent==null){
            return null;
        }
        try {
            return destIntent.getParcelableExtra("export_intent_agent");
        }catch (Exception e){
            return null;
        }
    }

    public static boolean isExportEnabled(){
        return  PrivacyGate.isAllowed();
    }

    public static class ActivityLauncher{
        public static void launchHwFans(Activity ctx, ExportIntentAgent agent){
            Intent intent=(agent==null) ? null : agent.getIntentAlias();
            boolean immBack=(agent==null) ? false : agent.getImmBack();
            // An immediate-back agent always counts as a fast exit. Otherwise it is one only when
            // the top activity's task is the task ExportBackHelper recorded, and false when there
            // is no top activity.
            boolean fastExit=immBack;
            if(!immBack) {
                Activity activity = ExportBackHelper.getTopActivity();
                fastExit=activity != null && ExportBackHelper.isActiveTask(activity.getTaskId());
            }
            // When the agent's intent already targets HwFansActivity, it is started as it is, with
            // the extras added to the agent's own intent and no new-task flag.
            if(intent!=null && intent.getComponent()!=null && HwFansActivity.class.getName().equals(intent.getComponent().getClassName())){
                intent.putExtra("honor_no_adv", fastExit);
                intent.putExtra("honor_fast_exit", fastExit);
                intent.putExtra("export_imm_back", immBack);
                ctx.startActivity(intent);
            }else{
                if(intent==null){
                    intent=new Intent(ctx, HwFansActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is set when the context's package differs from
                    // ResourceUtils.getPackageName().
                    if(!StringUtils.isEqual(ctx.getPackageName(),ResourceUtils.getPackageName())) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("honor_no_adv", fastExit);
                    intent.putExtra("honor_fast_exit", fastExit);
                    intent.putExtra("export_imm_back", immBack);
                    ctx.startActivity(intent);
                }else {
                    // Any other target goes through HwFansActivity: the whole agent, target intent
                    // included, is attached under export_intent_agent for that page to read.
                    Intent forwardIntent = new Intent(ctx, HwFansActivity.class);
                    if (!StringUtils.isEqual(ctx.getPackageName(), ResourceUtils.getPackageName())) {
                        forwardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    forwardIntent.putExtra("honor_no_adv", fastExit);
                    forwardIntent.putExtra("honor_fast_exit", fastExit);
                    forwardIntent.putExtra("export_imm_back", immBack);
                    forwardIntent.putExtra("export_intent_agent", agent);
                    ctx.startActivity(forwardIntent);
                }
            }
        }

        public static void launchRecommendGuide(Activity ctx, ExportIntentAgent agent){
            Intent intent=new Intent(ctx, RecommendServiceGuideActivity.class);
            // Sets startfromsplash to true; the agent is attached only when non-null, and when it
            // is missing the receiver's getAgentExtra returns null.
            intent.putExtra("startfromsplash",true);
            if(agent!=null) {
                intent.putExtra("export_intent_agent", agent);
            }
            ctx.startActivity(intent);
        }

        public static void launchSplash(Activity ctx, ExportIntentAgent agent) {
            Intent intent=new Intent(ctx,SplashActivity.class);
            if(agent!=null) {
                intent.putExtra("export_intent_agent", agent);
            }
            ctx.startActivity(intent);
        }
    }
}
