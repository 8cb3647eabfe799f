/*
 * Holds one recommended post from a photo feed as a mutable bean, with nested ReplyUserBean and
 * PostmsgBean types for reply avatars and post messages. As a BlogItemData, translate hands the
 * whole bean to BlogItemConverter to build a BlogItemInfo, and updateByItemAction later copies the
 * like count and praised flag back from such a BlogItemInfo. Several getters return a default in
 * place of a null field, so callers can use the result directly. getDateline turns the stored
 * seconds string into display text on each call. Besides the private fields, mRect, isVGroup and
 * tag are public and can be changed from outside.
 */
package com.dorbebex.club.bean.photograph;

import android.graphics.Rect;

import com.dorbebex.club.bean.forum.BlogItemInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.BlogItemConverter;
import unnamed.BlogItemData;
import unnamed.StringUtils;

public class ParseRecommenBean implements BlogItemData {
    /**
     * Starts at 1 rather than the int default of 0 when the data never sets it.
     */
    private int ishandphoto = 1;
    private String tid;
    private String username;
    private String subject;
    private String uid;
    private String fid;

    private int views;
    private String groupname;
    /**
     * Like count kept as text; updateByItemAction overwrites it with BlogItemInfo.getLikes(), so
     * it can be null if that value is null.
     */
    private String perfect;
    private int width;
    private int height;
    private String color;
    private String multigraph; //图片字符串
    private String report;
    private String dateline;//时间戳
    private String mytype;  //“all”带有亮的图片，“my”赞，“classic”pk 其它为空
    private String videourl;  //视频链接
    private String threadurl; //分享链接
    private String poststatus;  //此帖子状态
    private String allreplies;
    private String iconurl;  //pk图标
    private String fidname;  // pk图标下文字
    private String avatar;//用户头像
    private boolean praised;//true 已赞 false 未赞
    private boolean follow; //追拍 true 已关注 false 未关注
    private boolean isself;
    private boolean isacitvity;//是否是活动链接 true 是活动  false 不是活动

    private boolean isvideoshow;
    private int special;//活动类型
    private int videowidth;//视频宽
    private int videoheight; //视频高
    private String sharetimes;
    private int isfeedback;//是否是回馈
    private int isheyshow;//是否是hey show
    private String topicid;//话题id
    private String topicname;
    private int ispk;//是否是pk
    private boolean webp_status;
    /**
     * Public as well as reachable through getIsVGroup/setIsVGroup, so both paths read and write
     * the same value.
     */
    public int isVGroup; // 0 表示不是军团成员， 1 表示军团成员
    private String imgurl;
    private String wearmedal;
    /**
     * Can stay null; getReplyuser then hands out a fresh empty list instead.
     */
    private List<ReplyUserBean> replyuser;
    /**
     * Public; the constructor assigns a new empty Rect, so it is non-null unless a caller
     * reassigns it.
     */
    public Rect mRect = null;
    private int newthreadtype;
    private int isauction;
    public Object tag;
    public ParseRecommenBean() {
        this.mRect = new Rect();

    }
    /**
     * No plain getter exists for the raw dateline; this one always formats it, so the stored
     * string must hold whole seconds as digits.
     */
    public String getDateline() {
        // The pattern has three spaces between date and time, and a new formatter is built on each
        // call using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd   HH:mm");
        // Long.valueOf throws NumberFormatException for a null, empty or non-numeric dateline, and
        // nothing here catches it.
        long stampTime = Long.valueOf(this.dateline);
        // Seconds to milliseconds for java.util.Date: "90" becomes 90000.
        stampTime *= 1000;
        return sdf.format(new java.util.Date(stampTime));
    }

    //从ItemAction中更新数据，这里只更新点赞、喜欢的状态和数量
    @Override
    public void updateByItemAction(BlogItemInfo blogItemInfo) {
        // A null source leaves both the like count and the praised flag untouched.
        if (blogItemInfo == null) {
            return;
        }
        // Only these two values are copied; every other field keeps what it had.
        setPerfect(blogItemInfo.getLikes());
        setPraised(blogItemInfo.isIsprise());
    }

    /**
     * One replier, just uid and avatar; getReplyuser returns a list of these.
     */
    public static class ReplyUserBean {

        private String uid;
        private String avatar;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * One post message with author uid, name, avatar, text and a boolean group flag, unlike the
     * outer class, which keeps its isVGroup as an int.
     */
    public static class PostmsgBean {

        private String pid;
        private String uid;
        private String username;
        private String avatar;
        private boolean isVGroup;
        private String message;


        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public boolean isIsVGroup() {
            return isVGroup;
        }

