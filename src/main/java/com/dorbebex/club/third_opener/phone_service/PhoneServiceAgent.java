/*
 * Sends links in the hwphoneservice scheme to an external app as an ACTION_VIEW intent.
 * openPhoneService parses the url, tries each candidate type in list order (only
 * PhoneServiceScheme here) and starts the first intent produced. If the start throws, it returns
 * false when onlyIntent is set. Otherwise it shows the url in WebActivity when the type permits,
 * and otherwise returns false. PhoneServiceType builds the intent from the subclass's
 * getSchemeUri.
 */
package com.dorbebex.club.third_opener.phone_service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.third_opener.ThirdUrlTurnner;
import com.dorbebex.club.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneServiceAgent {

    public static boolean openPhoneService(Context context, String url){
        // This default form keeps the web fallback available.
        return openPhoneService(context,url,false);
    }

    public static boolean openPhoneService(Context context, String url,boolean onlyIntent){
        List<PhoneServiceType> types = new ArrayList<PhoneServiceType>();
        Uri src = Uri.parse(url);

        types.add(new PhoneServiceScheme(src));

        int size = CollectionUtils.getSize(types);
        // Types are tried in order, and the first non-null intent decides the result.
        for(int i=0;i<size;i++){
            PhoneServiceType type = types.get(i);
            Intent intent = type.getIntent(context);
            if(intent!=null){
                try {
                    context.startActivity(intent);
                }catch (Exception e){
                    // The caller asked for the app only, so the failure is reported instead of
                    // falling back.
                    if(onlyIntent){
                        return  false;
                    }
                    if(type.openH5IfFailed()){
                        Intent intentH5 = WebActivity.createIntent(context,url,PhoneServiceType.THIRD_APP_NAME);
                        context.startActivity(intentH5);
                        return true;
                    }
                    return false;
                }
                return true;
            }
        }

        // No type matched the url.
        return false;
    }

    abstract static class PhoneServiceType extends ThirdUrlTurnner {

        public static final String THIRD_APP_NAME = "服务app";
        public static final String SCHEME = "hwphoneservice";

        private String subTitle;

        public PhoneServiceType(String subTitle,Uri uriSrc, String modeScheme, String modeHost, int modePort, String modePath) {
            // The same parts serve as both match mode and destination, and false is passed as the
            // final argument.
            super(THIRD_APP_NAME, uriSrc, modeScheme, modeHost, modePort, modePath, modeScheme, modeHost, modePort, modePath, false);
            this.subTitle = subTitle;
        }

        public PhoneServiceType(String subTitle,Uri uriSrc,String modeScheme,String modeHost,int modePort,String modePath,
                              String desScheme,String desHost,int desPort,String desPath){
            // A separate destination is given, and true is passed as the final argument.
            super(THIRD_APP_NAME,uriSrc, modeScheme, modeHost, modePort, modePath, desScheme, desHost,desPort,desPath,true);
            this.subTitle = subTitle;
        }

        @Override
        public Intent getIntent(Context context) {

            if(!turnnableToIntentUrl()){
                return null;
            }

            // A subclass returns null when it cannot build a target, which yields no intent.
            Uri uri = getSchemeUri();
            if(uri==null){
                return null;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }


    }
}
