/*
 * Builds forum links as strings from numeric ids. pagesThreadUrl returns a relative path, while
 * the other methods prefix ServerUrls.getWebCnBase() and getRootPath() and point to forum.php with
 * a mod parameter. Methods that check the id return an empty string for zero or negative ids
 * instead of a link. The String overloads convert through StringUtils.toLong first.
 */
package unnamed;

import com.dorbebex.club.ServerUrls;

public class ForumUrls {

    /**
     * No id check here: tid 12 gives "/pagesThread/index/index?tid=12", and zero or negative ids
     * are formatted just the same.
     */
    public static String pagesThreadUrl(long tid) {
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append("/pagesThread/index/index").append("?").append("tid").append("=").append(tid);
        return urlBuffer.toString();
    }

    /** 查看帖子 */
    public static String viewThreadUrl(long tid) {
        // For tid 12 the result is the base, then the root path, then
        // "forum.php?mod=viewthread&tid=12".
        if (tid <= 0) return "";
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(ServerUrls.getWebCnBase())
                .append(ServerUrls.getRootPath())
                .append("forum.php")
                .append("?").append("mod").append("=").append("viewthread")
                .append("&").append("tid").append("=").append(tid);
        return urlBuffer.toString();
    }

    public static String viewThreadUrl(String tid){
        // The empty-string result applies whenever toLong yields a value of zero or below.
        return viewThreadUrl(StringUtils.toLong(tid));
    }

    public static String groupUrl(long fid) {
        if (fid <= 0) return "";
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(ServerUrls.getWebCnBase())
                .append(ServerUrls.getRootPath())
                .append("forum.php")
                .append("?").append("mod").append("=").append("group")
                .append("&").append("fid").append("=").append(fid);
        return urlBuffer.toString();
    }

    public static String topicDetailsUrl(long topicId) {
        if (topicId <=0) return "";
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(ServerUrls.getWebCnBase())
                .append(ServerUrls.getRootPath())
                .append("forum.php")
                .append("?").append("mod").append("=").append("threadtopic")
                .append("&").append("op").append("=").append("tdetails")
                .append("&").append("topicid").append("=").append(topicId);
        return urlBuffer.toString();
    }

    public static String topicDetailsUrl(String topicId) {
        return topicDetailsUrl(StringUtils.toLong(topicId));
    }

    /** 查看帖子 */
    public static String threadUrl(long threadId) {
        // Same result as viewThreadUrl, including "" for ids of zero or below.
        return viewThreadUrl(threadId);
    }

}
