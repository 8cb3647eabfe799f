/*
 * List response for petal-shop goods, extending BaseStateInfo with a list of PetalShopGoodsBean
 * items, one memext value and a title. Each item is a flat record of ids, prices, counts, status
 * codes, names and two start times, and every accessor stores or returns its field unchanged.
 * Times stay raw long numbers here rather than formatted strings, so display code must convert
 * them. ext_price is the only price field held as a long; the other price fields are ints.
 */
package com.dorbebex.club.module.petalshop.bean;

import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.bean.forum.BaseStateInfo;

import java.util.List;

/**
 * 花币商品列表基类
 *
 */
public class PetalShopGoodsListBaseBean extends BaseStateInfo {

    /**
     * Null until setData runs, so callers must check before iterating.
     */
    private List<PetalShopGoodsBean> data;
    /**
     * One memext for the whole response; items carry no memext of their own.
     */
    private int memext;
    private String title;

    /**
     * Each field has a getter and setter with no checks, so an item can be built empty and filled
     * in any order; numbers start at 0 and strings at null.
     */
    public static class PetalShopGoodsBean implements INoProguard {

        private int applycount;
        private String lastuser;
        private int extra;
        private int hot;
        private int ctypeid;
        private int aid;
        private int base_price;
        /**
         * goods_status and status are separate ints; setting one never changes the other.
         */
        private int goods_status;
        private String att;
        private int tid;
        private int status;
        /**
         * Both start times stay raw longs here; when passed to PetalShopGoodsDetailsBean's long
         * setters they are treated as seconds and multiplied by 1000 there.
         */
        private long starttimeto;
        private long starttimefrom;
        private int number;
        private String price_name;
        private int price;
        /**
         * uid and username are independent fields; nothing here keeps them consistent.
         */
        private int uid;
        private int extid;
        /**
         * top_price, real_price, base_price and price are independent ints; none is computed from
         * another here.
         */
        private int top_price;
        private int real_price;
        private int virtual;
        /**
         * lasttime is an int, so unlike the long start times it cannot exceed 2,147,483,647.
         */
        private int lasttime;
        private int delta_price;
        private String name;
        private int typeid;
        private String username;
        private int first;
        /**
         * ext_price is long, so copying it into an int field such as PetalShopConfirmOrderBean's
         * exPrice needs an explicit cast, which keeps only the low 32 bits for larger values.
         */
        private long ext_price;
        private int prop_id;

        public int getApplycount() {
            return this.applycount;
        }

        public String getLastuser() {
            return this.lastuser;
        }

        public int getExtra() {
            return this.extra;
        }

        public int getHot() {
            return this.hot;
        }

        public int getCtypeid() {
            return this.ctypeid;
        }

        public int getAid() {
            return this.aid;
        }

        public int getBase_price() {
            return this.base_price;
        }

        public int getGoods_status() {
            return this.goods_status;
        }

        public String getAtt() {
            return this.att;
        }

        public int getTid() {
            return this.tid;
        }

        public int getStatus() {
            return this.status;
        }

        public long getStarttimeto() {
            return this.starttimeto;
        }

        public long getStarttimefrom() {
            return this.starttimefrom;
        }

        public int getNumber() {
            return this.number;
        }

        public String getPrice_name() {
            return this.price_name;
        }

        public int getPrice() {
            return this.price;
        }

        public int getUid() {
            return this.uid;
        }

        public int getExtid() {
            return this.extid;
        }

        public int getTop_price() {
            return this.top_price;
        }

        public int getReal_price() {
            return this.real_price;
        }

        public int getVirtual() {
            return this.virtual;
        }

        public int getLasttime() {
            return this.lasttime;
        }

        public int getDelta_price() {
            return this.delta_price;
        }

        public String getName() {
            return this.name;
        }

        public int getTypeid() {
            return this.typeid;
        }

        public String getUsername() {
            return this.username;
        }

        public int getFirst() {
            return this.first;
        }

        public long getExt_price() {
            return this.ext_price;
        }

        public int getProp_id() {
            return this.prop_id;
        }

        public void setApplycount(int applycount) {
            this.applycount = applycount;
        }

        public void setLastuser(String lastuser) {
            this.lastuser = lastuser;
        }

        public void setExtra(int extra) {
            this.extra = extra;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setCtypeid(int ctypeid) {
            this.ctypeid = ctypeid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public void setBase_price(int base_price) {
            this.base_price = base_price;
        }

        public void setGoods_status(int goods_status) {
            this.goods_status = goods_status;
        }

        public void setAtt(String att) {
            this.att = att;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStarttimeto(long starttimeto) {
            this.starttimeto = starttimeto;
        }

        public void setStarttimefrom(long starttimefrom) {
            this.starttimefrom = starttimefrom;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setPrice_name(String price_name) {
            this.price_name = price_name;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setExtid(int extid) {
            this.extid = extid;
        }

        public void setTop_price(int top_price) {
            this.top_price = top_price;
        }

        public void setReal_price(int real_price) {
            this.real_price = real_price;
        }

        public void setVirtual(int virtual) {
            this.virtual = virtual;
        }

        public void setLasttime(int lasttime) {
            this.lasttime = lasttime;
        }

        public void setDelta_price(int delta_price) {
            this.delta_price = delta_price;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setFirst(int first) {
            this.first = first;
        }

        public void setExt_price(long ext_price) {
            this.ext_price = ext_price;
        }

        public void setProp_id(int prop_id) {
            this.prop_id = prop_id;
        }
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add or remove items change this
     * response.
     */
    public List<PetalShopGoodsBean> getData() {
        return this.data;
    }

    public int getMemext() {
        return this.memext;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Keeps the given list by reference; passing null clears the data.
     */
    public void setData(List<PetalShopGoodsBean> list) {
        this.data = list;
    }

    public void setMemext(int i) {
        this.memext = i;
    }

    public void setTitle(String str) {
        this.title = str;
    }
}
