/*
 * Response model for a card activity, extending BaseStateInfo with a nested CardActivityData block
 * and a share URL. The block groups an activity id, an addnum count, a ButtonImg holder, the list
 * of CardlistItem cards and three share strings for image, remark and title. All three nested
 * types implement INoProguard, while the outer class adds nothing beyond what BaseStateInfo
 * declares. No accessor checks or copies anything, so a missing block, button or list stays null
 * and callers must test each level before walking down.
 */
package com.dorbebex.club.module.petalshop.bean;

import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.bean.forum.BaseStateInfo;

import java.util.List;

public class PetalShopCardsStateBean extends BaseStateInfo {
    private CardActivityData card_activity_data;
    private String share_url;

    /**
     * setCardlist keeps the caller's list by reference, so later changes to that list show through
     * getCardlist; the list is null until set.
     */
    public static class CardActivityData implements INoProguard {
        private int activity_id;
        /**
         * addnum has no range check and reads 0 until set.
         */
        private int addnum;
        /**
         * button_img can be null, so reading getButton_img().getAppbut() needs a null test first.
         */
        private ButtonImg button_img;
        private List<CardlistItem> cardlist;
        private String share_img;
        private String share_remark;
        private String share_title;

        public int getActivity_id() {
            return this.activity_id;
        }

        public int getAddnum() {
            return this.addnum;
        }

        public ButtonImg getButton_img() {
            return this.button_img;
        }

        public List<CardlistItem> getCardlist() {
            return this.cardlist;
        }

        public String getShare_img() {
            return this.share_img;
        }

        public String getShare_remark() {
            return this.share_remark;
        }

        public String getShare_title() {
            return this.share_title;
        }

        public void setActivity_id(int i) {
            this.activity_id = i;
        }

        public void setAddnum(int i) {
            this.addnum = i;
        }

        public void setButton_img(ButtonImg buttonImg) {
            this.button_img = buttonImg;
        }

        public void setCardlist(List<CardlistItem> list) {
            this.cardlist = list;
        }

        public void setShare_img(String str) {
            this.share_img = str;
        }

        public void setShare_remark(String str) {
            this.share_remark = str;
        }

        public void setShare_title(String str) {
            this.share_title = str;
        }
    }

    /**
     * Wraps the single string appbut so the activity block holds it as a nested object rather than
     * a bare string.
     */
    public static class ButtonImg implements INoProguard {
        private String appbut;

        public String getAppbut() {
            return this.appbut;
        }

        public void setAppbut(String str) {
            this.appbut = str;
        }
    }

    /**
     * One card of the activity's list; each field is passed through unchanged by its accessor, and
     * the ints read 0 until set.
     */
    public static class CardlistItem implements INoProguard {
        private String card_bigimg;
        private int card_id;
        private String card_img;
        private String card_name;
        private int own_number;

        public String getCard_bigimg() {
            return this.card_bigimg;
        }

        public int getCard_id() {
            return this.card_id;
        }

        public String getCard_img() {
            return this.card_img;
        }

        public String getCard_name() {
            return this.card_name;
        }

        public int getOwn_number() {
            return this.own_number;
        }

        public void setCard_bigimg(String str) {
            this.card_bigimg = str;
        }

        public void setCard_id(int i) {
            this.card_id = i;
        }

        public void setCard_img(String str) {
            this.card_img = str;
        }

        public void setCard_name(String str) {
            this.card_name = str;
        }

        public void setOwn_number(int i) {
            this.own_number = i;
        }
    }

    /**
     * Returns null when no activity block was set, which every chained read through this getter
     * must handle.
     */
    public CardActivityData getCard_activity_data() {
        return this.card_activity_data;
    }

    public String getShare_url() {
        return this.share_url;
    }

    public void setCard_activity_data(CardActivityData cardActivityData) {
        this.card_activity_data = cardActivityData;
    }

    public void setShare_url(String str) {
        this.share_url = str;
    }
}
