/*
 * Regex and character helpers that turn forum HTML into plain or editable text: stripping every
 * tag, stripping one named tag with or without its content, swapping a tag for one of its
 * attribute values, decoding and encoding a few HTML entities, and reading the last number in a
 * string. The static methods work alone, except that fiterHtmlTagByReplace finishes by calling
 * replaceTagToNotHtml. hasSpecialChars and replaceTag need an instance, and replaceTag calls
 * hasSpecialChars first so it can return its input untouched. Every static String method returns
 * "" for null or empty input.
 */
package com.dorbebex.club.module.circle.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 正则表达式
 */
public class RegexpUtil {
    /**
     * 移除HTML标签.
     */
    private static final String REGXP_FROM_HTML = "<([^>]*)>";

    /**
     * 正则过滤特殊标签
     */
    public static String filterHtml(String inputString) {
        if (TextUtils.isEmpty(inputString)) {
            return "";
        }

        Matcher m;
        // Each pair of angle brackets and everything between them is dropped, so "a<b>c</b>" gives
        // "ac", "1 < 2 > 0" gives "1  0", and a "<" with no later ">" stays.
        m = Pattern.compile(REGXP_FROM_HTML).matcher(inputString);

        boolean result1ForHtml = m.find();
        StringBuffer sb = new StringBuffer();
        while (result1ForHtml) {
            m.appendReplacement(sb,"");
            result1ForHtml = m.find();
        }
        // appendTail copies the text after the last tag; without it that tail would be lost.
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * 返回字符串中的最后一个数字
     *
     * @return 如果找不到合法的数字，则返回0
     */
    public static int filterNumberInString(String srcString) {
        if (TextUtils.isEmpty(srcString)) {
            return 0;
        }

        srcString = srcString.trim();
        int result = 0;
        try {
            // 表达式描述，见api
            String pattern = "[1-9]\\d*";
            Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            Matcher matcher = p.matcher(srcString);
            String temp = "";
            // Each find overwrites temp, so only the last number remains: "a12b34" gives 34.
            while (matcher.find()) {
                temp = matcher.group(0);
            }

            if (!TextUtils.isEmpty(temp)) {
                // A number too large for int makes parseInt throw NumberFormatException, which is
                // caught, so 0 is returned.
                result = Integer.parseInt(temp);
            }
        } catch (NumberFormatException e) {
        } catch (PatternSyntaxException e) {

        }

        return result;
    }

    /**
     * 利用正则表达式将给定tag过滤.
     *
     * @return 过滤给定标签后结果
     */

    public static String fiterHtmlTag(String srcString, String tag) {
        if (TextUtils.isEmpty(srcString)) {
            return "";
        }

        // The tag is inserted into the regex unescaped, so regex metacharacters in it change the
        // pattern; opening and closing tags are removed while the enclosed content is kept.
        Pattern p = Pattern.compile("<[\\s]*?\\/?[\\s]*?" + tag +
                        "(?:[\\s\\/][^>]*?)?>",
                Pattern.CASE_INSENSITIVE);
        // With tag "b", "<b>x</b><br>" gives "x<br>": after the name only whitespace, "/" or ">"
        // may follow, so longer names that start with it are kept.
        Matcher m = p.matcher(srcString);
        StringBuffer sb = new StringBuffer();
        boolean result = m.find();
        while (result) {
            m.appendReplacement(sb,"");
            result = m.find();
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * 利用正则表达式将所有标签替换为给定字符串，并还原转义字符.
     *
     * @return 替换标签后结果
     */

    public static String fiterHtmlTagByReplace(String srcString, String tag) {
        if (TextUtils.isEmpty(srcString)) {
            return "";
        }
        String result = "";

        try {

            // Every tag is replaced, not only a named one, and the tag argument is the replacement
            // text, so "a<p>b</p>" with " " gives "a b "; as a replacement string, any "$" or "\"
            // in it is read by Matcher as a group reference or escape.
            Pattern p = Pattern.compile("<[^>]+>",
                    Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(srcString);
            result = m.replaceAll(tag).toString();

            // Entities are decoded after tag removal, so an encoded "&lt;b&gt;" survives as the
            // literal text "<b>".
            result = replaceTagToNotHtml(result);

        } catch (PatternSyntaxException e) {
        }

        return result;
    }

    /**
     * 利用正则表达式将给定tag过滤,包括内容
     *
     * @return 过滤给定标签后结果
     */

    public static String fiterHtmlTagWithContext(String srcString, String tag) {
        if (TextUtils.isEmpty(srcString)) {
            return "";
        }

        // Each opening tag is removed through the nearest closing tag of that name, content
        // included; the lazy [\s\S]*? stops at the first close, so "<div>a<div>b</div>c</div>"
        // leaves "c</div>".
        Pattern p = Pattern.compile("<[\\s]*?" + tag +
                        "[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?" + tag + "[\\s]*?>",
                Pattern.CASE_INSENSITIVE);

        Matcher m = p.matcher(srcString);
        String result = m.replaceAll("");

        return result;
    }

    /**
     * 将正则表达式中的某个属性对应值取出并包裹成给定的标签
     *
     * @param htmlStr      源字符串
     * @param tagToReplace 要被替换的标签名：strong em ...
     * @param beArrtibute  标签属性:src alt text ...
     * @param preStr       放在属性值前的字符串
     * @param posStr       放在属性值后的字符串
     * @return 替换后结果
     */
    public static String replaceHtmlTag(String htmlStr, String tagToReplace, String beArrtibute, String preStr, String posStr) {
        if (TextUtils.isEmpty(htmlStr)) {
            return "";
        }

        // Only opening tags with whitespace after the name match, so a bare "<img>" stays; group 1
        // is the text after that whitespace.
        String regEx = "<\\s*" + tagToReplace + "\\s+([^>]*)\\s*>";
        // The value must be non-empty and in double quotes; single-quoted or unquoted values are
        // not found.
        String regExa = beArrtibute + "=\"([^\"]+)\"";

        Pattern p = Pattern.compile(regEx);
        Pattern pa = Pattern.compile(regExa);
        // 查找字符串中是否有匹配正则表达式的字符/字符串
        Matcher m;
        m = p.matcher(htmlStr);

        StringBuffer sb = new StringBuffer();
        boolean result = m.find();
        while (result) {
            StringBuffer sbb;
            sbb = new StringBuffer();
            // With tag "img", attribute "src", preStr "[" and posStr "]", the text <img
            // src="a.png"> becomes "[a.png]".
            Matcher ma = pa.matcher(m.group(1));
            if (ma.find()) {
                // Only the first occurrence of the attribute is used.
                sbb.append(preStr + ma.group(1) + posStr);
            }
            // A matched tag without the attribute is replaced by an empty string and so removed;
            // quoteReplacement keeps "$" and "\" in values literal.
            m.appendReplacement(sb, Matcher.quoteReplacement(sbb.toString()));

            result = m.find();
        }
        m.appendTail(sb);
        return sb.toString();
    }


    /**
     * Reverses replaceTag for its four characters and also turns "&nbsp;" into a space; other
     * entities are left as written.
     */
    public static String replaceTagToNotHtml(String srcString) {
        if (TextUtils.isEmpty(srcString)) {
            return "";
        }

        // "&amp;" is decoded first, so "&amp;lt;" becomes "<" rather than staying as "&lt;".
        srcString = srcString.replace("&amp;", "&"); //"&" (与号)
        srcString = srcString.replace("&lt;", "<"); //小于"<"
        srcString = srcString.replace("&gt;", ">"); //大于">"
        srcString = srcString.replace("&quot;", "\"");//"" （双引号）
        srcString = srcString.replace("&nbsp;", " ");
        return srcString;
    }

    /**
     * True if any of <, >, & or " appears; null or empty input gives false.
     */
    public boolean hasSpecialChars(String str) {
        boolean flag = false;
        if ((str != null) && (str.length() > 0)) {
            char c;
            for (int i = 0; i <= str.length() - 1; i++) {
                c = str.charAt(i);

                switch (c) {
                    case '<':
                        flag = true;
                        break;
                    case '>':
                        flag = true;
                        break;
                    case '&':
                        flag = true;
                        break;
                    case '"':
                        flag = true;
                        break;
                }
            }
        }
        return flag;
    }

    /**
     * Encodes the characters hasSpecialChars checks, so "a<b & c" becomes "a&lt;b &amp; c"; null
     * or empty input is returned unchanged. Existing entities are encoded again: "&lt;" turns into
     * "&amp;lt;".
     */
    public String replaceTag(String str) {
        if (!hasSpecialChars(str)) {
            return str;
        }
        StringBuffer buffer = new StringBuffer(str.length());
        char ch;
        for (int i = 0; i <= str.length() - 1; i++) {
            ch = str.charAt(i);
            switch (ch) {
                case '<':
                    buffer.append("&lt;");
                    break;
                case '>':
                    buffer.append("&gt;");
                    break;
                case '&':
                    buffer.append("&amp;");
                    break;
                case '"':
                    buffer.append("&quot;");
                    break;
                default:
                    buffer.append(ch);
            }
        }
        return buffer.toString();
    }

}
