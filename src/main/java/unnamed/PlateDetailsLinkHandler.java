/*
 * Turns a matching deep-link intent into an intent for the forum plate details screen. isValid
 * accepts only a URI whose scheme and host equal the handler's, whose path is /plate_details, and
 * whose fid query value parses to a positive number. buildAgent runs that check, then passes fid
 * and title to ForumPlateDetailsActivity.createIntent and wraps the result.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

public class PlateDetailsLinkHandler extends DeepLinkAgent {
    public static final String PATH_PLATE_DETAILS = "/plate_details";

    public static final String KEY_TITLE = "title";
    public static final String KEY_FID = "fid";

    @Override
    public ExportIntentAgent buildAgent(Context context, Intent intent) {
        if (!isValid(intent)) {
            return null;
        }
        if (intent == null) {
            return null;
        }
        Uri uri = IntentExtras.getData(intent);
        if (uri == null) {
            return null;
        }
        prepareIntent(intent);
        String title = UrlParams.getQueryParameter(uri, KEY_TITLE);
        String fidValue = UrlParams.getQueryParameter(uri, KEY_FID);
        long fid = StringUtils.parseLong(fidValue);
        Intent detailsIntent = ForumPlateDetailsActivity.createIntent(fid, title);
        return builder().setIntent(detailsIntent).build();
    }

    @Override
    public boolean isValid(Intent intent) {
        if (intent == null) {
            return false;
        }
        Uri uri = IntentExtras.getData(intent);
        if (uri == null) {
            return false;
        }
        if (!getScheme().equals(uri.getScheme())) {
            return false;
        }
        if (!getHost().equals(uri.getHost())) {
            return false;
        }
        if (!getPath().equals(uri.getPath())) {
            return false;
        }
        String fidValue = UrlParams.getQueryParameter(uri, KEY_FID);
        long fid = StringUtils.parseLong(fidValue);
        // A zero or negative fid rejects the link and shows the raw fid text in a toast. Because
        // buildAgent calls isValid first, this toast can also appear from buildAgent.
        if (fid <= 0) {
            ToastUtils.show(fidValue);
            return false;
        }
        return true;
    }

    @NonNull
    @Override
    public String getPath() {
        return PATH_PLATE_DETAILS;
    }
}
