/*
 * Builds forum.php share links for topics, circles and blog threads. Each one starts from the
 * configured server PC URL followed by the host, and an id of zero or less gives an empty string.
 */
package com.dorbebex.club.utils.exporter.third_app;

import com.dorbebex.club.ConstantURL;
import com.dorbebex.club.utils.StringUtil;

/**
 * 获取分享链接的辅助类
 */

public class ShareUrlUtils {
    /**
     * 获取话题详情页链接
     */
    public static String getTopicUrl(String topicid){
        return getTopicUrlById(StringUtil.getInteger(topicid));
    }

    public static String getTopicUrlById(long topicid){
        // Example: topicid 42 gives PC URL + host +
        // "forum.php?mod=threadtopic&op=tdetails&topicid=42".
        if(topicid <= 0) return "";

        StringBuffer sb = new StringBuffer();
        sb.append(ConstantURL.getServerPCUrl());
        sb.append(ConstantURL.getHostCN());
        sb.append("forum.php");
        sb.append("?");
        sb.append("mod");
        sb.append("=");
        sb.append("threadtopic");
        sb.append("&");
        sb.append("op");
        sb.append("=");
        sb.append("tdetails");
        sb.append("&");
        sb.append("topicid");
        sb.append("=");
        sb.append(topicid);

        return sb.toString();
    }

    /**
     * 获取圈子详情页链接
     */
    public static String getCircleGroupUrl(long circleid){
        // Example: circleid 7 gives PC URL + host + "forum.php?mod=group&fid=7".
        if(circleid <= 0) return "";

        StringBuffer sb = new StringBuffer();
        sb.append(ConstantURL.getServerPCUrl());
        sb.append(ConstantURL.getHostCN());
        sb.append("forum.php");
        sb.append("?");
        sb.append("mod");
        sb.append("=");
        sb.append("group");
        sb.append("&");
        sb.append("fid");
        sb.append("=");
        sb.append(circleid);

        return sb.toString();
    }

    /**
     * 获取文章详情链接
     */
    public static String getBlogUrl(String tid){
        // The string id is converted with StringUtil.getInteger and then goes through the same
        // check and layout as the long overload.
        return getBlogUrlByTid(StringUtil.getInteger(tid));
    }

    public static String getBlogUrl(long tid){
        return getBlogUrlByTid(tid);
    }

    private static String getBlogUrlByTid(long tid){
        // Example: tid 1001 gives PC URL + host + "forum.php?mod=viewthread&tid=1001".
        if(tid <= 0) return "";

        StringBuffer sb = new StringBuffer();
        sb.append(ConstantURL.getServerPCUrl());
        sb.append(ConstantURL.getHostCN());
        sb.append("forum.php");
        sb.append("?");
        sb.append("mod");
        sb.append("=");
        sb.append("viewthread");
        sb.append("&");
        sb.append("tid");
        sb.append("=");
        sb.append(tid);

        return sb.toString();
    }
}
