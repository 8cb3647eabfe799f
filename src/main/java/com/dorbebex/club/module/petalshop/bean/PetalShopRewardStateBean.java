/*
 * Groups a single prize entry with an OrderData record, an order id, an rtype, card activity data
 * with its status, rule text and a share URL, over what BaseStateInfo provides. All members are
 * plain get/set pairs with no checks, so a field the response omits keeps its Java default.
 */
package com.dorbebex.club.module.petalshop.bean;

import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.bean.forum.BaseStateInfo;

public class PetalShopRewardStateBean extends BaseStateInfo {
    private PetalShopCardsStateBean.CardActivityData card_activity_data;
    private int card_status;
    /**
     * A single prize rather than the list used by PetalShopRaffleDetalsBean; its transient source
     * bitmap is not filled from the response and stays null until the app sets it.
     */
    private PetalShopRaffleBean data;
    private OrderData orderdata;
    /**
     * orderid sits on this outer object; OrderData has no order id field of its own.
     */
    private int orderid;
    /**
     * rtype also exists in OrderData and in PetalShopRaffleBean; the three are stored separately
     * and nothing here keeps them in step.
     */
    private int rtype;
    private String rule_explain;
    private String share_url;

    public PetalShopCardsStateBean.CardActivityData getCard_activity_data() {
        return card_activity_data;
    }

    public int getCard_status() {
        return card_status;
    }

    public PetalShopRaffleBean getData() {
        return data;
    }

    public OrderData getOrderdata() {
        return orderdata;
    }

    public int getOrderid() {
        return orderid;
    }

    public int getRtype() {
        return rtype;
    }

    public String getRule_explain() {
        return rule_explain;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setCard_activity_data(PetalShopCardsStateBean.CardActivityData card_activity_data) {
        this.card_activity_data = card_activity_data;
    }

    public void setCard_status(int card_status) {
        this.card_status = card_status;
    }

    public void setData(PetalShopRaffleBean data) {
        this.data = data;
    }

    public void setOrderdata(OrderData orderdata) {
        this.orderdata = orderdata;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public void setRtype(int rtype) {
        this.rtype = rtype;
    }

    public void setRule_explain(String rule_explain) {
        this.rule_explain = rule_explain;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    /**
     * Static nested record of order values, all numeric except goodsname and img; it carries its
     * own goodsid, goodsname and img, separate from the same-named values in data.
     */
    public static class OrderData implements INoProguard {

        private int cid;
        private int cur_price;
        /**
         * A long here, unlike the String datelines of the other beans, so any display formatting
         * has to happen outside this class.
         */
        private long dateline;
        private int ext_income;
        private int goodsid;
        private String goodsname;
        private int gtype;
        private String img;
        private int rtype;
        private int uid;

        public int getCid() {
            return cid;
        }

        public int getCur_price() {
            return cur_price;
        }

        public long getDateline() {
            return dateline;
        }

        public int getExt_income() {
            return ext_income;
        }

        public int getGoodsid() {
            return goodsid;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public int getGtype() {
            return gtype;
        }

        public String getImg() {
            return img;
        }

        public int getRtype() {
            return rtype;
        }

        public int getUid() {
            return uid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setCur_price(int cur_price) {
            this.cur_price = cur_price;
        }

        public void setDateline(long dateline) {
            this.dateline = dateline;
        }

        public void setExt_income(int ext_income) {
            this.ext_income = ext_income;
        }

        public void setGoodsid(int goodsid) {
            this.goodsid = goodsid;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
        }

        public void setGtype(int gtype) {
            this.gtype = gtype;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setRtype(int rtype) {
            this.rtype = rtype;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
