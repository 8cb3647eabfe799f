/*
 * Hands links in the hwouc scheme to an external app through an ACTION_VIEW intent. openHwOucAgent
 * parses the url, builds a list of candidate types (here only HwOucAgentScheme) and asks each in
 * order for an intent. It starts the first intent it gets. If starting throws, it either reports
 * failure or, when the type allows it, shows the url in the in-app WebActivity. HwOucAgentType
 * holds the shared intent building, and subclasses decide matching and the target Uri.
 */
package com.dorbebex.club.third_opener.hwouc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.third_opener.ThirdUrlTurnner;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HwOucAgent {

    public static boolean isHwOucSheme(String scheme){
        if(StringUtil.isEmpty(scheme)){
            return false;
        }
        Uri uri = Uri.parse(scheme);
        String uriScheme = uri.getScheme();
        if(StringUtil.equals(uriScheme,HwOucAgentType.SCHEME)){
            return true;
        }
        return false;
    }

    public static boolean openHwOucAgent(Context context,String url){
        // This form allows the web fallback, because onlyIntent is false.
        return openHwOucAgent(context,url,false);
    }

    public static boolean openHwOucAgent(Context context,String url,boolean onlyIntent){
        List<HwOucAgentType> types = new ArrayList<HwOucAgentType>();
        Uri src = Uri.parse(url);

        types.add(new HwOucAgentScheme(src));

        int size = CollectionUtils.getSize(types);
        // The first type that yields a non-null intent ends the loop whatever the start does, so
        // later types are never consulted.
        for(int i=0;i<size;i++){
            HwOucAgentType type = types.get(i);
            Intent intent = type.getIntent(context);
            if(intent!=null){
                try {
                    context.startActivity(intent);
                }catch (Exception e){
                    // With onlyIntent the caller wants the app or nothing, so no web page is
                    // shown.
                    if(onlyIntent){
                        return  false;
                    }
                    if(type.openH5IfFailed()){
                        Intent intentH5 = WebActivity.createIntent(context,url,HwOucAgentType.THIRD_APP_NAME);
                        context.startActivity(intentH5);
                        return true;
                    }
                    return false;
                }
                return true;
            }
        }

        // Reached only when no type produced an intent.
        return false;
    }

    abstract static class HwOucAgentType extends ThirdUrlTurnner {

        public static final String THIRD_APP_NAME = "OUC";
        public static final String SCHEME = "hwouc";

        private String subTitle;
        public HwOucAgentType(String subTitle,Uri uriSrc, String modeScheme, String modeHost, int modePort, String modePath) {
            // The mode parts double as destination parts, and false is passed as the last
            // argument.
            super(THIRD_APP_NAME, uriSrc, modeScheme, modeHost, modePort, modePath, modeScheme, modeHost, modePort, modePath, false);
            this.subTitle = subTitle;
        }

        public HwOucAgentType(String subTitle,Uri uriSrc,String modeScheme,String modeHost,int modePort,String modePath,
                            String desScheme,String desHost,int desPort,String desPath){
            // Separate destination parts let a subclass rewrite the link into another Uri; the
            // last argument here is true.
            super(THIRD_APP_NAME,uriSrc, modeScheme, modeHost, modePort, modePath, desScheme, desHost,desPort,desPath,true);
            this.subTitle = subTitle;
        }

        @Override
        public Intent getIntent(Context context) {

            if(!turnnableToIntentUrl()){
                return null;
            }
            // A null target means no app link can be built, so no intent is returned.
            Uri uri = getSchemeUri();
            if(uri==null){
                return null;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the activity start from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            return intent;
        }


    }
}
