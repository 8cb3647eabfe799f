/*
 * Deep-link checker for links on the allowed list whose content matches the configured page path.
 * On a match it opens another installed app, looked up by its package name.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class QinxuanAppLink extends DeepLinkChecker.Base
{
    public static String action = "open";

    @Override
    public Intent getLaunchIntent(Context context)
    {
        if ( !isValid() )
        {
            return null;
        }
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity. Callers must handle null in that case as well as for an invalid link.
        return context.getPackageManager().getLaunchIntentForPackage("cn.honor.qinxuan");
    }

    @Override
    public boolean isMatch()
    {
        if ( !hasLink() )
        {
            return false;
        }
        if ( !UrlUtils.isInAllowedList(linkParams.url) )
        {
            return false;
        }
        //荣耀亲选
        if ( !StringUtils.matches(linkParams.content, pageConfig.path) )
        {
            return false;
        }
        return true;
    }

    public QinxuanAppLink(Uri uri)
    {
        super("荣耀亲选-首页", uri, null, "", -1, "qinxuan.html", null, null, -1, null);
    }

    /**
     * There is no target URI; this link only launches the app.
     */
    @Override
    public Uri getTargetUri()
    {
        return null;
    }

}
