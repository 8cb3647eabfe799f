/*
 * Recognizes forum thread links and turns them into an intent for the thread detail screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;

public class ThreadLinkHandler extends ExporterResolver.UriExporter {
    public final String module = "viewthread";

    public long threadId;

    public ThreadLinkHandler(Uri link) {
        super(link);
    }

    @Override
    public Intent createIntent(Context context) {
        // createIntent builds from threadId, which only matches() fills in.
        if (!isMatched()) {
            return null;
        }
        return BlogDetailsActivity.buildIntent(context, threadId);
    }

    @Override
    public Uri getTargetUri() {
        return null;
    }

    @Override
    public boolean matches() {
        if (!isSupportedUri()) {
            return false;
        }
        if (!UrlUtils.isInAllowedList(LinkParams.host)) {
            return false;
        }
        // A link passes if its path contains viewthread.php or its mod parameter equals
        // viewthread. tid must then give a positive long: tid=42 sets threadId 42 and returns
        // true, while anything that ends at the 0L default returns false.
        boolean matchRoot = !StringUtils.isEmpty(LinkParams.path) && LinkParams.path.contains("viewthread.php");
        Uri uri = getUri();
        String tid = UrlParams.getQueryParameter(uri, "tid");
        String mod = UrlParams.getQueryParameter(uri, "mod");
        boolean matchMod = matchRoot || StringUtils.equals(mod, module);
        if (!matchMod) {
            return false;
        }
        threadId = StringUtils.parseLong(tid, 0L);
        return threadId > 0;
    }
}
