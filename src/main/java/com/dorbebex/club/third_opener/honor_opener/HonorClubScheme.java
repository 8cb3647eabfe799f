/*
 * Handles links in the app's own honorclub scheme. The check accepts a non-web link whose scheme
 * matches SCHEME. getIntent then sends the whole link to a fixed list of openers, which decide the
 * real target. getIntentAgent looks only at an inner url parameter and hands it to the comment
 * opener.
 */
package com.dorbebex.club.third_opener.honor_opener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.ActivityManager;
import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.SplashActivity;
import com.dorbebex.club.module.recommend.activity.EmptyActivity;
import com.dorbebex.club.push.UriRecieverActivity;
import com.dorbebex.club.utils.CorelUtils;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.exporter.BaseLinkOpen;
import com.dorbebex.club.utils.exporter.OpenBlogDetails;
import com.dorbebex.club.utils.exporter.OpenHonorClub;
import com.dorbebex.club.utils.exporter.OpenHonorClubOpen;
import com.dorbebex.club.utils.exporter.OpenHonorComment;
import com.dorbebex.club.utils.exporter.OpenHwFansPushNotify;
import com.dorbebex.club.utils.exporter.OpenIntelligentAssistant;
import com.dorbebex.club.utils.exporter.OpenPetalShop;
import com.dorbebex.club.utils.exporter.OpenPlateDetails;
import com.dorbebex.club.utils.exporter.OpenTopicList;
import com.dorbebex.club.utils.exporter.OpenUpgradeToTry;
import com.dorbebex.club.utils.exporter.OpenUrlLink;
import com.dorbebex.club.utils.exporter.OpenVideoList;
import com.dorbebex.club.utils.exporter.OpenWebView;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

class HonorClubScheme extends HonorAgent.HonorClubType {

    HonorClubScheme(Uri uri) {
        super(uri, SCHEME, null, PORT, null);
    }

    @Override
    protected boolean measureTurnnableToIntentUrl() {

        // Web links are refused first, so an http or https link never reaches the scheme
        // comparison.
        if (isH5Src()) return false;

        //scheme
        if (!StringUtil.equals(uriSrc.scheme, uriMrt.scheme)) return false;

        return true;
    }

    @Override
    public Uri getSchemeUri() {
        // Returns the untouched source link when the check passes.
        if (!turnnableToIntentUrl()) return null;
        return getUri();
    }

    @Override
    public Intent getIntent(Context context) {
        if (!turnnableToIntentUrl()) return null;
        final Uri uri = getSchemeUri();
        if (null == uri) return null;

        Intent intent = new Intent(context, UriRecieverActivity.class);
        intent.setData(uri);

        // Openers are asked in this order and the first one that returns an agent wins, so
        // OpenUrlLink at the end only sees links that none of the others took.
        ExportIntentAgent agent = getExportIntentAgent(intent,
                context,
                new OpenHonorClub(),
                new OpenHonorClubOpen(),
                new OpenBlogDetails(),
                new OpenPlateDetails(),
                new OpenVideoList(),
                new OpenPetalShop(),
                new OpenWebView(),
                new OpenTopicList(),
                new OpenHwFansPushNotify(),
                new OpenIntelligentAssistant(),
                new OpenUpgradeToTry(),
                new OpenUrlLink());
        if (agent == null) {
            return null;
        }
        // An agent without an open intent leads to the update screen when it asks for one. It
        // leads to HwFansActivity when it wants the main page and more than one Activity is open,
        // and otherwise to SplashActivity.
        if (null == agent.getOpenIntent()) {
            if (agent.isToUpdateIfNullIntent()) {
                return EmptyActivity.createDefaultIntent();
            } else if (agent.isJumpToMainPageAfterProtocalAgreed() && (ActivityManager.getManager().getActivityListSize() > 1)) { //当前有多个Acitivty时才跳转到首页
                return new Intent(context, HwFansActivity.class);
            }
            return new Intent(context, SplashActivity.class);
        } else {
            if (agent.isCheckLogin()) {
                // The login check runs for its side effect only; the open intent is returned
                // whatever the check reports.
                CorelUtils.checkNetAndLoginState(null, true);
            }
            return agent.getOpenIntent();
        }
    }

    @Override
    public ExportIntentAgent getIntentAgent(Context context) {
        if (!turnnableToIntentUrl()) return null;
        // This only handles an inner url param passed to the comment opener; when that param is
        // absent, no agent is returned.
        String url = uriSrc.params.get("url");
        if (null == url) return null;
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setData(uri);

        return getExportIntentAgent(intent,
                context,
                new OpenHonorComment());
    }

    /**
     * A null array gives null. An exception from any opener ends the search at once, is printed,
     * and gives null even if later openers could have matched.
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
