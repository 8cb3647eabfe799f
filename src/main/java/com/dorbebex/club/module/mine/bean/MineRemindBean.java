/*
 * Holds one reminder entry: who sent it, the post, thread and forum ids it points to, its type,
 * title, text, jump links and read state. Plain setters fill it, and getters hand the values back
 * unchanged. The exception is getSumitTime, which turns the stored millisecond timestamp into a
 * yyyy-MM-dd string, so setSumitTime must run before it. toString prints two fields inherited from
 * MineBaseBean along with most of the fields declared here.
 */
package com.dorbebex.club.module.mine.bean;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 提醒
 */
public class MineRemindBean extends MineBaseBean {

    public static final int MY_POST_ACTION = 1;
    public static final int MY_REPLY_ACTION = 2;
    public static final int HIS_REPLY_ACTION = 3;

    //我的帖子,回复我,所有人的回复,的访问地址区分
    private int fromuid;// (integer, optional),发出提醒的UID
    private int pid;// (integer, optional),帖子的删除自增长编号
    /**
     * An instance whose read status was never set holds 0, which counts as unread under the 0/1
     * scheme given here.
     */
    private int readStatus;// 0：未读，1：已读
    private int tid;// (integer, optional),主题的删除自增长编号
    private int fid;// (integer, optional),论坛的删除自增长编号
    private int hcid;

    /**
     * Starts at 1, the same number as MY_POST_ACTION, until setPosttype changes it.
     */
    private int posttype = 1;
    /**
     * Starts false, only setCheck changes it, and toString does not print it.
     */
    private boolean check = false;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getHcid() {
        return hcid;
    }

    public void setHcid(int hcid) {
        this.hcid = hcid;
    }

    public int getPosttype() {
        return posttype;
    }

    public void setPosttype(int posttype) {
        this.posttype = posttype;
    }

    private int notificationid;// 提醒记录的ID编号
    /**
     * Boxed Long holding milliseconds since the epoch; it stays null until setSumitTime is called.
     */
    private Long sumitTime;// 提交时间
    private String newJump;

    public String getNewJump() {
        return newJump;
    }

    public void setNewJump(String newJump) {
        this.newJump = newJump;
    }

    /**
     * Formats sumitTime with a new SimpleDateFormat in the device's default time zone; with a UTC
     * zone, 86400000 gives 1970-01-02. If sumitTime is still null, unboxing it for new Date throws
     * NullPointerException.
     */
    public String getSumitTime() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(sumitTime));
    }

    private String jump;// (string, optional): 重定向的URL地址
    private String type;// (string, optional): 提醒的类型热评加分：AddCredits商城订单通知：mall 系统通知：system
//    关系：friend 提到我：mentionme 评论：comment 回复：reply
    private String fromuser;// (string, optional): 提到的用户
    private String headUrl;// (string, optional): 用户头像
    private String title;// (string, optional): 标题
    private String note;// (string, optional): 具体的提醒内容
    private String openurl;// openurl

    public String getOpenurl() {
        return openurl;
    }

    public void setOpenurl(String openurl) {
        this.openurl = openurl;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getFromuid() {
        return fromuid;
    }

    public void setFromuid(int fromuid) {
        this.fromuid = fromuid;
    }

    public String getFromuser() {
        return fromuser;
    }

    public void setFromuser(String fromuser) {
        this.fromuser = fromuser;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getNotificationid() {
        return notificationid;
    }

    public void setNotificationid(int notificationid) {
        this.notificationid = notificationid;
    }

    public String getJump() {
        return jump;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the raw milliseconds that getSumitTime later formats.
     */
    public void setSumitTime(Long sumitTime, Context context) {
        this.sumitTime = sumitTime;
    }


    @Override
    public String toString() {
        // Prints sumitTime as raw milliseconds rather than the formatted date, and prints
        // follwoname and faceUrl from the parent class.
        return "MineRemindBean{" +
                "follwoname='" + follwoname + '\'' +
                ", faceUrl='" + faceUrl + '\'' +
                ", fromuid=" + fromuid +
                ", pid=" + pid +
                ", readStatus=" + readStatus +
                ", tid=" + tid +
                ", fid=" + fid +
                ", posttype=" + posttype +
                ", notificationid=" + notificationid +
                ", sumitTime=" + sumitTime +
                ", jump='" + jump + '\'' +
                ", type='" + type + '\'' +
                ", fromuser='" + fromuser + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", title='" + title + '\'' +
                ", note='" + note + '\'' +
                '}';
    }
}