        public void setIsVGroup(boolean isVGroup) {
            this.isVGroup = isVGroup;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Covers only some of the fields; video, topic, pk, share, reply and message data are left
     * out. Width and height are printed inside quotes even though they are ints.
     */
    @Override
    public String toString() {
        return "ParseRecommenBean{" +
                "ishandphoto=" + ishandphoto +
                ", tid='" + tid + '\'' +
                ", username='" + username + '\'' +
                ", subject='" + subject + '\'' +
                ", uid='" + uid + '\'' +
                ", fid='" + fid + '\'' +
                ", views=" + views +
                ", groupname='" + groupname + '\'' +
                ", perfect='" + perfect + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", color='" + color + '\'' +
                ", multigraph='" + multigraph + '\'' +
                ", report='" + report + '\'' +
                ", dateline='" + dateline + '\'' +
                ", mytype='" + mytype + '\'' +
                ", poststatus='" + poststatus + '\'' +
                ", avatar='" + avatar + '\'' +
                ", praised=" + praised +
                ", follow=" + follow +
                ", isself=" + isself +
                ", threadurl='" + threadurl + '\'' +
                ", isacitvity=" + isacitvity +
                "', webp_status=" + webp_status +
                '}';
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getIshandphoto() {
        return ishandphoto;
    }

    public void setIshandphoto(int ishandphoto) {
        this.ishandphoto = ishandphoto;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String messages) {
        this.subject = messages;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    /**
     * Returns "" for a null group name, so callers can use it as display text without a null
     * check.
     */
    public String getGroupname() {
        if (groupname == null) {
            return "";
        }
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getPerfect() {
        return perfect;
    }

    public void setPerfect(String perfect) {
        this.perfect = perfect;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getMultigraph() {
        return multigraph;
    }

    /**
     * Picture count is worked out from the multigraph string each time by StringUtils.count
     * rather than stored.
     */
    public int getMultigraphNum() {
        return StringUtils.count(multigraph);
    }

    public void setMultigraph(String multigraph) {
        this.multigraph = multigraph;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String review) {
        this.report = review;
    }


    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getMytype() {
        return mytype;
    }

    public void setMytype(String mytype) {
        this.mytype = mytype;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean liked) {
        this.praised = liked;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isIsself() {
        return isself;
    }

    public void setIsself(boolean isself) {
        this.isself = isself;
    }

    public boolean isIsvideoshow() {
        return isvideoshow;
    }

    public void setIsvideoshow(boolean isvideoshow) {
        this.isvideoshow = isvideoshow;
    }



    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public int getVideowidth() {
        return videowidth;
    }

    public void setVideowidth(int videowidth) {
        this.videowidth = videowidth;
    }

    public int getVideoheight() {
        return videoheight;
    }

    public void setVideoheight(int videoheight) {
        this.videoheight = videoheight;
    }



    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public boolean isIsacitvity() {
        return isacitvity;
    }

    public void setIsacitvity(boolean isacitvity) {
        this.isacitvity = isacitvity;
    }

    public String getThreadurl() {
        return threadurl;
    }

    public void setThreadurl(String threadurl) {
        this.threadurl = threadurl;
    }

    /**
     * A null reply count comes back as a single space, not as an empty string.
     */
    public String getAllreplies() {
        if (allreplies == null) {
            return " ";
        }
        return allreplies;
    }

    public void setAllreplies(String replise) {
        this.allreplies = replise;
    }


    /**
     * When unset, a new empty list is returned on each call and is not stored, so items added to
     * it are lost; use setPostmsg to keep a list.
     */
    public List<PostmsgBean> getPostmsg() {
        if (postmsg == null) {
            return new ArrayList<>();
        }
        return postmsg;
    }

    public void setPostmsg(List<PostmsgBean> postmsg) {
        this.postmsg = postmsg;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getFidname() {
        return fidname;
    }

    public void setFidname(String fidname) {
        this.fidname = fidname;
    }

    public String getSharetimes() {
        return sharetimes;
    }

    public void setSharetimes(String sharetimes) {
        this.sharetimes = sharetimes;
    }



    public int getIsfeedback() {
        return isfeedback;
    }

    public void setIsfeedback(int isfeedback) {
        this.isfeedback = isfeedback;
    }

    public int getIsheyshow() {
        return isheyshow;
    }

    public void setIsheyshow(int isheyshow) {
        this.isheyshow = isheyshow;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public String getTopicname() {
        return topicname;
    }

    public void setTopicname(String topicName) {
        this.topicname = topicName;
    }



    public String getPoststatus() {
        return poststatus;
    }

    public void setPoststatus(String poststatus) {
        this.poststatus = poststatus;
    }

    public int getIspk() {
        return ispk;
    }

    public void setIspk(int ispk) {
        this.ispk = ispk;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getWearmedal() {
        return wearmedal;
    }

    public void setWearmedal(String wearmedal) {
        this.wearmedal = wearmedal;
    }

    private List<PostmsgBean> postmsg;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    /**
     * Same rule as getPostmsg: a null field yields a new unstored empty list each time.
     */
    public List<ReplyUserBean> getReplyuser() {
        if (replyuser == null) {
            return new ArrayList<>();
        }
        return replyuser;
    }

    public void setReplyuser(List<ReplyUserBean> replyuser) {
        this.replyuser = replyuser;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsVGroup() {
        return isVGroup;
    }

    public void setIsVGroup(int isVGroup) {
        this.isVGroup = isVGroup;
    }

    /**
     * Returns the primitive field boxed as Boolean, so the result is never null.
     */
    public Boolean getWebp_status() {
        return webp_status;
    }

    public void setWebp_status(boolean webp_status) {
        this.webp_status = webp_status;
    }

    public int getNewthreadtype() {
        return newthreadtype;
    }

    public void setNewthreadtype(int newthreadtype) {
        this.newthreadtype = newthreadtype;
    }

    public int getIsauction() {
        return isauction;
    }

    public void setIsauction(int isauction) {
        this.isauction = isauction;
    }

    /**
     * Conversion is done wholly by BlogItemConverter; updateByItemAction is the path that brings
     * changes back into this bean.
     */
    @Override
    public BlogItemInfo translate() {
        return BlogItemConverter.convert(this);
    }

    public Object getTag() {
        return null;
    }
}
