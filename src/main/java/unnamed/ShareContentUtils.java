package unnamed;

/**
 * Text shared for a post when no particular target is chosen: its subject, then its link.
 */
public class ShareContentUtils {
    public static StringBuilder build(String subject, String url) {
        StringBuilder builder = new StringBuilder();
        if (!StringUtils2.isEmpty(subject)) {
            builder.append(subject);
        }
        if (!StringUtils2.isEmpty(url)) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(url);
        }
        return builder;
    }
}
