/*
 * Plain data holder for one goods entry in the petal shop. Each private field has a getter and
 * setter that store and return the value unchanged, with no validation, so zero or null values
 * pass straight through.
 */
package com.dorbebex.club.module.petalshop.bean;

public class PetalShopGoodsBean {

    /***
     * 用户组权限
     */
    private int memext;

    /***
     * 标题
     */
    private String title;

    /***
     * 简介
     */
    private String name;

    /***
     * 图标
     */
    private String att;


    private int ctypeid;


    /**
     * Whole-number amount, paired with price_name for its unit.
     */
    private int price;

    /***
     * 单位（如片，组）
     */
    private String price_name;


    private int goods_status;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    private int tid;

    public int getGoods_status() {
        return goods_status;
    }

    public void setGoods_status(int goods_status) {
        this.goods_status = goods_status;
    }

    public int getIs_end() {
        return is_end;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }

    public int getIs_start() {
        return is_start;
    }

    public void setIs_start(int is_start) {
        this.is_start = is_start;
    }

    private int is_end; // 1 活动已结束，否则为进行中
    private int is_start; // 1 活动已开始，否则为未开始

    public int getMemext() {
        return memext;
    }

    public void setMemext(int memext) {
        this.memext = memext;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAtt() {
        return att;
    }

    public void setAtt(String att) {
        this.att = att;
    }

    public int getCtypeid() {
        return ctypeid;
    }

    public void setCtypeid(int ctypeid) {
        this.ctypeid = ctypeid;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPrice_name() {
        return price_name;
    }

    public void setPrice_name(String price_name) {
        this.price_name = price_name;
    }

    /**
     * Leaves every int at 0 and every String null; callers fill the fields through the setters.
     */
    public PetalShopGoodsBean() {

    }


    /**
     * Fills only the seven descriptive and pricing fields. tid, goods_status, is_end and is_start
     * stay 0, which by the notes on is_end and is_start reads as an activity not yet started and
     * not ended, until their setters are called.
     */
    public PetalShopGoodsBean(int memext, String title, String name, String att, int ctypeid, int price, String price_name) {
        this.memext = memext;
        this.title = title;
        this.name = name;
        this.att = att;
        this.ctypeid = ctypeid;
        this.price = price;
        this.price_name = price_name;
    }
}
