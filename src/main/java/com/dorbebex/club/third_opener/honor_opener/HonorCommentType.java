/*
 * Handles web links on the club's own hosts that carry another link in their url query parameter.
 * The check requires http or https, an accepted host and a non-empty url value. Both getIntent and
 * getIntentAgent then parse that inner link and give it to OpenHonorComment alone.
 */
package com.dorbebex.club.third_opener.honor_opener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.ActivityManager;
import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.SplashActivity;
import com.dorbebex.club.module.recommend.activity.EmptyActivity;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.UrlUtils;
import com.dorbebex.club.utils.exporter.BaseLinkOpen;
import com.dorbebex.club.utils.exporter.OpenHonorComment;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

/**
 * 评论界面在线回复
 */

class HonorCommentType extends HonorAgent.HonorClubBaseHttpsOrHttp {

    HonorCommentType(Uri uri) {
        super(uri);
    }

    @Override
    protected boolean measureTurnnableToIntentUrl() {
        if (!isH5Src()) return false;
        //评论引导在线回复
        if (!UrlUtils.isHonorClubSelfHost(uriSrc.host)) return false;
        //数据不为空，防止空指针
        if (CollectionUtils.isEmpty(uriSrc.params)) return false;
        //解析URL参数非空
        if (StringUtil.isEmpty(uriSrc.params.get("url"))) return false;

        return true;
    }

    @Override
    public Uri getSchemeUri() {
        if (!turnnableToIntentUrl()) return null;
        return getUri();
    }

    @Override
    public Intent getIntent(Context context) {
        if (!turnnableToIntentUrl()) return null;
        // The check has already proved the url value non-empty, so parsing here always has input.
        Uri uri = Uri.parse(uriSrc.params.get("url"));
        Intent intent = new Intent();
        intent.setData(uri);

        ExportIntentAgent agent = getExportIntentAgent(intent,
                context,
                new OpenHonorComment());
        if (agent == null) {
            return null;
        }
        // Uses the same fallback order as the honorclub scheme rule: update screen, then main page
        // when more than one Activity is open, then SplashActivity. Unlike that rule, no login
        // check runs when an open intent exists.
        if (null == agent.getOpenIntent()) {
            if (agent.isToUpdateIfNullIntent()) {
                return EmptyActivity.createDefaultIntent();
            } else if (agent.isJumpToMainPageAfterProtocalAgreed() && (ActivityManager.getManager().getActivityListSize() > 1)) { //当前有多个Acitivty时才跳转到首页
                return new Intent(context, HwFansActivity.class);
            }

            return new Intent(context, SplashActivity.class);
        } else {
            return agent.getOpenIntent();
        }
    }

    @Override
    public ExportIntentAgent getIntentAgent(Context context) {
        // Returns the opener's agent itself instead of wrapping getIntent, so callers such as
        // openFansPage can see when its open intent is null and can read its login flag.
        if (!turnnableToIntentUrl()) return null;
        Uri uri = Uri.parse(uriSrc.params.get("url"));
        Intent intent = new Intent();
        intent.setData(uri);

        return getExportIntentAgent(intent,
                context,
                new OpenHonorComment());
    }

    /**
     * An exception from the opener is printed and gives null; a null array also gives null.
     */
    public static ExportIntentAgent getExportIntentAgent(Intent intent, Context context, BaseLinkOpen... moduleUrl) {
        if (moduleUrl == null) {
            return null;
        }

        try {
            for (BaseLinkOpen item : moduleUrl) {
                ExportIntentAgent agent = item.createExportIntentAgent(context, intent);
                if (agent != null) {
                    return agent;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
