/*
 * Routes links to another app by four rules: a direct qx-scheme link, club web pages for an
 * activity or a goods item rewritten into qx links, or a club qinxuan.html page that launches the
 * app by package. openQinxuan tries these types in that order and starts the first intent
 * produced. If the start throws, it opens the web page when the type allows it, and otherwise the
 * fixed INTENT_URL_INSTALL page, both in WebActivity. getQinxuanIntent builds the same list but
 * asks only the first entry. QinxuanType adds the caller's package to every view intent it builds.
 */
package com.dorbebex.club.third_opener.qinxuan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.third_opener.ThirdUrlTurnner;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class QinxuanAgent {

    /**
     * This page is opened as a last resort when the app cannot be started and the matched type
     * offers no web fallback.
     */
    public static final String INTENT_URL_INSTALL ="https://appstore.huawei.com/app/C100382765";


    public static boolean openQinxuan(Context context, String url){
        return openQinxuan(context,url,false);
    }

    public static boolean openQinxuan(Context context, String url,boolean onlyIntent){
        // Empty or null urls are rejected before parsing.
        if(StringUtil.isEmpty(url)){
            return false;
        }
        List<QinxuanType> types = new ArrayList<QinxuanType>();
        Uri src = Uri.parse(url);

        // Order matters: a qinxuan.html link with type=goods and an id matches both the goods and
        // the index types, and the goods type wins because it comes first.
        types.add(new QinxuanScheme(src));
        types.add(new QinxuanTypeActive(src));
        types.add(new QinxuanTypeProducts(src));
        types.add(new QinxuanTypeIndex(src));


        int size = CollectionUtils.getSize(types);
        for(int i=0;i<size;i++){
            QinxuanType type = types.get(i);
            Intent intent = type.getIntent(context);
            if(intent!=null){
                try {
                    context.startActivity(intent);
                }catch (Exception e){
                    // The caller wants the app or nothing, so neither page is shown.
                    if(onlyIntent){
                        return  false;
                    }

                    if(type.openH5IfFailed()){
                        Intent intentH5 = WebActivity.createIntent(context,url,QinxuanType.THIRD_APP_NAME);
                        context.startActivity(intentH5);
                        return true;
                    }


                    // Unlike the other agents, a failed start without a web fallback still returns
                    // true once this page is opened.
                    Intent intentInstall = WebActivity.createIntent(context,INTENT_URL_INSTALL,QinxuanType.THIRD_APP_NAME);
                    context.startActivity(intentInstall);

                    return true;
                }
                return true;
            }
        }

        return false;
    }

    // Only the first type (the direct scheme) is asked for an intent
    public static Intent getQinxuanIntent(Context context, String url,boolean onlyIntent){
        if(StringUtil.isEmpty(url)){
            return null;
        }
        List<QinxuanType> types = new ArrayList<QinxuanType>();
        Uri src = Uri.parse(url);

        types.add(new QinxuanScheme(src));
        types.add(new QinxuanTypeActive(src));
        types.add(new QinxuanTypeProducts(src));
        types.add(new QinxuanTypeIndex(src));

        if(CollectionUtils.getSize(types)>0){
            // Since only QinxuanScheme is asked, any web-page link gives null here, even one the
            // other types would rewrite.
            return types.get(0).getIntent(context);
        }
        return null;
    }


    public static boolean isQinxuanSheme(String scheme){
        if(StringUtil.isEmpty(scheme)){
            return false;
        }
        Uri uri = Uri.parse(scheme);
        String uriScheme = uri.getScheme();
        if(StringUtil.equals(uriScheme,QinxuanType.SCHEME)){
            return true;
        }
        return false;
    }


    abstract static class QinxuanType extends ThirdUrlTurnner {

        /**
         * Read from app resources when the class initializes, so the application context must
         * already exist by then.
         */
        public static final String THIRD_APP_NAME = HwFansApplication.getContext().getResources().getString(R.string.title_ryqx);
        /**
         * QinxuanTypeIndex launches this package.
         */
        public static final String PACKAGE_NAME_QX = "cn.honor.qinxuan";

        public static final String SCHEME = "qx";
        private final String subTitle;
        /**
         * The web-page types read these query keys: type selects the page kind and id the item.
         */
        public static String KeyType = "type";
        public static String KeyId = "id";

        public QinxuanType(String subTitle,Uri uriSrc, String modeScheme, String modeHost, int modePort, String modePath) {
            // The mode parts double as the destination, and false is passed last.
            super(THIRD_APP_NAME, uriSrc, modeScheme, modeHost, modePort, modePath, modeScheme, modeHost, modePort, modePath, false);
            this.subTitle = subTitle;
        }

        public QinxuanType(String subTitle,Uri uriSrc,String modeScheme,String modeHost,int modePort,String modePath,
                            String desScheme,String desHost,int desPort,String desPath){
            // A separate destination is given, and true is passed last.
            super(THIRD_APP_NAME,uriSrc, modeScheme, modeHost, modePort, modePath, desScheme, desHost,desPort,desPath,true);
            this.subTitle = subTitle;
        }

        @Override
        public Intent getIntent(Context context) {
            if(!turnnableToIntentUrl()){
                return null;
            }

            Uri uri = getSchemeUri();
            if(uri==null){
                return null;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // EXTRA_APPLICATION_ID carries the calling app's package name; browsers use it to
            // reuse one window per calling app.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID , context.getPackageName());

            return intent;
        }

    }
}
