/*
 * Turns an incoming intent into an ExportIntentAgent by asking an ordered list of link routers in
 * turn and taking the first non-null agent. Each resolve that returns an agent records, through
 * ExportBackHelper, whether the link asked for a fast exit, tied to the current top activity.
 * isActiveTask later checks a task against that record, and reset clears it.
 */
package com.dorbebex.club.utils.exporter.export_intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.module.recommend.activity.EmptyActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BbsEditGotoRouter;
import unnamed.BbsEditRouter;
import unnamed.BlogPublishRoute;
import unnamed.CommonModelRouter;
import unnamed.DeepLinkAgent;
import unnamed.EventIntentRouter;
import unnamed.ExportBackHelper;
import unnamed.FallbackIntentRouter;
import unnamed.HwFansIntentHandler;
import unnamed.PlateDetailsLinkHandler;
import unnamed.PostIntentRouter;
import unnamed.PushIntentResolver;
import unnamed.SearchIntentRouter;
import unnamed.TopicIntentRouter;
import unnamed.UrlParams;
import unnamed.UserIntentRouter;
import unnamed.WebIntentRouter;

public class ExportIntentDispatcher {
    /**
     * Builds a new list on every call. The order sets priority, because resolveAgentExisting stops
     * at the first router that returns an agent, and FallbackIntentRouter is last. Only
     * CommonModelRouter and FallbackIntentRouter receive interceptLink.
     */
    static public List<DeepLinkAgent> createExporters(boolean interceptLink){
        List<DeepLinkAgent> result=new ArrayList<>();
        result.add(new HwFansIntentHandler());
        result.add(new PlateDetailsLinkHandler());
        result.add(new PostIntentRouter());
        result.add(new UserIntentRouter());
        result.add(new TopicIntentRouter());
        result.add(new BlogPublishRoute());
        result.add(new BbsEditGotoRouter());
        result.add(new BbsEditRouter());
        result.add(new WebIntentRouter());
        result.add(new EventIntentRouter());
        result.add(new PushIntentResolver());
        result.add(new SearchIntentRouter());
        result.add(new CommonModelRouter().setInterceptLink(interceptLink));
        result.add(new FallbackIntentRouter().setInterceptLink(interceptLink));
        return result;
    }

    /**
     * 判断该任务是否为记录下的快速退出任务（记录保存在 ExportBackHelper，页面基类不必依赖各路由）
     */
    public static boolean isActiveTask(int taskId){
        return ExportBackHelper.isActiveTask(taskId);
    }

    public static ExportIntentAgent resolveAgent(Context context, Intent intent) {
        return resolveAgentExisting(context, intent, false);
    }

    public static ExportIntentAgent resolveAgentExisting(Context context, Intent intent, boolean interceptLink) {
        List<DeepLinkAgent> exporters = createExporters(interceptLink);
        for (DeepLinkAgent exporter : exporters) {
            ExportIntentAgent result = exporter.createAgent(context, intent);
            if(result!=null){
                // fast_exist is read from the intent's data with default false, so intent must not
                // be null here.
                recordTask(UrlParams.getBoolean(intent.getData(), "fast_exist",false ), ExportBackHelper.getTopActivity());
                return result;
            }
        }
        // In intercept mode an unmatched link gives null and records no task, leaving it to the
        // caller.
        if(interceptLink) {
            return null;
        }
        // Otherwise the link still opens: for example, data with index_open true and no fast_open
        // gives an EmptyActivity agent with indexOpen true and fastOpen false.
        boolean fastOpen=UrlParams.getBoolean(intent.getData(), "fast_open",false);
        boolean indexOpen=UrlParams.getBoolean(intent.getData(),"index_open",false);
        recordTask(UrlParams.getBoolean(intent.getData(), "fast_exist",false ), ExportBackHelper.getTopActivity());
        return ExportIntentAgent.createBuilder(EmptyActivity.createIntent())
                .fastOpen(fastOpen)
                .indexOpen(indexOpen)
                .build();
    }

    public static void reset() {
        ExportBackHelper.resetTask();
    }

    public static void recordTask(boolean fastExist, Activity activity) {
        ExportBackHelper.recordTask(fastExist, activity);
    }
}
