package com.dorbebex.club.third_opener.vmall;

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

public class VmallAgent {

    /**
     * Delegates with scheme-only mode off, so a failed launch may still fall back to the web page
     * when the matched type allows it.
     */
    public static boolean openVmall(Context context, String url) {
        return openVmall(context, url, false);
    }
    /**
     * Returns true when an activity was started, either the vmall intent or the WebActivity
     * fallback, and false otherwise.
     */
    public static boolean openVmall(Context context, String url, boolean isOpenOnlySchemeBrowser) {
        List<VmallType> vmallTypeList = new ArrayList<>();
        Uri uri = Uri.parse(url);

        // 直接访问vmall Scheme
        vmallTypeList.add(new VmallScheme(uri));
        // 活动页
        vmallTypeList.add(new VmallTypeActive(uri));
        // 优惠券
        vmallTypeList.add(new VmallTypeCoupons(uri));
        // 商品详情页
        vmallTypeList.add(new VmallTypeProductDetails(uri));
        // 直播
        vmallTypeList.add(new VmallTypeLive(uri));
        // 首页
        vmallTypeList.add(new VmallTypeIndex(uri));

        int size = CollectionUtils.getSize(vmallTypeList);
        for (int i = 0; i < size; i++) {
            VmallType vmallType = vmallTypeList.get(i);
            Intent intent = vmallType.getIntent(context);
            if (intent != null) {

                // Logging sits inside the try, so an exception from it takes the same fallback
                // path as a failed startActivity.
                try {
                    LogUtil.SubLogUtil.i(intent.getData().toString());
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // 只允许通过scheme打开时，不再回退到h5页面
                    if (isOpenOnlySchemeBrowser) {
                        return false;
                    }
                    // Only the matched type's fallback is consulted, and every catch branch
                    // returns, so the remaining types are never tried after an exception.
                    boolean openH5IfFailed = vmallType.openH5IfFailed();
                    if (openH5IfFailed) {
                        Intent intentbrowser = WebActivity.createIntent(context, url, VmallType.THIRD_APP_NAME);
                        context.startActivity(intentbrowser);
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        // Reached when no candidate produced an intent, for example a URL on a host none of the
        // types expects.
        return false;
    }

    /**
     * True only when the parsed scheme equals SCHEME; empty or null input returns false before any
     * parsing.
     */
    public static boolean isVmallSheme(String url) {
        if (StringUtil.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (StringUtil.equals(uri.getScheme(), VmallType.SCHEME)) return true;
        return false;
    }


    /**
     * Base for every mapping. getIntent wraps the subclass's getSchemeUri result in a VIEW intent,
     * and the constants give the target scheme, host and the wi key that every built URI carries.
     */
    abstract static class VmallType extends ThirdUrlTurnner {
        public static final String SCHEME = "vmall";

        public static final String HOST = "com.vmall.client";
        public static final String KEY_WI = "wi";
        public static final String KEY_CID = "cid";

        public static final String THIRD_APP_NAME = "华为商城";
        private String subTitle;
        /**
         * Passes the source parts again as the destination with false as the last flag. The title
         * is kept in subTitle, while the superclass always receives THIRD_APP_NAME.
         */
        public VmallType(String title, Uri srcUri,
                         String srcScheme, String srcHost, int srcPort, String srcPath) {
            super(THIRD_APP_NAME, srcUri,
                    srcScheme, srcHost, srcPort, srcPath,
                    srcScheme, srcHost, srcPort, srcPath, false);
            subTitle = title;
        }

        /**
         * Used by the H5 mappings, which give a separate destination (scheme, host, path) and pass
         * true as the last flag.
         */
        public VmallType(String title, Uri srcUri,
                         String srcScheme, String srcHost, int srcPort, String srcPath,
                         String desScheme, String desHost, int desPort, String desPath) {
            super(THIRD_APP_NAME, srcUri, srcScheme, srcHost, srcPort, srcPath, desScheme, desHost, desPort, desPath, true);
            subTitle = title;
        }


        /**
         * Null means this type does not apply or no URI could be built, and openVmall then moves
         * on to the next type. FLAG_ACTIVITY_NEW_TASK is needed because the context passed in need
         * not be an Activity.
         */
        @Override
        public Intent getIntent(Context context) {
            if(!turnnableToIntentUrl()) {
                return null;
            }
            Uri schemeUri = getSchemeUri();
            if(schemeUri == null){
                return null;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, schemeUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }

    }


}
