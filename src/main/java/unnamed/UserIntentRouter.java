/*
 * Turns a /user link with a positive uid into an agent that opens that user's centre page; any
 * other intent gives null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

/**
 * User links, /user?uid=..: that user's centre; a missing or non-positive uid is not taken.
 */
public class UserIntentRouter extends DeepLinkAgent {
    public static final String PATH_USER = "/user";
    public static final String KEY_UID = "uid";

    @Override
    public ExportIntentAgent createAgent(Context context, Intent intent) {
        if (!matches(intent)) {
            return null;
        }
        Uri uri = IntentExtras.getData(intent);
        int uid = StringUtils.toInt(UrlParams.getParam(uri, KEY_UID));
        // Example: /user?uid=42 opens user 42; uid=0 or uid=-3 returns null here.
        if (uid <= 0) {
            return null;
        }
        // Runs only after the uid passes, so a rejected link is not reported as matched.
        onIntentMatched(intent);
        return newBuilder().setIntent(HisCenterActivity.createIntent(context, uid)).build();
    }

    @NonNull
    @Override
    public String getPath() {
        return PATH_USER;
    }
}
