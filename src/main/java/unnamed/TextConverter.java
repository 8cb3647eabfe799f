/*
 * Null passes through as null. Other text is parsed by Html.fromHtml and only its characters are
 * kept, without the styling spans.
 */
package unnamed;

import android.text.Html;

/**
 * Turns text that the server sends as HTML (entities, line breaks) into the plain text shown.
 */
public class TextConverter {

    public static String convert(String text) {
        if (text == null) {
            return null;
        }
        return Html.fromHtml(text).toString();
    }
}
