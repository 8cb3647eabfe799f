/*
 * Formats server text: relative times, entity decoding, tag stripping, and line breaks.
 */
package unnamed;

import com.dorbebex.club.utils.TimeUtils;

/** Text helpers for the server's post and message texts: times, HTML entities and tags. */
public final class TextFormatUtils {

    private TextFormatUtils() {
    }

    /** A time in seconds as text, relative to now ("3分钟前"); text that is no number is kept. */
    public static String formatTime(String seconds) {
        // Blank input gives an empty string. Spaces are trimmed before parsing, so " 60 " parses
        // as 60.
        if (seconds == null || seconds.trim().isEmpty()) {
            return "";
        }
        try {
            return TimeUtils.getLastTime_InSecond(Long.parseLong(seconds.trim()));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    /** Decodes the HTML entities the server sends (&amp;amp; &amp;lt; &amp;gt; &amp;quot; &amp;#39; &amp;nbsp;). */
    public static String unescape(String text) {
        if (text == null) {
            return "";
        }
        // &amp; is replaced last, so an escaped entity is decoded one level only: "&amp;lt;"
        // becomes "&lt;", not "<".
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
    }

    /** Drops the HTML tags, keeping the text between them. */
    public static String toPlainText(String html) {
        if (html == null) {
            return "";
        }
        // Each run from a "<" to the next ">" is removed, whatever lies between.
        return html.replaceAll("<[^>]+>", "");
    }

    /** A message text for display: entities decoded, line-break tags made line breaks. */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        // Line-break tags are converted before unescaping, so an escaped "&lt;br&gt;" stays as
        // literal text instead of becoming a line break.
        return unescape(text.replaceAll("(?i)<br\\s*/?>", "\n"));
    }
}
