/*
 * Flat order record holding a goods id and name, a type code, an image string, a uid, a current
 * price and a dateline; every accessor stores or returns its field without conversion or checks.
 */
package com.dorbebex.club.module.petalshop.bean;

public class PetalShopOrderBean {

    private int cur_price;
    /**
     * Kept as a raw long; unlike PetalShopGoodsDetailsBean's time setters, nothing here formats
     * it, so display code must convert it.
     */
    private long dateline;
    private String goods_name;
    private int goodsid;
    private int gtype;
    private String img;
    private int uid;

    public int getCur_price() {
        return cur_price;
    }

    public long getDateline() {
        return dateline;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public int getGoodsid() {
        return goodsid;
    }

    public int getGtype() {
        return gtype;
    }

    public String getImg() {
        return img;
    }

    public int getUid() {
        return uid;
    }

    public void setCur_price(int cur_price) {
        this.cur_price = cur_price;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoodsid(int goodsid) {
        this.goodsid = goodsid;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
