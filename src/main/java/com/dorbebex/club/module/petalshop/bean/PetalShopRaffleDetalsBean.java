/*
 * Bundles the data for one raffle screen: the prize list as PetalShopRaffleBean entries, recent
 * results as nested RaffleItemBean entries, background settings, card activity data and several
 * numeric and text values, on top of what BaseStateInfo holds. Every accessor stores or returns
 * the same object it was given, so lists passed to setData or setLatest are shared with the caller
 * rather than copied. Any field never set stays null or 0.
 */
package com.dorbebex.club.module.petalshop.bean;

import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.bean.forum.BaseStateInfo;

import java.util.List;

public class PetalShopRaffleDetalsBean extends BaseStateInfo{

    /**
     * The three background values are held independently; nothing here keeps background,
     * background_color and background_ver consistent with each other.
     */
    private BackgroundDTO background;
    private String background_color;
    private String background_ver;
    private PetalShopCardsStateBean.CardActivityData card_activity_data;
    /**
     * Stored next to card_activity_data but not derived from it; either can be set without the
     * other.
     */
    private int card_activity_open;
    /**
     * Prize entries whose equals is an overload, so List.contains or indexOf on this list match by
     * reference only.
     */
    private List<PetalShopRaffleBean> data;
    /**
     * expend and lottery_num are plain ints that stay 0 when never set.
     */
    private int expend;
    private List<RaffleItemBean> latest;
    private int lottery_num;
    private String rule_explain;
    private int set_ver;
    private String share_url;

    public BackgroundDTO getBackground() {
        return background;
    }

    public String getBackground_color() {
        return background_color;
    }

    public String getBackground_ver() {
        return background_ver;
    }

    public PetalShopCardsStateBean.CardActivityData getCard_activity_data() {
        return card_activity_data;
    }

    public int getCard_activity_open() {
        return card_activity_open;
    }

    public List<PetalShopRaffleBean> getData() {
        return data;
    }

    public int getExpend() {
        return expend;
    }

    public List<RaffleItemBean> getLatest() {
        return latest;
    }

    public int getLottery_num() {
        return lottery_num;
    }

    public String getRule_explain() {
        return rule_explain;
    }

    public int getSet_ver() {
        return set_ver;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setBackground(BackgroundDTO background) {
        this.background = background;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public void setBackground_ver(String background_ver) {
        this.background_ver = background_ver;
    }

    public void setCard_activity_data(PetalShopCardsStateBean.CardActivityData card_activity_data) {
        this.card_activity_data = card_activity_data;
    }

    public void setCard_activity_open(int card_activity_open) {
        this.card_activity_open = card_activity_open;
    }

    public void setData(List<PetalShopRaffleBean> data) {
        this.data = data;
    }

    public void setExpend(int expend) {
        this.expend = expend;
    }

    public void setLatest(List<RaffleItemBean> latest) {
        this.latest = latest;
    }

    public void setLottery_num(int lottery_num) {
        this.lottery_num = lottery_num;
    }

    public void setRule_explain(String rule_explain) {
        this.rule_explain = rule_explain;
    }

    public void setSet_ver(int set_ver) {
        this.set_ver = set_ver;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    /**
     * Static nested, so it is created without an outer instance. It holds only strings, including
     * dateline, which OrderData in PetalShopRewardStateBean keeps as a long.
     */
    public static class RaffleItemBean implements INoProguard {

        private String avatar;
        private String dateline;
        private String goodsname;
        /**
         * uname and username are separate fields with no link between them.
         */
        private String uname;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public String getDateline() {
            return dateline;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public String getUname() {
            return uname;
        }

        public String getUsername() {return username;}

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

}
