/*
 * Pulls a post id from a link, first from a thread-N- path segment, then from the tid query
 * parameter.
 */
package unnamed;

import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The post id of a forum post link: thread-123-1-1.html or ...?tid=123.
 */
public class UrlIdParser {

    /**
     * Example: /thread-123-1-1.html gives group 1 = 123; the dash after the digits must be
     * present.
     */
    public static final Pattern THREAD_PATH = Pattern.compile("thread-(\\d+)-");

    /** The post id, or 0 when the link names none. */
    public static long parseId(String url) {
        if (StringUtils.isEmpty(url)) {
            return 0;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (path != null) {
            Matcher matcher = THREAD_PATH.matcher(path);
            if (matcher.find()) {
                return StringUtils.toLong(matcher.group(1));
            }
        }
        // Math.max turns a negative tid into 0; the path id needs no clamp, since it is digits
        // only.
        return Math.max(0, StringUtils.toLong(UrlParams.getParam(uri, "tid")));
    }
}
