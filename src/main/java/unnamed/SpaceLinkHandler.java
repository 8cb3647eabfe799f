/*
 * Recognizes links on an allowed host whose path contains space-uid- followed by digits, and turns
 * them into an intent that opens HisCenterActivity for that user id.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorbebex.club.module.mine.activity.HisCenterActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpaceLinkHandler extends LinkRouter.Handler {
    /**
     * Set as a side effect of match; stays 0 when the id is missing or not positive.
     */
    public long userId;

    public SpaceLinkHandler(Uri uri) {
        super(uri);
    }

    @Override
    public Intent createIntent(Context context) {
        // The long id is narrowed to int for the uid extra.
        return !isMatched() ? null : new Intent(context, HisCenterActivity.class).putExtra("uid", (int) userId);
    }

    @Override
    public boolean match() {
        boolean matched = false;
        if (!isValid()) {
            return false;
        }
        if (!UrlUtils.isInAllowedList(linkParams.host)) {
            return false;
        }
        Matcher matcher = Pattern.compile("space-uid-(\\d+)").matcher(this.linkParams.path);
        if (!matcher.find()) {
            return false;
        }
        // A path containing space-uid-123 gives 123; an unparseable id falls back to 0 and fails
        // the match.
        if ((userId = StringUtils.parseLong(matcher.group(1), 0L)) > 0L) {
            matched = true;
        }
        return matched;
    }
}
