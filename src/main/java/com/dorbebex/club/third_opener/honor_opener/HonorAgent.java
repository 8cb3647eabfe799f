/*
 * Tries a fixed list of forum link rules against one URL and acts on the first rule that yields a
 * result. Each rule is a HonorClubType built around the same parsed Uri, and the list order
 * decides which rule wins when several match. getHonorIntentAgent only returns the winning agent.
 * openFansPage also starts the Activity, and can fall back to a web page or report failure.
 */
package com.dorbebex.club.third_opener.honor_opener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.third_opener.ThirdUrlTurnner;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.CorelUtils;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

import java.util.ArrayList;
import java.util.List;

public class HonorAgent {

    abstract static class HonorClubType extends ThirdUrlTurnner {

        /**
         * Read from the application's resources once, when this class is first loaded, so the
         * application context must exist by then.
         */
        public final static String APP_NAME = HwFansApplication.getContext().getResources().getString(R.string.fans_app_name);
        public final static String SCHEME = "honorclub";

        public HonorClubType(Uri uri, String scheme, String host, int port, String path) {
            // The pattern parts and the destination parts get the same values, and opening as a
            // web page on failure is switched off for every rule of this family.
            super(APP_NAME,
                    uri,

                    scheme,
                    host,
                    port,
                    path,

                    scheme,
                    host,
                    port,
                    path,

                    false
            );
        }
    }

    abstract static class HonorClubBaseHttpsOrHttp extends HonorClubType {
        HonorClubBaseHttpsOrHttp(Uri uri) {
            // Web link rules need no pattern parts, so these are left null with no port; each
            // subclass matches on uriSrc and the raw Uri instead.
            super(uri, null, null, PORT, null);
        }

        @Override
        public Uri getSchemeUri() {
            return null;
        }

        @Override
        public Intent getIntent(Context context) {
            // Returns null unless a subclass makes getSchemeUri give a link, since this class's
            // own version always gives null.
            if (!turnnableToIntentUrl()) return null;
            Uri uri = getSchemeUri();
            if (null == uri) return null;

            // Built as a new-task view Intent; the package name also goes in the browser
            // application id extra, so a browser that honours it can reuse one window for this
            // app.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 指定浏览器打开url
            intent.putExtra("com.android.browser.application_id", context.getPackageName());

            return intent;
        }
    }

    /**
     * The comment rule and the honorclub scheme rule are not in this list, so only web links can
     * match here; an empty url gives null.
     */
    public static ExportIntentAgent getHonorIntentAgent(Context context, String url, String title) {
        if (!StringUtil.isEmpty(url)) {
            List<HonorAgent.HonorClubType> honorTypeList = new ArrayList<HonorAgent.HonorClubType>();
            Uri uri = Uri.parse(url);
            //帖子
            honorTypeList.add(new HonorThreadType_ID(uri));
            honorTypeList.add(new HonorThreadType_TID(uri));
            //板块
            honorTypeList.add(new HonorPlateType_FORUM(uri));
            honorTypeList.add(new HonorPlateType_FID(uri));
            //用户
            honorTypeList.add(new HonorUserType_UID(uri));
            honorTypeList.add(new HonorUserType_QUERY_UID(uri));
            //Topic
            honorTypeList.add(new HonorTopicType(uri));
            //直播
            honorTypeList.add(new HonorLiveVideoType(uri, title));

            int length = CollectionUtils.getSize(honorTypeList);
            // Stops at the first rule whose agent is non-null; for example, a thread-7-1-1.html
            // path on an accepted host is taken by HonorThreadType_ID before any later rule is
            // asked.
            for (int index = 0; index < length; index++) {
                HonorAgent.HonorClubType type = honorTypeList.get(index);
                ExportIntentAgent exportIntentAgent = type.getIntentAgent(context);
                if (exportIntentAgent != null) {
                    return exportIntentAgent;
                }
            }
        }

        return null;
    }

    /**
     * Returns true when an Activity was started or the login check stopped the jump. Returns false
     * when no rule matched, when isFinishActivity is set and the winning agent has no open intent,
     * or when every start failed.
     */
    public static boolean openFansPage(Context context, String url, String title, boolean isFinishActivity, boolean isExcludeVideo) {
        if (!StringUtil.isEmpty(url)) {
            List<HonorAgent.HonorClubType> honorTypeList = new ArrayList<HonorAgent.HonorClubType>();
            Uri uri = Uri.parse(url);
            //评论
            honorTypeList.add(new HonorCommentType(uri));
            honorTypeList.add(new HonorClubScheme(uri));
            //帖子
            honorTypeList.add(new HonorThreadType_ID(uri));
            honorTypeList.add(new HonorThreadType_TID(uri));
            //板块
            honorTypeList.add(new HonorPlateType_FORUM(uri));
            honorTypeList.add(new HonorPlateType_FID(uri));
            //用户
            honorTypeList.add(new HonorUserType_UID(uri));
            honorTypeList.add(new HonorUserType_QUERY_UID(uri));
            //Topic
            honorTypeList.add(new HonorTopicType(uri));
            //直播
            if (!isExcludeVideo) {
                honorTypeList.add(new HonorLiveVideoType(uri, title));
            }

            int length = CollectionUtils.getSize(honorTypeList);
            for (int index = 0; index < length; index++) {
                HonorAgent.HonorClubType type = honorTypeList.get(index);
                ExportIntentAgent exportIntentAgent = type.getIntentAgent(context);
                if (exportIntentAgent != null) {
                    Intent intent = exportIntentAgent.getOpenIntent();
                    // With no open intent, either false is returned at once or the original url is
                    // opened in WebActivity instead.
                    if (intent == null) {
                        if (isFinishActivity) {
                            return false;
                        } else {
                            intent = WebActivity.createIntent(context, url, null);
                        }
                    } else {
                        // When the agent needs a login and the check fails, nothing is started
                        // here, yet true is returned, so the caller treats the link as handled.
                        if (exportIntentAgent.isCheckLogin() && !CorelUtils.checkNetAndLoginState(null)) {
                            return true;
                        }
                    }

                    try {
                        if (context instanceof Activity) {
                            context.startActivity(intent);
                        } else {
                            // Starting an Activity from a context that is not an Activity needs a
                            // new task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        return true;
                    } catch (Exception e) {
                        // A failed start is only logged; the loop then moves on to the next rule
                        // in the list.
                        LogUtil.i(LogUtil.SubLogUtil.getStackTrack(e.getStackTrace()));
                    }
                }

            }
        }

        return false;
    }


    public static boolean isLivePage(String url) {
        Uri uri = Uri.parse(url);
        // Calls the check directly rather than through the cached turnnableToIntentUrl, using a
        // rule with no title.
        HonorLiveVideoType type = new HonorLiveVideoType(uri);
        return type.measureTurnnableToIntentUrl();
    }

}
