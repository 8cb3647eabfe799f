/*
 * Returns the digits just before the first ".html" in a URL, such as "12345" from
 * "news/12345.html", or an empty string for empty input or no match.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从URL中提取".html"前数字ID的工具类
 */

public class PageIdExtractor {

    public static String extractPageId(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }

        // 匹配".html"前的数字
        Pattern pattern = Pattern.compile("([\\d]+)\\.html");
        Matcher matcher = pattern.matcher(url);

        if (matcher.find()) {
            return matcher.group(1);
        }

        return "";
    }
}
