/*
 * Tries to turn an incoming URL into a launch of the Honor mall app by testing page-kind matchers
 * in a fixed order. openVmall builds one HonorVmallType subclass per page kind from the parsed URL
 * and asks each for an intent. Each subclass holds its own match test in
 * measureTurnnableToIntentUrl and builds the app URI in getSchemeUri, and HonorVmallType.getIntent
 * wraps that URI in a VIEW intent. The first non-null intent is started. If starting it throws,
 * the caller gets either false or a WebActivity showing the original URL.
 */
package com.dorbebex.club.third_opener.vmall_honor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.third_opener.ThirdUrlTurnner;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 荣耀商城页面跳转统一管理
 */
public class HonorVmallAgent {

    /**
     * 从外部传进来的url可能是荣耀商城的某个页面（http形式的），尝试把这样的URL转换为荣耀商城app里的页面
     */
    public static boolean openVmall(Context context, String urlString) {
        // Delegates with noH5 false, so a failed app launch may still fall back to the web page.
        return openVmall(context, urlString, false);
    }

    /**
     * Returns true when some activity was started, either the app page or the WebActivity
     * fallback. Returns false when no matcher produced an intent, or when the launch threw and
     * either noH5 was set or that type's openH5IfFailed returned false.
     */
    public static boolean openVmall(Context context, String urlString, boolean noH5) {
        List<HonorVmallType> honorVmallTypes = new ArrayList<>();
        Uri uriSrc = Uri.parse(urlString);

        //注意添加的顺序，先添加的先被用
        honorVmallTypes.add(new HonorVmallScheme(uriSrc));
        honorVmallTypes.add(new HonorVmallTypeActive(uriSrc));
        honorVmallTypes.add(new HonorVmallTypeCoupons(uriSrc));
        honorVmallTypes.add(new HonorVmallTypeProductDetails(uriSrc));
        honorVmallTypes.add(new HonorVmallTypeLive(uriSrc));
        honorVmallTypes.add(new HonorVmallTypeIndex(uriSrc));

        int size = CollectionUtils.getSize(honorVmallTypes);
        for (int i = 0; i < size; i++) {
            HonorVmallType honorVmallType = honorVmallTypes.get(i);
            // A null intent means this type did not match or could not build its URI, so the next
            // type is tried.
            Intent intent = honorVmallType.getIntent(context);
            if (intent == null) {
                continue;
            }
            // Only the first matching type is launched: an exception here, such as no app handling
            // the URI, ends the loop instead of trying later types.
            try {
                LogUtil.SubLogUtil.i(intent.getData().toString());
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                if (noH5) {
                    return false;
                }
                if (honorVmallType.openH5IfFailed()) {
                    context.startActivity(WebActivity.createIntent(context, urlString, "荣耀商城"));
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    public static boolean isVmallSheme(String urlString) {
        if (StringUtil.isEmpty(urlString)) {
            return false;
        }
        Uri uri = Uri.parse(urlString);
        String scheme = uri.getScheme();
        if (StringUtil.equals(scheme, HonorVmallType.SCHEME)) {
            return true;
        }
        return false;
    }


    /**
     * 荣耀商城跳转类型
     */
    abstract static class HonorVmallType extends ThirdUrlTurnner {

        public static final String SCHEME = "vmall";
        public static final String HOST = "com.hihonor.vmall";
        public static final String THIRD_APP_NAME = "荣耀商城";
        public static final String KEY_WI = "wi";//转发来源id，默认wi=
        public static final String KEY_CID = "cid";

        private String subTitle;

        /**
         * Used by matchers whose app URI differs from the web URL they match: mrt parts describe
         * the URL to match and des parts describe the target, with true passed on.
         */
        public HonorVmallType(String subTitle, Uri uriSrc, String mrtScheme, String mrtHost, int mrtPort, String mrtPath, String desScheme, String desHost, int desPort, String desPath) {
            super(THIRD_APP_NAME, uriSrc, mrtScheme, mrtHost, mrtPort, mrtPath, desScheme, desHost, desPort, desPath, true);
            this.subTitle = subTitle;
        }

        public HonorVmallType(String subTitle, Uri uriSrc, String mrtScheme, String mrtHost, int mrtPort, String mrtPath) {
            super(THIRD_APP_NAME, uriSrc, mrtScheme, mrtHost, mrtPort, mrtPath, mrtScheme, mrtHost, mrtPort, mrtPath, false);
            this.subTitle = subTitle;
        }

        @Override
        public Intent getIntent(Context context) {
            if (!turnnableToIntentUrl()) {
                return null;
            }
            Uri schemeUri = getSchemeUri();
            if (schemeUri == null) {
                return null;
            }
            //返回荣耀商城app内部的一个页面
            Intent intent = new Intent(Intent.ACTION_VIEW, schemeUri);
            // Required by Android when starting an activity from a Context that may not be an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    }
}
