package com.dorbebex.club.module.mine.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

//我的投票
public class MineVoteBean extends MineBaseBean {


    private String addr; //addr( string, optional): 活动地点,
    /**
     * dateline and endtime are boxed Longs. The getters treat a null value like 0 and
     * return an empty string when the value is unset.
     */
    private Long dateline; //dateline( integer, optional): 投票主题发布时间,
    private int displayorder; //displayorder( integer, optional): 置顶,
    private Long endtime; //endtime( integer, optional): 截止时间,
    private int heatlevel; //heatlevel( integer, optional): 热度等级,
    private String iconurl;  //iconurl( string, optional): 显示与列表提醒的小图标,
    private String imgurl; //imgurl( string, optional): 投票封面图片地址,
    private String subject; //subject( string, optional): 投票主题,
    private int tid; //tid( integer, optional): 活动主题的自增长ID,
    private int views; //views( integer, optional): 浏览量,
    private int voters; //voters( integer, optional): 投票组总票数

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * Treats the value as epoch milliseconds in the device time zone, e.g. 1500000000000 gives
     * "2017-07-14". 0 gives an empty string, so unset times show nothing.
     */
    public String getDateline() {
        if (dateline != null && dateline != 0) {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(dateline));
        } else {
            return "";
        }
    }

    public void setDateline(Long dateline) {
        this.dateline = dateline;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    /**
     * Adds a "~" prefix so it can be shown right after getDateline as a range, e.g.
     * "2017-07-14~2017-07-20". 0 gives an empty string.
     */
    public String getEndtime() {
        if (endtime != null && endtime != 0) {
            return "~" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(endtime));
        } else {
            return "";
        }
    }

    public void setEndtime(Long endtime) {
        this.endtime = endtime;
    }

    public int getHeatlevel() {
        return heatlevel;
    }

    public void setHeatlevel(int heatlevel) {
        this.heatlevel = heatlevel;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getVoters() {
        return voters;
    }

    public void setVoters(int voters) {
        this.voters = voters;
    }
}
