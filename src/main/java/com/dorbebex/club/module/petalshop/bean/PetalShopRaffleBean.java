/*
 * Describes one raffle prize as the client holds it: server-supplied ids, names, image URLs,
 * ordering and inventory numbers, plus a Bitmap the app attaches after loading. Fields declared
 * public can be written either directly or through their setters, while background_color, the
 * inventory counts, pre_goodsname and wx_show_order are private and reachable only through
 * accessors. equals compares a chosen subset of fields and first logs both objects through
 * toString, and toString prints that same subset plus the bitmap.
 */
package com.dorbebex.club.module.petalshop.bean;

import android.graphics.Bitmap;

import com.dorbebex.club.bean.INoProguard;

import java.util.Objects;

import unnamed.Logger2;

public class PetalShopRaffleBean implements INoProguard {
    private String background_color;
    /**
     * bigimage and bigimg are separate fields with their own accessors; neither falls back to the
     * other when empty.
     */
    public String bigimage; //大图
    public String bigimg; //大图
    public String extnum;
    public int goods_type; // 商品类型
    public int goods_type_v1; // 商品类型V1
    public int goodsid; //상품id
    public String goodsname; //상품 이름
    public int id; // 抽奖商品id
    public String img; //상품 이미지
    private int initial_inventory;
    private int inventory;
    private int min_inventory;
    private String pre_goodsname;
    public int rtype;
    public int show_order; // 奖品排序
    /**
     * Decoded prize image. It is not part of equals and is reached through two accessor pairs,
     * getSource/setSource and getResource/setResource, which share this one field. Loaded on the
     * device, never sent by the server: transient keeps Gson from reflecting into Bitmap.
     */
    public transient Bitmap source; //추첨 이미지
    /**
     * Ordering value kept apart from show_order; equals and toString both ignore it.
     */
    private int wx_show_order;


    /**
     * This overloads rather than overrides Object.equals, so collections and Objects.equals still
     * use identity. It only runs when the static type is PetalShopRaffleBean. A null argument
     * returns false before any field is compared.
     */
    public boolean equals(PetalShopRaffleBean that){
        // The same reference returns true before the logging below, so comparing a bean with
        // itself writes nothing to the log.
        if(this == that){
            return true;
        }
        if(that == null){
            return false;
        }
        // Each comparison of two distinct non-null beans logs both sides in full via toString,
        // including the Bitmap's own string form.
        Logger2.log("PetalShopRaffleBean that = " + that.toString());
        Logger2.log("PetalShopRaffleBean this = " + this.toString());
        // Ints compare with == and Strings with Objects.equals, so two null goodsname values count
        // as equal. Fields left out, such as goodsid, the inventory counts, the big images and
        // source, do not affect the result: two beans with id 3, goods_type 1, show_order 2 and
        // the same name, extnum and img are equal even if one has inventory 10 and the other 0.
        return this.id == that.id
                && goods_type == that.goods_type
                && show_order == that.show_order
                && Objects.equals(this.goodsname, that.goodsname)
                && Objects.equals(this.extnum, that.extnum)
                && Objects.equals(this.img, that.img);
    }



    public String getBackground_color() {
        return background_color;
    }

    public String getBigimage() {
        return bigimage;
    }

    public String getBigimg() {
        return bigimg;
    }

    public String getExtnum() {
        return extnum;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public int getGoods_type_v1() {
        return goods_type_v1;
    }

    public int getGoodsid() {
        return goodsid;
    }

    /**
     * The only getter that replaces null, returning an empty string; equals and toString read the
     * field directly, so toString still prints null.
     */
    public String getGoodsname() {
        return goodsname == null ? "" : goodsname;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getInitial_inventory() {
        return initial_inventory;
    }

    public int getInventory() {
        return inventory;
    }

    public int getMin_inventory() {
        return min_inventory;
    }

    public String getPre_goodsname() {
        return pre_goodsname;
    }

    public Bitmap getResource() {
        return source;
    }

    public int getRtype() {
        return rtype;
    }

    public int getShow_order() {
        return show_order;
    }

    public Bitmap getSource() {
        return source;
    }

    public int getWx_show_order() {
        return wx_show_order;
    }



    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public void setBigimage(String bigimage) {
        this.bigimage = bigimage;
    }

    public void setBigimg(String bigimg) {
        this.bigimg = bigimg;
    }

    public void setExtnum(String extnum) {
        this.extnum = extnum;
    }

    public void setGoods_type(int goods_type) {
        this.goods_type = goods_type;
    }

    public void setGoods_type_v1(int goods_type_v1) {
        this.goods_type_v1 = goods_type_v1;
    }

    public void setGoodsid(int goodsid) {
        this.goodsid = goodsid;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setInitial_inventory(int initial_inventory) {
        this.initial_inventory = initial_inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public void setMin_inventory(int min_inventory) {
        this.min_inventory = min_inventory;
    }

    public void setPre_goodsname(String pre_goodsname) {
        this.pre_goodsname = pre_goodsname;
    }

    public void setResource(Bitmap source) {
        this.source = source;
    }

    public void setRtype(int rtype) {
        this.rtype = rtype;
    }

    public void setShow_order(int show_order) {
        this.show_order = show_order;
    }

    public void setSource(Bitmap source) {
        this.source = source;
    }

    public void setWx_show_order(int wx_show_order) {
        this.wx_show_order = wx_show_order;
    }






    @Override
    public String toString() {
        // Prints the fields equals compares plus source, so the log lines written by equals show
        // exactly what was compared alongside the bitmap.
        return "PetalShopRaffleBean{" +
                "id=" + id +
                ", goodsname='" + goodsname + '\'' +
                ", goods_type=" + goods_type +
                ", show_order=" + show_order +
                ", extnum='" + extnum + '\'' +
                ", img='" + img + '\'' +
                ", source=" + source +
                '}';
    }


}
