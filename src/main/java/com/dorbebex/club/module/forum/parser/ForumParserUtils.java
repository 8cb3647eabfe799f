/*
 * Offers static entry points to two shared parser instances. One handles display parsing and
 * grouping; the other handles edit parsing, which first strips the post's last-edited notice.
 */
package com.dorbebex.club.module.forum.parser;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringUtils;

public class ForumParserUtils {
	/**
	 * 解析文本-> List<ForumBaseElement>
	 * @param html
	 * @return
	 */
	public static List<ForumBaseElement> parserToElements(String html){
		return Builder.mShowParser.parserToElements(html);
	}
	
    /**
     * 解析文本-> List<ForumBaseElement>
     * @param html
     * @return
     */
    public static List<ForumBaseElement> parserToEditElements(String html){
        String text = clearEditTimeInfo(html);
        return Builder.mEditParser.parserToElements(text);
    }

    public static List<List<ForumBaseElement>> parserToShow(List<ForumBaseElement>  elements){
        return Builder.mShowParser.getElementGroups(elements);
    }    
    
    public static class Builder{
        /**
         * Created once for the class and shared by every caller.
         */
        private static IForumParser<ForumBaseElement> mShowParser = new ForumShowParser();
        private static IForumParser<ForumBaseElement> mEditParser = new ForumEditParser();
    }
    
    /**
     * 清除跟论坛本帖最后编辑时间有关的信息
     */
    public static String clearEditTimeInfo(String text) {
        if(StringUtils.isEmpty(text)){
            return "";
        }
        // Matches leading whitespace, the last-edited phrase with the editor and the time
        // captured, then trailing whitespace and newlines ending in at least one whitespace
        // character. Only the first match is removed.
        Pattern pattern = Pattern.compile("\\s+本帖最后由(.+)于(.+)编辑\\s*\\n*\\s");//正则表达式
        Matcher matcher = pattern.matcher(text);
        StringBuffer sb = new StringBuffer();
        if (matcher .find()){
            int start = matcher.start();
            int end = matcher.end();
            // A match at index 0 keeps nothing before it.
            if(start > 0){
                sb.append(text.substring(0, start));
            }
            sb.append(text.substring(end));
        }else{
            sb.append(text);
        }
        return sb.toString();
    }
}
